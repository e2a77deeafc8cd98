package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEPaytable;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSEScreenFade;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPoint;

import java.io.DataInputStream;

/**
 * Per-player state lives in parallel arrays of MAX_PLAYERS entries, indexed by CurrentPlayerID.
 * Constructing an instance stores it in the static m, so the most recently constructed game is the
 * one m refers to.
 */
public class SlotsGame {

	public static final boolean LITE_VERSION			= false;
	/**
	 * The per-player array literals and the FULL_* helpers hard-code ten entries, so changing this
	 * value does not resize them; they have to be edited to match.
	 */
	public static final int MAX_PLAYERS	= 10;
	
	static SlotsGame m = null;

	//	fonts
	CSEFont          ArialBig;
	CSEFont          ArialMed;
	CSEFont          ArialSmall;
	CSEFont          VerdanaBig;
	CSEFont          VerdanaMed;
	CSEFont          VerdanaSmall;

	boolean          AutoplayWasDown;

	CSEEmitter       CreditsEmitter;
	CSEFireworks     CreditsFireworks;

	long             CurrentFeatureSpins;

	String           MenuClickSound;

	//	particle textures
	CSETexture       brightStar;
	CSETexture       particleGraphic;
	CSETexture       sparksGraphic;
	CSETexture       starGraphic;

	int              currentCreditsSlice;
	int              currentHighScoreSlice;
	int              currentOptionsSlice;

	float            maxExplosionLifetime;
	
	//	version label
	CSELabel versionLabel	= null;

	//	game's reelset
	CSEReelSet reelSet		= null;

	//	background
	CSEImage background		= null;

	//	background fading dialog
	CSEDialog BackgroundFadeDialog		= null;
	CSEImage  BackgroundFadeImage		= null;

	//	background for high scores dialog
	CSEImage         HighScoresBack		= null;

	//	sliced dialog background
	CSEImage         SlicedDialogBack	= null;

	//	buttons image
	CSEImage         ButtonsImage		= null;
	
	//	title screen buttons
	CSEButton        playButton			= null;
	CSEButton        optionsButton		= null;
	CSEButton        highScoresButton	= null;
	CSEButton        helpButton			= null;
	CSEButton        paytableButton		= null;

	//	other buttons
	CSEButton        spinButton			= null;
	CSEButton        betUpButton		= null;
	CSEButton        betDownButton		= null;
	CSEButton        gambleButton		= null;
	CSEButton        rouletteButton		= null;
	CSEButton        autoplayButton		= null;
	CSEButton        quitButton			= null;
	CSEButton        bankButton			= null;

	CSEScreenFade    fadeEffect			= null;

	CSEFireworks     hideScoresFireworks= null;
	CSEFireworks     hidePaytableFireworks			= null;

	CSEFireworks     gameRulesFireworks	= null;

	CSEFireworks     fire				= null;
	CSEFireworks     sandstorm			= null;

	CSEFireworks     scoreRevealer		= null;
	CSEEmitter       revealerEmitter	= null;

	CSELabel[]       ScoreLabels		= new CSELabel[MAX_PLAYERS];

	CSESlicedDialog  SlicedDialog		= null;
	CSETileDialog	 TileDialog			= null;

	CSESlicedDialog  HighScores			= null;

	CSESlicedDialog	 RulesDialog		= null;

	CSEDialog        RouletteDialog		= null;

	CSEDialog        DoubleUpDialog		= null;

	CSEDialog        ExitGameDialog		= null;
	CSEDialog        NewHighScoreDialog = null;

	CSEDialog        OptionsScreen		= null;
	CSEImage         OptionsBackground	= null;

	CSESlicedDialog  CreditsScreen		= null;
	CSEImage         CreditsBackground	= null;

	/**
	 * Room for 16 credit name labels at once.
	 */
	CSELabel[]       CreditsNamesLabels	= new CSELabel[16];

	CSEFont          OptionsFont;

	CSEDialog        StatsScreen		= null;
	CSEDialog        ShortcutsScreen	= null;

	CSELabel         VaultCashLabel		= null;
	CSELabel         BetLabel			= null;
	CSELabel         ScoreLabel			= null;
	CSECounter       WinningsCounter	= null;

