package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TRect;

public class SlotsGame {
	
	// --- Last feature data
	CSEFont ArialMed, VerdanaBig, VerdanaMed;
	long CurrentFeatureSpins;
	boolean AutoplayWasDown;
	// -- Game windows
	CSEReelSet reelSet = null;
	CSEImage background = null;
	CSEDialog BackgroundFadeDialog = null;
	CSEImage BackgroundFadeImage = null;
	CSEButton spinButton = null;
	CSEButton gambleButton = null;
	CSEButton rouletteButton = null;
	CSEButton autoplayButton = null;
	CSEDialog NewHighScoreDialog = null;
	CSELabel VaultCashLabel = null;
	CSECounter WinningsCounter = null;
	CSEImage FeatureScreen = null;
	CSELabel FreeGamesLabel = null;
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	CSETimer GameTimer = null;
	int CurrentPlayerID = 0;
	// -- Miscellaneous
	long[] FeaturesPlayed = FULL_ZERO_LONG();  // Number of features played
	long[] LastFeatureSpins = FULL_ZERO_LONG();// Spins from the last feature
	boolean AutoPlay = false;                  // true if Autoplay is active
	boolean ActivateFeature = false;           // true if the feature should be active with next spin
	boolean ActivateVaultFeature = false;      // true if the vault feature should be active with next spin
	boolean FeatureActive = false;             // true if a feature is currently actively running
	boolean VaultSpin = false;                 // true if last spin was allowed to trigger a vault feature
	char FeatureStep = 0; 				       // Defines a "step" in the feature. 1 = Starting, 2 = Vault
	float RemainingSpins = 0.0f;               // Number of spins remaining
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);    // Winnings currently played for
	float WinMultiplier = 1.0f;                // Multiplies the next win
	int WildDiamonds = 0;                      // Number of wild diamonds (for active feature)
	int ExtraWildcards = 0;                    // Extra wildcards for vault feature
	String[] WinMusic = new String[5]; 		   // Sounds played while a win is on
	float BillionJackpot = 25000.0f;           // $25000 is the starting point for the Billion Dollar Jackpot level
	int featureStarted = 0;

	// Re-enables the game timer once the new high score dialog has expired
	void mActivateTheGameTimer() {
		GameTimer.Enable();
	}
	public static class ActivateTheGameTimer extends SECore.CSEEvent {
		public void Process() { m.mActivateTheGameTimer(); }
	}	
	
	// Vault Feature Logic
	void StartVaultFeature() {
		LastFeatureSpins[CurrentPlayerID] = 0;
		CurrentFeatureSpins = 0;
		// Must be read before the AutoplayClick call below, which runs only when AutoPlay is
		// false.
		AutoplayWasDown = AutoPlay;
		
		// The jackpot grows by the pay level's factor times the current winnings. With a factor of
		// 0.05 and winnings of 2000, a jackpot of 25000 becomes 25100.
		BillionJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * Winnings.value;
		// Capped at 100,000,000, so 99,999,000 plus 5,000 ends at exactly 100,000,000.
		BillionJackpot = Math.min(100000000.0f, BillionJackpot);
		
		// Stop win music if it's running
		for(int i = 0; i < 5; ++i) SESound.StopMusic(WinMusic[i]);
		
		// Play a sound
		SESound.PlaySoundFX("sounds/shortdial.ogg");
		SESound.PlaySoundFX("sounds/vault.ogg");
		SESound.PlayMusic("music/featuremusic.ogg");
		
		// Both feature kinds count toward the same per-player total.
		++FeaturesPlayed[CurrentPlayerID];
		
		// Reset win multiplier
		WinMultiplier = 1.0f;
		MultiplierLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiplierLabel", new CSELabel());
		// The multiplier is shown as an int, so 1.0f displays as 1.
		MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " " + (int)WinMultiplier);
		MultiplierLabel.SetFont(VerdanaMed, 24);
		
		MultiplierLabel.SetBounds(ItemSize.ReelsetRect.x1, ItemSize.ReelsetRect.y1 - 27, 50, 50);
		MultiplierLabel.SetColor(1.0f, 1.0f, 1.0f, 0.0f);
		MultiplierLabel.SetAlignment(CSEFont.Text_AlignLeft);
		
		// Initialize billion dollar jackpot text
		JackpotLabel = new CSELabel();
		JackpotLabel.SetFont(ArialMed, 26);
		JackpotLabel.SetColor(1.0f, 0.3725f, 0.1607f, 0.0117f);
		JackpotLabel.SetShadow(true, 1.0f, 0.5f);
		JackpotLabel.SetBoundsRect(ItemSize.JackpotRect.x1, ItemSize.JackpotRect.y1, ItemSize.JackpotRect.x2, ItemSize.JackpotRect.y2);
		JackpotLabel.SetAlignment(CSEFont.TextAlignment.kHAlignLeft.getValue() | CSEFont.TextAlignment.kVAlignCenter.getValue());
		JackpotLabel.SetCaptionAutoFormat(true);
		JackpotLabel.SetDigitCount(0);
		JackpotLabel.SetCaption(BillionJackpot);
		
		SECore.AdoptChild(MultiplierLabel, false);
		SECore.AdoptChild(JackpotLabel, false);
		
		// Disable gamble and roulette
		rouletteButton.SetActive(false);
		gambleButton.SetActive(false);
		
		// The vault feature always starts from zero spins. InitializeFeature instead shows
		// whatever RemainingSpins already holds.
		RemainingSpins = 0.0f;
		FreeGamesLabel.SetCaption((int)RemainingSpins + " " + SECore.GET_STRING("freeGames"));
		
		// Reset counter
		WinningsCounter.SetTargetValue(WinningsCounter.GetTargetValue(), 25.0f);
		
		// Features run with AutoplayClick applied whenever autoplay was off, and then both button
		// image IDs are set to 0. AutoplayWasDown keeps the state from before this point.
		if(!AutoPlay) {
			AutoplayClick();
			autoplayButton.SetNormalID(0);
			autoplayButton.SetMouseoverID(0);
		}
		
		// Clearing the pending flag means the next spin does not start the vault feature again.
		ActivateVaultFeature = false;
		FeatureActive = true;
		FeatureStep = 2;
		
		// The vault cash label stays hidden for the whole feature.
		VaultCashLabel.Disable();
		
		// Set up reels
		CSETexture txReels = CSETexture.Get("graphics/reelitemsdark.png");
		
		// Reel symbols
		reelSet.SetSymbol(0, txReels, 0, 0, 6, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol1Callback(apparitions, winnings); } });
		reelSet.SetSymbol(1, txReels, 0, 0, 6, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol2Callback(apparitions, winnings); } });
		reelSet.SetSymbol(2, txReels, 0, 0, 6, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol3Callback(apparitions, winnings); } });
		reelSet.SetSymbol(3, txReels, 0, 0, 6, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol4Callback(apparitions, winnings); } });
		reelSet.SetSymbol(4, txReels, 0, 0, 5, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol5Callback(apparitions, winnings); } });
		
		// Index 5 is left unchanged
		reelSet.SetSymbol(6, txReels, 0, 0, 5, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol7Callback(apparitions, winnings); } });
		reelSet.SetSymbol(7, txReels, 0, 0, 5, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol8Callback(apparitions, winnings); } });
		
		// Index 8 is left unchanged
		reelSet.SetSymbol(9,  txReels, 0, 0, 3, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol10Callback(apparitions, winnings); } });
		reelSet.SetSymbol(10, txReels, 0, 0, 3, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol11Callback(apparitions, winnings); } });
		reelSet.SetSymbol(11, txReels, 0, 0, 3, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol12Callback(apparitions, winnings); } });
		reelSet.SetSymbol(12, txReels, 0, 0, 3, new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol13Callback(apparitions, winnings); } });
		
		reelSet.SetFlasher(CSETexture.Get("graphics/flasherdark.png"), 0, 0, 0, 0);
		
		reelSet.SetSymbolMaxShows(13, 0);
		
		// Add armored car symbol
		ExtraWildcards = 0;
		reelSet.AddSymbol(CSETexture.Get("graphics/caranim.jpg"), 68, 64, 0, null, null, true, false, 1, new SECore.CSEAnimationEvent() { public void Process(int reelID, int symbolID) { AwardArmorBonus(reelID, symbolID); } }, 0.25f);
		// Index 15 is the armored car added just above, limited on reel 0 and on the last reel,
		// GetReelCount() - 1. Both this line and the next depend on the car being the first symbol
		// added.
		reelSet.SetSymbolMaxShows(15, 0, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		reelSet.SetSymbolMaxShows(15, reelSet.GetReelCount() - 1, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-10.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-100.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-500.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-1mil.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jplay.jpg"), 68, 64, 0, null, null, true);
		
		// Golden Safe symbol; awards a bonus when it animates
		reelSet.AddSymbol(CSETexture.Get("graphics/goldensafe.jpg"), 68, 64, 0, null, null, true, false, 1, new SECore.CSEAnimationEvent() { public void Process(int reelID, int symbolID) { AwardGoldSafeBonus(reelID, symbolID); } }, 0.25f);
		
		// Cash Vault BONUS! symbol
		CSETexture cvbonus = CSETexture.Get("graphics/cvbonus.jpg");
		// All eight use the same texture, but each call creates a separate symbol index, and the
		// loop below gives each one a different part of the image.
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, 68, 64, 0, null, null, true);
		
		// The eight cvbonus symbols sit at indices 22 to 29, after the car at 15, the five jackpot
		// symbols at 16 to 20 and the golden safe at 21. Each one shows its own 64-pixel strip of
		// the shared texture, so i = 3 uses offset 192. Adding a symbol before them shifts these
		// indices.
		for(int i = 0; i < 8; ++i) reelSet.SetSymbolBounds(i + 22, 0, i * 64, 0, 64);
		
		FreeGamesLabel.SetFont(VerdanaMed, 28);
		FreeGamesLabel.SetBounds(0, 92, 800, 50);
		
		// Set background
		background.SetGraphic(CSETexture.Get("graphics/gamebg-feature.jpg"));
		
		// Fade out background
		BackgroundFadeImage.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
		// The old background is shown fully opaque over the feature background set just above,
		// then fades out to reveal it. The new graphic must be set first.
		BackgroundFadeDialog.Enable();
		BackgroundFadeDialog.SetAlpha(1.0f);
		BackgroundFadeDialog.FadeOut();
		
		// Pop up dialog
		CSEDialog vaultWonDialog = new CSEDialog(true);
		SECore.AdoptChild(vaultWonDialog);
		vaultWonDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		vaultWonDialog.SetPopupSpeed(25);
		// The dialog starts at y = -370, its own height above the screen, and slides down to 115.
		// Centered at x 200 with width 400 on the 800-wide screen.
		vaultWonDialog.SetBounds(200, -370, 400, 370);
		vaultWonDialog.SetTargetCoordinate(115.0f);
		vaultWonDialog.SetAutoExpireInterval(1500);
		// Safe selection starts only when this dialog is released, after its 1500 auto-expire
		// interval.
		vaultWonDialog.SetOnRelease(new SECore.CSEEvent() { public void Process() { ShowSafeSelection(); } });
		vaultWonDialog.SetModal(true);
		vaultWonDialog.SetAutoDelete(true);
		CSEImage back = new CSEImage(CSETexture.Get("graphics/cvfeature.jpg"));
		back.SetBounds(0, 0, 400, 370);
		vaultWonDialog.AdoptChild(back);
		vaultWonDialog.PopIn();
		vaultWonDialog.FadeBackground();
	}
	
	// Pauses the game and starts the vault feature after a delay
	void InitializeVaultFeature() {
		// Stop the game timer
		GameTimer.Disable();
		
		VaultSpin = false;
		
		DisableButtons();
		gambleButton.SetActive(false);
		rouletteButton.SetActive(false);
		spinButton.SetActive(false);
		
		// After 2.5 seconds, start the vault feature
		SECore.RegisterGlobalEvent(new SECore.CSEEvent() { public void Process() { StartVaultFeature(); } }, 2500, false);
	}
	
	// Main feature load-up screen
	void InitializeFeature() {
		VaultSpin = false;
		
		LastFeatureSpins[CurrentPlayerID] = 0;
		CurrentFeatureSpins = 0;
		AutoplayWasDown = AutoPlay;
		
		BillionJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * Winnings.value;
		BillionJackpot = Math.min(100000000.0f, BillionJackpot);
		
		// Stop win music if it's running
		for(int i = 0; i < 5; ++i) SESound.StopMusic(WinMusic[i]);
		
		// Play a sound
		SESound.PlaySoundFX("sounds/bell.ogg");
		SESound.PlayMusic("music/featuremusic.ogg");
		
		++FeaturesPlayed[CurrentPlayerID];
		
		// Reset win multiplier
		WinMultiplier = 3.0f;
		MultiplierLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiplierLabel", new CSELabel());
		// The multiplier is shown as an int, so 3.0f displays as 3.
		MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " " + (int)WinMultiplier);
		MultiplierLabel.SetFont(VerdanaMed, 24);
		
		MultiplierLabel.SetBounds(ItemSize.ReelsetRect.x1, ItemSize.ReelsetRect.y1 - 27, 50, 50);
		MultiplierLabel.SetColor(1.0f, 1.0f, 1.0f, 0.0f);
		MultiplierLabel.SetAlignment(CSEFont.Text_AlignLeft);
		
		// Initialize billion dollar jackpot text
		JackpotLabel = new CSELabel();
		JackpotLabel.SetFont(ArialMed, 26);
		JackpotLabel.SetColor(1.0f, 0.3725f, 0.1607f, 0.0117f);
		JackpotLabel.SetShadow(true, 1.0f, 0.5f);
		JackpotLabel.SetBoundsRect(ItemSize.JackpotRect.x1, ItemSize.JackpotRect.y1, ItemSize.JackpotRect.x2, ItemSize.JackpotRect.y2);
		JackpotLabel.SetAlignment(CSEFont.TextAlignment.kHAlignLeft.getValue() | CSEFont.TextAlignment.kVAlignCenter.getValue());
		JackpotLabel.SetCaptionAutoFormat(true);
		JackpotLabel.SetDigitCount(0);
		JackpotLabel.SetCaption(BillionJackpot);
		
		SECore.AdoptChild(MultiplierLabel, false);
		SECore.AdoptChild(JackpotLabel, false);
		
		// Disable gamble and roulette
		rouletteButton.SetActive(false);
		gambleButton.SetActive(false);
		
		// Set how much you have remaining
		FreeGamesLabel.SetCaption((int)RemainingSpins + " " + SECore.GET_STRING("freeGames"));
		
		// Reset counter
		WinningsCounter.SetTargetValue(WinningsCounter.GetTargetValue(), 25.0f);
		
		if(!AutoPlay)
		{
			AutoplayClick();
			autoplayButton.SetNormalID(0);
			autoplayButton.SetMouseoverID(0);
		}
		
		// Clearing the pending flag means the next spin does not start the feature again.
		ActivateFeature = false;
		FeatureActive = true;
		FeatureStep = 1;
		
		VaultCashLabel.Disable();
		
		// Set wildcard diamond symbol
		WildDiamonds = 0;
		// Index 8 becomes the wildcard diamond only in this feature, limited to MaxWildcards for
		// the pay level. StartVaultFeature leaves index 8 unchanged.
		reelSet.SetSymbol(8,
			CSETexture.Get("graphics/wildcarddiamond.jpg"), 68, 64, ItemSize.MaxWildcards[ItemSize.PayLevel],
			new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol9Callback(apparitions, winnings); } }, null, false, true);
		
		// Add armored car symbol
		reelSet.AddSymbol(CSETexture.Get("graphics/caranim.jpg"), 68, 64, 0, null, null, true, false, 1, new SECore.CSEAnimationEvent() { public void Process(int reelID, int symbolID) { AwardArmorBonus(reelID, symbolID); } }, 0.25f);
		reelSet.SetSymbolMaxShows(15, 0, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		reelSet.SetSymbolMaxShows(15, reelSet.GetReelCount() - 1, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		
		// Add Jackpot Adders
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-10.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-100.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-500.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-1mil.jpg"), 68, 64, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jplay.jpg"), 68, 64, 0, null, null, true);
		
		FreeGamesLabel.SetFont(VerdanaMed, 28);
		FreeGamesLabel.SetBounds(0, 92, 800, 50);
		
		// Set background
		background.SetGraphic(CSETexture.Get("graphics/gamebg-cashdiamond.jpg"));
		
		// Fade out background
		BackgroundFadeImage.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
		BackgroundFadeDialog.Enable();
		BackgroundFadeDialog.SetAlpha(1.0f);
		BackgroundFadeDialog.FadeOut();
		
		// Feature intro screen, clickable over the whole screen
		TRect screenArea = new TRect(0, 0, 800, 600);
		
		FeatureScreen = SECore.CREATE_GAME_WINDOW("FeatureScreen", new CSEImage(), true);
		FeatureScreen.SetGraphic(CSETexture.Get("graphics/cdfeature.jpg"));
		FeatureScreen.SetBounds(360, 263, 80, 74);
		FeatureScreen.AddHotspot(screenArea,new SECore.CSEEvent() { public void Process() { FeatureScreenClick(); }});
		FeatureScreen.SetModal(true);
		FeatureScreen.SetBackgroundColor(0.5f);
		FeatureScreen.SetAutoDelete();
		FeatureScreen.FadeIn();
		// The screen grows from 80 x 74 at (360, 263) to 400 x 370 at (200, 115). Both rectangles
		// are centered on (400, 300), the middle of the 800 x 600 screen.
		FeatureScreen.SetScaling(new TRect(360, 263, 80, 74), new TRect(200, 115, 400, 370), 20.0f);

		// Taken from the platform timer when the intro screen appears, and cut to int.
		featureStarted = (int) TPlatform.GetInstance().Timer();
	}
	
	// New highscore overview
	void TriggerNewHighscoreDialog() {
		// Returns before the game timer is touched, so no high score dialog shows while a feature
		// is running or waiting for the next spin.
		if(FeatureActive || ActivateFeature) return;
		GameTimer.Disable();
		
		NewHighScoreDialog = new CSEDialog(true);
		// Starts at x = -800, one full width off the left edge, and slides right to 14.
		NewHighScoreDialog.SetBounds(-800, 0, 800, 600);
		NewHighScoreDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
		NewHighScoreDialog.SetTargetCoordinate(14.0f);
		SECore.AdoptChild(NewHighScoreDialog);
		
		CSEImage newScoreBack = new CSEImage(CSETexture.Get("graphics/newhighscore.png"), 0, 0, false);
		NewHighScoreDialog.AdoptChild(newScoreBack);
		newScoreBack.SetBounds(39, 169, 722, 262);
		newScoreBack.SetBackgroundColor(0.5f, 0, 0, 0);
		
		CSELabel newScoreLabel = new CSELabel(String.valueOf(Winnings.value));
		newScoreLabel.SetCaptionAutoFormat();
		// Values above 1,000,000 use the smaller 50 size, and all others use 64.
		if(Winnings.value > 1000000) newScoreLabel.SetFont(VerdanaBig, 50);
		else newScoreLabel.SetFont(VerdanaBig, 64);
		newScoreLabel.SetBoundsRect(123, 86, 598, 217);
		newScoreLabel.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue() | CSEFont.TextAlignment.kHAlignCenter.getValue());
		newScoreLabel.SetShadow(true, 1.0f, 0.5f);
		newScoreBack.AdoptChild(newScoreLabel);
		
		NewHighScoreDialog.SetPopupSpeed(30);
		NewHighScoreDialog.PopIn();
		NewHighScoreDialog.FadeIn();
		NewHighScoreDialog.SetAutoExpireInterval(5000);
		// This delay must match the 5000 auto-expire interval above. If they differ, the game
		// timer restarts while the dialog is still showing, or only some time after it has gone.
		SECore.RegisterGlobalEvent(new SECore.FncPointer<ActivateTheGameTimer>() {}.GetInstance(), 5000, false);
	}
	

}
