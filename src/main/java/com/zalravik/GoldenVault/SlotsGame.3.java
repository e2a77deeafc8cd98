package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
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
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;

public class SlotsGame
{
	CSEReelSet reelSet = null;
	CSEImage ButtonsImage = null;
	CSEButton spinButton = null;
	CSEButton betUpButton = null;
	CSEButton betDownButton = null;

	CSEButton gambleButton = null;
	CSEButton rouletteButton = null;
	CSEButton autoplayButton = null;
	CSEButton quitButton = null;
	CSEButton bankButton = null;
	CSESlicedDialog RulesDialog = null;
	CSEDialog OptionsScreen = null;
	CSELabel VaultCashLabel = null;
	CSELabel BetLabel = null;
	CSELabel ScoreLabel = null;
	CSECounter WinningsCounter = null;
	CSELabel FreeGamesLabel = null;
	CSETimer GameTimer = null;
	CSETimer MainMenuTimer = null;
	CSESlider MusicVolume = null;
	CSESlider SoundVolume = null;


	CSEButton BankMyWins = null;
	CSEButton CountWins = null;
	CSECheckBox WinCounterOn = null; // whether the player wishes the counter to be displayed
	CSECheckBox Play5Reel = null;
	CSECheckBox Play6Reel = null; // 5 or 6 Reels
	CSEFont VerdanaMed;