	CSEDialog        PauseDialog		= null;
	CSELabel         PauseLabel			= null;
	CSELabel         PauseText			= null;
	CSEImage         PauseBack			= null;
	
	CSEPaytable		 Paytable			= null;
	CSEDialog		 PaytableDialog		= null;

	CSEImage		 FeatureScreen		= null;

	CSEImage		 GameLogo			= null;
	CSEImage		 LoadingBar			= null;
	CSEFireworks	 LoadingFireworks	= null;
	CSEEmitter		 LoadingEmitter		= null;

	CSEDouble		 DoubleUp			= null;
	CSERealRoulette	 Roulette			= null;

	CSELabel		 FreeGamesLabel		= null;
	CSELabel		 MultiplierLabel	= null;

	CSELabel		 JackpotLabel		= null;

	CSETimer		 GameTimer			= null;
	CSETimer		 MainMenuTimer		= null;

	CSEFireworks     terminateGameFireworks	= null;
	CSEFireworks     quitToMenuFireworks	= null;
	CSEFireworks     continueGameFireworks	= null;

	CSESlider		 MusicVolume		= null;
	CSESlider		 SoundVolume		= null;

	CSEButton		 BankMyWins			= null;
	CSEButton		 ResetBank			= null;
	CSEButton		 CountWins			= null;

	CSECheckBox		 LowPayout			= null;
	CSECheckBox		 MediumPayout		= null;
	CSECheckBox		 DreamPayout		= null;

	CSECheckBox		 WinCounterOn		= null;
	CSECheckBox      Play5Reel			= null;
	CSECheckBox      Play6Reel			= null;

	CSEButton		 CloseOptions		= null;

	CSEButton		 ShowStats			= null;
	CSEButton		 ResetBalance		= null;



	int			CurrentPlayerID				= 0;

