package com.zalravik.GoldenVault;
import android.content.Context;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SECoreRendering;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TRenderer;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class SlotsGame {

	// References to main engine objects
	CSEReelSet reelSet = null;
	CSESlicedDialog SlicedDialog = null;
	

	// Engine objects
    CSEImage GameLogo = null;
    CSEImage LoadingBar = null;
    CSEDouble DoubleUp = null;
    CSERealRoulette Roulette = null;
	

	// Status of the game
	int CurrentPlayerID = 0;
	/**
	 * Every per-player array holds ten entries indexed by CurrentPlayerID, so player ids must stay
	 * within 0 to 9.
	 */
	float Score[] = {1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	boolean firstRun = false;
	

	// Machine settings
	int [] reelCount = {5,5,5,5,5,5,5,5,5,5};
	int [] soundVolume = {75,75,75,75,75,75,75,75,75,75};
    int [] musicVolume = {55,55,55,55,55,55,55,55,55,55};
	

	// Player related
	long [] SessionStartTime = FULL_ZERO_LONG();
	long [] SessionRunningTime = FULL_ZERO_LONG();
	long [] GamesPlayed = FULL_ZERO_LONG();
	long [] FeaturesPlayed = FULL_ZERO_LONG();
	long [] AverageFeatureSpins = FULL_ZERO_LONG();
	long [] LastFeatureSpins = FULL_ZERO_LONG();
	float [] HistoricalWin = FULL_ZERO();
	SECore.LongPtr [] DoubleupsWon = FULL_ZERO_LONGPTR();
	SECore.LongPtr [] DoubleupsLost = FULL_ZERO_LONGPTR();
	float [] LargestWin = FULL_ZERO();
	float [] LargestFeatureWin = FULL_ZERO();
	float [] BetAmount = FULL_ZERO();
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);
	int [] validPaylines = null;
    float loadingStep = 0;
	

	// Music management
    String WinMusic[] = new String[5];
    String MenuClickSound;
	

	// Jackpot records
	float BillionJackpot = 25000.0f;
	float VaultCash = 0.0f;
	

	// Default font objects
	CSEFont ArialBig;
	CSEFont ArialMed;
	CSEFont ArialSmall;
	CSEFont VerdanaBig;
	CSEFont VerdanaMed;
	CSEFont VerdanaSmall;
	CSEFont OptionsFont;
	

	// Various
	boolean StartupSlices = true;
	

	// Splash graphic
	CSEImage splash1 = null;
	

	// Graphic temp storage
	CSETexture particleGraphic;
	CSETexture starGraphic;
	CSETexture sparksGraphic;
	CSETexture brightStar;

	void InitializeReelSet()
	{
	    // Remove if already exists
		SECore.DestroyGameWindow(reelSet);
		
		// new reelset
		reelSet = SECore.CREATE_GAME_WINDOW("reelSet",new CSEReelSet(), true);

		// Prepare symbols
		CSETexture reelItems = CSETexture.Get("graphics/reelitems.png");

		reelSet.AddSymbol(reelItems,0,0,6, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol1Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,6, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol2Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,6, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol3Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,6, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol4Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,5, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol5Callback(apparitions,winnings);
			}});

		// Symbols are numbered in the order they are added, so this scatter is index 5. The
		// wildcard is index 8, and the two plain tiles are 13 and 14. Moving an AddSymbol call
		// shifts every later index.
		reelSet.AddSymbol(CSETexture.Get("graphics/scatter.jpg"),68,64,ItemSize.MaxScatters[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
				@Override
				public boolean Process(int apparitions,SECore.FloatPtr winnings) {
					return Symbol6Callback(apparitions,winnings);
				}
			},new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol6FeatureCallback(apparitions,winnings);
			}},true, false,1, null, 0.125f);
		reelSet.AddSymbol(reelItems,0,0,5, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol7Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,5, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol8Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(CSETexture.Get("graphics/wildcard.jpg"),68,64,ItemSize.MaxWildcards[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol9Callback(apparitions,winnings);
			}},null, false,true,1, null, 0.125f);
		reelSet.AddSymbol(reelItems,0,0,3, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol10Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,3, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol11Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,3, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol12Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(reelItems,0,0,3, new SECore.CSESymbolEvent() {
			@Override
			public boolean Process(int apparitions,SECore.FloatPtr winnings) {
				return Symbol13Callback(apparitions,winnings);
			}});
		reelSet.AddSymbol(CSETexture.Get("graphics/cvsafe.jpg"),68,64,0,null);
		reelSet.AddSymbol(CSETexture.Get("graphics/cvgrey.jpg"),68,64,0,null);
		
		// Set up their bounds
		reelSet.SetSymbolBounds(0,68,0,68,64);
		reelSet.SetSymbolBounds(1,136,0,68,64);
		reelSet.SetSymbolBounds(2,0,64,68,64);
		reelSet.SetSymbolBounds(3,68,64,68,64);
		reelSet.SetSymbolBounds(4,136,64,68,64);
		reelSet.SetSymbolBounds(6,0,128,68,64);
		reelSet.SetSymbolBounds(7,68,128,68,64);
		reelSet.SetSymbolBounds(9,136,128,68,64);
		reelSet.SetSymbolBounds(10,0,192,68,64);
		reelSet.SetSymbolBounds(11,68,192,68,64);
		reelSet.SetSymbolBounds(12,136,192,68,64);

		// Set up reels
		reelSet.SetReelSeparatorSize(1*1.25f*4);

		// hook onto flasher
		reelSet.SetFlasher(CSETexture.Get("graphics/flasher.png"),0,0,0,0);
		reelSet.SetBouncebackSpeed(1.5f*2.0f);

		// Hook on the function to update the paylines
		reelSet.SetPaylineUpdater(new SECore.CSEEvent() {@Override public void Process() {PaylineUpdater();}});

		// Seven or more reels fall back to six reels with four visible symbols
		if (reelCount[CurrentPlayerID]<7)
		{
			reelSet.SetReelCount(reelCount[CurrentPlayerID]);
			reelSet.SetVisibleSymbols(3);
		}
		else
		{
			reelSet.SetReelCount(6);
			reelSet.SetVisibleSymbols(4);
		}
		reelSet.SetReelHeight(42);

		// No reel tilt
		reelSet.SetMaxBend(0);

		reelSet.SetSymbolDetail(1);

		// The spin callbacks are hooked up before the reels are randomised and shown.
		reelSet.SetOnSpinEnd(new SECore.CSEEvent() {@Override public void Process() {PaylineCheck();}});
		reelSet.SetOnReelSpinEnd(new SECore.CSEReelEvent() {@Override public void Process(int reelID) {OnReelSpinEnd(reelID);}});
		reelSet.SetOnReelLand(new SECore.CSEReelEvent() {@Override public void Process(int reelID) {OnReelLand(reelID);}});

		reelSet.SetMinSize(1);

		// Just send it on top
		reelSet.BringToFront();

		reelSet.RandomizeReels();
	    Set2DMode();
	}
	

	void LoadingProc()
	{
		// The design size must be set before any graphics load, because the windows below are laid
		// out in 800x600 design units.
		SECoreRendering.SetScreenDesignSize(800,600);
		InitializeGraphics();
	}

    void SaveGameData(boolean saveScores,boolean saveOptions)
    {
        try {
            Context context = AppView.GetInstance().getContext();
            // Mode 0 is Context.MODE_PRIVATE, so each save replaces the previous file rather than
            // appending.
            FileOutputStream fIn = context.openFileOutput ("gv-gamedata.dat", 0);
            DataOutputStream f = new DataOutputStream(fIn);

            // The write order here is the file layout: double-up results, roulette results, then
            // each ten-entry per-player array in turn, then the two jackpot floats. Any reader of
            // this file must consume fields in exactly this order, and adding or reordering a
            // field changes the format.
            DoubleUp.SaveResultsToFile(f);
            Roulette.SaveResultsToFile(f);
            for(int i=0;i<GamesPlayed.length;i++){f.writeLong(GamesPlayed[i]);}
            for(int i=0;i<FeaturesPlayed.length;i++){f.writeLong(FeaturesPlayed[i]);}
            for(int i=0;i<AverageFeatureSpins.length;i++){f.writeLong(AverageFeatureSpins[i]);}
            for(int i=0;i<LastFeatureSpins.length;i++){f.writeLong(LastFeatureSpins[i]);}
            for(int i=0;i<HistoricalWin.length;i++){f.writeFloat(HistoricalWin[i]);}
            for(int i=0;i<DoubleupsWon.length;i++){f.writeLong(DoubleupsWon[i].value);}
            for(int i=0;i<DoubleupsLost.length;i++){f.writeLong(DoubleupsLost[i].value);}
            for(int i=0;i<LargestWin.length;i++){f.writeFloat(LargestWin[i]);}
            for(int i=0;i<LargestFeatureWin.length;i++){f.writeFloat(LargestFeatureWin[i]);}
            for(int i=0;i<BetAmount.length;i++){f.writeFloat(BetAmount[i]);}
            f.writeFloat(BillionJackpot);
            f.writeFloat(VaultCash);

            f.close();
            fIn.close();

        } catch (Exception e) {
            AppDelegate.LogError("SaveGameData failed");
        }

        // These run outside the try block, so high scores and options are still saved when the
        // game-data write throws.
        if (saveScores)
	        SaveHighScores();
        if (saveOptions)
            SaveOptionsData();

    }