	int CurrentPlayerID = 0;
	/**
	 * Every per-player array holds 10 entries indexed by CurrentPlayerID, so CurrentPlayerID must
	 * stay in 0..9.
	 */
	float[] Score = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000}; // player scores
	/**
	 * Each player starts 1000 in debt, matching the starting Score of 1000, so Score plus
	 * BankBalance starts at zero.
	 */
	float[] BankBalance = {-1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000}; // bank balances
	boolean[] winCounterOn = FULL_TRUE(); // whether the win counter is shown
	int[] reelCount = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5}; // whether the player is playing with 5 or 6 reels
	int[] soundVolume = {75, 75, 75, 75, 75, 75, 75, 75, 75, 75};
	int[] musicVolume = {55, 55, 55, 55, 55, 55, 55, 55, 55, 55};
	float[] BetAmount = FULL_ZERO();

	boolean FeatureActive = false;
	float VaultCash = 0;
	byte[] Paylines;
	CSEImage[] PaylineButtons;

    /**
     * Needs VerdanaMed and the ItemSize rects set first. The labels are created unattached and
     * only shown once InitializeGameMenu adopts them.
     */
    void InitializeGameLabels()
	{
		VaultCashLabel = (CSELabel)SECore.CREATE_ORPHAN_GAME_WINDOW("VaultCashLabel", new CSELabel());
		BetLabel = (CSELabel)SECore.CREATE_ORPHAN_GAME_WINDOW("BetLabel", new CSELabel());
		ScoreLabel = (CSELabel)SECore.CREATE_ORPHAN_GAME_WINDOW("ScoreLabel", new CSELabel());
		WinningsCounter = (CSECounter)SECore.CREATE_ORPHAN_GAME_WINDOW("WinningsCounter", new CSECounter(true));
		VaultCashLabel.SetFont(VerdanaMed, 22);
		BetLabel.SetFont(VerdanaMed, 28);
		ScoreLabel.SetFont(VerdanaMed, 28);
		WinningsCounter.SetFont(VerdanaMed);
		WinningsCounter.SetFontSize(28);
		VaultCashLabel.SetShadow(true, 1, 0.5f);
		BetLabel.SetColor(1, 1, 1, 1);
		ScoreLabel.SetColor(1, 1, 1, 1);
		WinningsCounter.SetColor(1, 1, 1, 1);
		VaultCashLabel.SetBoundsRect(ItemSize.VaultCashRect.x1, ItemSize.VaultCashRect.y1, ItemSize.VaultCashRect.x2, ItemSize.VaultCashRect.y2);
		BetLabel.SetBoundsRect(ItemSize.BetRect.x1, ItemSize.BetRect.y1, ItemSize.BetRect.x2, ItemSize.BetRect.y2);
		WinningsCounter.SetBoundsRect(ItemSize.WinRect.x1, ItemSize.WinRect.y1, ItemSize.WinRect.x2, ItemSize.WinRect.y2);
		ScoreLabel.SetBoundsRect(ItemSize.BalanceRect.x1, ItemSize.BalanceRect.y1, ItemSize.BalanceRect.x2, ItemSize.BalanceRect.y2);
		BetLabel.SetCaptionAutoFormat();
		ScoreLabel.SetCaptionAutoFormat();
		WinningsCounter.SetAlignment(CSEFont.Text_AlignLeft);
		VaultCashLabel.SetAlignment(CSEFont.TextAlignment.kHAlignCenter.getValue()|CSEFont.TextAlignment.kVAlignCenter.getValue());
		BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
		ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		WinningsCounter.SetCurrentValue(0);
		// The vault total is shown as a whole number, so any fraction is cut off.
		VaultCashLabel.SetCaption((int)VaultCash);
		FreeGamesLabel = (CSELabel)SECore.CREATE_ORPHAN_GAME_WINDOW("FreeGamesLabel", new CSELabel());
		FreeGamesLabel.SetFont(VerdanaMed, 32);
		FreeGamesLabel.SetColor(1, 1, 1, 1);
		// Bounds are x, y, width and height: a strip across the full 800 width, starting 35 above
		// the reel set.
		FreeGamesLabel.SetBounds(0, ItemSize.ReelsetRect.y1 - 35, 800, 60);
		FreeGamesLabel.SetAlignment(CSEFont.Text_AlignCenter);
		FreeGamesLabel.SetCaption("");
	}
	/**
	 * Highlights the one payline whose left-side button holds mousePos. Nothing is highlighted
	 * while the reels are busy or a feature is running.
	 */
	void CheckLeftPaylineButtons(TPoint mousePos, boolean handled)
	{
		if(!spinButton.IsActive())
			return;
		if(FeatureActive)
			return;
		for(int i = 0; i < 13; i++)
		{
			// The mouse position is local to the left strip, which starts at y 136. A button drawn
			// at y + 7 therefore begins at y + 7 - 136 = y - 129 inside it. For example, y = 200
			// gives a hit band from 71 to 100.
			TRect area = new TRect(0, PaylineButtonsArea[i].y - 129, 37, 29);
			// TRect was filled as x, y, width and height. This turns the last two into the right
			// and bottom edges before Contains is called.
			area.x2 += area.x1; area.y2 += area.y1;
			if(area.Contains(mousePos))
			{
				reelSet.NoHighlights();
				reelSet.HighlightPayline(Paylines[i]);
				// Only the first matching button counts, so overlapping bands never highlight two
				// paylines.
				break;
			}
		}
	}
	/**
	 * Same as the left side, but for indices 13 to 25, with the strip at x 751.
	 */
	void CheckRightPaylineButtons(TPoint mousePos, boolean handled)
	{
		if(!spinButton.IsActive())
			return;
		if(FeatureActive)
			return;
		for(int i = 13; i < 26; i++)
		{
			TRect area = new TRect(0, PaylineButtonsArea[i].y - 129, 37, 29);
			area.x2 += area.x1; area.y2 += area.y1;
			if(area.Contains(mousePos))
			{
				reelSet.NoHighlights();
				reelSet.HighlightPayline(Paylines[i]);
				break;
			}
		}
	}
    /**
     * Indices 0 to 12 go down the left edge and 13 to 25 down the right, so Paylines,
     * PaylineButtons and PaylineButtonsArea must each hold at least 26 entries.
     */
    void InitializePaylineButtons()
	{
		CSETexture buttons = CSETexture.Get("graphics/paylinebuttons.png");
		CSEImage newButton;
		for(int i = 0; i < 13; i++)
		{
			newButton = (CSEImage)SECore.CREATE_GAME_WINDOW("PaylineButtons"+i, new CSEImage(buttons, 0,0,false), true);
			newButton.SetBounds(7, PaylineButtonsArea[i].y + 7, 49, 29);
			// The texture is laid out at half the screen scale. Each 29-pixel button reads a
			// 14.5-pixel band, from 0.5 × (y - 123) to 0.5 × (y - 94). Left buttons use texture
			// columns 0 to 24.
			newButton.SetSubRect(true, 0, (float)(PaylineButtonsArea[i].y - 123)*0.5f, 24, (float)(PaylineButtonsArea[i].y - 94)*0.5f);
			PaylineButtons[i] = newButton;
		}
		for(int i = 13; i < 26; i++)
		{
			newButton = (CSEImage)SECore.CREATE_GAME_WINDOW("PaylineButtons"+i, new CSEImage(buttons, 0,0,false), true);
			newButton.SetBounds(744, PaylineButtonsArea[i].y + 7, 49, 29);
			// Right buttons use texture columns 24 to 48 of the same sheet.
			newButton.SetSubRect(true, 24, 0.5f*(PaylineButtonsArea[i].y - 123), 48, 0.5f*(PaylineButtonsArea[i].y - 94));
			PaylineButtons[i] = newButton;
		}
		// The images themselves take no clicks. One invisible button per side covers the whole
		// column and maps the click to a payline.
		CSEButton leftButtons = new CSEButton();
		leftButtons.SetBounds(13, 136, 37, 377);
		leftButtons.SetonMouseDown(new SECore.CSEMouseEvent()
		{
			public void Process(TPoint p, boolean handled)
			{
				CheckLeftPaylineButtons(p, handled);
			}
		});
		CSEButton rightButtons = new CSEButton();
		rightButtons.SetBounds(751, 136, 37, 377);
		rightButtons.SetonMouseDown(new SECore.CSEMouseEvent()
		{
			public void Process(TPoint p, boolean handled)
			{
				CheckRightPaylineButtons(p, handled);
			}
		});
		SECore.AdoptChild(leftButtons);
		SECore.AdoptChild(rightButtons);
		// The strips are adopted after the reels, so the reel set is raised again to stay above
		// them.
		reelSet.BringToFront();
	}
    /**
     * The image is a vertical strip of frames, each of the given height. Frame 0 is normal and
     * hover, 1 is pressed and 2 is disabled.
     */
    void InitializeGameButton(CSEButton button, String image, int height)
	{
		button.SetGraphic(CSETexture.Get(image));
		button.GetImageSet().SetPatternHeight(height);
		button.SetNormalID(0);
		button.SetMouseoverID(0);
		button.SetMousedownID(1);
		button.SetDisabledID(2);
	}
    /**
     * Must run before InitializeGameMenu, which adopts the fields created here. Until then they
     * are null.
     */
    void LoadGameScreen()
	{
		ButtonsImage = (CSEImage)SECore.CREATE_ORPHAN_GAME_WINDOW("ButtonsImage", new CSEImage(CSETexture.Get("graphics/buttons-back.png")));
		ButtonsImage.SetBounds(0,510,800,90);
		betUpButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("betUpButton", new CSEButton());
		InitializeGameButton(betUpButton, "graphics/buttons-betup.png", 43);
		betDownButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("betDownButton", new CSEButton());
		InitializeGameButton(betDownButton, "graphics/buttons-betdown.png", 43);
		bankButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("bankButton", new CSEButton());
		bankButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			OptionsClick();
		}
		});
		BankMyWins = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("BankMyWins", new CSEButton());
		// These are the default handlers. The switch below replaces them for the listed bets, and
		// any other bet keeps Bet100Click and Bet10Click.
		betUpButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			Bet100Click();
		}
		});
		betDownButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			Bet10Click();
		}
		});
		// The bet is truncated to int here, so only whole-number bets can match a case.
		switch((int)BetAmount[CurrentPlayerID])
		{
			case 5:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet200Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet10Click();
				}
				});
				break;
			case 20:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet500Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet100Click();
				}
				});
				break;
			case 100:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet1000Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet200Click();
				}
				});
				break;
			case 200:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet1500Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet500Click();
				}
				});
				break;
			case 300:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet2000Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet1000Click();
				}
				});
				break;
			case 400:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet2500Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet1500Click();
				}
				});
				break;
			case 500:
				betUpButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet2500Click();
				}
				});
				betDownButton.SetonClick(new SECore.CSEEvent()
				{
					public void Process()
					{
					Bet2000Click();
				}
				});
				break;
		}
		// The up button is enabled only for bets below 500, and the down button only for bets
		// above 1.
		if(BetAmount[CurrentPlayerID] < 500)
		{
			betUpButton.SetActive();
		}
		else
		{
			betUpButton.SetActive(false);
		}
		if(BetAmount[CurrentPlayerID] > 1)
		{
			betDownButton.SetActive();
		}
		else
		{
			betDownButton.SetActive(false);
		}
		CountWins = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("CountWins", new CSEButton());
		CountWins.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			InstaCountWins();
		}
		});
		gambleButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("gambleButton", new CSEButton());
		gambleButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			GambleClick();
		}
		});
		InitializeGameButton(gambleButton, "graphics/buttons-gamble.png", 43);
		// Gamble and roulette start disabled.
		gambleButton.SetActive(false);
		rouletteButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("rouletteButton", new CSEButton());
		rouletteButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			RouletteClick();
		}
		});
		InitializeGameButton(rouletteButton, "graphics/buttons-roulette.png", 43);
		rouletteButton.SetActive(false);
		autoplayButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("autoplayButton", new CSEButton());
		autoplayButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			AutoplayClick();
		}
		});
		InitializeGameButton(autoplayButton, "graphics/buttons-autoplay.png", 43);
		spinButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("spinButton", new CSEButton());
		spinButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			SpinClick();
		}
		});
		InitializeGameButton(spinButton, "graphics/buttons-spin.png", 52);
		quitButton = (CSEButton)SECore.CREATE_ORPHAN_GAME_WINDOW("quitButton", new CSEButton());
		quitButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			ExitClick();
		}
		});
		InitializeGameButton(quitButton, "graphics/buttons-menu.png", 52);
		gambleButton.SetBounds(44,516,161,86);
		rouletteButton.SetBounds(192,516,161,86);
		autoplayButton.SetBounds(341,516,161,86);
		betUpButton.SetBounds(562,516,87,86);
		betDownButton.SetBounds(489,516,87,86);
		spinButton.SetBounds(635,508,166,103);
		quitButton.SetBounds(-6,502,63,104);
		bankButton.SetBoundsRect(0, 0, 100, 100);
		BankMyWins.SetBoundsRect(ItemSize.BalanceRect.x1, ItemSize.BalanceRect.y1, ItemSize.BalanceRect.x2, ItemSize.BalanceRect.y2);
		CountWins.SetBoundsRect(ItemSize.WinRect.x1, ItemSize.WinRect.y1, ItemSize.WinRect.x2, ItemSize.WinRect.y2);
		reelSet.Enable();
		reelSet.BringToFront();
	}
	void HideGameRules()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog.PopOut();
	}
	void HelpClick()
	{
		// Prevents stacking a second rules dialog while one is already shown.
		if(SECore.IsChild(RulesDialog))
			return;
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog = new CSESlicedDialog();
		RulesDialog.SetBecomeOpaque(true);
		CSEImage rulesBackground = new CSEImage(CSETexture.Get("graphics/rules.jpg"));
		rulesBackground.SetBounds(0, 0, 800, 600);
		// Clicking this area of the rules image closes the dialog.
		TRect hotspot = new TRect(309, 545, 478, 581);
		rulesBackground.AddHotspot(hotspot, new SECore.CSEEvent()
		{
			public void Process()
			{
			HideGameRules();
		}
		});
		SECore.AdoptChild(RulesDialog);
		RulesDialog.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
		RulesDialog.SetBounds(0, 0, 800, 600);
		RulesDialog.AdoptChild(rulesBackground);
		RulesDialog.PopIn();
	}
    void InitializeGameMenu()
	{
		SECore.AdoptChild(ButtonsImage);
		SECore.AdoptChild(betUpButton);
		SECore.AdoptChild(betDownButton);
		SECore.AdoptChild(bankButton);
		SECore.AdoptChild(BankMyWins);
		SECore.AdoptChild(CountWins);
		SECore.AdoptChild(gambleButton);
		SECore.AdoptChild(rouletteButton);
		SECore.AdoptChild(autoplayButton);
		SECore.AdoptChild(spinButton);
		SECore.AdoptChild(quitButton);
		SECore.AdoptChild(BetLabel);
		SECore.AdoptChild(WinningsCounter);
		SECore.AdoptChild(ScoreLabel);
		SECore.AdoptChild(FreeGamesLabel);
		SECore.AdoptChild(VaultCashLabel);
		// A new timer is created and adopted on each call.
		GameTimer = new CSETimer();
		GameTimer.SetOnTickEvent(new SECore.CSEEvent()
		{
			public void Process()
			{
			GameTimerTick();
		}
		});
		SECore.AdoptChild(GameTimer);
	}
	void HideOptionsScreen()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		// Saves before closing. The reference is then cleared, so the next open builds a fresh
		// screen.
		SaveGameData(false, true);
		OptionsScreen.PopOut();
		OptionsScreen = null;
	}
	void WinCounterOnClick()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		winCounterOn[CurrentPlayerID] = WinCounterOn.GetChecked();
	}
	void Play5ReelClick()
	{
		// Switching reel count is ignored while the reels spin. The spin check applies only when
		// the reel set is enabled.
		if(reelSet.IsEnabled() == true)
		{
			if(reelSet.Running())
				return;
		}
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		if(Play5Reel.GetChecked())
		{
			Set5Reels();
			reelCount[CurrentPlayerID] = 5;
			Play6Reel.SetChecked(false);
		}
		else
		{
			Play6Reel.SetChecked(true);
			Play6ReelClick();
		}
	}
	void Play6ReelClick()
	{
		if(reelSet.IsEnabled() == true)
		{
			if(reelSet.Running())
				return;
		}
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		if(Play6Reel.GetChecked())
		{
			Set6Reels();
			reelCount[CurrentPlayerID] = 6;
			Play5Reel.SetChecked(false);
		}
		else
		{
			Play5Reel.SetChecked(true);
			Play5ReelClick();
		}
	}
	/**
	 * Moves the whole score into the bank, then borrows a fresh stake of 10 × bet, so Score plus
	 * BankBalance is unchanged. For example, Score 1500, bet 20 and bank -1000 become Score 200
	 * and bank 300, still summing to 500.
	 */
	void BankMyWinsClick()
	{
		BankBalance[CurrentPlayerID]+= Score[CurrentPlayerID];
		Score[CurrentPlayerID] = 10 * BetAmount[CurrentPlayerID];
		BankBalance[CurrentPlayerID]-= Score[CurrentPlayerID];
		// The score caption is updated only while MainMenuTimer is not adopted.
		if(SECore.IsChild(MainMenuTimer) == false)
			ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		SESound.PlaySoundFX("sounds/borrowcash.ogg");
	}
	void InstaCountWins()
	{
		// Skips the count-up animation by jumping straight to the target value.
		WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
	}
	void MusicVolumeOnClick()
	{
		musicVolume[CurrentPlayerID] = MusicVolume.GetPosition();
		SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
		// A setting below 5 switches music off completely. Otherwise music is switched back on and
		// the fitting track restarted. When a feature is active, its track starts last and wins.
		if(musicVolume[CurrentPlayerID] < 5)
		{
			SESound.EnableMusic(false);
		}
		else
		{
			SESound.EnableMusic(true);
			if(SECore.IsChild(MainMenuTimer))
				SESound.PlayMusic("music/jackpotmusic.ogg");
			if(FeatureActive)
				SESound.PlayMusic("music/featuremusic.ogg");
		}
	}
	void SoundVolumeOnClick()
	{
		soundVolume[CurrentPlayerID] = SoundVolume.GetPosition();
		SESound.SetSoundVolume(soundVolume[CurrentPlayerID]);
		// The same threshold of 5 turns sound effects off.
		if(soundVolume[CurrentPlayerID] < 5)
		{
			SESound.EnableSounds(false);
		}
		else
		{
			SESound.EnableSounds(true);
		}
	}
}
