package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSEScreenFade;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;

public class SlotsGame {

	CSEEmitter CreditsEmitter;
	
	String MenuClickSound;
	
	// reels
	CSEReelSet reelSet = null;
	
	// main menu
	CSEButton playButton = null;
	CSEButton optionsButton = null;
	CSEButton highScoresButton = null;
	CSEButton helpButton = null;
	CSEButton paytableButton = null;
	
	// game screen buttons
	CSEButton spinButton = null;
	CSEButton gambleButton = null;
	CSEButton rouletteButton = null;
	
	// dialogs
	CSESlicedDialog HighScores = null;
	CSESlicedDialog RulesDialog = null;
	CSEDialog ExitGameDialog = null;
	CSEDialog OptionsScreen = null;
	CSEImage OptionsBackground = null;
	CSESlicedDialog CreditsScreen = null;
	/**
	 * ShowCreditsName uses indexes 0 to 14, one page of 15.
	 */
	CSELabel CreditsNamesLabels[] = new CSELabel[15+1];
	
	// game labels
	CSELabel BetLabel = null;
	CSECounter WinningsCounter = null;
	CSELabel FreeGamesLabel = null;
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	
	CSETimer MainMenuTimer = null;
	
	// options screen
	CSESlider MusicVolume = null;
	CSESlider SoundVolume = null;
	CSECheckBox LowPayout = null, MediumPayout = null, DreamPayout = null, WinCounterOn = null, Play5Reel = null, Play6Reel = null;
	CSEButton CloseOptions = null;
	CSEButton ShowStats = null;
	CSEButton ResetBalance = null;
	
	// player settings
	int CurrentPlayerID = 0;
	boolean[] ultraFastMode = FULL_FALSE();
	boolean[] winCounterOn = FULL_TRUE();
	float[] BetAmount = FULL_ZERO();
	
	// drawtimer flags
	boolean AutoPlay = false;
	boolean AutoClick = false;
	long AutoClickStart = 0;
	
	// flags
	boolean ActivateFeature = false;
	boolean ActivateJackpot = false;
	boolean ActivateVaultFeature = false;
	boolean FeatureActive = false;
	boolean CanEnable = false;
	boolean VaultSpin = false;
	
	// feature state
	char FeatureStep = 0;
	/**
	 * A float because free games are counted up in 0.1 steps.
	 */
	float RemainingSpins = 0;
	/**
	 * -1 means no free game count-up is in progress; GameTimerTick resets it to -1 when the target
	 * is reached.
	 */
	int TargetSpins = -1;
	boolean PlayBell = true;
	