void UnloadingProc()
	{
	    // Write down current score
	    Score[CurrentPlayerID]+=Winnings.value;

	    // Save game data
	    SaveGameData(true,true);

	    // Drop the payline data
	    validPaylines = null;

	    FreeResources();
	}

    void OnLoadingProgress()
{
    // The bar grows 3.275 per progress callback from a start of 1 and stops at 262. The 80th call
    // reaches the cap (1 + 80 * 3.275 = 263, clamped to 262). The window is twice the pattern
    // width, so the full bar is 524 pixels wide.
    loadingStep+=3.275f;
    loadingStep = Math.min(262, loadingStep);
    LoadingBar.GetAnimation().SetPatternWidth((int) loadingStep);
    LoadingBar.SetWindowSize((int) (loadingStep * 2.0f), 79);

	// Progress arrives from inside preloading, so the frame is drawn here to make the bar visible
	// while loading continues.
	SECore.ForceDraw();
}

void HideTheStartSlices()
{
	InitializeMainMenu();

	// The main menu is built before the slices pop out, so it is already in place underneath when
	// they leave.
	SlicedDialog.PopOut();
	StartupSlices = true;
}

void ShowSplashScreen()
{

	CSEImage SplashBack = new CSEImage((CSETexture.Get("graphics/splash.jpg")));
	CSESlicedDialog SplashSlices = new CSESlicedDialog();
	SplashBack.SetBounds(0,0,(int) SECoreRendering.GetScreenWidth(), (int) SECoreRendering.GetScreenHeight());
	SplashSlices.SetBounds(0,0,(int) SECoreRendering.GetScreenWidth(),(int) SECoreRendering.GetScreenHeight());
	SplashSlices.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
	SplashSlices.AdoptChild(SplashBack);
	SplashSlices.BringToFront();
	SplashSlices.SetNumberOfSlices(5);
	SplashSlices.PopIn();
	// When the splash expires, the main menu is opened.
	SplashSlices.SetAutoExpireInterval(1100);
	SplashSlices.SetOnTimerExpire(new SECore.CSEEvent() {@Override public void Process() {InitializeMainMenu();}});
}

