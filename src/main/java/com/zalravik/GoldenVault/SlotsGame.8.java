package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TRect;

public class SlotsGame {
	/**
	 * Event wrapper so the forced dial slowdown can be registered and unregistered as a repeating
	 * global event.
	 */
	public static class ForceStopDials extends SECore.CSEEvent {
		public void Process() {
			m.mForceStopDials();
		}
	}
	/**
	 * Event wrapper for the per-tick dial slowdown that runs while the player stops dials.
	 */
	public static class UpdateDials extends SECore.CSEEvent {
		public void Process() {
			m.mUpdateDials();
		}
	}

	CSEFont VerdanaBig,ArialMed;

//  Main interface buttons
	CSEButton spinButton = null, gambleButton = null, rouletteButton = null;
	CSECounter WinningsCounter=null;
	CSETimer GameTimer=null;

//  Current player Id
	int CurrentPlayerID = 0;

/*  Score GLOBAL */
	float[] Score = { 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000 };
	/**
	 * Indexed by CurrentPlayerID like Score, so player IDs must stay within 0 to 9.
	 */
	float[] BankBalance = { -1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000 };
	long[] SessionStartTime = FULL_ZERO_LONG();
	long[] SessionRunningTime = FULL_ZERO_LONG();
	float[] BetAmount = FULL_ZERO();

	void UpdateStats() {
		SessionRunningTime[CurrentPlayerID] = TPlatform.GetInstance().Timer() - SessionStartTime[CurrentPlayerID];
		// Only an exact zero triggers a loan; the player gets ten times the current bet, charged
		// to the bank. For example, a bet of 5 gives a score of 50 and takes the balance from
		// -1000 to -1050.
		if (Score[CurrentPlayerID]==0) {
			SESound.PlaySoundFX("sounds/borrowcash.ogg");
			Score[CurrentPlayerID] = 10 * BetAmount[CurrentPlayerID];
			BankBalance[CurrentPlayerID] -= Score[CurrentPlayerID];
		}
	}	

	boolean ActivateJackpot = false;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0);