	// winnings
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0);
	float PrevWinnings = 0;
	float WinMultiplier = 1;
	float[] PlayerHighScores = new float[10];
	
	CSETimer CreditsTimer = null;
	
	// paylines
	int[] validPaylines = null;
	int validPaylineCount = 0;
	int currentPayline = 0;
	int paylineFlashTime = 0;
	
	// credits
	String[][] CreditsNames = null;
	int[] NamesCount = null;
	int CategoryCount = 0;
	int CurrentCategory = 0;
	int CurrentName = 0;
	
	float BillionJackpot = 25000.0f;
	int featureStarted = 0;
	CSEImage[] PaylineButtons;
	
	/**
	 * Slots game timer function, drives features, spins and the win display.
	 */
	void GameTimerTick() {
		// activation
		if (ActivateFeature)
			InitializeFeature();
		else if (ActivateJackpot)
			InitializeJackpot();
		else if (ActivateVaultFeature)
		{
			// Only one branch of this chain runs per tick, so pending activations take priority
			// over spins and counting.
			InitializeVaultFeature();
		}
		// vault spin control
		else if (VaultSpin && !reelSet.Running())
		{
			if (AutoClick)
			{
				// vault spin automation with slight delay
				if (TPlatform.GetInstance().Timer() - AutoClickStart > 200)
				{
					EnableButtons();
					SpinClick();
				}
			}
			else
			{
				// mark start
				AutoClick = true;
				// The first idle tick only records the time; the spin fires on a later tick once
				// 200 ms have passed.
				AutoClickStart = TPlatform.GetInstance().Timer();
			}
		}
		// feature control
		else if (FeatureActive && RemainingSpins < TargetSpins)
		{
			// play bell fx?
			if (PlayBell)
			{
				PlayBell = false;
				SESound.PlaySoundFX("sounds/bell.ogg");
			}
			
			// Free games count up by 0.1 per tick, so the label climbs visibly; from 0 to 10 takes
			// 100 ticks, and the other branches are skipped meanwhile.
			RemainingSpins += 0.1f;
			FreeGamesLabel.SetCaption(""+(int)RemainingSpins+" "+SECore.GET_STRING("freeGames"));
			
			// target reached?
			if (RemainingSpins >= TargetSpins)
			{
				// reset
				TargetSpins = -1;
				PlayBell = true;
			}
		}
		// spin control
		else
		{
			// stats
			UpdateStats();
			
			// feature game over control
			if (featureStarted != 0)
			{
				// delay before closing the feature screen
				if (TPlatform.GetInstance().Timer() - featureStarted >= 3000) {
					FeatureScreenClick();					
				}
			}
			else
			{
				// no free spins left, advance the feature to its end step
				if (FeatureActive && (((int)RemainingSpins <= 0) && TargetSpins == -1) && FeatureStep < 4 && !reelSet.Running()&& CanEnable)
				{
					// stop flash
					if ( validPaylineCount != 0)
						PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
					
					// Steps 0 to 3 become 3 to 6; step 1 becomes 4, which ends the feature game
					// below, while 5 and 6 end the vault bonus.
					FeatureStep += 3;
				}
				
				// bet label
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				
				// update feature labels
				if (FeatureActive)
				{
					FreeGamesLabel.SetCaption(""+((int)RemainingSpins)+" "+SECore.GET_STRING("freeGames"));
					JackpotLabel.SetCaption(BillionJackpot);
					MultiplierLabel.SetCaption(SECore.GET_STRING("wins")+" "+WinMultiplier);
				}
				
				// set the counter's value
				{
					PrevWinnings = Winnings.value;
					// The counter animates only when the win counter option is on and there is a
					// win; otherwise it jumps straight to the value.
					if (winCounterOn[CurrentPlayerID] && Winnings.value != 0)
						WinningsCounter.SetTargetValue(Winnings.value);
					else
						WinningsCounter.SetCurrentValue(Winnings.value);
				}
				
				
				
				// payline highlights
				if (validPaylineCount != 0)
					if (FeatureStep < 4)
					{
						// flash winning paylines
						if (TPlatform.GetInstance().Timer() - paylineFlashTime > 3000 && validPaylineCount > 1)
							if (reelSet.PaylineAnimationCompleted(validPaylines[currentPayline]))
							{
								reelSet.StopPaylineAnimation(validPaylines[currentPayline]);
								PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
								
								// Cycles through the winning lines, e.g. with 3 lines the index
								// goes 0, 1, 2, 0, switching only after 3000 ms and a completed
								// animation.
								currentPayline = (currentPayline+1)%validPaylineCount;
								
								reelSet.AnimatePayline(validPaylines[currentPayline]);
								PaylineButtons[validPaylines[currentPayline]].SetFlashing(true);
								
								paylineFlashTime = (int)(TPlatform.GetInstance().Timer());
							}
					}
				
				if (CanEnable)
					if (!spinButton.IsActive())
						if (FeatureStep < 4)
							if (!reelSet.Running()) {
								if (AutoPlay) {
									// spin automation
									if (AutoClick)
									{
										// delay before the next automatic spin
										long delay = 500;
										if (ultraFastMode[CurrentPlayerID])
											delay = 200;
										else if (winCounterOn[CurrentPlayerID])
											if (WinningsCounter.GetTargetValue() != WinningsCounter.GetCurrentValue())
												delay = 100000;
										
										// spin
										if (TPlatform.GetInstance().Timer() - AutoClickStart > delay)
										{
											EnableButtons();
											SpinClick();
										}
									}
									else {
										AutoClick = true;
										AutoClickStart = TPlatform.GetInstance().Timer();
									}
								}
								else
								{
									EnableButtons();
									// Clearing CanEnable makes the re-enable happen once per spin
									// instead of on every tick.
									CanEnable = false;
								}
							}
		
				// win counter has finished
				if (FeatureStep >= 4)
					if (WinningsCounter.GetTargetValue() == WinningsCounter.GetCurrentValue())
					{
						// stop music
						SESound.StopAllMusic();
						if (FeatureStep == 4) // game feature win condition
							DeactivateFeature();
						else // vault bonus win condition
							DeactivateVaultFeature();
						
						// enable gamble buttons
						if (Winnings.value > 0 && !FeatureActive)
						{
							gambleButton.SetActive();
							rouletteButton.SetActive();
						}
						
						// trigger new high score check
						if (Winnings.value > 20000.0f)
							if (Winnings.value > PlayerHighScores[0])
								TriggerNewHighscoreDialog();
						// update high scores
						if (Winnings.value >= PlayerHighScores[9])
							UpdateHighScores();
					}
			}
		}
	}
		
	/**
	 * Hides the credits screen.
	 */
	void HideCreditsScreen() {
		// reset
		CurrentCategory = 0;
		// These are reset because MainMenuTimerTick compares them to detect the end of the
		// credits.
		CurrentName = 0;
		CreditsScreen.PopOut();
		
		CreditsScreen.FadeBackground(0.5f, 1);
		CreditsScreen = null;
		SECore.DestroyGameWindow(CreditsTimer);
		CreditsTimer = null;
		
		// reset activity timer
		SECore.ResetActivityTimer();
	}

	/**
	 * Handler for the menu's timer tick.
	 */
	void MainMenuTimerTick() {
		UpdateStats();
		
		// check for idle state
		if (SECore.GetTimeSinceLastActivity() >= 60000)
		{
			// nothing shown, show high scores
			if (!SECore.IsChild(HighScores) && !SECore.IsChild(CreditsScreen) && !SECore.IsChild(OptionsScreen) && !SECore.IsChild(RulesDialog))
			{
				ShowHighScores();
				SECore.ResetActivityTimer();
				// Each idle step resets the activity timer and returns, so high scores, then
				// credits, each wait another 60 s of inactivity.
				return;
			}
			
			// high scores shown, switch to credits & reset activity
			if (!SECore.IsChild(CreditsScreen) && !SECore.IsChild(OptionsScreen) && !SECore.IsChild(RulesDialog))
			{
				HideHighScores();
				CreditsClick();
				SECore.ResetActivityTimer();
				return;
			}
			
			// wait till the credits end
			if (CurrentCategory == CategoryCount-1 && CurrentName == NamesCount[CurrentCategory])
			{
				SECore.ResetActivityTimer();
				return;
			}
		}
		
		// check for need to reset credits
		{
			// Hides the credits one second after the final page fills, since ShowCreditsName
			// resets the activity timer at each page end.
			if ((CurrentCategory == CategoryCount-1) && (CurrentName > 0) && (((CurrentName % 15) == 0)))
				if (SECore.GetTimeSinceLastActivity() >= 1000) // short interval to remove the latest 15 names when the list ends
					HideCreditsScreen();
		}
	}
	
	/**
	 * Handler for the play button.
	 */
	void PlayClick() {
		// remove menu buttons
		SECore.DestroyGameWindow(playButton);
		// References are nulled so later SECore.IsChild checks treat the windows as gone.
		playButton = null;
		SECore.DestroyGameWindow(optionsButton);
		optionsButton = null;
		SECore.DestroyGameWindow(highScoresButton);
		highScoresButton = null;
		SECore.DestroyGameWindow(helpButton);
		helpButton = null;
		SECore.DestroyGameWindow(paytableButton);
		paytableButton = null;
		
		// destroy main menu timer
		SECore.DestroyGameWindow(MainMenuTimer);
		// With the menu timer gone, ExitClick offers the quit to menu button, and
		// MainMenuTimerTick no longer runs.
		MainMenuTimer = null;
		
		// sound
		SESound.PlaySoundFX(MenuClickSound);
		
		// init screen transition class
		CSEScreenFade menuFade = new CSEScreenFade();
		menuFade.SetFadeSpeed(0.033f);
		menuFade.SetOnFadeFinish(new SECore.CSEEvent() {
			@Override
			public void Process() {
				ShowGameScreen();
			}
		});
		SECore.AdoptChild(menuFade);
	}
	
	/**
	 * Continue game button click handler.
	 */
	void ContinueGame() {
		// click fx
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		
		ExitGameDialog.FadeOut();
		ExitGameDialog.PopOut();
		ExitGameDialog.FadeBackground(0.5f, 1);
		// The dialog is auto-delete; dropping the reference lets ExitClick build a new one next
		// time.
		ExitGameDialog = null;
	}
	
	/**
	 * Quits to main menu.
	 */
	void QuitToMenu() {
		// click fx
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		
		ExitGameDialog.FadeOut();
		ExitGameDialog.PopOut();
		// Returning to the menu waits until the pop-out transition ends.
		ExitGameDialog.SetOnTransitionEnd(new SECore.CSEEvent() {
			@Override
			public void Process() {
				ReturnToMainMenu();
			}
		});
		// faster background exit
		ExitGameDialog.SetFadeSpeed(.02f);
		ExitGameDialog.FadeBackground(0.5f, 1);
		ExitGameDialog = null;
	}
	
	/**
	 * Exit button click handler.
	 */
	void ExitClick() {
		// Prevents a second exit dialog while one is already a child.
		if (!SECore.IsChild(ExitGameDialog)) {
			// click fx
			SESound.PlaySoundFX("sounds/buttonpress.ogg");

			// create exit dialog
			ExitGameDialog = new CSEDialog(true);
			// Starts fully left of the origin, x -382 with width 382, and pops in toward
			// coordinate 209.
			ExitGameDialog.SetBounds(-382, 107, 382, 385);
			ExitGameDialog.SetBorder(10, 10);
			ExitGameDialog.SetModal(true);
			ExitGameDialog.SetAutoDelete();
			SECore.AdoptChild(ExitGameDialog);

			// background
			CSEImage dialogBack = new CSEImage(CSETexture.Get("graphics/quitscreen.png"));
			dialogBack.SetBounds(0, 0, 382, 385);
			dialogBack.SetShadow(true);

			// quit to main menu button
			CSEButton quitToMenu = null;
			// The same check is repeated when adopting, so quitToMenu is adopted only when it was
			// created.
			if (!SECore.IsChild(MainMenuTimer))
			{
				quitToMenu = new CSEButton(CSETexture.Get("graphics/quittomenu.png"));
				quitToMenu.GetImageSet().SetPatternHeight(42);
				quitToMenu.SetNormalID(0);
				quitToMenu.SetDisabledID(0);
				quitToMenu.SetMouseoverID(0);
				quitToMenu.SetMousedownID(1);
				quitToMenu.SetBounds(70, 133, 250, 84);
				quitToMenu.SetonClick(new SECore.CSEEvent() {
					@Override
					public void Process() {
						QuitToMenu();
					}
				});
			}
			
			// continue game button
			CSEButton continueGame = new CSEButton(CSETexture.Get("graphics/continuegame.png"));
			continueGame.GetImageSet().SetPatternHeight(42);
			continueGame.SetNormalID(0);
			continueGame.SetDisabledID(0);
			continueGame.SetMouseoverID(0);
			continueGame.SetMousedownID(1);
			continueGame.SetBounds(70, 50, 250, 84);
			continueGame.SetonClick(new SECore.CSEEvent() {
				@Override
				public void Process() {
					ContinueGame();
				}
			});

			// yes (end game) button
			CSEButton terminateGame = new CSEButton(CSETexture.Get("graphics/quitgame.png"));
			terminateGame.GetImageSet().SetPatternHeight(42);
			terminateGame.SetNormalID(0);
			terminateGame.SetMouseoverID(0);
			terminateGame.SetMousedownID(1);
			terminateGame.SetDisabledID(2);
			terminateGame.SetBounds(70, 215, 250, 84);
			terminateGame.SetonClick(new SECore.CSEEvent() {
				@Override
				public void Process() {
					ExitGame();
				}
			});

			// adopt children
			ExitGameDialog.AdoptChild(dialogBack);
			if (!SECore.IsChild(MainMenuTimer))
				ExitGameDialog.AdoptChild(quitToMenu);			
			ExitGameDialog.AdoptChild(continueGame);
			ExitGameDialog.AdoptChild(terminateGame);

			// set animation and fade in background
			ExitGameDialog.SetPopupSpeed(27);
			ExitGameDialog.SetTargetCoordinate(209);
			ExitGameDialog.FadeIn();
			ExitGameDialog.PopIn();
			ExitGameDialog.FadeBackground();
		}
	}
	
	/**
	 * Displays the options screen.
	 */
	void OptionsClick() {
		// sound
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		
		// create background
		OptionsBackground = SECore.CREATE_ORPHAN_GAME_WINDOW("OptionsBackground", new CSEImage(CSETexture.Get("graphics/options.png")));
		OptionsBackground.SetBounds(0, 0, 800, 591);
		OptionsBackground.SetShadow();
		
		CSETexture texture = CSETexture.Get("graphics/optionscheckbox.png");
		
		// win counter
		WinCounterOn = new CSECheckBox();
		WinCounterOn.SetCheckBoxImage(texture, 0, 0);
		WinCounterOn.SetBounds(28, 324, 71, 71);
		WinCounterOn.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				WinCounterOnClick();
			}
		});
		// 5 reel play
		Play5Reel = new CSECheckBox();
		Play5Reel.SetCheckBoxImage(texture, 0, 0);
		Play5Reel.SetBounds(28, 408, 71, 71);
		Play5Reel.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				Play5ReelClick();
			}
		});
		// 6 reel play
		Play6Reel = new CSECheckBox();
		Play6Reel.SetCheckBoxImage(texture, 0, 0);
		Play6Reel.SetBounds(402, 408, 71, 71);
		Play6Reel.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				Play6ReelClick();
			}
		});
		// low reward
		LowPayout = new CSECheckBox();
		LowPayout.SetCheckBoxImage(texture, 0, 0);
		LowPayout.SetBounds(28, 242, 71, 71);
		LowPayout.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				LowPayoutOnClick();
			}
		});
		// medium reward
		MediumPayout = new CSECheckBox();
		MediumPayout.SetCheckBoxImage(texture, 0, 0);
		MediumPayout.SetBounds(234, 242, 71, 71);
		MediumPayout.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				MediumPayoutOnClick();
			}
		});
		// dreams reward
		DreamPayout = new CSECheckBox();
		DreamPayout.SetCheckBoxImage(texture, 0, 0);
		DreamPayout.SetBounds(530, 242, 71, 71);
		DreamPayout.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				DreamPayoutOnClick();
			}
		});

		// ok button
		CloseOptions = new CSEButton();
		CloseOptions.SetBoundsRect(570, 479, 735, 548);
		CloseOptions.SetonClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				HideOptionsScreen();
			}
		});
		
		// stats button
		ShowStats = new CSEButton();
		ShowStats.SetBoundsRect(315, 479, 544, 548);
		ShowStats.SetonClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				ShowStatsScreen();			
			}
		});
		
		// bank wins button
		ResetBalance = new CSEButton();
		ResetBalance.SetBoundsRect(56, 479, 287, 548);
		ResetBalance.SetonClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				BankMyWinsClick();
			}
		});
		
		// music volume slider
		MusicVolume = new CSESlider();
		MusicVolume.SetSliderImage(CSETexture.Get("graphics/optionsslider.png"));
		MusicVolume.SetMaxPosition(100);
		MusicVolume.SetBounds(390, 112, 345, 78);
		MusicVolume.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				MusicVolumeOnClick();
			}
		});
		
		// sound volume slider
		SoundVolume = new CSESlider();
		SoundVolume.SetSliderImage(CSETexture.Get("graphics/optionsslider.png"));
		SoundVolume.SetMaxPosition(100);
		SoundVolume.SetBounds(390, 39, 345, 78);
		SoundVolume.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				SoundVolumeOnClick();
			}
		});
		
		// create frame
		OptionsScreen = new CSEDialog(true);
		OptionsScreen.SetModal(true);
		OptionsScreen.SetAutoDelete();
		// Starts one full height above the screen and slides down to coordinate 5.
		OptionsScreen.SetBounds(0, -591, 800, 591);
		SECore.AdoptChild(OptionsScreen);
		// set animation
		OptionsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		OptionsScreen.SetTargetCoordinate(5);
		OptionsScreen.SetPopupSpeed(35);
		// adopt
		OptionsScreen.AdoptChild(OptionsBackground);
		OptionsScreen.AdoptChild(WinCounterOn);
		OptionsScreen.AdoptChild(Play5Reel);
		OptionsScreen.AdoptChild(LowPayout);
		OptionsScreen.AdoptChild(MediumPayout);
		OptionsScreen.AdoptChild(Play6Reel);
		OptionsScreen.AdoptChild(DreamPayout);
		OptionsScreen.AdoptChild(CloseOptions);
		OptionsScreen.AdoptChild(ShowStats);
		OptionsScreen.AdoptChild(ResetBalance);
		OptionsScreen.AdoptChild(MusicVolume);
		OptionsScreen.AdoptChild(SoundVolume);
		// set values
		SetOptionScreenValues();
		// pop in
		OptionsScreen.PopIn();
	}
	
	/**
	 * Shows the next credits name; the first label of each page of 15 holds the category title.
	 */
	void ShowCreditsName(CSEEmitter emitter)
	{
		int labelID = (CurrentName%15);
		// Positions 0 to NamesCount+NamesCount/15-1 are shown, one extra per page for the repeated
		// title. With NamesCount 30 that is positions 0..31: 0, 15 and 30 show the title and the
		// rest map to entries 1..29.
		if ((CurrentName) < (NamesCount[CurrentCategory]+NamesCount[CurrentCategory]/15)) {
			CreditsNamesLabels[labelID].Enable();

			if (labelID == 0) {
				CreditsNamesLabels[labelID].SetColor(1.0f, 1.0f, 0.0f, 0.0f);
				CreditsNamesLabels[labelID].SetCaption(CreditsNames[CurrentCategory][0]);
			}
			else
			{
				// Subtracts one per page already passed for the title slots, e.g. position 16 is
				// label 1 and shows entry 15.
				int nameID = CurrentName-(CurrentName/15);
				CreditsNamesLabels[labelID].SetCaption(CreditsNames[CurrentCategory][nameID]);
			}
		}
		
		// next name
		CurrentName++;

		// page full, pause before the next one
		if (labelID == 14)
		{
			SECore.ResetActivityTimer();
			CreditsTimer.SetInterval(3000);
			CreditsEmitter.KillSlowly();
		}
	}

}