void CloseSplash1()
{
	firstRun = false;
	SECore.DestroyGameWindow(splash1);
	// The reference is cleared after destroying the window so that later code does not touch the
	// destroyed window.
	splash1 = null;

	InitializeMainMenu();

}

void InitializeSplash1()
{

    splash1 = SECore.CREATE_GAME_WINDOW("splash1",new CSEImage(CSETexture.Get("---")), true);
    splash1.SetBounds(0,0,800,600);
    splash1.AddHotspot(ItemSize.splash1Rect,new SECore.CSEEvent() {@Override public void Process() {CloseSplash1();}});

}

	void SaveAllData()
	{
	    // Save game data
	    SaveGameData(true,true);
	}

	void InitializeGraphics()
	{
		GameLogo = SECore.CREATE_GAME_WINDOW("GameLogo",new CSEImage(), true);
		GameLogo.SetGraphic(CSETexture.Get("graphics/loadingscreen.jpg"));
		GameLogo.SetBounds(0,0,800,600);

		// Draw the loading screen immediately
        TRenderer.GetInstance().BeginDraw(false);
        TRenderer.GetInstance().Begin2d();
		GameLogo.Draw();
		SECoreRendering.Flush();
		SECoreRendering.ChangeTexture();
		SECoreRendering.ChangeBlendMode();
        TRenderer.GetInstance().End2d();
        TRenderer.GetInstance().EndDraw(true);

		SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
        SESound.SetSoundVolume(soundVolume[CurrentPlayerID]);
        // Volumes under 5 count as muted and switch the channel off entirely rather than playing
        // very quietly.
        if (soundVolume[CurrentPlayerID] < 5) SESound.EnableSounds(false);
        if (musicVolume[CurrentPlayerID] < 5) SESound.EnableMusic(false);

        WinMusic[0] = "music/song1.ogg";
        WinMusic[1] = "music/song2.ogg";
        WinMusic[2] = "music/song3.ogg";
        WinMusic[3] = "music/song4.ogg";
        WinMusic[4] = "music/song5.ogg";

        SESound.PlayMusic("music/jackpotmusic.ogg");

        MenuClickSound = "sounds/buttonpress.ogg";

        LoadingBar = new CSEImage(CSETexture.Get("graphics/fullbar.png"),1);
        SECore.AdoptChild(LoadingBar);
        LoadingBar.SetBounds(150, 452, 1, 79);

        SECore.ForceDraw();

        // Restarts the progress counter that OnLoadingProgress advances.
        loadingStep = 1;

		CSETexture.PreloadAtlasContent(0.0125f,new SECore.CSEEvent() {@Override public void Process() {OnLoadingProgress();}});
		
		particleGraphic = CSETexture.Get("graphics/particle.png");
		starGraphic = CSETexture.Get("graphics/star.png");
		sparksGraphic = CSETexture.Get("graphics/image15.png");
		brightStar = CSETexture.Get("graphics/star3.png");

        LoadHighScore();
		LoadCreditsNames("credits.xml");

		ArialBig = new CSEFont();
		ArialMed = new CSEFont();
		ArialSmall = new CSEFont();
		VerdanaBig = new CSEFont();
		VerdanaMed = new CSEFont();
		VerdanaSmall = new CSEFont();
		OptionsFont = new CSEFont();

		ArialBig.Create("fonts/arial_big.fnt");
		ArialMed.Create("fonts/arial_med.fnt");
		ArialSmall.Create("fonts/arial_small.fnt");
		VerdanaBig.Create("fonts/verdana_big.fnt");
		VerdanaMed.Create("fonts/verdana_med.fnt");
		VerdanaSmall.Create("fonts/verdana_small.fnt");
		OptionsFont.Create("fonts/options.fnt");

		InitializeDoubleUp();
		InitializeRoulette();
		// The reel set must exist before the Disable call and the bet default below, which both
		// use it.
		InitializeReelSet();
		InitializePaytable();

		reelSet.Disable();

		if (BetAmount[CurrentPlayerID]<=0)
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount()*4*0.01f;

		SessionStartTime[CurrentPlayerID] = TPlatform.GetInstance().Timer();

		SessionRunningTime[CurrentPlayerID] = 0;

		InitializeMainMenu();

		StartupSlices = true;
		
		// Pausing the app saves scores, options and game data so progress survives the process
		// being killed.
		AppDelegate.SetOnPauseEvent(new Runnable(){@Override
			public void run() { 
				SaveAllData();
			}});

		// Back key exits on the next frame
		AppDelegate.SetOnBackKeyEvent(new Runnable(){@Override
			public void run() { 
				SECore.RegisterGlobalEvent(new SECore.CSEEvent(){@Override public void
				Process() {ExitClick();}},
				SECore.FRAME_DELAY,
				false);
			}});
			
			
	}

}
