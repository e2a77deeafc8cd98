package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class SlotsGame
{
    CSEFont VerdanaMed;
    CSELabel versionLabel = null;
    CSEReelSet reelSet = null;
    CSEImage background = null;
    CSEDialog BackgroundFadeDialog = null;
    CSEImage BackgroundFadeImage = null;
    CSEButton playButton = null;
    CSEButton optionsButton = null;
    CSEButton highScoresButton = null;
    CSEButton helpButton = null;
    CSEButton paytableButton = null;
    CSEButton betUpButton = null;
    CSEButton betDownButton = null;
    CSESlicedDialog SlicedDialog = null;
    CSEDialog RouletteDialog = null;
    CSEDialog DoubleUpDialog = null;
    CSEDialog PauseDialog = null;
    CSELabel PauseLabel = null;
    CSELabel PauseText = null;
    CSEImage PauseBack = null;
    CSEDialog PaytableDialog = null;
    CSEImage GameLogo = null;
    CSEImage LoadingBar = null;
    CSETimer MainMenuTimer = null;
    CSESlider MusicVolume = null;
    CSESlider SoundVolume = null;
    CSECheckBox LowPayout = null;
    CSECheckBox MediumPayout = null;
    CSECheckBox DreamPayout = null;
    CSECheckBox WinCounterOn = null;
    CSECheckBox Play5Reel = null;
    CSECheckBox Play6Reel = null;
    /**
     * This indexes every per-player array below and must stay within 0 to 9.
     */
    int CurrentPlayerID = 0;

    // Per-player settings, one slot per player
    boolean[] fullScreen = FULL_TRUE();
    boolean[] ultraFastMode = FULL_FALSE();
    boolean[] playGeneralSounds = FULL_TRUE();
    boolean[] playWinMusic = FULL_TRUE();
    boolean[] playFeatureMusic = FULL_TRUE();
    boolean[] playVoiceovers = FULL_TRUE();
    boolean[] playScatterLand = FULL_TRUE();
    boolean[] winCounterOn = FULL_TRUE();
    boolean[] autoplayOffAfterFeature = FULL_TRUE();
    /**
     * Each array has ten entries, one per player slot, matching the 10 used in the load and save
     * loops.
     */
    int[] reelCount = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
    int[] soundVolume = {75, 75, 75, 75, 75, 75, 75, 75, 75, 75};
    int[] musicVolume = {55, 55, 55, 55, 55, 55, 55, 55, 55, 55};
    int[] FeatureTimerInterval = {60, 60, 60, 60, 60, 60, 60, 60, 60, 60};
    String[] PlayerName = new String[10];
    float[] BetAmount = FULL_ZERO();
    boolean ActivateJackpot = false;
    boolean ActivateVaultFeature = false;
    boolean FeatureActive = false;
    boolean CanEnable = false;
    float RemainingSpins = 0.0F;
    CSEImage splash2;

    void UpdatePayoutSettings() {
        // The bet is clamped to the current pay level's maximum first, because the switch below
        // reads the clamped value.
        BetAmount[CurrentPlayerID] = Math.min(BetAmount[CurrentPlayerID], ItemSize.MaxBet[ItemSize.PayLevel]);
        // Button handlers and symbol limits change only while MainMenuTimer is not attached.
        if (!SECore.IsChild(MainMenuTimer)) {
            // Wire the bet buttons to the neighbouring bet levels
            switch ((int) BetAmount[CurrentPlayerID]) {
                case 1:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet100Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet10Click();
                        }
                    });
                    break;
                case 5:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet200Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet10Click();
                        }
                    });
                    break;
                case 20:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet100Click();
                        }
                    });
                    break;
                case 100:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet1000Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet200Click();
                        }
                    });
                    break;
                case 200:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet1500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet500Click();
                        }
                    });
                    break;
                case 300:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet2000Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet1000Click();
                        }
                    });
                    break;
                case 400:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet2500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet1500Click();
                        }
                    });
                    break;
                case 500:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet2500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            SlotsGame.this.Bet2000Click();
                        }
                    });
                    break;
                default:
                    break;
            }
            if (!FeatureActive) {
                reelSet.SetSymbolMaxShows(5, ItemSize.MaxScatters[ItemSize.PayLevel]);
                reelSet.SetSymbolMaxShows(8, ItemSize.MaxWildcards[ItemSize.PayLevel]);
            } else {
                reelSet.SetSymbolMaxShows(5, ItemSize.MaxScatters[ItemSize.PayLevel]);
                reelSet.SetSymbolMaxShows(8, ItemSize.MaxWildcards[ItemSize.PayLevel]);
                reelSet.SetSymbolMaxShows(15, 0, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
                reelSet.SetSymbolMaxShows(15, reelSet.GetReelCount() - 1, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
            }
        }
    }

    void LowPayoutOnClick() {
        // PayLevel must be set before UpdatePayoutSettings, which reads it to clamp the bet and
        // cap symbols. Exactly one of the three boxes ends up checked.
        ItemSize.PayLevel = 0;
        LowPayout.SetChecked(true);
        MediumPayout.SetChecked(false);
        DreamPayout.SetChecked(false);
        UpdatePayoutSettings();
    }

    void MediumPayoutOnClick() {
        ItemSize.PayLevel = 1;
        LowPayout.SetChecked(false);
        MediumPayout.SetChecked(true);
        DreamPayout.SetChecked(false);
        UpdatePayoutSettings();
    }

    void DreamPayoutOnClick() {
        ItemSize.PayLevel = 2;
        LowPayout.SetChecked(false);
        MediumPayout.SetChecked(false);
        DreamPayout.SetChecked(true);
        UpdatePayoutSettings();
    }

    /**
     * Fills the options screen from the current player's settings. A reel count other than 5 or 6,
     * or a pay level outside 0 to 2, leaves the matching boxes all unchecked. The reel choice is
     * locked while the feature is active.
     */
    void SetOptionScreenValues() {
        WinCounterOn.SetChecked(winCounterOn[CurrentPlayerID]);
        Play5Reel.SetChecked(reelCount[CurrentPlayerID] == 5);
        Play6Reel.SetChecked(reelCount[CurrentPlayerID] == 6);
        if (FeatureActive) {
            Play5Reel.Disable();
            Play6Reel.Disable();
        } else {
            Play5Reel.Enable();
            Play6Reel.Enable();
        }
        MusicVolume.SetPosition(musicVolume[CurrentPlayerID]);
        SoundVolume.SetPosition(soundVolume[CurrentPlayerID]);
        LowPayout.SetChecked(false);
        MediumPayout.SetChecked(false);
        DreamPayout.SetChecked(false);
        switch (ItemSize.PayLevel) {
            case 0:
                LowPayout.SetChecked(true);
                break;
            case 1:
                MediumPayout.SetChecked(true);
                break;
            case 2:
                DreamPayout.SetChecked(true);
                break;
            default:
                break;
        }
    }

    void LoadOptionsData() {
        // Names are reset first so that a missing or unreadable file still leaves a name in every
        // slot.
        for (int i = 0; i < 10; i++) {
            PlayerName[i] = "Player";
        }
        TXmlNode root = new TXmlNode();
        if (root.ParseGameFile("gv-options.xml")) {
            TXmlNode options = root.GetChild("xml");
            if (options != null) {
                options.ResetChildren();
                int playerID = 0;
                // At most ten player elements are read. Elements with other names are skipped
                // without using a slot, and players beyond ten are ignored.
                while (playerID < 10) {
                    TXmlNode child = options.GetNextChild();
                    if (child == null) {
                        break;
                    }
                    if ("player".equals(child.GetName())) {
                        PlayerName[playerID] = child.GetAttribute("name");
                        // Each attribute read here must hold an integer. Integer.valueOf throws
                        // NumberFormatException otherwise, and nothing here catches it. Fields
                        // already set for that player stay set.
                        reelCount[playerID] = Integer.valueOf(child.GetAttribute("reels"));
                        soundVolume[playerID] = Integer.valueOf(child.GetAttribute("sound"));
                        musicVolume[playerID] = Integer.valueOf(child.GetAttribute("music"));
                        FeatureTimerInterval[playerID] = Integer.valueOf(child.GetAttribute("autoplayTimer"));
                        fullScreen[playerID] = Integer.valueOf(child.GetAttribute("fullScreen")).intValue() == 1;
                        ultraFastMode[playerID] = Integer.valueOf(child.GetAttribute("ultraFast")).intValue() == 1;
                        playFeatureMusic[playerID] = Integer.valueOf(child.GetAttribute("featureMusic")).intValue() == 1;
                        playVoiceovers[playerID] = Integer.valueOf(child.GetAttribute("voiceovers")).intValue() == 1;
                        playScatterLand[playerID] = Integer.valueOf(child.GetAttribute("scatterLand")).intValue() == 1;
                        winCounterOn[playerID] = Integer.valueOf(child.GetAttribute("winCounter")).intValue() == 1;
                        autoplayOffAfterFeature[playerID] = Integer.valueOf(child.GetAttribute("autoplayAfterFeature"))
                                .intValue() == 1;
                        // PayLevel is a single static value, so the last player element read
                        // decides it for every player.
                        ItemSize.PayLevel = Integer.valueOf(child.GetAttribute("payLevel"));
                        playerID++;
                    }
                }
                // Sounds and music are enabled only when the file parsed and had an xml element.
                SESound.EnableSounds(true);
                SESound.EnableMusic(true);
                return;
            }
        }
    }

    void SaveOptionsData() {
        TXmlNode options = new TXmlNode();
        // All ten slots are always written, including players that were never loaded.
        for (int playerID = 0; playerID < 10; playerID++) {
            TXmlNode child = options.CreateChild("player");
            child.SetAttribute("name", PlayerName[playerID]);
            child.SetAttribute("reels", String.valueOf(reelCount[playerID]));
            child.SetAttribute("sound", String.valueOf(soundVolume[playerID]));
            child.SetAttribute("music", String.valueOf(musicVolume[playerID]));
            child.SetAttribute("autoplayTimer", String.valueOf(FeatureTimerInterval[playerID]));
            child.SetAttribute("fullScreen", fullScreen[playerID] ? "1" : "0");
            child.SetAttribute("ultraFast", ultraFastMode[playerID] ? "1" : "0");
            child.SetAttribute("generalSounds", playGeneralSounds[playerID] ? "1" : "0");
            child.SetAttribute("winMusic", playWinMusic[playerID] ? "1" : "0");
            child.SetAttribute("featureMusic", playFeatureMusic[playerID] ? "1" : "0");
            child.SetAttribute("voiceovers", playVoiceovers[playerID] ? "1" : "0");
            child.SetAttribute("scatterLand", playScatterLand[playerID] ? "1" : "0");
            child.SetAttribute("winCounter", winCounterOn[playerID] ? "1" : "0");
            child.SetAttribute("autoplayAfterFeature", autoplayOffAfterFeature[playerID] ? "1" : "0");
            // Every player slot gets the same pay level, which matches how LoadOptionsData reads
            // it back.
            child.SetAttribute("payLevel", String.valueOf(ItemSize.PayLevel));
        }
        // Any failure while writing is swallowed, so a caller cannot tell whether the options were
        // saved.
        try {
            // Mode 0 is Context.MODE_PRIVATE, so an existing file is replaced rather than appended
            // to.
            FileOutputStream stream = AppView.GetInstance().getContext().openFileOutput("gv-options.xml", 0);
            PrintWriter f = new PrintWriter(stream);
            f.write(options.AsString());
            // Closing the writer flushes its buffered text into the stream.
            f.close();
            stream.close();
        } catch (Exception e) {}
    }

    /**
     * The first trigger starts the vault feature with 10 free spins. A trigger while the feature
     * is already active sets the jackpot flag instead. Both are flags for other code to act on,
     * and nothing else happens here.
     */
    void TriggerFeature() {
        if (!FeatureActive) {
            ActivateVaultFeature = true;
            RemainingSpins = 10.0F;
            CanEnable = true;
        } else {
            ActivateJackpot = true;
        }
    }

    void ExitGame() {
        AppDelegate.GetInstance().finish();
    }

    // Destroys the window unless it is one of the persistent game windows
    void RemoveWindow(TWindow window, Object screen) {
        // Each listed window is kept only while it is attached. Once detached, it no longer
        // matches and is destroyed like any other window. The global timer is always kept.
        if ((!SECore.IsChild(RouletteDialog) || !RouletteDialog.Equals(window))
                && (!SECore.IsChild(DoubleUpDialog) || !DoubleUpDialog.Equals(window))
                && (!SECore.IsChild(PaytableDialog) || !PaytableDialog.Equals(window))
                && (!SECore.IsChild(reelSet) || !reelSet.Equals(window)) && !SECore.GlobalTimer.Equals(window)) {
            SECore.DestroyGameWindow(window);
        }
    }

    // Occasionally spawns a star sparkle on the main menu background
    void AddGoldSparkle() {
        // This runs every frame through the event registered in InitializeMainMenu. A sparkle
        // appears only when the truncated random value is 0, about one call in a hundred.
        if ((int) SECore.RANDOM(100.0F) == 0) {
            CSEFireworks sparkle = new CSEFireworks();
            // Attaching the sparkle to the background ties its lifetime to the menu background.
            background.AdoptChild(sparkle);
            CSEEmitter emitter = sparkle.GenerateStar(226.0F + SECore.RANDOM(300.0F), 468.0F + SECore.RANDOM(87.0F),
                    15.0F, CSETexture.Get("graphics/star3.png"));
            emitter.SetParticleLifetime(1500.0F);
            emitter.SetParticleLifetimeVariation(25.0F);
            emitter.SetParticleSizeIncrease(1.25F);
            emitter.SetParticleSpin(2.0F);
            emitter.SetSingleShot(true);
        }
    }

    /**
     * Reverses ShowSplash2 by re-enabling the menu timer it disabled. ShowSplash2 must have run
     * first, because splash2 is dereferenced here.
     */
    void CloseSplash2() {
        splash2.SetOpaque(false);
        MainMenuTimer.Enable();
        SECore.DestroyGameWindow(splash2);
        splash2 = null;
    }

    /**
     * The splash covers the full 800 by 600 screen and is opaque. The menu timer stays paused
     * until the hotspot closes the splash.
     */
    void ShowSplash2() {
        splash2 = SECore.CREATE_GAME_WINDOW("splash2", new CSEImage(CSETexture.Get("---")), true);
        splash2.SetBounds(0, 0, 800, 600);
        splash2.AddHotspot(ItemSize.splash2Rect, new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.CloseSplash2();
            }
        });
        splash2.SetOpaque(true);
        MainMenuTimer.Disable();
    }

    void InitializeMainMenu() {
        SECore.ResetActivityTimer();
        // The loading screen windows are destroyed and their fields cleared before the menu is
        // built.
        SECore.DestroyGameWindow(GameLogo);
        SECore.DestroyGameWindow(LoadingBar);
        GameLogo = null;
        LoadingBar = null;
        background = SECore.CREATE_ORPHAN_GAME_WINDOW("background",
                new CSEImage(CSETexture.Get("graphics/mainback.jpg"), 0, 0, false));
        background.SetBounds(0, 0, 800, 600);
        SECore.AdoptChild(background, true);
        // The fade image starts without a texture and sits inside the fade dialog built below.
        BackgroundFadeImage = SECore.CREATE_ORPHAN_GAME_WINDOW("BackgroundFadeImage", new CSEImage(null, 0, 0, false));
        BackgroundFadeImage.SetBounds(0, 0, 800, 600);
        BackgroundFadeDialog = new CSEDialog();
        BackgroundFadeDialog.SetBounds(0, 0, 800, 600);
        BackgroundFadeDialog.SetFadeSpeed(0.03F);
        SECore.AdoptChild(BackgroundFadeDialog);
        BackgroundFadeDialog.AdoptChild(BackgroundFadeImage);
        playButton = new CSEButton();
        // Menu buttons share x 481 and size 270 by 60, spaced 70 pixels apart: play at 225,
        // options at 295, high scores at 365, paytable at 435 and help at 508.
        playButton.SetBounds(481, 225, 270, 60);
        playButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.PlayClick();
            }
        });
        optionsButton = new CSEButton();
        optionsButton.SetBounds(481, 295, 270, 60);
        optionsButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.OptionsClick();
            }
        });
        highScoresButton = new CSEButton();
        highScoresButton.SetBounds(481, 365, 270, 60);
        highScoresButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.HighScoresClick();
            }
        });
        helpButton = new CSEButton();
        helpButton.SetBounds(481, 508, 270, 60);
        helpButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.HelpClick();
            }
        });
        paytableButton = new CSEButton();
        paytableButton.SetBounds(481, 435, 270, 60);
        paytableButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.PaytableClick();
            }
        });
        // If building the label throws, versionLabel is left null, so later code must check it
        // before use.
        try {
            versionLabel = new CSELabel("");
            // VerdanaMed must be loaded before this method runs. It is used for this label and for
            // both pause texts.
            versionLabel.SetFont(VerdanaMed, 32);
            versionLabel.SetBounds(20, 555, 100, 32);
            versionLabel.SetAlignment(CSEFont.Text_AlignLeft);
            String verText = "v. 9.94";
            versionLabel.SetCaption(verText);
            SECore.AdoptChild(versionLabel);
        } catch (Exception e) {
            versionLabel = null;
        }
        SECore.AdoptChild(playButton, true);
        SECore.AdoptChild(optionsButton, true);
        SECore.AdoptChild(highScoresButton, true);
        SECore.AdoptChild(helpButton, true);
        SECore.AdoptChild(paytableButton, true);
        PauseDialog = SECore.CREATE_GAME_WINDOW("PauseDialog", new CSEDialog(), true);
        PauseDialog.SetBounds(200, 250, 400, 100);
        PauseBack = SECore.CREATE_GAME_WINDOW("PauseBack", new CSEImage(), true);
        PauseBack.SetBounds(0, 0, 400, 100);
        PauseBack.SetColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The rectangle from 200,250 to 600,350 is the pause dialog's own screen area, 400 by 100
        // placed at 200,250.
        PauseBack.SetBackgroundRect(new TRect(200, 250, 600, 350));
        PauseBack.SetBackgroundColor(0.6F, 0.0F, 0.0F, 0.0F);
        PauseLabel = SECore.CREATE_GAME_WINDOW("PauseLabel", new CSELabel(), true);
        PauseLabel.SetFont(VerdanaMed, 48);
        PauseLabel.SetBounds(0, 0, 400, 60);
        PauseLabel.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue()
                | CSEFont.TextAlignment.kHAlignCenter.getValue());
        PauseLabel.SetCaption(SECore.GET_STRING("pauseTitle"));
        PauseLabel.SetColor(1.0F, 1.0F, 1.0F, 1.0F);
        PauseLabel.SetCaptionAutoFormat(false);
        PauseText = SECore.CREATE_GAME_WINDOW("PauseText", new CSELabel(), true);
        PauseText.SetFont(VerdanaMed, 24);
        PauseText.SetBounds(0, 50, 400, 50);
        PauseText.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue()
                | CSEFont.TextAlignment.kHAlignCenter.getValue());
        PauseText.SetCaption(SECore.GET_STRING("pauseText"));
        PauseText.SetColor(1.0F, 1.0F, 1.0F, 1.0F);
        PauseText.SetCaptionAutoFormat(false);
        PauseBack.AdoptChild(PauseLabel);
        PauseBack.AdoptChild(PauseText);
        PauseDialog.AdoptChild(PauseBack);
        // The pause dialog starts disabled and stays that way until enabled elsewhere.
        PauseDialog.Disable();
        ShowMainMenu();
        // This is registered after the background exists, because AddGoldSparkle attaches sparkles
        // to it every frame.
        SECore.RegisterGlobalEvent(new SECore.CSEEvent() {
            @Override
            public void Process() {
                SlotsGame.this.AddGoldSparkle();
            }
        }, SECore.FRAME_DELAY, true);
        // A sliced dialog that is already attached is raised above the windows just added.
        if (SECore.IsChild(SlicedDialog)) {
            SlicedDialog.BringToFront();
        }
    }
}