//  Jackpot features
	float BillionJackpot = 25000;
	CSETileDialog JackpotDialog;
	CSEImage jackpotDoor;
	boolean[] StopDials;
	CSEImage[] DialImages;
	CSEImage[] DialMask;
	CSEImage[] DialUnlocked;
	CSEImage jackpotAmount, jackpotAmountx10, jackpotAmountx100;
	CSEDialog jackpotHelp;
	float wonAmount;
	int flashAmount;

	void RemoveJackpot() {
		SESound.StopAllMusic();
		SESound.PlayMusic("music/featuremusic.ogg");
		ActivateAndRegister();
	}

	void ShowJackpotLost() {
		SESound.StopMusic("music/dialloop.ogg");

		CSEDialog jackpotWindow = new CSEDialog(true);
		jackpotWindow.SetBounds( 150, -283, 500, 283);
		jackpotWindow.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		jackpotWindow.SetTargetCoordinate(158);
		jackpotWindow.SetPopupSpeed(35);
		JackpotDialog.AdoptChild(jackpotWindow);

		CSEImage image = new CSEImage(CSETexture.Get("graphics/jackpotlost.jpg"));
		image.SetBounds(0, 0, 500, 283);
		image.SetBackgroundColor(0.5f);
		jackpotWindow.AdoptChild(image);

		jackpotWindow.PopIn();
		jackpotWindow.FadeIn();
		JackpotDialog.SetAutoExpireInterval(3000);
		// After the 3000 ms auto-expire the closing transition returns to the main game.
		JackpotDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() {
			RemoveJackpot();
		}});
	}

	void ShowJackpotWonDialog() {
		SESound.PlaySoundFX("sounds/mwon.ogg");

		CSEDialog jackpotWindow = new CSEDialog(true);
		jackpotWindow.SetBounds( 150, -450, 500, 450);
		jackpotWindow.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		jackpotWindow.SetTargetCoordinate(0);
		jackpotWindow.SetPopupSpeed(35);
		JackpotDialog.AdoptChild(jackpotWindow);

		CSEImage image = new CSEImage(CSETexture.Get("graphics/jackpotwon.png"));
		image.SetBounds(0, 0, 500, 450);
		image.SetBackgroundColor(0.5f);
		jackpotWindow.AdoptChild(image);

		CSELabel label = new CSELabel();
		label.SetFont(VerdanaBig,48);
		label.SetShadow(true,1,0.5f);
		label.SetBoundsRect(49, 196, 447, 274);
		label.SetAlignment( 	CSEFont.TextAlignment.kHAlignCenter.getValue() | 
								CSEFont.TextAlignment.kVAlignCenter.getValue());
		label.SetCaptionAutoFormat(true);
		label.SetCaption(wonAmount);
		jackpotWindow.AdoptChild(label);

		jackpotWindow.PopIn();
		jackpotWindow.FadeIn();
		// wonAmount is read before BillionJackpot is reset below, so this payout uses the value
		// the player saw.
		Winnings.value += wonAmount;
		WinningsCounter.SetCurrentValue(Winnings.value);
		// Later rounds start from 10000, not the initial 25000; the tier labels take their values
		// from this field when the next round is built.
		BillionJackpot = 10000;

		JackpotDialog.SetAutoExpireInterval(5000);
		JackpotDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() {
			RemoveJackpot();
		}});
	}

	void PlayFlashingSound() {
		flashAmount++;
		// With the sound played in ShowJackpotWon, this gives three coin sounds 500 ms apart
		// before the flashing stops at full alpha.
		if (flashAmount<3) {
			SESound.PlaySoundFX("sounds/coin2.ogg");
			SECore.RegisterGlobalEvent(new SECore.CSEEvent() { public void Process() {
				PlayFlashingSound();
			}}, 500, false);
		} else {
			jackpotAmount.SetFlashing(false);
			jackpotAmountx10.SetFlashing(false);
			jackpotAmountx100.SetFlashing(false);
			jackpotAmount.SetAlpha(1.0f);
			jackpotAmountx10.SetAlpha(1.0f);
			jackpotAmountx100.SetAlpha(1.0f);
		}		
	}

	void ShowJackpotWon(int unlocked) {
		SESound.StopMusic("music/dialloop.ogg");
		SESound.PlaySoundFX("sounds/vault.ogg");

		jackpotDoor.Enable();
		jackpotDoor.SetAnimation(true, false, true);
		jackpotDoor.SetAnimationSpeed(0.1f);
		jackpotDoor.SetOnAnimationEnd(new SECore.CSEEvent() { public void Process() {
			ShowJackpotWonDialog();
		}});

		// Only 3, 4 or 5 unlocked dials pay. Any other count leaves wonAmount as it was and makes
		// no overlay flash.
		switch (unlocked) {
			case 3:
				wonAmount = BillionJackpot;
				jackpotAmount.SetFlashing(true, 0.0666f);
				break;
			case 4:
				wonAmount = BillionJackpot * 10;
				jackpotAmountx10.SetFlashing(true, 0.0666f);
				break;
			case 5:
				wonAmount = BillionJackpot * 100;
				jackpotAmountx100.SetFlashing(true, 0.0666f);
				break;
		}

		// Must be reset before scheduling, or PlayFlashingSound would stop at once after an
		// earlier win.
		flashAmount=0;
		SESound.PlaySoundFX("sounds/coin2.ogg");
		SECore.RegisterGlobalEvent(new SECore.CSEEvent() { public void Process() {
			PlayFlashingSound();
		}}, 500, false);
	}

	void mForceStopDials() {
		boolean updating = false;
		for(int i = 0; i < 5; i ++) {
			if (DialImages[i].IsAnimated()) {
				float speed= DialImages[i].GetAnimationSpeed();
				// Speed can be negative for dials turning backwards, so the magnitude is tested.
				// Each tick cuts it by 10% until it drops under 0.01.
				if (Math.abs(speed) < 0.01f) {
					DialImages[i].SetAnimation(false, false, false);
				} else {
					speed *= 0.9f;
					DialImages[i].SetAnimationSpeed(speed);
					updating = true;
				}
			}
		}
		// Unregisters itself once no dial is still slowing down.
		if (!updating) {
			SECore.UnregisterGlobalEvent(new SECore.FncPointer<ForceStopDials>() {}.GetInstance());
		}
	}

	void CheckJackpotWon() {
		// Despite its name, unlocked counts stopped dials that failed to unlock.
		int unlocked = 0, stillturning = 0;
		for(int i = 0; i < 5; i ++) {
			if (DialImages[i].IsAnimated()) {
				stillturning++;
			} else {
				if (!DialUnlocked[i].IsEnabled()) {
					unlocked++;
				}
			}
		}

		// A tier is out of reach once more dials have failed than it can spare. For example, a
		// requirement of 3 is lost after 3 failures, since 3 > 5 - 3. Tiers are dropped from the
		// highest down.
		if (unlocked > 5 - ItemSize.JackpotRequirement[2]) {
			if (jackpotAmountx100.IsEnabled()) jackpotAmountx100.Disable();
		}
		
		if (unlocked > 5 - ItemSize.JackpotRequirement[1]) {
			if (jackpotAmountx10.IsEnabled()) jackpotAmountx10.Disable();
		}
		
		// Losing the lowest tier ends the round: the remaining failed dials are masked and forced
		// to stop. The return skips the win check.
		if (unlocked > 5 - ItemSize.JackpotRequirement[0]) {
			if (jackpotAmount.IsEnabled()) {
				jackpotAmount.Disable();
				SECore.UnregisterGlobalEvent(new SECore.FncPointer<UpdateDials>() {}.GetInstance());
				for(int i = 0; i < 5; i ++) {
					if (!DialUnlocked[i].IsEnabled()) {
						DialMask[i].Enable();
					}
				}
				SECore.RegisterGlobalEvent(new SECore.FncPointer<ForceStopDials>() {}.GetInstance(), (SECore.FRAME_DELAY * 2), true);
				ShowJackpotLost();
				return;
			}
		}

		if (stillturning==0) {
			SECore.UnregisterGlobalEvent(new SECore.FncPointer<UpdateDials>() {}.GetInstance());
			// Passes the number of dials that did unlock.
			ShowJackpotWon(5 - unlocked);
		}
	}

	void mUpdateDials() {			
		for(int i = 0; i < 5; i ++) {
			if ((StopDials[i]) && (DialImages[i].IsAnimated())) {
				float speed= DialImages[i].GetAnimationSpeed();
				if (Math.abs(speed) < 0.01f) {
					DialImages[i].SetAnimation(false, false, false);

					float current = DialImages[i].GetCurrentFrame();
					// A dial unlocks only if it stops strictly between frames 13 and 22.
					if ((current > 13.0f) && (current < 22.0f)) {
						DialMask[i].Disable();
						DialUnlocked[i].Enable();
						DialUnlocked[i].FadeIn();
						DialImages[i].SetGraphic( CSETexture.Get("graphics/jdialunlocked.jpg"));
						DialImages[i].SetCurrentFrame(0);

						SESound.PlaySoundFX("sounds/boltopen.ogg");
						int j, uc = 0;
						for(j = 0; j < 5; j ++) {
							if (DialUnlocked[j].IsEnabled()) uc++;
						}

						// uc includes the dial just unlocked; fewer than three unlocked plays the
						// smaller coin sound.
						if (uc >= 1) {
							if (uc < 3)
									SESound.PlaySoundFX("sounds/coin1.ogg");
								else
									SESound.PlaySoundFX("sounds/coin2.ogg");
						}
					} else {
						SESound.PlaySoundFX("sounds/closethud.ogg");
					}

					CheckJackpotWon();
				} else {
					// Each tick keeps 85% of the speed plus a random share of up to 15%, so dials
					// stop after different numbers of ticks.
					speed *= 0.85f + SECore.RANDOM(0.15f);
					DialImages[i].SetAnimationSpeed(speed);
				}
			}
		}
	}

	void StopDial(int dialID) {
		DialMask[dialID].Enable();
		// Removing the hotspot means a second tap on the same dial does nothing.
		DialImages[dialID].ClearHotspots();
		StopDials[dialID] = true;
	}

	void HideJackpotHelp() {
		for(int i = 0; i < 5; i ++) {
			DialMask[i].Disable();
		}

		jackpotHelp.PopOut();
		jackpotHelp.FadeOut();
		// Dials only begin slowing once the help closes; the tick runs every 100 ms.
		SECore.RegisterGlobalEvent(new SECore.FncPointer<UpdateDials>() {}.GetInstance(), 100, true);
	}

	void ShowJackpotHelp() {
		SESound.PlayMusic("music/dialloop.ogg");
		// Clears the handler set in StartJackpot so closing transitions don't reopen the help. The
		// lost and won dialogs install their own handler later.
		JackpotDialog.SetOnTransitionEnd(null);

		jackpotHelp = SECore.CREATE_ORPHAN_GAME_WINDOW("jackpotHelp", new CSEDialog(true));
		jackpotHelp.SetBounds( 175, -500, 450, 500);
		jackpotHelp.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		jackpotHelp.SetTargetCoordinate(50);
		jackpotHelp.SetPopupSpeed(35);
		JackpotDialog.AdoptChild(jackpotHelp);

		CSEImage image = new CSEImage(CSETexture.Get("graphics/jackpothelp.jpg"));
		image.SetBounds(0, 0, 450, 500);
		image.SetBackgroundColor(0.5f);
		image.AddHotspot(new TRect(149, 407, 307, 473), new SECore.CSEEvent() { public void Process() {
			HideJackpotHelp();
		}});
		jackpotHelp.AdoptChild(image);

		jackpotHelp.PopIn();
		jackpotHelp.FadeIn();
	}

	void StartJackpot() {
		JackpotDialog = SECore.CREATE_GAME_WINDOW("JackpotDialog", new CSETileDialog(), true);
		JackpotDialog.SetBecomeOpaque(true);
		JackpotDialog.SetBounds(0, 0, 800, 600);
		// The tile direction is one of eight, picked at random each round.
		JackpotDialog.SetNumberOfTiles(20, 15);
		JackpotDialog.SetTileDirection(CSETileDialog.TileDirection.forValue((int)SECore.RANDOM(8)));

		CSEImage back = new CSEImage(CSETexture.Get("graphics/jackpotbg.jpg"));
		back.SetBounds(0, 0, 800, 600 );
		JackpotDialog.AdoptChild(back);

		jackpotDoor = SECore.CREATE_ORPHAN_GAME_WINDOW("jackpotDoor", new CSEImage(CSETexture.Get("graphics/vdoor.jpg"), 250, 180));
		jackpotDoor.SetBounds(88, 125, 500, 360);
		jackpotDoor.Disable();
		JackpotDialog.AdoptChild(jackpotDoor);

		CSETexture jackpotTexture = CSETexture.Get("graphics/jdial.jpg");
		CSETexture stopTexture = CSETexture.Get("graphics/overstop.jpg");
		CSETexture dialTexture = CSETexture.Get("graphics/overunlocked.jpg");

		// DialImages, DialMask, DialUnlocked and StopDials must already hold at least five slots.
		for(int i = 0; i < 5; i ++) {
			DialImages[i] = new CSEImage(jackpotTexture, 78, 69);
			DialImages[i].SetBounds( ItemSize.DialsX[i], 455, 156, 139);
			DialImages[i].SetAnimation(true);
			StopDials[i] = false;

			// Each dial turns either way at a speed of 0.2 to 0.35 and starts on a random frame.
			if ((int)SECore.RANDOM(2)==0) {
				DialImages[i].SetAnimationSpeed(0.2f + SECore.RANDOM(0.15f));
			} else {
				DialImages[i].SetAnimationSpeed(-0.2f - SECore.RANDOM(0.15f));
			}

			DialImages[i].SetCurrentFrame(SECore.RANDOM(DialImages[i].GetAnimation().GetPatternCount()));

			JackpotDialog.AdoptChild(DialImages[i]);

			DialMask[i] = new CSEImage(stopTexture);
			DialMask[i].SetBounds(33, 95, 99, 39);
			DialImages[i].AdoptChild(DialMask[i]);

			DialUnlocked[i] = new CSEImage(dialTexture);
			DialUnlocked[i].SetBounds(0, 96, 138, 33);
			DialImages[i].AdoptChild(DialUnlocked[i]);
			DialUnlocked[i].Disable();			
		}

		DialImages[0].AddHotspot(new TRect(0, 0, 156, 139), new SECore.CSEEvent() { public void Process() { StopDial(0); }});
		DialImages[1].AddHotspot(new TRect(0, 0, 156, 139), new SECore.CSEEvent() { public void Process() { StopDial(1); }});
		DialImages[2].AddHotspot(new TRect(0, 0, 156, 139), new SECore.CSEEvent() { public void Process() { StopDial(2); }});
		DialImages[3].AddHotspot(new TRect(0, 0, 156, 139), new SECore.CSEEvent() { public void Process() { StopDial(3); }});
		DialImages[4].AddHotspot(new TRect(0, 0, 156, 139), new SECore.CSEEvent() { public void Process() { StopDial(4); }});

		CSETexture overlayTexture = CSETexture.Get("graphics/overdials.jpg");
		jackpotAmount = new CSEImage( overlayTexture, 70, 0);
		jackpotAmount.SetBounds(376,  0, 141, 146);
		jackpotAmount.SetCurrentFrame(0);

		jackpotAmountx10 = new CSEImage( overlayTexture, 70, 0);
		jackpotAmountx10.SetBounds(517,  0, 141, 146);
		jackpotAmountx10.SetCurrentFrame(1);

		jackpotAmountx100 = new CSEImage( overlayTexture, 70, 0);
		jackpotAmountx100.SetBounds(658,  0, 141, 146);
		jackpotAmountx100.SetCurrentFrame(2);

		JackpotDialog.AdoptChild(jackpotAmount);
		JackpotDialog.AdoptChild(jackpotAmountx10);
		JackpotDialog.AdoptChild(jackpotAmountx100);

		CSELabel amountx1 = new CSELabel();
		amountx1.SetFont(ArialMed, 24);
		amountx1.SetColor( 1.0f, 0.3725f, 0.1607f, 0.0117f);
		amountx1.SetShadow(true, 1, 0.5f);
		amountx1.SetBoundsRect(6, 72, 133, 102);
		amountx1.SetAlignment( 	CSEFont.TextAlignment.kHAlignCenter.getValue() | 
								CSEFont.TextAlignment.kVAlignCenter.getValue());
		amountx1.SetCaptionAutoFormat(true);
		amountx1.SetDigitCount(0);
		amountx1.SetCaption(BillionJackpot);
		jackpotAmount.AdoptChild(amountx1);

		CSELabel amountx10 = new CSELabel();
		amountx10.SetFont(ArialMed, 24);
		amountx10.SetColor( 1.0f, 0.3725f, 0.1607f, 0.0117f);
		amountx10.SetShadow(true, 1, 0.5f);
		amountx10.SetBoundsRect(6, 72, 133, 102);
		amountx10.SetAlignment( 	CSEFont.TextAlignment.kHAlignCenter.getValue() | 
								CSEFont.TextAlignment.kVAlignCenter.getValue());
		amountx10.SetCaptionAutoFormat(true);
		amountx10.SetDigitCount(0);
		amountx10.SetCaption(BillionJackpot * 10);
		jackpotAmountx10.AdoptChild(amountx10);

		CSELabel amountx100 = new CSELabel();
		amountx100.SetFont(ArialMed, 24);
		amountx100.SetColor( 1.0f, 0.3725f, 0.1607f, 0.0117f);
		amountx100.SetShadow(true, 1, 0.5f);
		amountx100.SetBoundsRect(6, 72, 133, 102);
		amountx100.SetAlignment( 	CSEFont.TextAlignment.kHAlignCenter.getValue() | 
								CSEFont.TextAlignment.kVAlignCenter.getValue());
		amountx100.SetCaptionAutoFormat(true);
		amountx100.SetDigitCount(0);
		amountx100.SetCaption(BillionJackpot * 100);
		jackpotAmountx100.AdoptChild(amountx100);

		JackpotDialog.PopIn();
		// The help appears only after the tile transition finishes.
		JackpotDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() { ShowJackpotHelp(); }});
	}

	void InitializeJackpot() {
		SESound.StopAllMusic();
		SESound.PlayMusic("music/jackpotmusic.ogg");

		// Cleared first so the feature is not triggered again while it runs.
		ActivateJackpot = false;
		
		DisableButtons();
		gambleButton.SetActive(false);
		rouletteButton.SetActive(false);
		spinButton.SetActive(false);
		// The main game's buttons and timer stay inactive until RemoveJackpot re-registers the
		// game.
		GameTimer.Disable();

		StartJackpot();		
	}

}