	float []	Score						= {1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	
	float []	BankBalance					= {-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000};

	boolean		firstRun					= false;

	/**
	 * These field initializers run before the constructor body and call instance helpers. Each
	 * call returns a fresh array, so no two settings share storage.
	 */
	boolean []	fullScreen					= FULL_TRUE();
	boolean []	ultraFastMode				= FULL_FALSE();
	boolean []	playGeneralSounds			= FULL_TRUE();
	boolean []	playWinMusic				= FULL_TRUE();
	boolean []	playFeatureMusic			= FULL_TRUE();
	boolean []	playVoiceovers				= FULL_TRUE();

	boolean []	playScatterLand				= FULL_TRUE();

	boolean []	winCounterOn				= FULL_TRUE();
	boolean []	autoplayOffAfterFeature		= FULL_TRUE();
	int []		reelCount					= {5,5,5,5,5,5,5,5,5,5};
	int []		soundVolume					= {75,75,75,75,75,75,75,75,75,75};
	int []		musicVolume					= {55,55,55,55,55,55,55,55,55,55};

	int []		FeatureTimerInterval		= {60,60,60,60,60,60,60,60,60,60};

	/**
	 * Names start as null until assigned.
	 */
	String []	PlayerName					= new String[10];

	/*  statistics */
	float []	SessionSpendings			= FULL_ZERO();
	float []	SessionWins					= FULL_ZERO();
	long []		SessionStartTime			= FULL_ZERO_LONG();
	long []		SessionRunningTime			= FULL_ZERO_LONG();
	long []		GamesPlayed					= FULL_ZERO_LONG();
	long []		FeaturesPlayed				= FULL_ZERO_LONG();
	long []		AverageFeatureSpins			= FULL_ZERO_LONG();
	long []		LastFeatureSpins			= FULL_ZERO_LONG();
	float []	HistoricalWin				= FULL_ZERO();
	/**
	 * Each player gets a separate LongPtr, so incrementing one player's counter does not change
	 * another's.
	 */
	SECore.LongPtr []	DoubleupsWon		= FULL_ZERO_LONGPTR();
	SECore.LongPtr []	DoubleupsLost		= FULL_ZERO_LONGPTR();
	float []	LargestWin					= FULL_ZERO();
	float []	LargestFeatureWin			= FULL_ZERO();





	float []	BetAmount					= FULL_ZERO();
	boolean		AutoplayFeature				= true;
	boolean		AutoPlay					= false;
	boolean		AutoClick					= false;
	long		AutoClickStart				= 0;

	boolean		ActivateFeature				= false;
	boolean		ActivateJackpot				= false;
	boolean		ActivateVaultFeature		= false;
	boolean		FeatureActive				= false;
	boolean		CanEnable					= false;
	boolean		VaultSpin					= false;
	char		FeatureStep					= 0;
	int			FeatureStopped				= 0;
	boolean		FullRandomize				= false;
	float		RemainingSpins				= 0.0f;
	int			TargetSpins					= -1;
	boolean		PlayBell					= true;
	int			dollarsFound				= 0;

	SECore.FloatPtr	Winnings				= new SECore.FloatPtr(0.0f);
	float		PrevWinnings				= 0.0f;
	float		WinMultiplier				= 1.0f;
	float		TempMultiplier				= 1.0f;
	int			Rank						= 10;
	int			WildDiamonds				= 0;
	int			ExtraWildcards				= 0;
	float []	PlayerHighScores			= new float[10];
	int			ValidScores					= 0;
	CSETimer	CreditsTimer				= null;
	int []		validPaylines				= null;
	int			validPaylineCount			= 0;
	int			currentPayline				= 0;
	int			paylineFlashTime			= 0;
	float		loadingStep					= 0.0f;

	/*  credits */
	String [][]	CreditsNames				= null;
	int []		NamesCount					= null;
	int []		NamesCapacity				= null;
	int			CategoryCount				= 0;
	int			CategoryCapacity			= 0;
	int			CurrentCategory				= 0;
	int			CurrentName					= 0;

	String []	WinMusic					= new String[5];
	float		BillionJackpot				= 25000.0f;
	float		VaultCash					= 0.0f;
	int			featureStarted				= 0;
	int			CurrentReelMode				= 0;
	int			PrevReelMode				= 0;
	boolean		StartupSlices				= true;
	int			lastStep					= 0;
	CSEImage	splash1						= null;

	//	screen positions of the payline buttons
	TPoint []	PaylineButtonsArea			= {
			new TPoint(6, 303), new TPoint(6, 129), new TPoint(6, 477), new TPoint(6, 245),
			new TPoint(6, 361), new TPoint(6, 158), new TPoint(6, 187), new TPoint(6, 448), new TPoint(6, 390),
			new TPoint(6, 419), new TPoint(6, 216), new TPoint(6, 332), new TPoint(6, 274), new TPoint(758, 216),
			new TPoint(758, 448), new TPoint(758, 158), new TPoint(758, 187), new TPoint(758, 419),
			new TPoint(758, 332), new TPoint(758, 129), new TPoint(758, 274), new TPoint(758, 361),
			new TPoint(758, 245), new TPoint(758, 390), new TPoint(758, 477), new TPoint(758, 303)};
	/**
	 * Holds 26 entries, as do PaylineButtonsArea and PaylineButtons. The last entry repeats
	 * payline 0.
	 */
	byte []		Paylines					= {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,0};
	CSEImage []	PaylineButtons				= new CSEImage[26];
	CSEImage	splash2						= null;
	CSEButton	splashBtn					= null;
	DataInputStream	scoreFile				= null;

	/*  safe selection */
	CSETileDialog	SafeSelectionDialog		= null;
	CSELabel	fundsLabel					= null;
	/**
	 * One value and one normal/grey image pair per safe; nine safes.
	 */
	int []		SpinValues					= new int[9];
	int []		MultiValues					= new int[9];
	CSEImage []	SpinImages					= new CSEImage[9];
	CSEImage []	SpinImagesGrey				= new CSEImage[9];
	CSEImage []	MultiImages					= new CSEImage[9];
	CSEImage []	MultiImagesGrey				= new CSEImage[9];
	int			currentSpinSafe				= 0;
	int			currentMultiSafe			= 0;

	/*  jackpot */
	CSETileDialog	JackpotDialog			= null;
	CSEImage	jackpotDoor					= null;
	/**
	 * One entry per jackpot dial; five dials.
	 */
	boolean []	StopDials					= new boolean[5];
	CSEImage []	DialImages					= new CSEImage[5];
	CSEImage []	DialMask					= new CSEImage[5];
	CSEImage []	DialUnlocked				= new CSEImage[5];
	CSEImage	jackpotAmount				= null;
	CSEImage	jackpotAmountx10			= null;
	CSEImage	jackpotAmountx100			= null;
	CSEDialog	jackpotHelp					= null;
	float		wonAmount					= 0.0f;
	int			flashAmount					= 0;

	public SlotsGame()
	{
		super();
		m = this;
	}

	/**
	 * Prefixes the path with "local:/" and nothing else. For example, "sounds/a.ogg" becomes
	 * "local:/sounds/a.ogg"; a leading slash in x would produce a double slash.
	 */
	public String GAME_FILE(String x)
	{
		return ("local:/"+x);
	}

	/**
	 * Splits the button's image set into frames of patternHeight. Frame 0 is used for the normal,
	 * disabled and mouseover states, so only a press (frame 1) changes the look.
	 */
	public void INIT_OPTIONS_BUTTON(CSEButton x, int patternHeight)
	{
		x.GetImageSet().SetPatternHeight(patternHeight);
		x.SetNormalID(0);
		x.SetDisabledID(0);
		x.SetMouseoverID(0);
		x.SetMousedownID(1);
	}

	public boolean[] FULL_TRUE()
	{
		return new boolean[] {true,true,true,true,true,true,true,true,true,true};
	}

	public boolean[] FULL_FALSE()
	{
		return new boolean[] {false,false,false,false,false,false,false,false,false,false};
	}

	public float [] FULL_ZERO()
	{
		return new float[] {0,0,0,0,0,0,0,0,0,0};
	}

	public long [] FULL_ZERO_LONG()
	{
		return new long[] {0,0,0,0,0,0,0,0,0,0};
	}


	public SECore.LongPtr[] FULL_ZERO_LONGPTR()
	{
		return new SECore.LongPtr[] 
			{
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr(),
				new SECore.LongPtr()
			};
	}

	boolean CodeIsProtected()
	{
		return true;
	}

	/**
	 * Called once per reel as it stops, with reelID treated as a 0-based index from the left. It
	 * counts every visible scatter (symbol ID 5) on that reel into dollarsFound. That count is
	 * only ever increased here, so it has to be zeroed before each spin or scatters from earlier
	 * spins carry over.
	 */
	void OnReelLand(int reelID)
	{
		int	scatterID = 5;
		// The landing sound plays for every reel, scatter or not.
		SESound.PlaySoundFX ("sounds/reelsland.ogg");
		boolean def = false;
		// Two scatters on the same reel count as two.
		for(int j=0;j<reelSet.GetVisibleSymbols();j++)
			if(reelSet.GetSymbolID(reelID, j) == scatterID)
			{
				dollarsFound++;
				def = true;
				
			}
		// Three scatters are needed on a 5-reel set and four on any other count. For example, with
		// 5 reels and one scatter, a scatter landing on reel 0 gives 3-1=2 < 5-0=5, so the sound
		// plays. If that one scatter is still the total when reel 3 lands, 2 < 5-3=2 is false, so
		// it stays silent.
		int scatterNeeded = 4;
		if (reelSet.GetReelCount () == 5)
			scatterNeeded = 3;

		//	play the scatter sound only while enough reels remain to complete the scatter
		if(def)
			if(scatterNeeded - (dollarsFound) < reelSet.GetReelCount() - reelID)
				SESound.PlaySoundFX ("sounds/s"+Math.min(5,dollarsFound)+".ogg");

		//	two or more scatters: keep the remaining reels spinning longer
		boolean playForce = false;
		// This check repeats on each later landing while dollarsFound stays at 2 or more, so every
		// reel still to the right is spun again each time. The last reel has nothing after it and
		// triggers nothing.
		if(dollarsFound>=2 && reelID<reelSet.GetReelCount()-1)
		{
			for(int i=reelID+1;i<reelSet.GetReelCount();i++)
			{
				reelSet.Spin(i, 10);
				playForce = true;
			}
		}

		// Plays once per landing, however many reels were re-spun.
		if(playForce)
			SESound.PlaySoundFX ("sounds/reelwhirl.ogg");
	}

}
