/*
 * Runs a slot machine on the engine: a main menu, a game screen with reels and bets, card and
 * roulette gambles, a free-spin feature, a vault feature with safe picking, a jackpot dial bonus,
 * and high score, credits, options and stats screens. SpinClick seeds and spins the reels. The
 * reel set calls OnReelLand as each reel lands and PaylineCheck at the end; these pay wins and set
 * request flags that GameTimerTick acts on at its next tick. Per-player arrays indexed by
 * CurrentPlayerID, Winnings and BillionJackpot are shared throughout. SaveGameData's binary layout
 * is read back by InitializeDoubleUp and then InitializeRoulette, in that order.
 */
package com.zalravik.GoldenVault;

import android.content.Context;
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
import com.zalravik.SpinEngine.CSEShape;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.CSEWindow;
import com.zalravik.SpinEngine.CSEWindowSpider;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SECoreRendering;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TColor32;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TRenderer;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Per-player state lives in parallel arrays of MAX_PLAYERS entries, indexed by CurrentPlayerID.
 * Constructing a game stores it in the static field instance, so instance refers to the most
 * recently constructed game.
 */
public class SlotsGame {

	public static final boolean LITE_VERSION			= false;
	/**
	 * Number of player slots. Every per-player array below has exactly ten entries, either written
	 * out as literals or built by the FULL_* helpers, so those must change together with this
	 * value.
	 */
	public static final int MAX_PLAYERS	= 10;
	
	/**
	 * Set by the constructor. The nested static event classes (PlayNextSoundPart,
	 * CheckCurrentGoldFrame, ActivateTheGameTimer, ForceStopDials, UpdateDials) have no outer
	 * reference and reach the game only through this field.
	 */
	static SlotsGame instance = null;

	//	fonts
	CSEFont          ArialBig;
	CSEFont          ArialMed;
	CSEFont          ArialSmall;
	CSEFont          VerdanaBig;
	CSEFont          VerdanaMed;
	CSEFont          VerdanaSmall;

	/**
	 * Autoplay state captured when a feature starts. While FeatureActive is true, AutoplayClick
	 * flips this value instead of AutoPlay. DeactivateFeature and DeactivateVaultFeature copy it
	 * back into AutoPlay when the feature ends.
	 */
	boolean          AutoplayWasDown;

	CSEEmitter       CreditsEmitter;
	CSEFireworks     CreditsFireworks;

	/**
	 * Spins taken in the running feature, counted by SpinClick. It is folded into
	 * AverageFeatureSpins by the two Deactivate methods, or by ReturnToMainMenu when the player
	 * leaves mid-feature.
	 */
	long             CurrentFeatureSpins;

	/**
	 * Sound played by PlayClick and HighScoresClick. It is assigned in InitializeGraphics, so
	 * those handlers rely on the loading step having run.
	 */
	String           MenuClickSound;

	//	particle textures
	CSETexture       brightStar;
	CSETexture       particleGraphic;
	CSETexture       sparksGraphic;
	CSETexture       starGraphic;

	int              currentCreditsSlice;
	int              currentHighScoreSlice;
	int              currentOptionsSlice;

	/**
	 * Longest emitter lifetime among the rockets of the latest Explode call; each call resets it
	 * to zero first.
	 */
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

	/**
	 * One label per high score slot, built when the high score slices land. ShowHighScoreElement
	 * reveals them by the revealer emitter's trajectory step, 0 to 9.
	 */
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
	 * Credit lines of the current page. The credits code uses indexes 0 to 14, and index 0 of each
	 * page shows the category title.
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



	/**
	 * Index into every per-player array in this class. It must stay between 0 and MAX_PLAYERS - 1.
	 */
	int			CurrentPlayerID				= 0;

	/**
	 * Current balance per player. LoadHighScore sets every entry to 2000 before reading the scores
	 * file, so these literals only apply before loading.
	 */
	float []	Score						= {1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	
	/**
	 * Money borrowed per player. It drops by the amount added to Score whenever the game tops up a
	 * balance: in BankMyWinsClick, in UpdateStats and in the negative-balance branch of SpinClick.
	 * LoadHighScore resets each entry to -5000 before reading the file.
	 */
	float []	BankBalance					= {-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000};

	boolean		firstRun					= false;

	/**
	 * Per-player settings. SaveOptionsData writes each one as a 1/0 or numeric attribute, and
	 * LoadOptionsData reads them back.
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

	/**
	 * Stored in the options file under the attribute "autoplayTimer".
	 */
	int []		FeatureTimerInterval		= {60,60,60,60,60,60,60,60,60,60};

	String []	PlayerName					= new String[MAX_PLAYERS];

	/*  statistics */
	float []	SessionSpendings			= FULL_ZERO();
	float []	SessionWins					= FULL_ZERO();
	/**
	 * Platform timer reading taken in InitializeGraphics. UpdateStats subtracts it from the
	 * current timer to refresh SessionRunningTime, which ShowStatsScreen treats as milliseconds.
	 */
	long []		SessionStartTime			= FULL_ZERO_LONG();
	long []		SessionRunningTime			= FULL_ZERO_LONG();
	/**
	 * These counters, through LargestFeatureWin, plus BetAmount are written by SaveGameData and
	 * read by InitializeRoulette in exactly this field order, ten values per array.
	 */
	long []		GamesPlayed					= FULL_ZERO_LONG();
	long []		FeaturesPlayed				= FULL_ZERO_LONG();
	/**
	 * Integer running mean of spins per feature. Each finished feature updates it as (old ×
	 * (FeaturesPlayed - 1) + CurrentFeatureSpins) / FeaturesPlayed, and the long division
	 * truncates.
	 */
	long []		AverageFeatureSpins			= FULL_ZERO_LONG();
	long []		LastFeatureSpins			= FULL_ZERO_LONG();
	float []	HistoricalWin				= FULL_ZERO();
	/**
	 * Held as LongPtr objects so DoubleUp and Roulette can update the current player's counters
	 * through the references given to SetWinTrackingVariables. Loading writes .value in place, so
	 * those references keep pointing at the live counters.
	 */
	SECore.LongPtr []	DoubleupsWon		= FULL_ZERO_LONGPTR();
	SECore.LongPtr []	DoubleupsLost		= FULL_ZERO_LONGPTR();
	float []	LargestWin					= FULL_ZERO();
	float []	LargestFeatureWin			= FULL_ZERO();





	/**
	 * Total stake per spin over all paylines. The Bet*Click handlers set it as payline count ×
	 * cents per line × 0.01, and GetSymbolPayout divides it by the payline count to get the
	 * per-line stake.
	 */
	float []	BetAmount					= FULL_ZERO();
	boolean		AutoplayFeature				= true;
	/**
	 * When true, GameTimerTick issues spins by itself once the reels stop and CanEnable is set.
	 */
	boolean		AutoPlay					= false;
	/**
	 * AutoClick marks that the auto-spin wait has begun, and AutoClickStart holds the timer value
	 * when it began. SpinClick clears AutoClick, so every spin starts a new wait.
	 */
	boolean		AutoClick					= false;
	long		AutoClickStart				= 0;

	/**
	 * These Activate* flags are requests. PaylineCheck, Symbol6FeatureCallback, AwardArmorBonus,
	 * AwardGoldSafeBonus and TriggerFeature set them, and GameTimerTick starts the matching screen
	 * at its next tick, testing ActivateFeature first, then ActivateJackpot, then
	 * ActivateVaultFeature.
	 */
	boolean		ActivateFeature				= false;
	boolean		ActivateJackpot				= false;
	boolean		ActivateVaultFeature		= false;
	/**
	 * True from InitializeFeature or StartVaultFeature until the matching Deactivate method runs.
	 * While it is set, bets cannot change, spins cost nothing, and winnings accumulate instead of
	 * being replaced.
	 */
	boolean		FeatureActive				= false;
	/**
	 * Set by PaylineCheck after each spin is evaluated and cleared by SpinClick. GameTimerTick
	 * only re-enables buttons, auto-spins or ends a feature while it is set.
	 */
	boolean		CanEnable					= false;
	/**
	 * Set by PaylineCheck when a safe (symbol 13) shows on reel 2. The next SpinClick then charges
	 * no bet and turns every other reel item into a grey safe, and PaylineCheck clears the flag
	 * after that spin.
	 */
	boolean		VaultSpin					= false;
	/**
	 * 0 outside features, 1 for the free-spin feature and 2 for the vault feature. When the spins
	 * run out, GameTimerTick adds 3: 4 ends the free-spin feature through DeactivateFeature, and 5
	 * ends the vault feature through DeactivateVaultFeature.
	 */
	char		FeatureStep					= 0;
	int			FeatureStopped				= 0;
	/**
	 * Set after a vault spin, so the next SpinClick calls RandomizeReels once instead of
	 * RandomizeReelsBack.
	 */
	boolean		FullRandomize				= false;
	/**
	 * Free spins left. It is a float so GameTimerTick can raise it by 0.1 per tick toward
	 * TargetSpins; every display casts it to int.
	 */
	float		RemainingSpins				= 0.0f;
	/**
	 * Count that RemainingSpins is being raised to; -1 means no award is pending. Example: 4 spins
	 * left and a gold safe worth 5 set it to 9, and GameTimerTick then counts up over 50 ticks.
	 */
	int			TargetSpins					= -1;
	/**
	 * True until the first tick of a count-up, so the bell sounds once per award. It is set back
	 * to true when the target is reached.
	 */
	boolean		PlayBell					= true;
	/**
	 * Scatters (symbol 5) seen so far in the current spin. OnReelLand increments it and SpinClick
	 * resets it to zero.
	 */
	int			dollarsFound				= 0;

	/**
	 * Win of the current spin, or the running total during a feature. It is a FloatPtr so
	 * DoubleUp.Gamble and Roulette.Gamble get a reference and can change the value in place.
	 */
	SECore.FloatPtr	Winnings				= new SECore.FloatPtr(0.0f);
	float		PrevWinnings				= 0.0f;
	/**
	 * Multiplies every symbol payout. It is 1 in the base game, 3 during the free-spin feature,
	 * and the chosen multiplier safe's value during the vault feature.
	 */
	float		WinMultiplier				= 1.0f;
	/**
	 * Reset to 1 by each SpinClick and doubled by each gold safe award in that spin.
	 * GetSymbolPayout multiplies it in.
	 */
	float		TempMultiplier				= 1.0f;
	/**
	 * Slot of this session's own entry in PlayerHighScores; 10 means the session has no entry yet.
	 * UpdateHighScores uses it to replace that entry rather than add a second row.
	 */
	int			Rank						= 10;
	/**
	 * Grows by one on each spin of the free-spin feature, and SpinClick places that many diamond
	 * wilds on every reel.
	 */
	int			WildDiamonds				= 0;
	/**
	 * Length of the run of wilds SpinClick writes on each reel during the vault feature.
	 * AwardGoldSafeBonus raises it and stops awarding more once it passes 30.
	 */
	int			ExtraWildcards				= 0;
	/**
	 * Best wins in descending order. Only the first ValidScores entries come from real scores.
	 */
	float []	PlayerHighScores			= new float[10];
	int			ValidScores					= 0;
	CSETimer	CreditsTimer				= null;
	/**
	 * Indexes of the paylines that paid on the last spin, ascending; the first validPaylineCount
	 * entries are meaningful. PaylineUpdater allocates it with one slot per payline.
	 */
	int []		validPaylines				= null;
	int			validPaylineCount			= 0;
	/**
	 * Position within validPaylines of the line whose animation and button flash are showing.
	 * GameTimerTick advances it cyclically.
	 */
	int			currentPayline				= 0;
	/**
	 * Platform timer value, cast to int, taken when the current payline started animating.
	 */
	int			paylineFlashTime			= 0;
	/**
	 * Width in pixels of the loading bar pattern; see OnLoadingProgress.
	 */
	float		loadingStep					= 0.0f;

	/*  credits */
	String [][]	CreditsNames				= null;
	int []		NamesCount					= null;
	int []		NamesCapacity				= null;
	int			CategoryCount				= 0;
	int			CategoryCapacity			= 0;
	/**
	 * Position of the credits roll. CurrentName counts display lines, including the title line
	 * that repeats at the top of every page of 15.
	 */
	int			CurrentCategory				= 0;
	int			CurrentName					= 0;

	/**
	 * Win tracks. PaylineCheck picks one at random after a paying base-game spin, and SpinClick
	 * and the feature starts stop all of them.
	 */
	String []	WinMusic					= new String[ItemSize.WIN_MUSIC_COUNT];
	/**
	 * Jackpot value. Features add a share of their winnings and armored cars add fixed sums,
	 * always capped at ItemSize.MaxJackpot. ShowJackpotWonDialog resets it to 10000.
	 */
	float		BillionJackpot				= 25000.0f;
	/**
	 * Vault funds. Each scatter in a base-game spin adds ItemSize.BucksAdd, up to VaultMax, and
	 * picking safes spends it.
	 */
	float		VaultCash					= 0.0f;
	/**
	 * Timer value, as int, taken when the free-spin intro appeared. While it is nonzero,
	 * GameTimerTick closes the intro after 3000 ms.
	 */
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
	 * Maps a button index in PaylineButtonsArea to the payline it highlights. Entries 0 to 24 map
	 * to themselves and entry 25 maps back to payline 0.
	 */
	byte []		Paylines					= {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,0};
	/**
	 * One image per entry of PaylineButtonsArea: indexes 0 to 12 form the left column (x 6) and 13
	 * to 25 the right column (x 758). SpinClick and PaylineCheck index it by payline number.
	 */
	CSEImage []	PaylineButtons				= new CSEImage[26];
	CSEImage	splash2						= null;
	CSEButton	splashBtn					= null;
	/**
	 * Opened by InitializeDoubleUp, then read further and closed by InitializeRoulette. It stays
	 * null when the data file could not be opened.
	 */
	DataInputStream	scoreFile				= null;

	/*  safe selection */
	CSETileDialog	SafeSelectionDialog		= null;
	CSELabel	fundsLabel					= null;
	/**
	 * Each entry is a tier index into the ItemSize.SpinSafes_* tables. MultiValues works the same
	 * way for the multiplier tables.
	 */
	int []		SpinValues					= new int[ItemSize.SpinSafeCount];
	int []		MultiValues					= new int[ItemSize.MultiSafeCount];
	CSEImage []	SpinImages					= new CSEImage[ItemSize.SpinSafeCount];
	CSEImage []	SpinImagesGrey				= new CSEImage[ItemSize.SpinSafeCount];
	CSEImage []	MultiImages					= new CSEImage[ItemSize.MultiSafeCount];
	CSEImage []	MultiImagesGrey				= new CSEImage[ItemSize.MultiSafeCount];
	/**
	 * Used as a fade-in counter while the safes appear, then set to -1 when the hotspots open, and
	 * finally holds the picked safe.
	 */
	int			currentSpinSafe				= 0;
	int			currentMultiSafe			= 0;

	/*  jackpot */
	CSETileDialog	JackpotDialog			= null;
	CSEImage	jackpotDoor					= null;
	/**
	 * Set when the player taps a dial. mUpdateDials only slows dials flagged here.
	 */
	boolean []	StopDials					= new boolean[ItemSize.MaxDials];
	CSEImage []	DialImages					= new CSEImage[ItemSize.MaxDials];
	CSEImage []	DialMask					= new CSEImage[ItemSize.MaxDials];
	CSEImage []	DialUnlocked				= new CSEImage[ItemSize.MaxDials];
	CSEImage	jackpotAmount				= null;
	CSEImage	jackpotAmountx10			= null;
	CSEImage	jackpotAmountx100			= null;
	CSEDialog	jackpotHelp					= null;
	/**
	 * Jackpot payout chosen by ShowJackpotWon from the number of unlocked dials.
	 */
	float		wonAmount					= 0.0f;
	/**
	 * Counts the coin sounds played while the won amount flashes.
	 */
	int			flashAmount					= 0;

	public SlotsGame()
	{
		super();
		instance = this;
	}

	/**
	 * Builds a resource path; for example, GAME_FILE("scores.xml") returns "local:/scores.xml".
	 */
	public String GAME_FILE(String x)
	{
		return ("local:/"+x);
	}

	/**
	 * Splits the button image into rows of patternHeight pixels. Row 0 shows in the normal,
	 * disabled and mouse-over states, and row 1 while pressed.
	 */
	public void INIT_OPTIONS_BUTTON(CSEButton x, int patternHeight)
	{
		x.GetImageSet().SetPatternHeight(patternHeight);
		x.SetNormalID(0);
		x.SetDisabledID(0);
		x.SetMouseoverID(0);
		x.SetMousedownID(1);
	}

	/**
	 * Each call returns a new array, so fields built from these helpers never share storage. The
	 * helpers read no fields, so field initializers can call them regardless of declaration order.
	 */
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


	/**
	 * The ten LongPtr objects are distinct, so each player's counter changes independently when
	 * the gamble games write through it.
	 */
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
	 * Called by the reel set as each reel lands (registered in InitializeReelSet), so dollarsFound
	 * accumulates across reels in landing order within one spin.
	 */
	void OnReelLand(int reelID)
	{
		// Index 5 is the scatter, the sixth symbol added in InitializeReelSet.
		int	scatterID = 5;
		SESound.PlaySoundFX ("sounds/reelsland.ogg");
		boolean scatterLanded = false;
		// Every visible scatter on the reel counts, so one reel can add more than one.
		for(int j=0;j<reelSet.GetVisibleSymbols();j++)
			if(reelSet.GetSymbolID(reelID, j) == scatterID)
			{
				dollarsFound++;
				scatterLanded = true;
				
			}
		// The scatters still needed are compared below with the reels not yet landed. Example with
		// five reels: reel 1 lands the second scatter, and 3 - 2 = 1 is below 5 - 1 = 4, so s2.ogg
		// plays. On reel 4 with one scatter, 3 - 1 = 2 is not below 1, so nothing plays. Math.min
		// caps the file at s5.
		int scatterNeeded = 4;
		if (reelSet.GetReelCount () == 5)
			scatterNeeded = 3;

		//	play the scatter sound only while enough reels remain to complete the scatter
		if(scatterLanded)
			if(scatterNeeded - (dollarsFound) < reelSet.GetReelCount() - reelID)
				SESound.PlaySoundFX ("sounds/s"+Math.min(5,dollarsFound)+".ogg");

		//	two or more scatters: keep the remaining reels spinning longer
		boolean playForce = false;
		// Only reels after this one are respun, and the last reel never triggers it. playForce
		// stays false unless the loop respun at least one reel, so the whirl sound plays once per
		// qualifying landing.
		if(dollarsFound>=2 && reelID<reelSet.GetReelCount()-1)
		{
			for(int i=reelID+1;i<reelSet.GetReelCount();i++)
			{
				reelSet.Spin(i, 10);
				playForce = true;
			}
		}

		if(playForce)
			SESound.PlaySoundFX ("sounds/reelwhirl.ogg");
	}



	/**
	 * Builds a fresh reel set and destroys any previous one first, because ShowGameScreen calls
	 * this again after InitializeGraphics already did. The order of AddSymbol calls fixes the
	 * symbol indexes used throughout: 5 is the scatter, 8 the wildcard, 13 the safe and 14 the
	 * grey safe, and the rest come from the atlas. Each index n reports to Symbol(n+1)Callback.
	 */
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

		// The scatter gets a second event, Symbol6FeatureCallback, which decides the free-spin
		// feature. Its limit, ItemSize.MaxScatters for the pay level, is the same value
		// UpdatePayoutSettings reapplies to index 5 through SetSymbolMaxShows.
		reelSet.AddSymbol(CSETexture.Get("graphics/scatter.jpg"),ItemSize.REEL_ITEM_WIDTH,ItemSize.REEL_ITEM_HEIGHT,ItemSize.MaxScatters[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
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
		// The wildcard sits at index 8. Its limit, ItemSize.MaxWildcards, matches what
		// UpdatePayoutSettings sets for index 8, and InitializeFeature and DeactivateFeature swap
		// its texture through SetSymbol at the same index.
		reelSet.AddSymbol(CSETexture.Get("graphics/wildcard.jpg"),ItemSize.WILD_ITEM_WIDTH,ItemSize.WILD_ITEM_HEIGHT,ItemSize.MaxWildcards[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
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
		// Indexes 13 and 14, the safe and its grey version, start with a limit of 0 and no payout
		// event. SpinClick raises the limit of 13 for vault spins or writes these symbols directly
		// with SetReelItem.
		reelSet.AddSymbol(CSETexture.Get("graphics/cvsafe.jpg"),ItemSize.REEL_ITEM_WIDTH,ItemSize.REEL_ITEM_HEIGHT,0,null);
		reelSet.AddSymbol(CSETexture.Get("graphics/cvgrey.jpg"),ItemSize.REEL_ITEM_WIDTH,ItemSize.REEL_ITEM_HEIGHT,0,null);
		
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
		reelSet.SetReelSeparatorSize(ItemSize.REEL_GAP);

		// hook onto flasher
		reelSet.SetFlasher(CSETexture.Get("graphics/flasher.png"),0,0,0,0);
		reelSet.SetBouncebackSpeed(3.0f);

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

		// When all reels stop, PaylineCheck evaluates the result. OnReelLand runs as each reel
		// lands. PaylineUpdater, hooked above, adds the lines for the current reel count and
		// reallocates validPaylines to match.
		reelSet.SetOnSpinEnd(new SECore.CSEEvent() {@Override public void Process() {PaylineCheck();}});
		reelSet.SetOnReelSpinEnd(new SECore.CSEReelEvent() {@Override public void Process(int reelID) {OnReelSpinEnd(reelID);}});
		reelSet.SetOnReelLand(new SECore.CSEReelEvent() {@Override public void Process(int reelID) {OnReelLand(reelID);}});

		reelSet.SetMinSize(1);

		// Just send it on top
		reelSet.BringToFront();

		// Gives the reels a random starting layout before the first spin. Set2DMode then places
		// the reel set in ItemSize.ReelsetRect.
		reelSet.RandomizeReels();
	    Set2DMode();
	}
	

	/**
	 * Sets the 800 × 600 design size first, because every position in this class is given in that
	 * coordinate space.
	 */
	void LoadingProc()
	{
		SECoreRendering.SetScreenDesignSize(800,600);
		InitializeGraphics();
	}

    /**
     * Always rewrites the binary data file; saveScores and saveOptions also write the XML scores
     * and options files. The write order is DoubleUp results, Roulette results, ten values per
     * statistics array, BetAmount, then BillionJackpot and VaultCash. InitializeDoubleUp and
     * InitializeRoulette read in the same order, so a new field must be added at the same place on
     * both sides.
     */
    void SaveGameData(boolean saveScores,boolean saveOptions)
    {
        try {
            Context context = AppView.GetInstance().getContext();
            // MODE_PRIVATE: each save replaces the previous file rather than appending.
            FileOutputStream fOut = context.openFileOutput (ItemSize.DATA_FILE, Context.MODE_PRIVATE);
            DataOutputStream f = new DataOutputStream(fOut);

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
            fOut.close();

        } catch (Exception e) {
            // On failure only a log line is written, and the XML saves below still run.
            AppDelegate.LogError("SaveGameData failed");
        }

        if (saveScores)
	        SaveHighScores();
        if (saveOptions)
            SaveOptionsData();

    }

/**
 * Adds the pending Winnings to Score before saving, so a win not yet collected by the next
 * SpinClick is kept. It then drops the payline storage and the resource references.
 */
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

    /**
     * Progress callback of CSETexture.PreloadAtlasContent. Each call widens the bar by 3.275
     * pixels, capped at 262, and the window is drawn at twice the pattern width. Example: starting
     * from 1, after 80 calls the step would be 263, so it is capped at 262 and the window becomes
     * 524 wide. ForceDraw shows each change while the preload runs.
     */
    void OnLoadingProgress()
{
    loadingStep+=3.275f;
    loadingStep = Math.min(262, loadingStep);
    LoadingBar.GetAnimation().SetPatternWidth((int) loadingStep);
    LoadingBar.SetWindowSize((int) (loadingStep * 2.0f), 79);

	SECore.ForceDraw();
}

/**
 * Builds the main menu, then slides SlicedDialog away and clears StartupSlices.
 */
void HideTheStartSlices()
{
	InitializeMainMenu();

	SlicedDialog.PopOut();
	StartupSlices = false;
}

/**
 * Full-screen splash shown through a five-slice dialog. After ItemSize.SLICES_DELAY the dialog
 * expires and its timer event builds the main menu.
 */
void ShowSplashScreen()
{

	CSEImage SplashBack = new CSEImage(CSETexture.Get("graphics/splash.jpg"));
	CSESlicedDialog SplashSlices = new CSESlicedDialog();
	SplashBack.SetBounds(0,0,(int) SECoreRendering.GetScreenWidth(), (int) SECoreRendering.GetScreenHeight());
	SplashSlices.SetBounds(0,0,(int) SECoreRendering.GetScreenWidth(),(int) SECoreRendering.GetScreenHeight());
	SplashSlices.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
	SplashSlices.AdoptChild(SplashBack);
	SplashSlices.BringToFront();
	SplashSlices.SetNumberOfSlices(5);
	SplashSlices.PopIn();
	SplashSlices.SetAutoExpireInterval(ItemSize.SLICES_DELAY);
	SplashSlices.SetOnTimerExpire(new SECore.CSEEvent() {@Override public void Process() {InitializeMainMenu();}});
}

/**
 * Hotspot handler of the first splash: removes it, clears firstRun and builds the main menu.
 */
void CloseSplash1()
{
	firstRun = false;
	SECore.DestroyGameWindow(splash1);
	splash1 = null;

	InitializeMainMenu();

}

/**
 * Full-screen splash image whose hotspot, ItemSize.splash1Rect, calls CloseSplash1.
 */
void InitializeSplash1()
{

    splash1 = SECore.CREATE_GAME_WINDOW("splash1",new CSEImage(CSETexture.Get("---")), true);
    splash1.SetBounds(0,0,800,600);
    splash1.AddHotspot(ItemSize.splash1Rect,new SECore.CSEEvent() {@Override public void Process() {CloseSplash1();}});

}

	/**
	 * Registered as the app's pause handler in InitializeGraphics; writes the data, scores and
	 * options files.
	 */
	void SaveAllData()
	{
	    // Save game data
	    SaveGameData(true,true);
	}

	/**
	 * Loading sequence, where order matters. Fonts are created before InitializeDoubleUp, which
	 * uses VerdanaMed. InitializeDoubleUp opens the data file and InitializeRoulette continues
	 * reading it. InitializeReelSet runs before InitializePaytable, which binds to reelSet.
	 */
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

		// A volume below 5 turns sound or music off altogether. MusicVolumeOnClick and
		// SoundVolumeOnClick apply the same threshold.
		SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
        SESound.SetSoundVolume(soundVolume[CurrentPlayerID]);
        if (soundVolume[CurrentPlayerID] < 5) SESound.EnableSounds(false);
        if (musicVolume[CurrentPlayerID] < 5) SESound.EnableMusic(false);

        // Indexes 0 to 4 are filled, so ItemSize.WIN_MUSIC_COUNT must be at least 5 for these
        // writes.
        WinMusic[0] = "music/song1.ogg";
        WinMusic[1] = "music/song2.ogg";
        WinMusic[2] = "music/song3.ogg";
        WinMusic[3] = "music/song4.ogg";
        WinMusic[4] = "music/song5.ogg";

        SESound.PlayMusic("music/jackpotmusic.ogg");

        MenuClickSound = "sounds/buttonpress.ogg";

        // The bar starts 1 pixel wide at (150, 452) and is widened by OnLoadingProgress as the
        // atlas preload reports progress.
        LoadingBar = new CSEImage(CSETexture.Get("graphics/fullbar.png"),1);
        SECore.AdoptChild(LoadingBar);
        LoadingBar.SetBounds(150, 452, 1, 79);

        SECore.ForceDraw();

        loadingStep = 1;

		CSETexture.PreloadAtlasContent(0.0125f,new SECore.CSEEvent() {@Override public void Process() {OnLoadingProgress();}});
		
		particleGraphic = CSETexture.Get("graphics/particle.png");
		starGraphic = CSETexture.Get("graphics/star.png");
		sparksGraphic = CSETexture.Get("graphics/image15.png");
		brightStar = CSETexture.Get("graphics/star3.png");

        // LoadHighScore resets Score and BankBalance before reading, so it runs before anything
        // displays those values.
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

		// InitializeDoubleUp must come before InitializeRoulette: the first opens scoreFile and
		// reads the DoubleUp block, and the second reads the rest and closes the file.
		InitializeDoubleUp();
		InitializeRoulette();
		InitializeReelSet();
		InitializePaytable();

		// The reel set stays disabled on the main menu; LoadGameScreen enables it.
		reelSet.Disable();

		// With no saved bet, the lowest level is used: payline count × 4 × 0.01. With 25 paylines,
		// the number each case of PaylineUpdater adds, that is 1.0.
		if (BetAmount[CurrentPlayerID]<=0)
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount()*4*0.01f;

		// Session timing starts here, and UpdateStats measures SessionRunningTime from this value.
		SessionStartTime[CurrentPlayerID] = TPlatform.GetInstance().Timer();

		SessionRunningTime[CurrentPlayerID] = 0;

		InitializeMainMenu();

		StartupSlices = true;
		
		AppDelegate.SetOnPauseEvent(new Runnable(){@Override
			public void run() { 
				SaveAllData();
			}});

		// Back key exits on the next frame
		AppDelegate.SetOnBackKeyEvent(new Runnable(){@Override
			public void run() { 
				// The exit dialog is requested one frame later through a one-shot global event,
				// and ExitClick ignores a second request while its dialog is showing.
				SECore.RegisterGlobalEvent(new SECore.CSEEvent(){@Override public void
				Process() {ExitClick();}},
				SECore.FRAME_DELAY,
				false);
			}});
			
			
	}



    /**
     * Creates the game screen labels as orphan windows. InitializeGameMenu adopts them afterwards,
     * so this must run first. BetLabel and ScoreLabel format their numbers automatically, while
     * VaultCashLabel shows whole dollars.
     */
    void InitializeGameLabels()
	{
		VaultCashLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("VaultCashLabel", new CSELabel());
		BetLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("BetLabel", new CSELabel());
		ScoreLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("ScoreLabel", new CSELabel());
		WinningsCounter = SECore.CREATE_ORPHAN_GAME_WINDOW("WinningsCounter", new CSECounter(true));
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
		VaultCashLabel.SetCaption((int)VaultCash);
		FreeGamesLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("FreeGamesLabel", new CSELabel());
		FreeGamesLabel.SetFont(VerdanaMed, 32);
		FreeGamesLabel.SetColor(1, 1, 1, 1);
		// The label sits 35 pixels above the reel area. It shows the free games count, or the bet
		// change message from UpdateBetChangedText.
		FreeGamesLabel.SetBounds(0, ItemSize.ReelsetRect.y1 - 35, 800, 60);
		FreeGamesLabel.SetAlignment(CSEFont.Text_AlignCenter);
		FreeGamesLabel.SetCaption("");
	}
	/**
	 * Mouse-down handler of the invisible left column button. It highlights the payline whose
	 * button was pressed, but only while the spin button is active and no feature runs. The
	 * handled argument is not read.
	 */
	void CheckLeftPaylineButtons(TPoint mousePos, boolean handled)
	{
		if(!spinButton.IsActive())
			return;
		if(FeatureActive)
			return;
		for(int i = 0; i < 13; i++)
		{
			// The rectangle is built from x, y, width and height and then turned into corners. y
			// is shifted by 129, the smallest button y, so the button at y 303 covers 174 to 203
			// within the column.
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
	 * Same test for entries 13 to 25, the right column.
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
     * Creates one image per entry of PaylineButtonsArea, plus two invisible buttons that cover the
     * columns and send mouse-downs to the hit tests above.
     */
    void InitializePaylineButtons()
	{
		CSETexture buttons = CSETexture.Get("graphics/paylinebuttons.png");
		CSEImage newButton;
		for(int i = 0; i < 13; i++)
		{
			newButton = SECore.CREATE_GAME_WINDOW("PaylineButtons"+i, new CSEImage(buttons, 0,0,false), true);
			newButton.SetBounds(7, PaylineButtonsArea[i].y + 7, 49, 29);
			// The sub-rectangle is in texture pixels at half the screen offset. For y 129 it spans
			// rows 3 to 17.5; left buttons use columns 0 to 24 and right buttons 24 to 48.
			newButton.SetSubRect(true, 0, (PaylineButtonsArea[i].y - 123)*0.5f, 24, (PaylineButtonsArea[i].y - 94)*0.5f);
			PaylineButtons[i] = newButton;
		}
		for(int i = 13; i < 26; i++)
		{
			newButton = SECore.CREATE_GAME_WINDOW("PaylineButtons"+i, new CSEImage(buttons, 0,0,false), true);
			newButton.SetBounds(744, PaylineButtonsArea[i].y + 7, 49, 29);
			newButton.SetSubRect(true, 24, 0.5f*(PaylineButtonsArea[i].y - 123), 48, 0.5f*(PaylineButtonsArea[i].y - 94));
			PaylineButtons[i] = newButton;
		}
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
		// Keeps the reel set above the column buttons just added.
		reelSet.BringToFront();
	}
    /**
     * Image rows of height pixels: row 0 for normal and mouse-over, row 1 while pressed, row 2
     * when disabled.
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
     * Builds the bottom bar buttons as orphans, which InitializeGameMenu adopts. Each bet level's
     * handlers point to the next and previous level, so the bet buttons are wired here from the
     * saved bet.
     */
    void LoadGameScreen()
	{
		ButtonsImage = SECore.CREATE_ORPHAN_GAME_WINDOW("ButtonsImage", new CSEImage(CSETexture.Get("graphics/buttons-back.png")));
		ButtonsImage.SetBounds(0,510,800,90);
		betUpButton = SECore.CREATE_ORPHAN_GAME_WINDOW("betUpButton", new CSEButton());
		InitializeGameButton(betUpButton, "graphics/buttons-betup.png", 43);
		betDownButton = SECore.CREATE_ORPHAN_GAME_WINDOW("betDownButton", new CSEButton());
		InitializeGameButton(betDownButton, "graphics/buttons-betdown.png", 43);
		bankButton = SECore.CREATE_ORPHAN_GAME_WINDOW("bankButton", new CSEButton());
		bankButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			OptionsClick();
		}
		});
		BankMyWins = SECore.CREATE_ORPHAN_GAME_WINDOW("BankMyWins", new CSEButton());
		BankMyWins.SetonClick(new SECore.CSEEvent() { @Override public void Process() { BankMyWinsClick(); } });
		// This default wiring matches the lowest level, a bet of 1 with 25 paylines.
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
		// The cases are the whole-dollar bets of each level with 25 paylines: Bet100Click gives 5,
		// Bet200 20, Bet500 100, Bet1000 200, Bet1500 300, Bet2000 400 and Bet2500 500. A bet that
		// matches no case keeps the default wiring.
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
		// Raising stops at 500 and lowering at 1.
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
		CountWins = SECore.CREATE_ORPHAN_GAME_WINDOW("CountWins", new CSEButton());
		CountWins.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			InstaCountWins();
		}
		});
		gambleButton = SECore.CREATE_ORPHAN_GAME_WINDOW("gambleButton", new CSEButton());
		gambleButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			GambleClick();
		}
		});
		InitializeGameButton(gambleButton, "graphics/buttons-gamble.png", 43);
		gambleButton.SetActive(false);
		rouletteButton = SECore.CREATE_ORPHAN_GAME_WINDOW("rouletteButton", new CSEButton());
		rouletteButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			RouletteClick();
		}
		});
		InitializeGameButton(rouletteButton, "graphics/buttons-roulette.png", 43);
		rouletteButton.SetActive(false);
		autoplayButton = SECore.CREATE_ORPHAN_GAME_WINDOW("autoplayButton", new CSEButton());
		autoplayButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			AutoplayClick();
		}
		});
		InitializeGameButton(autoplayButton, "graphics/buttons-autoplay.png", 43);
		spinButton = SECore.CREATE_ORPHAN_GAME_WINDOW("spinButton", new CSEButton());
		spinButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
			SpinClick();
		}
		});
		InitializeGameButton(spinButton, "graphics/buttons-spin.png", 52);
		quitButton = SECore.CREATE_ORPHAN_GAME_WINDOW("quitButton", new CSEButton());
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
		// An invisible square in the top-left corner opens the options screen. BankMyWins and
		// CountWins cover the balance and win fields, so tapping those numbers banks the balance
		// or skips the win count.
		bankButton.SetBoundsRect(0, 0, 100, 100);
		BankMyWins.SetBoundsRect(ItemSize.BalanceRect.x1, ItemSize.BalanceRect.y1, ItemSize.BalanceRect.x2, ItemSize.BalanceRect.y2);
		CountWins.SetBoundsRect(ItemSize.WinRect.x1, ItemSize.WinRect.y1, ItemSize.WinRect.x2, ItemSize.WinRect.y2);
		// The reel set was disabled for the main menu by InitializeGraphics.
		reelSet.Enable();
		reelSet.BringToFront();
	}
	void HideGameRules()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog.PopOut();
	}
	/**
	 * Guards against a second rules dialog. A new dialog is built on each opening, and its bottom
	 * hotspot hides it.
	 */
	void HelpClick()
	{
		if(SECore.IsChild(RulesDialog))
			return;
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog = new CSESlicedDialog();
		RulesDialog.SetBecomeOpaque(true);
		CSEImage rulesBackground = new CSEImage(CSETexture.Get("graphics/rules.jpg"));
		rulesBackground.SetBounds(0, 0, 800, 600);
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
    /**
     * Adopts the windows built by LoadGameScreen and InitializeGameLabels into the screen, then
     * starts GameTimer, whose ticks run GameTimerTick for the whole game.
     */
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
	/**
	 * Saves the options file (SaveGameData also rewrites the data file), then closes the dialog
	 * and clears the field so OptionsClick can build a new one.
	 */
	void HideOptionsScreen()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		SaveGameData(false, true);
		OptionsScreen.PopOut();
		OptionsScreen = null;
	}
	void WinCounterOnClick()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		winCounterOn[CurrentPlayerID] = WinCounterOn.GetChecked();
	}
	/**
	 * Ignored while the reels spin. Clicking the checked box unchecks it, so the else branch
	 * checks the six-reel box and applies that mode, which keeps exactly one mode selected.
	 */
	void Play5ReelClick()
	{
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
	 * Moves the balance into the bank and restarts with ten bets borrowed from it. Example: Score
	 * 3000, bet 5 and bank -1000 give bank 2000, then Score 50 and bank 1950. The label exists
	 * only on the game screen, hence the MainMenuTimer check.
	 */
	void BankMyWinsClick()
	{
		BankBalance[CurrentPlayerID]+= Score[CurrentPlayerID];
		Score[CurrentPlayerID] = 10 * BetAmount[CurrentPlayerID];
		BankBalance[CurrentPlayerID]-= Score[CurrentPlayerID];
		if(SECore.IsChild(MainMenuTimer) == false)
			ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		SESound.PlaySoundFX("sounds/borrowcash.ogg");
	}
	/**
	 * Jumps the win counter to its target, skipping the count-up.
	 */
	void InstaCountWins()
	{
		WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
	}
	/**
	 * Below 5, music is turned off. Otherwise it is turned on and restarted with the menu track
	 * when the menu timer exists, or with the feature track during a feature.
	 */
	void MusicVolumeOnClick()
	{
		musicVolume[CurrentPlayerID] = MusicVolume.GetPosition();
		SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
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
		if(soundVolume[CurrentPlayerID] < 5)
		{
			SESound.EnableSounds(false);
		}
		else
		{
			SESound.EnableSounds(true);
		}
	}



    /**
     * Applies a new pay level. It clamps the bet to ItemSize.MaxBet, and on the game screen only
     * it rewires the bet buttons and reapplies the symbol limits. During a feature the armored car
     * (15) limit is also reapplied on the first and last reels, the only reels PaylineCheck checks
     * for cars.
     */
    void UpdatePayoutSettings() {
        BetAmount[CurrentPlayerID] = Math.min(BetAmount[CurrentPlayerID], ItemSize.MaxBet[ItemSize.PayLevel]);
        if (!SECore.IsChild(MainMenuTimer)) {
            // Wire the bet buttons to the neighbouring bet levels
            switch ((int) BetAmount[CurrentPlayerID]) {
                case 1:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet100Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet10Click();
                        }
                    });
                    break;
                case 5:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet200Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet10Click();
                        }
                    });
                    break;
                case 20:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet100Click();
                        }
                    });
                    break;
                case 100:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet1000Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet200Click();
                        }
                    });
                    break;
                case 200:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet1500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet500Click();
                        }
                    });
                    break;
                case 300:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet2000Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet1000Click();
                        }
                    });
                    break;
                case 400:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet2500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet1500Click();
                        }
                    });
                    break;
                case 500:
                    betUpButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet2500Click();
                        }
                    });
                    betDownButton.SetonClick(new SECore.CSEEvent() {
                        @Override
                        public void Process() {
                            Bet2000Click();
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

    /**
     * Pay levels 0, 1 and 2 index the ItemSize tables. The three boxes act as radio buttons, and
     * each handler ends by applying the new level.
     */
    void LowPayoutOnClick() {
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
     * Syncs the controls with the current player's settings. The reel boxes are disabled during a
     * feature, when Set5Reels and Set6Reels refuse to change the reels.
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

    /**
     * Names default to "Player" before parsing. Each "player" element fills the next slot in
     * order, up to MAX_PLAYERS, and other elements are skipped. ItemSize.PayLevel is global, so
     * the last player element read sets it. Sound and music are turned back on only after a
     * successful parse.
     */
    void LoadOptionsData() {
        for (int i = 0; i < MAX_PLAYERS; i++) {
            PlayerName[i] = "Player";
        }
        TXmlNode root = new TXmlNode();
        if (root.ParseGameFile(ItemSize.OPTIONS_FILE)) {
            TXmlNode options = root.GetChild("xml");
            if (options != null) {
                options.ResetChildren();
                int playerID = 0;
                while (playerID < MAX_PLAYERS) {
                    TXmlNode child = options.GetNextChild();
                    if (child == null) {
                        break;
                    }
                    if ("player".equals(child.GetName())) {
                        PlayerName[playerID] = child.GetAttribute("name");
                        reelCount[playerID] = Integer.valueOf(child.GetAttribute("reels"));
                        soundVolume[playerID] = Integer.valueOf(child.GetAttribute("sound"));
                        musicVolume[playerID] = Integer.valueOf(child.GetAttribute("music"));
                        FeatureTimerInterval[playerID] = Integer.valueOf(child.GetAttribute("autoplayTimer"));
                        fullScreen[playerID] = Integer.valueOf(child.GetAttribute("fullScreen")).intValue() == 1;
                        ultraFastMode[playerID] = Integer.valueOf(child.GetAttribute("ultraFast")).intValue() == 1;
                        playGeneralSounds[playerID] = Integer.valueOf(child.GetAttribute("generalSounds")).intValue() == 1;
                        playWinMusic[playerID] = Integer.valueOf(child.GetAttribute("winMusic")).intValue() == 1;
                        playFeatureMusic[playerID] = Integer.valueOf(child.GetAttribute("featureMusic")).intValue() == 1;
                        playVoiceovers[playerID] = Integer.valueOf(child.GetAttribute("voiceovers")).intValue() == 1;
                        playScatterLand[playerID] = Integer.valueOf(child.GetAttribute("scatterLand")).intValue() == 1;
                        winCounterOn[playerID] = Integer.valueOf(child.GetAttribute("winCounter")).intValue() == 1;
                        autoplayOffAfterFeature[playerID] = Integer.valueOf(child.GetAttribute("autoplayAfterFeature"))
                                .intValue() == 1;
                        ItemSize.PayLevel = Integer.valueOf(child.GetAttribute("payLevel"));
                        playerID++;
                    }
                }
                SESound.EnableSounds(true);
                SESound.EnableMusic(true);
                return;
            }
        }
    }

    /**
     * Writes one element for each of the ten slots, each repeating the global pay level. A write
     * failure is ignored, leaving the previous file, or none.
     */
    void SaveOptionsData() {
        TXmlNode options = new TXmlNode();
        for (int playerID = 0; playerID < MAX_PLAYERS; playerID++) {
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
            child.SetAttribute("payLevel", String.valueOf(ItemSize.PayLevel));
        }
        try {
            // MODE_PRIVATE: an existing file is replaced rather than appended to.
            FileOutputStream stream = AppView.GetInstance().getContext().openFileOutput(ItemSize.OPTIONS_FILE, Context.MODE_PRIVATE);
            PrintWriter f = new PrintWriter(stream);
            f.write(options.AsString());
            f.close();
            stream.close();
        } catch (Exception e) {}
    }

    /**
     * Outside a feature, requests the vault feature with 10 spins; during one, requests the
     * jackpot. GameTimerTick picks up either request at its next tick.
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
        // Each test lets the window through when that dialog is not on screen at all or is a
        // different window. Only the live roulette, double-up and paytable dialogs, the reel set
        // and the global timer are kept.
        if ((!SECore.IsChild(RouletteDialog) || !RouletteDialog.Equals(window))
                && (!SECore.IsChild(DoubleUpDialog) || !DoubleUpDialog.Equals(window))
                && (!SECore.IsChild(PaytableDialog) || !PaytableDialog.Equals(window))
                && (!SECore.IsChild(reelSet) || !reelSet.Equals(window)) && !SECore.GlobalTimer.Equals(window)) {
            SECore.DestroyGameWindow(window);
        }
    }

    // Occasionally spawns a star sparkle on the main menu background
    void AddGoldSparkle() {
        // About one frame in a hundred, if RANDOM(100) spans 0 to under 100, spawns a star within
        // a 300 × 87 area starting at (226, 468). The emitter fires once.
        if ((int) SECore.RANDOM(100.0F) == 0) {
            CSEFireworks sparkle = new CSEFireworks();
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
     * Re-enables the menu timer that ShowSplash2 paused, then removes the splash.
     */
    void CloseSplash2() {
        splash2.SetOpaque(false);
        MainMenuTimer.Enable();
        SECore.DestroyGameWindow(splash2);
        splash2 = null;
    }

    /**
     * Opaque splash over the menu. The menu timer is disabled while it shows, so the idle screens
     * do not start behind it.
     */
    void ShowSplash2() {
        splash2 = SECore.CREATE_GAME_WINDOW("splash2", new CSEImage(CSETexture.Get("---")), true);
        splash2.SetBounds(0, 0, 800, 600);
        splash2.AddHotspot(ItemSize.splash2Rect, new SECore.CSEEvent() {
            @Override
            public void Process() {
                CloseSplash2();
            }
        });
        splash2.SetOpaque(true);
        MainMenuTimer.Disable();
    }

    /**
     * Destroys the loading screen windows and builds the menu: background, the fade dialog later
     * reused to cross-fade backgrounds, five menu buttons, the version label and a disabled pause
     * dialog. ShowMainMenu then starts the music and the menu timer.
     */
    void InitializeMainMenu() {
        SECore.ResetActivityTimer();
        SECore.DestroyGameWindow(GameLogo);
        SECore.DestroyGameWindow(LoadingBar);
        GameLogo = null;
        LoadingBar = null;
        background = SECore.CREATE_ORPHAN_GAME_WINDOW("background",
                new CSEImage(CSETexture.Get("graphics/mainback.jpg"), 0, 0, false));
        background.SetBounds(0, 0, 800, 600);
        SECore.AdoptChild(background, true);
        BackgroundFadeImage = SECore.CREATE_ORPHAN_GAME_WINDOW("BackgroundFadeImage", new CSEImage(null, 0, 0, false));
        BackgroundFadeImage.SetBounds(0, 0, 800, 600);
        BackgroundFadeDialog = new CSEDialog();
        BackgroundFadeDialog.SetBounds(0, 0, 800, 600);
        BackgroundFadeDialog.SetFadeSpeed(0.03F);
        SECore.AdoptChild(BackgroundFadeDialog);
        BackgroundFadeDialog.AdoptChild(BackgroundFadeImage);
        playButton = new CSEButton();
        playButton.SetBounds(481, 225, 270, 60);
        playButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                PlayClick();
            }
        });
        optionsButton = new CSEButton();
        optionsButton.SetBounds(481, 295, 270, 60);
        optionsButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                OptionsClick();
            }
        });
        highScoresButton = new CSEButton();
        highScoresButton.SetBounds(481, 365, 270, 60);
        highScoresButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                HighScoresClick();
            }
        });
        helpButton = new CSEButton();
        helpButton.SetBounds(481, 508, 270, 60);
        helpButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                HelpClick();
            }
        });
        paytableButton = new CSEButton();
        paytableButton.SetBounds(481, 435, 270, 60);
        paytableButton.SetonClick(new SECore.CSEEvent() {
            @Override
            public void Process() {
                PaytableClick();
            }
        });
        // A failure while building the version label leaves it null instead of stopping menu
        // setup.
        try {
            versionLabel = new CSELabel("");
            versionLabel.SetFont(VerdanaMed, 32);
            versionLabel.SetBounds(20, 555, 100, 32);
            versionLabel.SetAlignment(CSEFont.Text_AlignLeft);
            versionLabel.SetCaption("v. " + ItemSize.GAME_VERSION);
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
        // Built disabled; TogglePause enables it and makes it modal.
        PauseDialog.Disable();
        ShowMainMenu();
        // Registered to repeat every frame (last argument true). ReturnToMainMenu clears it with
        // EmptyGlobalEvents before building the menu again.
        SECore.RegisterGlobalEvent(new SECore.CSEEvent() {
            @Override
            public void Process() {
                AddGoldSparkle();
            }
        }, SECore.FRAME_DELAY, true);
        if (SECore.IsChild(SlicedDialog)) {
            SlicedDialog.BringToFront();
        }
    }



    /**
     * Event wrapper so that the second half of a spoken roulette number can be registered as a
     * delayed global event.
     */
    public static class PlayNextSoundPart extends SECore.CSEEvent
    {
        @Override
        public void Process(){ instance.mPlayNextSoundPart(); }
    }

    /**
     * Ends a game. It collects Winnings into Score, clears global events and sounds, destroys
     * every screen window except the persistent ones, and nulls the fields that pointed at
     * destroyed labels and the game timer before rebuilding the menu.
     */
    void ReturnToMainMenu()
    {
        if(FeatureActive == true)
        {
            // FeaturesPlayed already counts the interrupted feature, so the old average is
            // weighted by one less. Example: an average of 10 over 2 features and 16 spins now
            // give (10 × 2 + 16) / 3 = 12.
            AverageFeatureSpins[CurrentPlayerID] = (AverageFeatureSpins[CurrentPlayerID] * (FeaturesPlayed[CurrentPlayerID] - 1) + CurrentFeatureSpins) / (FeaturesPlayed[CurrentPlayerID]);
        }

        Score[CurrentPlayerID] += Winnings.value;

        SessionWins[CurrentPlayerID] += Winnings.value;

        Winnings.value = 0;

        SECore.EmptyGlobalEvents();

        SESound.StopAllMusic();

        SESound.StopAllSounds();

        RouletteDialog.Disable();

        DoubleUpDialog.Disable();

        // The spider visits each child of the screen and passes it to RemoveWindow.
        CSEWindowSpider Spider = new CSEWindowSpider();

        Spider.Caller = TPlatform.GetInstance().GetWindowManager().GetScreen();

        Spider.OnProcess = new SECore.CSEWindowEvent(){  @Override public void Process(TWindow Window, Object Caller){RemoveWindow(Window, Caller);} };

        TPlatform.GetInstance().GetWindowManager().GetScreen().ForEachChild(Spider, false);

        reelSet.Disable();

        FeatureActive = false;

        validPaylineCount = 0;

        GameTimer = null;

        MultiplierLabel = null;

        JackpotLabel = null;

        BetLabel = null;

        ScoreLabel = null;

        InitializeMainMenu();
    }

    /**
     * A new MainMenuTimer is adopted here. Other methods test IsChild(MainMenuTimer) to tell the
     * menu from the game screen. The fade dialog expires after 2000 ms.
     */
    void ShowMainMenu()
    {
        SESound.StopAllSounds();

        SESound.PlayMusic("music/jackpotmusic.ogg");

        MainMenuTimer = new CSETimer();
        MainMenuTimer.SetOnTickEvent(new SECore.CSEEvent() { @Override public void Process(){ MainMenuTimerTick();} });
        SECore.AdoptChild(MainMenuTimer);

		// Initialize Effects and Dialog Boxes

		CSEDialog MenuFadeIn = new CSEDialog();

		MenuFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(MenuFadeIn);
		MenuFadeIn.FadeBackground(0.0F, 1.0F);

        MenuFadeIn.SetAutoExpireInterval(2000);

        StartupSlices = false;
    }

    /**
     * Rebuilds the paytable for the current reelSet. The dialog is parked above the screen at y
     * -600 and disabled, and PaytableClick slides it down. Symbol6Callback checks whether this
     * dialog is enabled to choose how the scatter payout is scaled.
     */
    void InitializePaytable()
    {
        SECore.DestroyGameWindow(PaytableDialog);

        PaytableDialog = null;

        Paytable = new CSEPaytable();

        Paytable.SetReelSet(reelSet);
        Paytable.SetBackgroundImage(CSETexture.Get("graphics/paytable.jpg"));
        Paytable.SetFont(VerdanaMed, 24.0F, new TColor32());
        Paytable.SetSymbolSize(101, 96);

        Paytable.SetHotspot(301.0F, 549.0F, 503.0F, 585.0F);

        Paytable.SetBounds(0, 0, 800, 600);

        PaytableDialog = SECore.CREATE_GAME_WINDOW("PaytableDialog", new CSEDialog(), true);

        PaytableDialog.SetBecomeOpaque(true);
        PaytableDialog.SetBounds(0, -600, 800, 600);
        PaytableDialog.SetPopupSpeed(35);
        PaytableDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);

        // Symbols 5 and 8 are placed at the top, and 0, 1, 3, 6, 9 and 11 in two columns below.
        // The other symbols get no position on the paytable.
        Paytable.SetSymbol(5, 419, 98, true, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(8, 156, 98, true, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(0, 537, 444, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(1, 537, 338, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(3, 537, 231, false, CSEFont.Text_AlignRight);

        Paytable.SetSymbol(6, 46, 444, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(9, 46, 338, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(11, 46, 231, false, CSEFont.Text_AlignRight);

        PaytableDialog.AdoptChild(Paytable);

        Paytable.Enable();

        PaytableDialog.Disable();

        Paytable.SetOnClickEvent(new SECore.CSEEvent() { @Override public void Process(){ RemovePaytable(); } });
    }

    /**
     * Builds the card gamble inside a dialog parked above the screen. GambleClick opens it, and
     * DoubleUp's disable event leads to DisableDoubleUp.
     */
    void InitializeDoubleUp()
    {
        DoubleUpDialog = new CSEDialog();

        DoubleUpDialog.SetBecomeOpaque(true);
        DoubleUpDialog.SetBounds(0, -600, 800, 600);
        DoubleUpDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
        DoubleUpDialog.SetPopupSpeed(35);
        DoubleUpDialog.Disable();

        DoubleUp = new CSEDouble();

        DoubleUp.SetBackgroundImage(CSETexture.Get("graphics/doubleback.jpg"));

        DoubleUp.SetTurnHeartsImage(CSETexture.Get("graphics/turn_hearts.jpg"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
        DoubleUp.SetTurnDiamondsImage(CSETexture.Get("graphics/turn_diamonds.jpg"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
        DoubleUp.SetTurnClubsImage(CSETexture.Get("graphics/turn_clubs.jpg"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
        DoubleUp.SetTurnSpadesImage(CSETexture.Get("graphics/turn_spades.jpg"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);

        DoubleUp.SetHistoryImage(CSETexture.Get("graphics/history.png"), ItemSize.DOUBLEUP_HISTORY_WIDTH, ItemSize.DOUBLEUP_HISTORY_HEIGHT);
        DoubleUp.SetNoHistoryImage(CSETexture.Get("graphics/card_small.png"));

        DoubleUp.SetBlackRect(new TRect(549, 214, 719, 303));
        DoubleUp.SetRedRect(new TRect(82, 214, 248, 303));

        DoubleUp.SetSpadesRect(new TRect(644, 308, 727, 393));
        DoubleUp.SetClubsRect(new TRect(548, 308, 631, 393));
        DoubleUp.SetDiamondsRect(new TRect(167, 308, 250, 393));
        DoubleUp.SetHeartsRect(new TRect(71, 308, 155, 393));
        DoubleUp.SetExitRect(new TRect(660, 512, 773, 572));

        DoubleUp.SetDisplayRect(new TRect(305, 128, 495, 418));
        DoubleUp.SetTurnRect(new TRect(305, 128, 495, 418));

        DoubleUp.SetHistoryRect(new TRect(168, 528, 200, 560));

        DoubleUp.SetColorWinPosition(new TPoint(26, 87));
        DoubleUp.SetSuitWinPosition(new TPoint(628, 87));

        DoubleUp.SetExitImage(new CSETexture(), ItemSize.DOUBLEUP_EXIT_WIDTH, 0);

        DoubleUp.SetFont(VerdanaMed, 32.0F);

        DoubleUp.SetOnDisableEvent(new SECore.CSEEvent() { @Override public void Process(){ DisableDoubleUp(); } });
        // The current player's counters are passed by reference; see DoubleupsWon.
        DoubleUp.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);

        DoubleUp.SetSounds("sounds/doubleupwon.ogg", "sounds/doubleuplost.ogg", "sounds/buttonpress.ogg", "sounds/chip15.ogg");

        // Opens the data file and reads DoubleUp's block first. On any failure scoreFile stays
        // null, so InitializeRoulette reads nothing and every statistic keeps its default. The
        // stream is left open for InitializeRoulette.
        try
        {
            scoreFile = new DataInputStream(AppView.GetInstance().getContext().openFileInput(ItemSize.DATA_FILE));

            DoubleUp.LoadResultsFromFile(scoreFile);
        }
        catch(Exception e){ scoreFile = null; };

        SECore.AdoptChild(DoubleUpDialog);
        DoubleUpDialog.AdoptChild(DoubleUp);
        DoubleUpDialog.Disable();
    }

    /**
     * Plays the units part of a number above 20. Example: 27 plays "20" from PlayRouletteSounds
     * and "7" here 650 ms later; 34 plays "30" and then "4".
     */
    void mPlayNextSoundPart()
    {
        if(Roulette.GetLastNumber() > 30)
            SESound.PlaySoundFX("sounds/voice/" + (Roulette.GetLastNumber() - 30) + ".ogg");
        else
            if(Roulette.GetLastNumber() > 20)
                SESound.PlaySoundFX("sounds/voice/" + (Roulette.GetLastNumber() - 20) + ".ogg");
    }

    /**
     * Called when the roulette wheel stops. Numbers up to 20 have a single voice file, 21 to 29
     * and 31 upward are split into tens and units, and 30 plays alone.
     */
    void PlayRouletteSounds()
    {
        if(Roulette.GetLastNumber() >= 30)
    	{
            if(Roulette.GetLastNumber() > 30)
                SECore.RegisterGlobalEvent(new SECore.FncPointer<PlayNextSoundPart>() {}.GetInstance(), 650, false);

    		SESound.PlaySoundFX("sounds/voice/" + 30 + ".ogg");
    	}
        else
            if(Roulette.GetLastNumber() > 20)
            {
                SECore.RegisterGlobalEvent(new SECore.FncPointer<PlayNextSoundPart>() {}.GetInstance(), 650, false);

                SESound.PlaySoundFX("sounds/voice/" + 20 + ".ogg");
            }
        else
            SESound.PlaySoundFX("sounds/voice/" + Roulette.GetLastNumber() + ".ogg");
    }

    /**
     * Reads the rest of the data file opened by InitializeDoubleUp, but only when the roulette
     * block itself loads. An exception stops the reading: fields read before it keep the loaded
     * values and the rest keep their defaults.
     */
    void InitializeRoulette()
    {
        Roulette = new CSERealRoulette();

        Roulette.SetBounds(0, 0, 800, 600);

        Roulette.SetOnSpinEnd(new SECore.CSEEvent() { @Override public void Process() {PlayRouletteSounds();} });

        Roulette.SetFont(VerdanaMed);

        Roulette.SetBigFont(VerdanaBig);

        Roulette.SetOnDisableEvent(new SECore.CSEEvent() { @Override public void Process(){ DisableRoulette(); } });

        Roulette.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);

        if(scoreFile != null)
        {
            try
            {
                if(Roulette.LoadResultsFromFile(scoreFile))
                {
                    for(int x = 0; x < GamesPlayed.length; x++)
                        GamesPlayed[x] = scoreFile.readLong();

                    for(int x = 0; x < FeaturesPlayed.length; x++)
                        FeaturesPlayed[x] = scoreFile.readLong();

                    for(int x = 0; x < AverageFeatureSpins.length; x++)
                        AverageFeatureSpins[x] = scoreFile.readLong();

                    for(int x = 0; x < LastFeatureSpins.length; x++)
                        LastFeatureSpins[x] = scoreFile.readLong();

                    for(int x = 0; x < HistoricalWin.length; x++)
                        HistoricalWin[x] = scoreFile.readFloat();

                    for(int x = 0; x < DoubleupsWon.length; x++)
                        DoubleupsWon[x].value = scoreFile.readLong();

                    for(int x = 0; x < DoubleupsLost.length; x++)
                        DoubleupsLost[x].value = scoreFile.readLong();

                    for(int x = 0; x < LargestWin.length; x++)
                        LargestWin[x] = scoreFile.readFloat();

                    for(int x = 0; x < LargestFeatureWin.length; x++)
                        LargestFeatureWin[x] = scoreFile.readFloat();

                    // A loaded bet above 0 stops InitializeGraphics from applying the default.
                    for(int x = 0; x < BetAmount.length; x++)
                        BetAmount[x] = scoreFile.readFloat();

                    BillionJackpot = scoreFile.readFloat();
                    VaultCash = scoreFile.readFloat();
                }

                scoreFile.close();
            }
            catch(Exception e){  };
        }

        RouletteDialog = new CSEDialog();

        RouletteDialog.SetBecomeOpaque(true);
        RouletteDialog.SetBounds(0, -600, 800, 600);
        RouletteDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
        RouletteDialog.SetPopupSpeed(35);

        SECore.AdoptChild(RouletteDialog);
        RouletteDialog.AdoptChild(Roulette);
        RouletteDialog.Disable();
    }

    /**
     * Burst at the screen centre: 20 line-shaped emitters fanned out by an angle that grows 0.1 to
     * 0.2 radians per step, so they span about 2 to 4 radians, plus 5 wide soft glows. A null
     * owner attaches the burst to the screen root.
     */
    void ShowBigExplosion(CSEWindow Owner)
    {
        CSEFireworks Explosion = new CSEFireworks();

        if(Owner != null)
            Owner.AdoptChild(Explosion);
        else
            SECore.AdoptChild(Explosion);

        CSEEmitter Emitter;
        CSEShape Shape;

        float alpha = 0;

        for(int x = 0; x < 20; x++)
        {
            Emitter = new CSEEmitter();

            Emitter.SetEmitterType(CSEEmitter.EmitterType.EmitterType_Shape);
            Shape = new CSEShape();
            Shape.AddSegment(new SECore.fSegment(new TVec2(0.0F, 0.0F), new TVec2(0.0F, 1.0F)));

            Emitter.SetEmissionShape(Shape);

            Emitter.SetPower(0.75F);

            alpha += 0.1F + SECore.RANDOM(0.1F);
            float distance = 10.0F + SECore.RANDOM(10.0F);
            Emitter.SetLifetime(12000.0F);
            Emitter.SetDirection(new TVec2((float)Math.sin(alpha)*distance, (float)Math.cos(alpha)*distance));
            Emitter.SetMaxParticles(10);

            Emitter.SetSpeed(50.0F);
            Emitter.SetBurstCount(1);
            Emitter.SetSingleShot();
            Emitter.SetParticleColor(1.0F, 0.25F, 0.35F, 0.75F);
            Emitter.SetParticleColorVariation(50.0F, 50.0F, 50.0F, 0.0F);
            Emitter.SetParticleImage(CSETexture.Get("graphics/star1.png"));
            Emitter.SetParticleSize(64.0F);
            Emitter.SetParticleSizeVariation(30.0F);
            Emitter.SetParticleLifetime(2500.0F);
            Emitter.SetParticleLifetimeVariation(25.0F);
            Emitter.SetPosition(new TVec2(400.0F, 300.0F));
            Explosion.AddEmitter(Emitter);
        }

        alpha = 0;

        for(int x = 0; x < 5; x++)
        {
            Emitter = new CSEEmitter();

            Emitter.SetEmitterType(CSEEmitter.EmitterType.EmitterType_Random);
            Emitter.SetPower(0.25F);
            Emitter.SetParticleSizeIncrease(1.0F);
            alpha+=0.5F + SECore.RANDOM(0.5F);
            float distance = 15.0F;
            Emitter.SetDirection(new TVec2((float)Math.sin(alpha)*distance, (float)Math.cos(alpha)*distance));
            Emitter.SetMaxParticles(35);
            Emitter.SetSingleShot();

            Emitter.SetSpeed(20.0F);
            Emitter.SetParticleColor(0.75F, 0.75F, 0.75F, 0.75F);
            Emitter.SetParticleColorVariation(0.0F, 100.0F, 0.0F, 0.0F);
            Emitter.SetParticleImage(CSETexture.Get("graphics/particle.png"));
            Emitter.SetParticleSize(350.0F);
            Emitter.SetParticleLifetime(750.0F);
            Emitter.SetPosition(new TVec2(400.0F, 300.0F));
            Explosion.AddEmitter(Emitter);
        }
    }

    /**
     * Switches from the menu to the game. Destroying MainMenuTimer is what other methods read as
     * being on the game screen. Feature flags and winnings are reset, then the screen is built in
     * order: buttons, labels, adoption, payline buttons, a new reel set, and a paytable bound to
     * it.
     */
    void ShowGameScreen()
    {
        SESound.StopMusic("music/jackpotmusic.ogg");

        background.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
        background.SetBounds(0, 0, 800, 600);

        SECore.DestroyGameWindow(MainMenuTimer);

        MainMenuTimer = null;

        SECore.DestroyGameWindow(versionLabel);

        versionLabel = null;

        FeatureStep = 0;

        VaultSpin = false;

        ActivateFeature = false;

        ActivateVaultFeature = false;

        ActivateJackpot = false;

        FeatureActive = false;

        AutoPlay = false;

        featureStarted = 0;

        Winnings.value = 0;

        validPaylineCount = 0;

        CanEnable = false;

        FeatureStopped = 0;

        FullRandomize = false;

        WinMultiplier = 1;

        LoadGameScreen();

        InitializeGameLabels();
        InitializeGameMenu();
        InitializePaylineButtons();
        // The reel set is recreated here so it picks up the player's reel count and sits above the
        // buttons just added. InitializePaytable follows because it binds to the current reelSet.
        InitializeReelSet();
        InitializePaytable();

		CSEDialog GameFadeIn = new CSEDialog();

		GameFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(GameFadeIn);
		GameFadeIn.FadeBackground(0.0F, 1.0F);

        GameFadeIn.SetAutoExpireInterval(2000);

        // Same top-left options square as bankButton.
        background.AddHotspot(new TRect(0, 0, 100, 100), new SECore.CSEEvent() { @Override  public void Process(){ OptionsClick();} });
    }

    /**
     * Resumes GameTimerTick after a pause for the safes, armored cars or the jackpot.
     */
    void ActivateAndRegister()
    {
        GameTimer.Enable();
    }

    /**
     * Animation callback of an armored car; the roll picks the symbol shown in its place and the
     * prize. If RANDOM(77) spans 0 to under 77: 70 in 77 add 10000 (symbol 16), 3 in 77 add 100000
     * (17), 1 in 77 adds 500000 (18), 1 in 77 adds 1000000 (19), and 2 in 77 request the jackpot
     * (20).
     */
    void AwardArmorBonus(int ReelID, int SymbolID)
    {
        int Chance = (int)SECore.RANDOM(77);

        if(Chance < 70)
        {
            reelSet.SetReelItem(ReelID, SymbolID, 16);
            reelSet.SetReelItemAnimation(ReelID, SymbolID, true, false);
            reelSet.SetAnimationLoop(ReelID, SymbolID, false);

            BillionJackpot += 10000;
            SESound.PlaySoundFX("sounds/jchime.ogg");
        }
        else
            if(Chance <= 72)
            {
                reelSet.SetReelItem(ReelID, SymbolID, 17);
                reelSet.SetReelItemAnimation(ReelID, SymbolID, true);
                reelSet.SetAnimationLoop(ReelID, SymbolID, false);

                BillionJackpot += 100000;
                SESound.PlaySoundFX("sounds/jchime.ogg");
            }
        else
            if(Chance == 73)
            {
                reelSet.SetReelItem(ReelID, SymbolID, 18);
                reelSet.SetReelItemAnimation(ReelID, SymbolID, true);
                reelSet.SetAnimationLoop(ReelID, SymbolID, false);

                BillionJackpot += 500000;
                SESound.PlaySoundFX("sounds/jchime.ogg");
            }
        else
            if(Chance == 74)
            {
                reelSet.SetReelItem(ReelID, SymbolID, 19);
                reelSet.SetReelItemAnimation(ReelID, SymbolID, true);
                reelSet.SetAnimationLoop(ReelID, SymbolID, false);

                BillionJackpot += 1000000;
                SESound.PlaySoundFX("sounds/jchime.ogg");
            }
        else
            {
                reelSet.SetReelItem(ReelID, SymbolID, 20);
                reelSet.SetReelItemAnimation(ReelID, SymbolID, true);
                reelSet.SetAnimationLoop(ReelID, SymbolID, false);

                ActivateJackpot = true;
            }

        // The cap holds after every add above, so the jackpot never passes ItemSize.MaxJackpot.
        BillionJackpot = Math.min(ItemSize.MaxJackpot, BillionJackpot);
        JackpotLabel.SetCaption(BillionJackpot);

        // A symbol 15 still showing on the last reel keeps the game timer off for now
        if(ReelID == 0)
        {
            for(int x = 0; x < reelSet.GetVisibleSymbols(); x++)
                if(reelSet.GetSymbolID(reelSet.GetReelCount() - 1, x) == 15)
                    return;
        }

        // The game timer resumes 1500 ms later, once the revealed prize has had time to show.
        SECore.RegisterGlobalEvent(new SECore.CSEEvent() { @Override  public void Process(){ ActivateAndRegister();} },  1500, false);
    }

 //Used when we fade in the selection of safes and winnings at the start of the slots game.

	//Look at all the victory dialogs, and hide the ones that aren't valid anymore based on the amount we have now won.
	void UpdateGreySafes()
	{
		// An enabled grey overlay marks a safe as taken or unaffordable. Example: with VaultCash
		// at 300, every safe whose tier costs more than 300 is greyed, except the one just chosen.
		int i;

		//Look at all the spin safes, and if they require more than we have disable them if we haven't alredy (prevents rechecking each safe).
		for (i = 0; i < ItemSize.SpinSafeCount; i++)
		{
			if (!(SpinImagesGrey[i].IsEnabled())) //If the current safe isn't disabled yet...
			{
				if (ItemSize.SpinSafes_DollarsRequired[SpinValues[i]] > VaultCash) //If this safe needs more than we have... 
				{
					if (i != currentSpinSafe) //DON'T DISABLE THE CURRENT SPIN SAFE, it will screw up the winning dialog.
					{
						SpinImagesGrey[i].Enable();
						SpinImagesGrey[i].FadeIn();
					}
				}
			}
		}

		//Look at all the multiplier safes, and if they require more than we have disable them if we haven't alredy (prevents rechecking each safe).
		for (i = 0; i < ItemSize.MultiSafeCount; i++)
		{
			if (!(MultiImagesGrey[i].IsEnabled())) //If the current safe isn't disabled yet...
			{
				if (ItemSize.MultiSafes_DollarsRequired[MultiValues[i]] > VaultCash) //If this safe needs more than we have...
				{
					if (i != currentMultiSafe) //DON'T DISABLE THE CURRENT MULTIPLIER SAFE, it will screw up the winning dialog.
					{
						MultiImagesGrey[i].Enable();
						MultiImagesGrey[i].FadeIn();
					}
				}
			}
		}
	}

	//Awards the number of free spins the player won to start, subtracts the amount of cash required from their vault amount.
	void AwardSpinBonus()
	{
		// Sets RemainingSpins from the chosen tier (TargetSpins -1, so there is no count-up),
		// charges the vault and greys the other spin safes. Example: a vault of 1000 and a tier
		// costing 400 leave 600, and UpdateGreySafes then greys multiplier safes costing more than
		// 600.
		SESound.PlaySoundFX("sounds/coin2.ogg");
		SpinImages[currentSpinSafe].ClearHotspots();
		RemainingSpins = ItemSize.SpinSafes_SpinCount[SpinValues[currentSpinSafe]];
		TargetSpins = -1;
		FreeGamesLabel.SetCaption((int)RemainingSpins + " " + SECore.GET_STRING("freeGames"));
		VaultCash -= ItemSize.SpinSafes_DollarsRequired[SpinValues[currentSpinSafe]];
		fundsLabel.SetCaption(SECore.FormatStringInt(VaultCash + ""));

		for (int i = 0; i < ItemSize.SpinSafeCount; i++) //Grey out every other spin safe.
		{
			if (i != currentSpinSafe)
			{
				if (!(SpinImagesGrey[i].IsEnabled()))
				{
					SpinImagesGrey[i].Enable();
					SpinImagesGrey[i].FadeIn();
				}
			}
		}

		UpdateGreySafes(); //Prevent the player from selecting anything they don't have the money to buy.

		// Both indexes are -1 until their safe is picked, so this holds after the second pick. The
		// dialog then expires in 1500 ms, and its transition end restarts the game timer.
		if (currentSpinSafe >= 0 && currentMultiSafe >= 0) //If they selected both, start the game.
		{
			SafeSelectionDialog.SetAutoExpireInterval(1500); //Fade it out a little bit after they made their selections.
			SafeSelectionDialog.SetOnTransitionEnd( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ActivateAndRegister();
				}
			});
		}
	}

	//Awards the multiplier the player won to start, subtracts the amount of cash required from their vault amount.
	void AwardMultiBonus()
	{
		// Same as AwardSpinBonus for the multiplier: WinMultiplier becomes the chosen tier's
		// value, shown on MultiplierLabel.
		SESound.PlaySoundFX("sounds/coin2.ogg");
		MultiImages[currentMultiSafe].ClearHotspots();
		WinMultiplier = ItemSize.MultiSafes_Multi[MultiValues[currentMultiSafe]];
		MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " " + (int)WinMultiplier);
		VaultCash -= ItemSize.MultiSafes_DollarsRequired[MultiValues[currentMultiSafe]];
		fundsLabel.SetCaption(SECore.FormatStringInt(VaultCash + ""));

		for (int i = 0; i < ItemSize.MultiSafeCount; i++) //Grey out every other multi safe.
		{
			if (i != currentMultiSafe)
			{
				if (!(MultiImagesGrey[i].IsEnabled()))
				{
					MultiImagesGrey[i].Enable();
					MultiImagesGrey[i].FadeIn();
				}
			}
		}

		UpdateGreySafes(); //Prevent the player from selecting anything they don't have the money to buy.

		if (currentSpinSafe >= 0 && currentMultiSafe >= 0) //If they selected both, start the game.
		{
			SafeSelectionDialog.SetAutoExpireInterval(1500); //Fade it out a little bit after they made their selections.
			SafeSelectionDialog.SetOnTransitionEnd( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ActivateAndRegister();
				}
			});
		}
	}

	//Spin safe selected.
	void SelectSpinSafe(int x)
	{
		currentSpinSafe = x;
		AwardSpinBonus();
	}

	//Multiplier safe selected.
	void SelectMultiSafe(int x)
	{
		currentMultiSafe = x;
		AwardMultiBonus();
	}

	//Activates each of the spin safe hotspots.
	void ActivateSpinSafes()
	{
		currentSpinSafe = -1; //No spin safe selected to start.
		// One hotspot rectangle, relative to each image, is shared by all spin safes. The fixed
		// indexes 0 to 8 below require ItemSize.SpinSafeCount to be at least 9.
		TRect hotspot = new TRect(0, 0, ItemSize.SafeWidth, ItemSize.SafeHeight);

		SpinImages[0].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(0);
			}
		});

		SpinImages[1].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(1);
			}
		});

		SpinImages[2].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(2);
			}
		});

		SpinImages[3].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(3);
			}
		});

		SpinImages[4].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(4);
			}
		});

		SpinImages[5].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(5);
			}
		});

		SpinImages[6].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(6);
			}
		});

		SpinImages[7].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(7);
			}
		});

		SpinImages[8].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(8);
			}
		});

		//Let them select which one is the lucky one!
	}

	//Activates each of the multi safe hotspots.
	void ActivateMultiSafes()
	{
		currentMultiSafe = -1; //No multi safe selected to start.
		// Same layout for the multiplier safes; indexes 0 to 8 require ItemSize.MultiSafeCount to
		// be at least 9.
		TRect hotspot = new TRect(0, 0, ItemSize.SafeWidth, ItemSize.SafeHeight);

		MultiImages[0].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(0);
			}
		});
		MultiImages[1].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(1);
			}
		});
		MultiImages[2].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(2);
			}
		});
		MultiImages[3].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(3);
			}
		});
		MultiImages[4].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(4);
			}
		});
		MultiImages[5].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(5);
			}
		});
		MultiImages[6].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(6);
			}
		});
		MultiImages[7].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(7);
			}
		});
		MultiImages[8].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(8);
			}
		});

		//Let them select which one is the lucky one!
	}

	//Shows the next spin safe.
	void ShowCurrentSpinSafe()
	{
		// currentSpinSafe is a fade-in counter here. Each call shows one safe and schedules the
		// next after 250 ms, and after the last one ActivateSpinSafes sets it to -1 and opens the
		// hotspots.
		SpinImages[currentSpinSafe].Enable();
		SpinImages[currentSpinSafe].FadeIn();
		currentSpinSafe++;

		if (currentSpinSafe < ItemSize.SpinSafeCount)
		{
			SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ShowCurrentSpinSafe();
				}
			}, 250, false);
		}
		else
		{
			ActivateSpinSafes();
		}
	}

	//Shows the next multiplier safe.
	void ShowCurrentMultiSafe()
	{
		// Same chain for the multiplier safes, ending in ActivateMultiSafes.
		MultiImages[currentMultiSafe].Enable();
		MultiImages[currentMultiSafe].FadeIn();
		currentMultiSafe++;

		if (currentMultiSafe < ItemSize.MultiSafeCount)
		{
			SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ShowCurrentMultiSafe();
				}
			}, 250, false);
		}
		else
		{
			ActivateMultiSafes();
		}
	}

	//After the expanding squares effect runs, start fading the safes in.
	void ActivateSafes()
	{
		// Both fade-in chains start after the same 250 ms, so spin and multiplier safes appear
		// side by side, one pair every 250 ms.
		SafeSelectionDialog.SetOpaque(true);

		currentSpinSafe = 0; //Start at the first one.
		currentMultiSafe = 0;
		SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
			@Override
			public void Process() {	
				ShowCurrentSpinSafe();
			}
		}, 250, false);
		SECore.RegisterGlobalEvent(new SECore.CSEEvent() {
			@Override
			public void Process() {	
				ShowCurrentMultiSafe();
			}
		}, 250, false);
	}

	//Displays the initial "pick a bonus" window.
	void ShowSafeSelection()
	{
		// Builds the pick-a-safe screen of the vault feature. Two halves of the background slide
		// in from the sides over 30 steps, and when the right half arrives ActivateSafes starts
		// the fade-ins. Each safe gets a tier drawn from the pay level's odds, limited to tiers
		// the vault can afford.
		SESound.PlaySoundFX("sounds/slide2.ogg");

		float safeFactor;

		//Create a tile dialog window and expand it to be full screen.
		SafeSelectionDialog = SECore.CREATE_GAME_WINDOW("SafeSelectionDialog", new CSETileDialog(), true);
		SafeSelectionDialog.SetBecomeOpaque(true);
		SafeSelectionDialog.SetBounds(0, 0, 800, 600);
		SafeSelectionDialog.SetNumberOfTiles(20, 15); //A tile for every 40x40 pixels.
		SafeSelectionDialog.SetTileDirection(CSETileDialog.TileDirection.forValue( (int)SECore.RANDOM(8) )); //Pick a random tile opening order for the dialog.

		//BACKGROUND IMAGE - Actual background image.
		CSEImage backLeft = new CSEImage(CSETexture.Get("graphics/cvbg.jpg"), 200);
		// backLeft moves from x -400 to 0 and backRight from 800 to 400, so they meet in the
		// middle.
		backLeft.SetBounds(-400, 0, 400, 600);
		backLeft.SetCurrentFrame(0);
		backLeft.SetScaling(new TRect(-400, 0, 400, 600), new TRect(0, 0, 400, 600), 30);

		CSEImage backRight = new CSEImage(CSETexture.Get("graphics/cvbg.jpg"), 200);
		backRight.SetBounds(800, 0, 400, 600);
		backRight.SetScaling(new TRect(800, 0, 400, 600), new TRect(400, 0, 400, 600), 30);
		backRight.SetCurrentFrame(1);
		backRight.SetOnTransformationEnd( new SECore.CSEEvent() {
			@Override
			public void Process() {	
				ActivateSafes();
			}
		});

		fundsLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("fundsLabel", new CSELabel(""));
		fundsLabel.SetFont(VerdanaMed, 24);
		fundsLabel.SetShadow(true, 1, 0.5f);
		fundsLabel.SetBounds(103, 15, 100, 32);
		fundsLabel.SetCaption(SECore.FormatStringInt(VaultCash + ""));

		SafeSelectionDialog.AdoptChild(backLeft);
		SafeSelectionDialog.AdoptChild(backRight);
		backLeft.AdoptChild(fundsLabel);

		CSETexture spinTexture = CSETexture.Get("graphics/cvspinsafes.jpg");
		CSETexture spinTextureGrey = CSETexture.Get("graphics/cvspinsafessilver.jpg");

		//Create spin safe requestors.
		for (int i = 0; i < ItemSize.SpinSafeCount; i++)
		{
			SpinImages[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("SpinImages" + i, new CSEImage(spinTexture, ItemSize.SAFE_PATTERN_WIDTH, ItemSize.SAFE_PATTERN_HEIGHT));
			SpinImages[i].SetBounds(ItemSize.SpinSafesX[i], ItemSize.SpinSafesY[i], ItemSize.SafeWidth, ItemSize.SafeHeight);
			SpinImages[i].SetAlpha(0);
			SpinImages[i].Disable(); //Disable to prevent updates until we need to fade it in.

			SpinImagesGrey[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("SpinImagesGrey" + i, new CSEImage(spinTextureGrey, ItemSize.SAFE_PATTERN_WIDTH, ItemSize.SAFE_PATTERN_HEIGHT));
			SpinImagesGrey[i].SetBounds(ItemSize.SpinSafesX[i], ItemSize.SpinSafesY[i], ItemSize.SafeWidth, ItemSize.SafeHeight);
			SpinImagesGrey[i].SetAlpha(0);
			SpinImagesGrey[i].Disable(); //Disable to prevent updates until we need to fade it in.

			SafeSelectionDialog.AdoptChild(SpinImages[i]);
			SafeSelectionDialog.AdoptChild(SpinImagesGrey[i]);
		}

		//Create multi safe requestors.
		CSETexture multiTexture = CSETexture.Get("graphics/cvmultisafes.jpg");
		CSETexture multiTextureGrey = CSETexture.Get("graphics/cvmultisafessilver.jpg");
		for (int i = 0; i < ItemSize.MultiSafeCount; i++)
		{
			MultiImages[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiImages" + i, new CSEImage(multiTexture, ItemSize.SAFE_PATTERN_WIDTH, ItemSize.SAFE_PATTERN_HEIGHT));
			MultiImages[i].SetBounds(ItemSize.MultiSafesX[i], ItemSize.MultiSafesY[i], ItemSize.SafeWidth, ItemSize.SafeHeight);
			MultiImages[i].SetAlpha(0);
			MultiImages[i].Disable(); //Disable to prevent updates until we need to fade it in.

			MultiImagesGrey[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiImagesGrey" + i, new CSEImage(multiTextureGrey, ItemSize.SAFE_PATTERN_WIDTH, ItemSize.SAFE_PATTERN_HEIGHT));
			MultiImagesGrey[i].SetBounds(ItemSize.MultiSafesX[i], ItemSize.MultiSafesY[i], ItemSize.SafeWidth, ItemSize.SafeHeight);
			MultiImagesGrey[i].SetAlpha(0);
			MultiImagesGrey[i].Disable(); //Disable to prevent updates until we need to fade it in.

			SafeSelectionDialog.AdoptChild(MultiImages[i]);
			SafeSelectionDialog.AdoptChild(MultiImagesGrey[i]);
		}

		//Make sure the player can buy at least one item.
		int maxSpins = ItemSize.SpinSafeTypes - 1;

		// Finds the highest spin tier affordable together with the cheapest multiplier tier.
		// Example: a vault of 500, a cheapest multiplier of 100 and spin tiers costing 0, 200 and
		// 450 give tier 1, since 200 + 100 ≤ 500. The loop stops at tier 0 even when that is not
		// affordable.
		while (true)
		{
			if (ItemSize.SpinSafes_DollarsRequired[maxSpins] + ItemSize.MultiSafes_DollarsRequired[0] <= VaultCash)
			{
				break; //You can buy this
			}
			else
			{
				maxSpins--;

				if (maxSpins == 0)
				{
					break; //Fall back to the cheapest option.
				}
			}
		}

		int maxMulti = ItemSize.MultiSafeTypes - 1;

		// Same search for multiplier tiers, paired with the cheapest spin tier.
		while (true)
		{
			if (ItemSize.MultiSafes_DollarsRequired[maxMulti] + ItemSize.SpinSafes_DollarsRequired[0] <= VaultCash)
			{
				break; //You can buy this
			}
			else
			{
				maxMulti--;

				if (maxMulti == 0)
				{
					break; //Fall back to the cheapest option.
				}
			}
		}

		//Get the starting factor for the spin safes so it turns into a full 100%.
		safeFactor = 0;

		// Scales the odds of the allowed tiers to a total of 100. Example: odds of 50, 30 and 20
		// with tiers 0 and 1 allowed sum to 80, which gives a factor of 1.25 and cumulative bounds
		// of 62.5 and 100.
		for (int i = 0; i <= maxSpins; i++)
		{
			safeFactor += ItemSize.SpinSafes_Odds[ItemSize.PayLevel][i];
		}

		safeFactor = 100.0f / safeFactor;

		float select;
		float tally;

		//Assign spin safes.
		for (int i = 0; i < ItemSize.SpinSafeCount; i++)
		{
			// A draw up to 100 picks the first tier whose cumulative bound reaches it. If rounding
			// leaves no match, the safe keeps the highest allowed tier set just before.
			select = SECore.RANDOM(100);
			tally = 0;
			SpinImages[i].SetCurrentFrame(maxSpins);
			SpinImagesGrey[i].SetCurrentFrame(maxSpins);
			SpinValues[i] = maxSpins;

			for (int x = 0; x <= maxSpins; x++)
			{
				tally += ItemSize.SpinSafes_Odds[ItemSize.PayLevel][x] * safeFactor;

				if (select <= tally)
				{
					SpinImages[i].SetCurrentFrame(x);
					SpinImagesGrey[i].SetCurrentFrame(x);
					SpinValues[i] = x;
					break; //We found the safe for this one.
				}
			}
		}

		//Replace a random one with a zero free spins.
		int id = (int)SECore.RANDOM(ItemSize.SpinSafeCount);

		SpinImages[id].SetCurrentFrame(0);
		SpinImagesGrey[id].SetCurrentFrame(0);
		SpinValues[id] = 0;

		//Get the starting factor for the multi safes so it turns into a full 100%.
		safeFactor = 0;

		for (int i = 0; i <= maxMulti; i++)
		{
			safeFactor += ItemSize.MultiSafes_Odds[ItemSize.PayLevel][i];
		}

		safeFactor = 100.0f / safeFactor;

		//Assign multi safes.
		for (int i = 0; i < ItemSize.MultiSafeCount; i++)
		{
			select = SECore.RANDOM(100);
			tally = 0;
			MultiImages[i].SetCurrentFrame(maxMulti);
			MultiImagesGrey[i].SetCurrentFrame(maxMulti);
			MultiValues[i] = maxMulti;

			for (int x = 0; x <= maxMulti; x++)
			{
				tally += ItemSize.MultiSafes_Odds[ItemSize.PayLevel][x] * safeFactor;

				if (select <= tally)
				{
					MultiImages[i].SetCurrentFrame(x);
					MultiImagesGrey[i].SetCurrentFrame(x);
					MultiValues[i] = x;
					break; //We found the safe for this one.
				}
			}
		}

		//Replace a random one with a zero free multi.
		id = (int)SECore.RANDOM(ItemSize.MultiSafeCount);

		MultiImages[id].SetCurrentFrame(0);
		MultiImagesGrey[id].SetCurrentFrame(0);
		MultiValues[id] = 0;
	}

	//Polls the gold frame animation on the middle reel; once it reaches frame 10, stops polling and plays the vault sound.
	public static class CheckCurrentGoldFrame extends SECore.CSEEvent {
		@Override
		public void Process() {
			instance.mCheckCurrentGoldFrame();
		}
	}

	/**
	 * Runs every frame while registered by PaylineCheck or AwardGoldSafeBonus, and scans reel 2
	 * from the bottom row up.
	 */
	void mCheckCurrentGoldFrame()
	{
		int y = reelSet.GetVisibleSymbols();

		for (int i = y - 1; i >= 0; i--)
		{
			if (reelSet.GetSymbolID(2, i) == 21) //If the item hasn't activated yet...
			{
				if (reelSet.GetItemAnimationFrame(2, i) >= 10 ) //If the middle one is at the closed door frame..
				{
					SECore.UnregisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>() {}.GetInstance());

					SESound.PlaySoundFX("sounds/vault.ogg");
					break; //Only check the first instance, can't have more than one going at a time.
				}
			}
		}
	}

	//Awards a bonus for each of the Golden Safe multipliers/advantages.
	void AwardGoldSafeBonus(int reelID, int symbolID)
	{
		// Animation callback of a gold safe. SpinClick writes gold safes as a run of three on reel
		// 2, and PaylineCheck animates the lowest visible one. Each award then animates the gold
		// safe directly above, so a stack opens from the bottom up, one prize at a time.
		boolean decisionMade = false;

		do 
		{
			int id = (int)SECore.RANDOM(52);

			decisionMade = true; //We will change this if we decide to retry.

			if (id <= 24) //25/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 29);
				TempMultiplier *= 2; //Double the temporary multiplier.
			}
			else if (id <= 28) //4/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 22);
				// Free-spin awards add to a count-up that is still pending, otherwise they start
				// one from the current count. Example: 6 spins left and no pending target give
				// TargetSpins 9 for +3, and a second +3 before the count ends gives 12.
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 3; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 3; //No uncalled free spins, just set it to three more free spins.
				}
			}
			else if (id <= 31) //3/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 23);
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 5; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 5; //No uncalled free spins, just set it to 5 more free spins.
				}
			}
			else if (id <= 33) //2/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 24);
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 10; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 10; //No uncalled free spins, just set it to 10 more free spins.
				}
			}
			else if (id == 34) //1/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 25);
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 20; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 20; //No uncalled free spins, just set it to 20 more free spins.
				}
			}
			else if (id <= 47) //13/52 chance for this one.
			{
				if (ExtraWildcards > 30 || RemainingSpins == 0) //There are no more wildcards left, or free spins.
				{
					decisionMade = false;
				}
				else
				{
					reelSet.SetReelItem(reelID, symbolID, 28);
					ExtraWildcards++;
				}
			}
			else if (id == 48) //1/52 chance for this one.
			{
				if (BillionJackpot == ItemSize.MaxJackpot) //If the jackpot has reached 100 million
				{
					decisionMade = false;
				}
				else
				{
					reelSet.SetReelItem(reelID, symbolID, 27);
					BillionJackpot *= 2; //Double the jackpot.
					BillionJackpot = Math.min(ItemSize.MaxJackpot, BillionJackpot); //Keep it at 100 mil if it's over.
				}
			}
			else //3/52 chance for this one. 
			{
				reelSet.SetReelItem(reelID, symbolID, 26);
				ActivateJackpot = true;
			}
		}
		while (!decisionMade); //Re-loop if we decided to change the result (allows for re-cycling).

		SESound.PlaySoundFX("sounds/bonus2.ogg");
		reelSet.SetReelItemAnimation(reelID, symbolID, true); //We got our item, start showing the animation.
		reelSet.SetAnimationLoop(reelID, symbolID, false);

		// The frame poll is stopped before deciding whether to start it again for the next gold
		// safe.
		SECore.UnregisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>() {}.GetInstance());

		// When the stack is done, PaylineCheck runs again. Reel 2 no longer shows symbol 21 there,
		// so it goes on to pay the spin with TempMultiplier applied.
		if (symbolID > 0) //If we aren't the top-most item...
		{
			if (reelSet.GetSymbolID(reelID, symbolID-1) == 21) //If the item above us is "gold frame"...
			{
				reelSet.SetReelItemAnimation(reelID, symbolID-1, true);
				reelSet.SetAnimationLoop(reelID, symbolID-1, false);

				SECore.RegisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>() {}.GetInstance(), SECore.FRAME_DELAY, true); //CheckCurrentGoldFrame will play the vault sound.
				SESound.PlaySoundFX("sounds/shortdial.ogg");
			}
			else
			{
				//No gold frame above, so resume the game timer.
				SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
					@Override
					public void Process() {	
						mActivateTheGameTimer();
					}
				}, 1500, false);

				//Perform a pay-line check.
				PaylineCheck();
			}
		}
		else
		{
			//No gold frame above, so resume the game timer.
			SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					mActivateTheGameTimer();
				}
			}, 1500, false);

			//Perform a pay-line check.
			PaylineCheck();
		}
	}



	// Re-enables the game timer once the new high score dialog has expired
	void mActivateTheGameTimer() {
		GameTimer.Enable();
	}
	public static class ActivateTheGameTimer extends SECore.CSEEvent {
		public void Process() { instance.mActivateTheGameTimer(); }
	}	
	
	// Vault Feature Logic
	void StartVaultFeature() {
		// Starts the vault feature after InitializeVaultFeature's delay. The triggering spin's
		// winnings add a pay-level share to the jackpot, autoplay is switched on for the feature,
		// and the dialog's release opens the safe selection that sets the spins and the
		// multiplier.
		LastFeatureSpins[CurrentPlayerID] = 0;
		CurrentFeatureSpins = 0;
		// Saved before AutoplayClick turns autoplay on below; the Deactivate methods restore it.
		AutoplayWasDown = AutoPlay;
		
		BillionJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * Winnings.value;
		BillionJackpot = Math.min(ItemSize.MaxJackpot, BillionJackpot);
		
		// Stop win music if it's running
		for(int i = 0; i < ItemSize.WIN_MUSIC_COUNT; ++i) SESound.StopMusic(WinMusic[i]);
		
		// Play a sound
		SESound.PlaySoundFX("sounds/shortdial.ogg");
		SESound.PlaySoundFX("sounds/vault.ogg");
		SESound.PlayMusic("music/featuremusic.ogg");
		
		++FeaturesPlayed[CurrentPlayerID];
		
		// Reset win multiplier
		WinMultiplier = 1.0f;
		MultiplierLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiplierLabel", new CSELabel());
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
		
		RemainingSpins = 0.0f;
		FreeGamesLabel.SetCaption((int)RemainingSpins + " " + SECore.GET_STRING("freeGames"));
		
		// Reset counter
		WinningsCounter.SetTargetValue(WinningsCounter.GetTargetValue(), 25.0f);
		
		// FeatureActive is still false here, so AutoplayClick toggles AutoPlay itself. The spin
		// button was disabled by InitializeVaultFeature, so no spin starts. Resetting the image
		// rows to 0 shows the saved off state.
		if(!AutoPlay) {
			AutoplayClick();
			autoplayButton.SetNormalID(0);
			autoplayButton.SetMouseoverID(0);
		}
		
		ActivateVaultFeature = false;
		FeatureActive = true;
		FeatureStep = 2;
		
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
		
		// The safe symbol 13 is limited to 0 for the feature.
		reelSet.SetSymbolMaxShows(13, 0);
		
		// Add armored car symbol
		ExtraWildcards = 0;
		// Symbols added here take indexes 15 onward: 15 the armored car, 16 to 19 the jackpot
		// adders, 20 the jackpot play, 21 the gold safe, and 22 to 29 the bonus prizes
		// AwardGoldSafeBonus writes. The Deactivate methods remove every symbol from index 15 on.
		reelSet.AddSymbol(CSETexture.Get("graphics/caranim.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true, false, 1, new SECore.CSEAnimationEvent() { public void Process(int reelID, int symbolID) { AwardArmorBonus(reelID, symbolID); } }, 0.25f);
		reelSet.SetSymbolMaxShows(15, 0, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		reelSet.SetSymbolMaxShows(15, reelSet.GetReelCount() - 1, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-10.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-100.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-500.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-1mil.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jplay.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		
		// Golden Safe symbol; awards a bonus when it animates
		reelSet.AddSymbol(CSETexture.Get("graphics/goldensafe.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true, false, 1, new SECore.CSEAnimationEvent() { public void Process(int reelID, int symbolID) { AwardGoldSafeBonus(reelID, symbolID); } }, 0.25f);
		
		// Cash Vault BONUS! symbol
		CSETexture cvbonus = CSETexture.Get("graphics/cvbonus.jpg");
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(cvbonus, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		
		// The eight bonus symbols share cvbonus.jpg and take successive 64-pixel rows of it: index
		// 22 uses row 0 and index 29 row 7.
		for(int i = 0; i < 8; ++i) reelSet.SetSymbolBounds(i + 22, 0, i * 64, 0, 64);
		
		FreeGamesLabel.SetFont(VerdanaMed, 28);
		FreeGamesLabel.SetBounds(0, 92, 800, 50);
		
		// Set background
		background.SetGraphic(CSETexture.Get("graphics/gamebg-feature.jpg"));
		
		// Fade out background
		BackgroundFadeImage.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
		// The old background is shown in the fade dialog at full alpha and fades out, revealing
		// the feature background underneath.
		BackgroundFadeDialog.Enable();
		BackgroundFadeDialog.SetAlpha(1.0f);
		BackgroundFadeDialog.FadeOut();
		
		// Pop up dialog
		CSEDialog vaultWonDialog = new CSEDialog(true);
		SECore.AdoptChild(vaultWonDialog);
		vaultWonDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		vaultWonDialog.SetPopupSpeed(25);
		// The dialog starts above the screen at y -370 and slides down to y 115. It expires after
		// 1500 ms and is deleted on release.
		vaultWonDialog.SetBounds(200, -370, 400, 370);
		vaultWonDialog.SetTargetCoordinate(115.0f);
		vaultWonDialog.SetAutoExpireInterval(1500);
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
		
		// Clearing VaultSpin stops GameTimerTick's vault auto-spin while the timer is paused for
		// the 2500 ms delay.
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
		// Starts the free-spin feature. RemainingSpins was already set by Symbol6FeatureCallback.
		// The wins multiplier is 3, the wildcard becomes the diamond wild, and the armored car and
		// jackpot symbols 15 to 20 are added. FeatureScreen shows the intro, and featureStarted
		// lets GameTimerTick close it after 3 s.
		VaultSpin = false;
		
		LastFeatureSpins[CurrentPlayerID] = 0;
		CurrentFeatureSpins = 0;
		AutoplayWasDown = AutoPlay;
		
		BillionJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * Winnings.value;
		BillionJackpot = Math.min(ItemSize.MaxJackpot, BillionJackpot);
		
		// Stop win music if it's running
		for(int i = 0; i < ItemSize.WIN_MUSIC_COUNT; ++i) SESound.StopMusic(WinMusic[i]);
		
		// Play a sound
		SESound.PlaySoundFX("sounds/bell.ogg");
		SESound.PlayMusic("music/featuremusic.ogg");
		
		++FeaturesPlayed[CurrentPlayerID];
		
		// Reset win multiplier
		WinMultiplier = 3.0f;
		MultiplierLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiplierLabel", new CSELabel());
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
		
		// As in StartVaultFeature, AutoPlay is forced on, and the button shows the saved state.
		if(!AutoPlay)
		{
			AutoplayClick();
			autoplayButton.SetNormalID(0);
			autoplayButton.SetMouseoverID(0);
		}
		
		ActivateFeature = false;
		FeatureActive = true;
		FeatureStep = 1;
		
		VaultCashLabel.Disable();
		
		// Set wildcard diamond symbol
		WildDiamonds = 0;
		// Index 8 keeps the wildcard's limit and callback but shows the diamond texture. SpinClick
		// adds WildDiamonds of them per reel on each spin.
		reelSet.SetSymbol(8,
			CSETexture.Get("graphics/wildcarddiamond.jpg"), ItemSize.WILD_ITEM_WIDTH, ItemSize.WILD_ITEM_HEIGHT, ItemSize.MaxWildcards[ItemSize.PayLevel],
			new SECore.CSESymbolEvent() { public boolean Process(int apparitions, SECore.FloatPtr winnings) { return Symbol9Callback(apparitions, winnings); } }, null, false, true);
		
		// Add armored car symbol
		reelSet.AddSymbol(CSETexture.Get("graphics/caranim.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true, false, 1, new SECore.CSEAnimationEvent() { public void Process(int reelID, int symbolID) { AwardArmorBonus(reelID, symbolID); } }, 0.25f);
		reelSet.SetSymbolMaxShows(15, 0, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		reelSet.SetSymbolMaxShows(15, reelSet.GetReelCount() - 1, ItemSize.MaxArmorCars[ItemSize.PayLevel]);
		
		// Add Jackpot Adders
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-10.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-100.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-500.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jadd-1mil.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		reelSet.AddSymbol(CSETexture.Get("graphics/jplay.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, true);
		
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
		// The intro grows from an 80 × 74 box at the centre to 400 × 370 over 20 steps. A click
		// anywhere on the screen closes it early.
		FeatureScreen.SetBounds(360, 263, 80, 74);
		FeatureScreen.AddHotspot(screenArea,new SECore.CSEEvent() { public void Process() { FeatureScreenClick(); }});
		FeatureScreen.SetModal(true);
		FeatureScreen.SetBackgroundColor(0.5f);
		FeatureScreen.SetAutoDelete();
		FeatureScreen.FadeIn();
		FeatureScreen.SetScaling(new TRect(360, 263, 80, 74), new TRect(200, 115, 400, 370), 20.0f);

		// Read by GameTimerTick, which calls FeatureScreenClick 3000 ms later.
		featureStarted = (int) TPlatform.GetInstance().Timer();
	}
	
	// New highscore overview
	void TriggerNewHighscoreDialog() {
		// Skipped during a feature or while one is about to start. Otherwise it pauses GameTimer
		// and slides in the banner for 5000 ms, and ActivateTheGameTimer is registered with the
		// same delay to resume the timer.
		if(FeatureActive || ActivateFeature || ActivateVaultFeature) return;
		GameTimer.Disable();
		
		NewHighScoreDialog = new CSEDialog(true);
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
		// Amounts above a million use a smaller font to fit the banner.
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
		SECore.RegisterGlobalEvent(new SECore.FncPointer<ActivateTheGameTimer>() {}.GetInstance(), 5000, false);
	}


	/**
	 * Wrappers registered as repeating global events through FncPointer, so the jackpot code can
	 * also unregister them through a FncPointer of the same class.
	 */
	public static class ForceStopDials extends SECore.CSEEvent {
		public void Process() {
			instance.mForceStopDials();
		}
	}
	public static class UpdateDials extends SECore.CSEEvent {
		public void Process() {
			instance.mUpdateDials();
		}
	}

	/**
	 * Called on every game and menu timer tick. A balance of exactly 0 is refilled with ten bets
	 * from the bank. Example: a bet of 5 gives Score 50 and lowers BankBalance by 50.
	 */
	void UpdateStats() {
		SessionRunningTime[CurrentPlayerID] = TPlatform.GetInstance().Timer() - SessionStartTime[CurrentPlayerID];
		if (Score[CurrentPlayerID]==0) {
			SESound.PlaySoundFX("sounds/borrowcash.ogg");
			Score[CurrentPlayerID] = 10 * BetAmount[CurrentPlayerID];
			BankBalance[CurrentPlayerID] -= Score[CurrentPlayerID];
		}
	}

	/**
	 * Runs when the jackpot dialog's transition ends. It returns to the feature music and resumes
	 * the game timer.
	 */
	void RemoveJackpot() {
		SESound.StopAllMusic();
		SESound.PlayMusic("music/featuremusic.ogg");
		ActivateAndRegister();
	}

	/**
	 * Slides the lost banner down to y 158 inside JackpotDialog, which expires after 3000 ms and
	 * then calls RemoveJackpot.
	 */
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
		JackpotDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() {
			RemoveJackpot();
		}});
	}

	/**
	 * Runs when the door animation ends. It shows wonAmount, adds it to Winnings and the win
	 * counter, and resets the jackpot to 10000. The dialog expires after 5000 ms.
	 */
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
		Winnings.value += wonAmount;
		WinningsCounter.SetCurrentValue(Winnings.value);
		BillionJackpot = 10000;

		JackpotDialog.SetAutoExpireInterval(5000);
		JackpotDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() {
			RemoveJackpot();
		}});
	}

	/**
	 * Chained every 500 ms after ShowJackpotWon, which plays the first coin. The first two calls
	 * play two more coins, and the third stops the flashing and restores full alpha, about 1.5 s
	 * in all.
	 */
	void PlayFlashingSound() {
		flashAmount++;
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

	/**
	 * Opens the vault door and pays by the number of unlocked dials: 3 pays the jackpot, 4 ten
	 * times it and 5 a hundred times. The matching amount overlay flashes.
	 */
	void ShowJackpotWon(int unlocked) {
		SESound.StopMusic("music/dialloop.ogg");
		SESound.PlaySoundFX("sounds/vault.ogg");

		jackpotDoor.Enable();
		jackpotDoor.SetAnimation(true, false, true);
		jackpotDoor.SetAnimationSpeed(0.1f);
		jackpotDoor.SetOnAnimationEnd(new SECore.CSEEvent() { public void Process() {
			ShowJackpotWonDialog();
		}});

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

		flashAmount=0;
		SESound.PlaySoundFX("sounds/coin2.ogg");
		SECore.RegisterGlobalEvent(new SECore.CSEEvent() { public void Process() {
			PlayFlashingSound();
		}}, 500, false);
	}

	/**
	 * Runs every two frames after a loss. It slows each turning dial by 10% per call and stops it
	 * once the speed is below 0.01. Example: a speed of 0.3 needs 33 calls, since 0.3 × 0.9^33 is
	 * about 0.009.
	 */
	void mForceStopDials() {
		boolean updating = false;
		for(int i = 0; i < ItemSize.MaxDials; i ++) {
			if (DialImages[i].IsAnimated()) {
				float speed= DialImages[i].GetAnimationSpeed();
				if (Math.abs(speed) < 0.01f) {
					DialImages[i].SetAnimation(false, false, false);
				} else {
					speed *= 0.9f;
					DialImages[i].SetAnimationSpeed(speed);
					updating = true;
				}
			}
		}
		if (!updating) {
			SECore.UnregisterGlobalEvent(new SECore.FncPointer<ForceStopDials>() {}.GetInstance());
		}
	}

	/**
	 * Called each time a dial stops. A dial that stopped without unlocking counts as failed. Once
	 * the failures exceed MaxDials minus a tier's required unlocks, that tier's overlay is turned
	 * off. When the lowest tier is gone the jackpot is lost, and when every dial has stopped the
	 * unlocked count decides the prize.
	 */
	void CheckJackpotWon() {
		int failed = 0, stillturning = 0;
		for(int i = 0; i < ItemSize.MaxDials; i ++) {
			if (DialImages[i].IsAnimated()) {
				stillturning++;
			} else {
				if (!DialUnlocked[i].IsEnabled()) {
					failed++;
				}
			}
		}

		// Example, with five dials and requirements of 3, 4 and 5 unlocks: one failure removes the
		// ×100 overlay, two the ×10 overlay, and three the base amount.
		if (failed > ItemSize.MaxDials - ItemSize.JackpotRequirement[2]) {
			if (jackpotAmountx100.IsEnabled()) jackpotAmountx100.Disable();
		}
		
		if (failed > ItemSize.MaxDials - ItemSize.JackpotRequirement[1]) {
			if (jackpotAmountx10.IsEnabled()) jackpotAmountx10.Disable();
		}
		
		if (failed > ItemSize.MaxDials - ItemSize.JackpotRequirement[0]) {
			if (jackpotAmount.IsEnabled()) {
				jackpotAmount.Disable();
				SECore.UnregisterGlobalEvent(new SECore.FncPointer<UpdateDials>() {}.GetInstance());
				for(int i = 0; i < ItemSize.MaxDials; i ++) {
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
			ShowJackpotWon(ItemSize.MaxDials - failed);
		}
	}

	/**
	 * Runs every 100 ms once the help is closed. Only dials the player stopped slow down, each to
	 * a random 85% to 100% of its speed per call. At rest, a frame above 13 and below 22 unlocks
	 * the dial, and any other frame locks it.
	 */
	void mUpdateDials() {			
		for(int i = 0; i < ItemSize.MaxDials; i ++) {
			if ((StopDials[i]) && (DialImages[i].IsAnimated())) {
				float speed= DialImages[i].GetAnimationSpeed();
				if (Math.abs(speed) < 0.01f) {
					DialImages[i].SetAnimation(false, false, false);

					float current = DialImages[i].GetCurrentFrame();
					if ((current > 13.0f) && (current < 22.0f)) {
						DialMask[i].Disable();
						DialUnlocked[i].Enable();
						DialUnlocked[i].FadeIn();
						DialImages[i].SetGraphic( CSETexture.Get("graphics/jdialunlocked.jpg"));
						DialImages[i].SetCurrentFrame(0);

						SESound.PlaySoundFX("sounds/boltopen.ogg");
						int j, unlockedCount = 0;
						for(j = 0; j < ItemSize.MaxDials; j ++) {
							if (DialUnlocked[j].IsEnabled()) unlockedCount++;
						}

						// unlockedCount includes the dial just unlocked; fewer than three unlocked plays
						// the smaller coin sound.
						if (unlockedCount >= 1) {
							if (unlockedCount < 3)
									SESound.PlaySoundFX("sounds/coin1.ogg");
								else
									SESound.PlaySoundFX("sounds/coin2.ogg");
						}
					} else {
						SESound.PlaySoundFX("sounds/closethud.ogg");
					}

					CheckJackpotWon();
				} else {
					speed *= 0.85f + SECore.RANDOM(0.15f);
					DialImages[i].SetAnimationSpeed(speed);
				}
			}
		}
	}

	/**
	 * Hotspot handler. It masks the dial and removes its hotspot, so each dial can be stopped only
	 * once; mUpdateDials does the slowing.
	 */
	void StopDial(int dialID) {
		DialMask[dialID].Enable();
		DialImages[dialID].ClearHotspots();
		StopDials[dialID] = true;
	}

	/**
	 * Closing the help unmasks the dials and starts their updates, registered every 100 ms.
	 */
	void HideJackpotHelp() {
		for(int i = 0; i < ItemSize.MaxDials; i ++) {
			DialMask[i].Disable();
		}

		jackpotHelp.PopOut();
		jackpotHelp.FadeOut();
		SECore.RegisterGlobalEvent(new SECore.FncPointer<UpdateDials>() {}.GetInstance(), 100, true);
	}

	/**
	 * Clears the dialog's transition handler so the help opens only once, then shows the help with
	 * its close hotspot.
	 */
	void ShowJackpotHelp() {
		SESound.PlayMusic("music/dialloop.ogg");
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

	/**
	 * Builds the jackpot screen. Five dials turn at animation speeds of 0.2 to 0.35 in a random
	 * direction from a random frame, each with a stop mask and a hidden unlocked overlay. Three
	 * amount overlays show ×1, ×10 and ×100 the jackpot. The help opens when the tile transition
	 * ends.
	 */
	void StartJackpot() {
		JackpotDialog = SECore.CREATE_GAME_WINDOW("JackpotDialog", new CSETileDialog(), true);
		JackpotDialog.SetBecomeOpaque(true);
		JackpotDialog.SetBounds(0, 0, 800, 600);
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

		for(int i = 0; i < ItemSize.MaxDials; i ++) {
			DialImages[i] = new CSEImage(jackpotTexture, 78, 69);
			DialImages[i].SetBounds( ItemSize.DialsX[i], ItemSize.DialsY, 156, 139);
			DialImages[i].SetAnimation(true);
			StopDials[i] = false;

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

		// Five fixed hotspots, so ItemSize.MaxDials must be at least 5 for these indexes.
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
		JackpotDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() { ShowJackpotHelp(); }});
	}

	/**
	 * Started by GameTimerTick when ActivateJackpot is set. It pauses the game and hands over to
	 * the dial screen.
	 */
	void InitializeJackpot() {
		SESound.StopAllMusic();
		SESound.PlayMusic("music/jackpotmusic.ogg");

		ActivateJackpot = false;
		
		DisableButtons();
		gambleButton.SetActive(false);
		rouletteButton.SetActive(false);
		spinButton.SetActive(false);
		GameTimer.Disable();

		StartJackpot();		
	}


	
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
			// Requests are served in the order ActivateFeature, ActivateJackpot,
			// ActivateVaultFeature. Only one branch of this else-if chain runs per tick, so a
			// pending request delays count-ups and the win display.
			InitializeVaultFeature();
		}
		// vault spin control
		else if (VaultSpin && !reelSet.Running())
		{
			// Vault spins start by themselves: the first idle tick records the time, and the spin
			// follows about 200 ms later, with or without autoplay.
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
			
			// Counts up one tenth per tick so the label climbs visibly; 3 extra spins take 30
			// ticks. The target test uses >=, because repeated float tenths need not land exactly
			// on a whole number.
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
					// Closes the intro once it has shown for 3000 ms.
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
					
					// Moves the free-spin feature from 1 to 4 and the vault feature from 2 to 5,
					// which also keeps this test from firing again.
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
					// With the counter option on, a nonzero win counts up; otherwise it shows at
					// once.
					PrevWinnings = Winnings.value;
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
								// After 3000 ms, and once its animation completes, the next paying
								// line takes over, wrapping to the first. A single paying line
								// keeps animating without rotation.
								reelSet.StopPaylineAnimation(validPaylines[currentPayline]);
								PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
								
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
								// Autoplay waits 500 ms after the reels stop, or 200 ms in ultra
								// fast mode. With the counter on and still counting, 100000 ms
								// holds the spin until a later tick finds the count finished and
								// uses 500 ms again.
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
									// Without autoplay the buttons come back once, and clearing
									// CanEnable keeps later ticks from repeating it.
									EnableButtons();
									CanEnable = false;
								}
							}
		
				// win counter has finished
				if (FeatureStep >= 4)
					if (WinningsCounter.GetTargetValue() == WinningsCounter.GetCurrentValue())
					{
						// stop music
						SESound.StopAllMusic();
						// FeatureStep 4 ends the free-spin feature and 5 the vault feature.
						if (FeatureStep == 4) // game feature win condition
							DeactivateFeature();
						else // vault bonus win condition
							DeactivateVaultFeature();
						
						// enable gamble buttons
						if (Winnings.value > 0 && !FeatureActive)
						{
							// Gambling is offered only after a feature has ended with winnings.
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
		CurrentName = 0;
		CreditsScreen.PopOut();
		
		CreditsScreen.FadeBackground(0.5f, 1);
		CreditsScreen = null;
		// Destroying the credits timer stops OnCreditsTimerTick, and resetting the activity timer
		// restarts the menu's idle countdown.
		SECore.DestroyGameWindow(CreditsTimer);
		CreditsTimer = null;
		
		// reset activity timer
		SECore.ResetActivityTimer();
	}

	/**
	 * Handler for the menu's timer tick.
	 */
	void MainMenuTimerTick() {
		// Idle cycle: after 60 s without input the high scores appear, after another 60 s they
		// give way to the credits, and during the credits the countdown is held back until the
		// roll reaches its end. An open options or rules screen blocks the cycle.
		UpdateStats();
		
		// check for idle state
		if (SECore.GetTimeSinceLastActivity() >= 60000)
		{
			// nothing shown, show high scores
			if (!SECore.IsChild(HighScores) && !SECore.IsChild(CreditsScreen) && !SECore.IsChild(OptionsScreen) && !SECore.IsChild(RulesDialog))
			{
				ShowHighScores();
				SECore.ResetActivityTimer();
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
			// Hides the credits one second after the last category's final page fills, since
			// ShowCreditsName resets the activity timer at each page end.
			if ((CurrentCategory == CategoryCount-1) && (CurrentName >= NamesCount[CurrentCategory]) && (((CurrentName % 15) == 0)))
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
		// ShowGameScreen runs when the fade finishes, at a fade speed of 0.033 per step.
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
		
		// Closes the exit dialog, which ExitClick set to auto-delete, and clears the field so
		// ExitClick can build a new one.
		ExitGameDialog.FadeOut();
		ExitGameDialog.PopOut();
		ExitGameDialog.FadeBackground(0.5f, 1);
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
		// The return to the menu waits for the pop-out to finish. The field is cleared at once,
		// but the handler stays attached to the dialog object.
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
		// One exit dialog at a time. The quit-to-menu button is added only on the game screen (no
		// menu timer); continue and quit game appear on both screens.
		if (!SECore.IsChild(ExitGameDialog)) {
			// click fx
			SESound.PlaySoundFX("sounds/buttonpress.ogg");

			// create exit dialog
			ExitGameDialog = new CSEDialog(true);
			// The dialog starts left of the screen at x -382 and slides in to x 209.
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
			if (!SECore.IsChild(MainMenuTimer))
			{
				quitToMenu = new CSEButton(CSETexture.Get("graphics/quittomenu.png"));
				quitToMenu.GetImageSet().SetPatternHeight(ItemSize.EXIT_MENU_BUTTON_HEIGHT);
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
			continueGame.GetImageSet().SetPatternHeight(ItemSize.EXIT_MENU_BUTTON_HEIGHT);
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
			terminateGame.GetImageSet().SetPatternHeight(ItemSize.EXIT_MENU_BUTTON_HEIGHT);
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
		// Slider positions run from 0 to 100, the same scale as the stored volumes and their
		// threshold of 5.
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
		// A category of NamesCount entries, title included, takes NamesCount + NamesCount / 15
		// lines: one extra title line per full page. Example: NamesCount 20 gives 21 lines;
		// CurrentName 15 shows the title again, 16 shows name 15 (16 - 1) and 20 shows name 19.
		int labelID = (CurrentName%15);
		if ((CurrentName) < (NamesCount[CurrentCategory]+NamesCount[CurrentCategory]/15)) {
			CreditsNamesLabels[labelID].Enable();

			if (labelID == 0) {
				CreditsNamesLabels[labelID].SetColor(1.0f, 1.0f, 0.0f, 0.0f);
				CreditsNamesLabels[labelID].SetCaption(CreditsNames[CurrentCategory][0]);
			}
			else
			{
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
			// The timer's next tick comes after 3000 ms, and KillSlowly lets the fire die out so
			// OnCreditsTimerTick can start a new page.
			CreditsTimer.SetInterval(3000);
			CreditsEmitter.KillSlowly();
		}
	}


	  
	void			HighScoresClick(){
	
		SESound.PlaySoundFX(MenuClickSound);
		
		ShowHighScores();
	}

	
	void	OnCreditsTimerTick(){
		
		// Starts a page only when no credits fire is running. A finished category moves to the
		// next one, wrapping to the first, before the labels are cleared. The fire sweeps 15
		// trajectory steps and calls ShowCreditsName on each, one line per step.
		if(SECore.IsChild(CreditsFireworks)==false){

			if(CurrentName>=NamesCount[CurrentCategory]){
				
				CurrentName=0;

				CurrentCategory=(CurrentCategory+1)%CategoryCount;
			}
			
			for(int i=0;i<15;i++)
				CreditsNamesLabels[i].Disable();

		    CreditsFireworks=new CSEFireworks();
		    
		    CreditsScreen.AdoptChild(CreditsFireworks);
		    
			TVec2	OriginCoord=new TVec2(206,70);
			
			TVec2	 LeftVector=new TVec2(-206,0);
			
			TVec2   RightVector=new TVec2(300,0);
			
			TVec2	VelocityRange=new TVec2(0,0);
			
			TVec2	AccelerationRange=new TVec2(0,320);
			
			CreditsEmitter=CreditsFireworks.GenerateFire(OriginCoord, LeftVector, RightVector, 50,
					sparksGraphic,
					VelocityRange,AccelerationRange,15);
			
			// The lifetime is set very long so the fire lasts until ShowCreditsName kills it at
			// the end of the page.
			CreditsEmitter.SetLifetime(1000000);
			CreditsEmitter.SetParticleLifetime(250);
					
			CreditsEmitter.SetMaxParticles(1000);
			CreditsEmitter.SetBurstCount(50);
			
			CreditsEmitter.SetPathSpeed(0.2f);
			
			CreditsEmitter.SetOnTrajectoryStep(new SECore.CSEEmitterEvent(){

				@Override
				public void Process(CSEEmitter eParent) {
					ShowCreditsName(eParent);
				}});
		}
	}
	
	void	OnCreditsSliceLand(int layer){
		
		// Only slice 4's landing sets up the roll: a timer at 2000 ms, the 15 labels, and the
		// first page started at once.
		if(layer==4){
		
			CreditsScreen.FadeBackground();
			
			
			CreditsTimer=new CSETimer();
			
			CreditsScreen.AdoptChild(CreditsTimer);
			
			CreditsTimer.SetInterval(2000);
			
			CreditsTimer.SetOnTickEvent(new SECore.CSEEvent(){

				@Override
				public void Process() {
					
					OnCreditsTimerTick();
					
				}});
			
			for(int i=0;i<15;i++){
				
				CreditsScreen.AdoptChild(CreditsNamesLabels[i]);
			}

			CurrentCategory=0;
			
			CurrentName=0;
			
			OnCreditsTimerTick();

		}
	}
	 
	 void	CreditsClick(){
		 
		 // Nothing happens when no categories were loaded or the screen is already open.
		 if(CategoryCount==0)
			 return;
		 
		 else if(SECore.IsChild(CreditsScreen)==true)
			  return;
		 
		 CurrentCategory=0;
		 
		 CurrentName=0;
		 
		 CreditsScreen=new CSESlicedDialog();
		 
		 CreditsScreen.SetBounds(144,86,512,427);
		 
		 CreditsScreen.SetOnSliceBouncedBack(new SECore.CSEReelEvent(){

			@Override
			public void Process(int layer) {
				
				OnCreditsSliceLand(layer);
				
			}});
		 
		 CreditsScreen.SetBorder(10, 10);
		 
		 SECore.AdoptChild(CreditsScreen);
		 
		 CreditsBackground=SECore.CREATE_ORPHAN_GAME_WINDOW("CreditsBackground",
				 new CSEImage(CSETexture.Get("graphics/dialog.png")));
			 
		 CreditsBackground.SetBounds(0,0,512,427);
		 
		 CreditsBackground.SetShadow();
		 
		 CSELabel	TitleLabel=new CSELabel();
		 
		 TitleLabel.SetCaptionAutoFormat(false);
		 
		 TitleLabel.SetCaption(SECore.GET_STRING("credits_title"));
		 
		 TitleLabel.SetFont(VerdanaMed, 24);
		 
		 TitleLabel.SetBounds(40, 10, 240, 28);
		 
		 for(int i=0;i<15;i++){
			 
			 CreditsNamesLabels[i]=new CSELabel("");
			 
			 CreditsNamesLabels[i].SetFont(VerdanaMed, 22);
			 
			 // 15 labels, 20 pixels apart from y 50.
			 CreditsNamesLabels[i].SetBounds(50,i*20+50,300,30);
			 
		 }
		 
		 TRect	CloseCoords=new TRect(197,373,324,406);
		 
		 // Hotspot 0 is removed before the close hotspot is added.
		 CreditsBackground.RemoveHotspot(0);
		 
		 CreditsBackground.AddHotspot(CloseCoords, new SECore.CSEEvent(){

			@Override
			public void Process() {

				HideCreditsScreen();
				
			}});
		 
		 CreditsScreen.AdoptChild(CreditsBackground);
		 
		 CreditsScreen.AdoptChild(TitleLabel);
		 
		 CreditsScreen.SetSliceDirection(CSESlicedDialog.SliceDirection.forValue((int)SECore.RANDOM(8)));
		 
		 CreditsScreen.PopIn();
		 
		 currentCreditsSlice=0;
	 }
	
	void			HideStatsScreen(){
		
		StatsScreen.PopOut();
		
		StatsScreen.FadeBackground(0.5f,1);

		StatsScreen=null;
		
	}
	
	
	// Create stats screen
		void			ShowStatsScreen(){
			
			// Builds the stats dialog only once until HideStatsScreen clears StatsScreen. Rows are
			// stacked 25 pixels apart from y 60, with an extra 20-pixel gap after the runtime and
			// double-up rows.
			if(StatsScreen!=null)	return;
			
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			
			// Create main dialog
			StatsScreen=new CSEDialog(true);
			
			StatsScreen.SetBounds(100,-500,600,500);
			
			StatsScreen.SetTargetCoordinate(50);
			
			StatsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
			
			StatsScreen.SetPopupSpeed(20);
			
			SECore.AdoptChild(StatsScreen);
			
			StatsScreen.SetModal(true);
			
			StatsScreen.SetAutoDelete();
			
			// Create dialog background
			CSEImage		DialogBackground=new CSEImage(CSETexture.Get("graphics/dialog.png"));
			
			CSELabel			TitleLabel=new CSELabel();
			
			TitleLabel.SetCaptionAutoFormat(false);
			
			TitleLabel.SetCaption(SECore.GET_STRING("stats_title"));
			
			TitleLabel.SetFont(VerdanaMed, 24);
			
			TitleLabel.SetBounds(15, 17, 240, 28);
			
			StatsScreen.AdoptChild(DialogBackground);
			
			StatsScreen.AdoptChild(TitleLabel);
			
			DialogBackground.SetBounds(0,0,600,500);
			
			TRect	CloseCoords=new TRect(230,438,376,475);
			
			DialogBackground.AddHotspot(CloseCoords, new SECore.CSEEvent(){

				@Override
				public void Process() {

					HideStatsScreen();
					
				}});
			
			float	CurrentTop=60;
			
			float	LineSize=25;
			
			float 	LeftTitle=30;
			
			float	LeftContent=300;
	
			// Create content labels
			CSELabel	NewLabel;
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_balance")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(BankBalance[CurrentPlayerID]);
			
			CurrentTop+=LineSize;
			
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_credits")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(Score[CurrentPlayerID]);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_spendings")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(SessionSpendings[CurrentPlayerID]);
			
			CurrentTop+=LineSize;
		
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_win")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(SessionWins[CurrentPlayerID]);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_runtime")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			// Running time is split into zero-padded h:m:s. Example: 3,725,000 ms gives 1, then 62
			// % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
			String h=String.valueOf((int)(SessionRunningTime[CurrentPlayerID]/(1000*60*60)));
			
			String m=String.valueOf((int)((SessionRunningTime[CurrentPlayerID]/(1000*60))%60));
			
			String s=String.valueOf((int)((SessionRunningTime[CurrentPlayerID]/1000)%60));
			
			if(h.length()<2) h="0"+h;
			
			if(m.length()<2) m="0"+m;
			
			if(s.length()<2) s="0"+s;
			
			NewLabel.SetCaption(h+":"+m+":"+s);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize+20;
			
			

			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_played")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(GamesPlayed[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_features")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(FeaturesPlayed[CurrentPlayerID]+" (Av. "+
								AverageFeatureSpins[CurrentPlayerID]+" spins)");
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_last")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(LastFeatureSpins[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_historical")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);

			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			// The historical row shows the best recorded high score, PlayerHighScores[0].
			NewLabel.SetCaption(PlayerHighScores[0]);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_dblwon")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(DoubleupsWon[CurrentPlayerID].value);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_dbllost")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(DoubleupsLost[CurrentPlayerID].value);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);

			
			CurrentTop+=LineSize+20;
			
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_largest")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(LargestWin[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_maxfeature")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(LargestFeatureWin[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			StatsScreen.PopIn();
			
			StatsScreen.FadeBackground(1.0f,0.25f,0.025f);
			
	}
		
		
		void			HideShortcutsScreen(){
			
			ShortcutsScreen.PopOut();
			
			ShortcutsScreen.FadeOut();
			
			ShortcutsScreen.FadeBackground(0.5f,1);

			ShortcutsScreen=null;
			
		}


	
	void PaytableClick() {
		// Re-parks the paytable above the screen before popping it in, so each opening slides down
		// from y -600. While it shows, SpinClick ignores spins and Symbol6Callback scales the
		// scatter pay per line.
		PaytableDialog.SetBounds(0, -600, 800, 600);
		PaytableDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		PaytableDialog.SetTargetCoordinate(0.0f);
		PaytableDialog.BringToFront();
		PaytableDialog.PopIn();
		PaytableDialog.FadeIn();
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
	}
	
	void RemovePaytable() {
		// Close handler set in InitializePaytable. The fireworks fields are destroyed and cleared
		// as well.
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		PaytableDialog.PopOut();
		PaytableDialog.FadeOut();
		SECore.DestroyGameWindow(hidePaytableFireworks);
		hidePaytableFireworks = null;
		SECore.DestroyGameWindow(gameRulesFireworks);
		gameRulesFireworks = null;
	}
	void GambleClick() {
		// Not available during autoplay. Hands the current Winnings to the card game by reference,
		// finishes the win count and pauses GameTimer; DisableDoubleUp leads to UnloadGambles,
		// which resumes it.
		if (!AutoPlay) {
			SESound.StopAllMusic();
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			DoubleUpDialog.SetBounds(0, -600, 800, 600);
			DoubleUpDialog.BringToFront();
			DoubleUpDialog.PopIn();
			DoubleUpDialog.FadeIn();
			DoubleUpDialog.Enable();
			DoubleUpDialog.SetOnTransitionEnd(new SECore.CSEEvent() {
				public void Process() {
					DoubleupShows();
				}
			});
			DoubleUpDialog.SetModal(true);
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			DoubleUp.BringToFront();
			DoubleUp.Gamble(Winnings);
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
			GameTimer.Disable();
		}
	}
	void RouletteClick() {
		// Same flow for roulette: Winnings is passed by reference, and DisableRoulette leads to
		// UnloadGambles.
		if (!AutoPlay) {
			SESound.StopAllMusic();
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			RouletteDialog.SetBounds(0, -600, 800, 600);
			RouletteDialog.SetTargetCoordinate(0.0f);
			RouletteDialog.Enable();
			RouletteDialog.BringToFront();
			RouletteDialog.PopIn();
			RouletteDialog.FadeIn();
			RouletteDialog.SetModal(true);
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			Roulette.Gamble(Winnings);
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
			GameTimer.Disable();
		}
	}
	void AutoplayClick() {
		// While a feature runs, only the button state is toggled
		if (FeatureActive) {
			AutoplayWasDown = !AutoplayWasDown;
			if (AutoplayWasDown) {
				autoplayButton.SetNormalID(1);
				autoplayButton.SetMouseoverID(1);
			} else {
				autoplayButton.SetNormalID(0);
				autoplayButton.SetMouseoverID(0);
			}
		} else {
			// Turning autoplay on while the spin button is active spins at once; after that,
			// GameTimerTick keeps spinning.
			AutoPlay = !AutoPlay;
			if (AutoPlay && spinButton.IsActive()) SpinClick();
			if (AutoPlay) {
				autoplayButton.SetNormalID(1);
				autoplayButton.SetMouseoverID(1);
			} else {
				autoplayButton.SetNormalID(0);
				autoplayButton.SetMouseoverID(0);
			}
		}
	}
	void FreeResources() {
		// Drops the credits data, fonts and particle textures; InitializeGraphics creates them
		// again.
		CreditsNames = null;
		NamesCount = null;
		NamesCapacity = null;
		CategoryCount = 0;
		CategoryCapacity = 0;
		ArialBig = null;
		ArialMed = null;
		ArialSmall = null;
		VerdanaBig = null;
		VerdanaMed = null;
		VerdanaSmall = null;
		OptionsFont = null;
		particleGraphic = null;
		starGraphic = null;
		sparksGraphic = null;
		brightStar = null;
	}
	
	void ShowShortcutsScreen() {
		// Builds the shortcuts dialog once; the whole background is a close hotspot.
		if (ShortcutsScreen == null) {
			ShortcutsScreen = new CSEDialog(true);
			ShortcutsScreen.SetModal(true);
			ShortcutsScreen.SetAutoDelete();
			
			ShortcutsScreen.SetBounds(97, -511, 605, 511);
			ShortcutsScreen.SetTargetCoordinate(45.0f);
			ShortcutsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
			ShortcutsScreen.SetPopupSpeed(20);
			SECore.AdoptChild(ShortcutsScreen);
			
			CSEImage screenBack = new CSEImage(CSETexture.Get("graphics/dialog.png"));
			screenBack.SetBounds(0, 0, 605, 511);
			TRect fullArea = new TRect(0, 0, 605, 511);
			screenBack.AddHotspot(fullArea, new SECore.CSEEvent() {
				public void Process() {
					HideShortcutsScreen();
				}
			});
			
			CSELabel title = new CSELabel(); // shortcuts_title
			title.SetCaptionAutoFormat(false);
			title.SetCaption(SECore.GET_STRING("shortcuts_title"));
			title.SetFont(VerdanaMed, 24);
			title.SetBounds(15, 17, 240, 28);
			
			CSELabel subtitle1 = new CSELabel(); // shortcuts_subtitle1
			subtitle1.SetCaptionAutoFormat(false);
			subtitle1.SetCaption(SECore.GET_STRING("shortcuts_subtitle1"));
			subtitle1.SetFont(OptionsFont, 18);
			subtitle1.SetAlignment(CSEFont.Text_AlignCenter);
			subtitle1.SetBounds(0, 50, 605, 18);
			
			CSELabel subtitle2 = new CSELabel(); // shortcuts_subtitle2
			subtitle2.SetCaptionAutoFormat(false);
			subtitle2.SetCaption(SECore.GET_STRING("shortcuts_subtitle2"));
			subtitle2.SetFont(OptionsFont, 18);
			subtitle2.SetAlignment(CSEFont.Text_AlignCenter);
			subtitle2.SetBounds(0, 230, 605, 18);
			
			CSELabel set1 = new CSELabel(); // shortcuts_set1
			set1.SetCaptionAutoFormat(false);
			set1.SetCaption(SECore.GET_STRING("shortcuts_set1"));
			set1.SetFont(OptionsFont, 18);
			set1.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
			set1.SetBounds(190, 75, 50, 144);
			
			CSELabel actions1 = new CSELabel(); // shortcuts_actions1
			actions1.SetCaptionAutoFormat(false);
			actions1.SetCaption(SECore.GET_STRING("shortcuts_actions1"));
			actions1.SetFont(OptionsFont, 18);
			actions1.SetBounds(250, 75, 50, 144);
			
			CSELabel set2 = new CSELabel(); // shortcuts_set2
			set2.SetCaptionAutoFormat(false);
			set2.SetCaption(SECore.GET_STRING("shortcuts_set2"));
			set2.SetFont(OptionsFont, 18);
			set2.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
			set2.SetBounds(190, 260, 50, 234);
			
			CSELabel actions2 = new CSELabel(); // shortcuts_actions2
			actions2.SetCaptionAutoFormat(false);
			actions2.SetCaption(SECore.GET_STRING("shortcuts_actions2"));
			actions2.SetFont(OptionsFont, 18);
			actions2.SetBounds(250, 260, 50, 234);
			
			CSELabel closetext = new CSELabel(); // close_dialog
			closetext.SetCaptionAutoFormat(false);
			closetext.SetCaption(SECore.GET_STRING("close_dialog"));
			closetext.SetFont(OptionsFont, 18);
			closetext.SetAlignment(CSEFont.Text_AlignCenter);
			closetext.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
			closetext.SetBounds(0, 489, 605, 18);
			
			ShortcutsScreen.AdoptChild(screenBack);
			ShortcutsScreen.AdoptChild(title);
			ShortcutsScreen.AdoptChild(subtitle1);
			ShortcutsScreen.AdoptChild(subtitle2);
			ShortcutsScreen.AdoptChild(set1);
			ShortcutsScreen.AdoptChild(actions1);
			ShortcutsScreen.AdoptChild(set2);
			ShortcutsScreen.AdoptChild(actions2);
			ShortcutsScreen.AdoptChild(closetext);
			
			ShortcutsScreen.PopIn();
			ShortcutsScreen.FadeIn();
			ShortcutsScreen.FadeBackground(1.0f, 0.5f);
		}
	}

	void DoubleupShows() {
		// One-shot handler: it clears itself, then plays the shuffle when the card dialog finishes
		// sliding in.
		DoubleUpDialog.SetOnTransitionEnd(null);
		SESound.PlaySoundFX("sounds/card_shuffle01.ogg");
	}
	
	void Bet10Click() {
		// Bet levels are ignored during a feature. This sets the lowest level, paylines × 4 cents.
		// A result above the pay level's maximum is clamped without any label, sound or rewiring;
		// otherwise the buttons point to the neighbouring levels and the change message shows.
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 4 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet100Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet10Click();
					}
				});
				
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				UpdateBetChangedText(oldAmount);
			}}
	}
	/**
	 * 20 cents a line: 5.0 with 25 lines.
	 */
	void Bet100Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 20 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet200Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet10Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}}
	}
	
	/**
	 * 80 cents a line: 20.0 with 25 lines.
	 */
	void Bet200Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 80 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet100Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}
		}
	}
	/**
	 * 4 dollars a line: 100 with 25 lines.
	 */
	void Bet500Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 400 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1000Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet200Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}
		}
	}
	
	/**
	 * 8 dollars a line: 200 with 25 lines.
	 */
	void Bet1000Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 800 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet500Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}
		}
	}
	
	/**
	 * 12 dollars a line: 300 with 25 lines.
	 */
	void Bet1500Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 1200 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				UpdateBetChangedText(oldAmount);
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2000Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1000Click();
					}
				});
			}
		}
	}
	
	/**
	 * 16 dollars a line: 400 with 25 lines.
	 */
	void Bet2000Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 1600 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				UpdateBetChangedText(oldAmount);
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1500Click();
					}
				});
			}
		}
	}
	
	/**
	 * 20 dollars a line: 500 with 25 lines. The up handler points to this same level, and
	 * UpdateBetChangedText turns the up button off at 500.
	 */
	void Bet2500Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 2000 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				UpdateBetChangedText(oldAmount);
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2000Click();
					}
				});
			}
		}
	}
	
void UpdateBetChangedText(int oldamount) {
	// Acts only when the bet differs from the old whole-dollar amount. The message gives the
	// per-line stake; for example, 20 over 25 lines reads "BET INCREASED TO $0.8 PER LINE, PLAYING
	// 25 LINES". The up button is enabled below 500 and the down button above 2.
	if (BetAmount[CurrentPlayerID] != oldamount) {
		String caption;
		if (BetAmount[CurrentPlayerID] > oldamount) caption = "BET INCREASED TO $" + BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() +
			" PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
		else caption = "BET DECREASED TO $" + BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() + " PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
		
		FreeGamesLabel.SetCaption(caption);
		if (BetAmount[CurrentPlayerID] < 500.0f) betUpButton.SetActive();
		else betUpButton.SetActive(false);
		if (BetAmount[CurrentPlayerID] > 2.0f) betDownButton.SetActive();
		else betDownButton.SetActive(false);
	}
}



    static final float ScoreBoost = 1000;
    /**
     * Upper limit for VaultCash, applied in PaylineCheck.
     */
    static final float VaultMax = 25000;

    void SpinClick()
    {
        // Entry point for every spin, manual or automatic. With a gamble dialog open it delays
        // autoplay by 1000 ms and disables the spin button. With the timer paused or the paytable
        // up it does nothing, and in a feature with no spins left it disables the button.
        if(DoubleUpDialog.IsEnabled() || RouletteDialog.IsEnabled())
        {
            AutoClickStart = TPlatform.GetInstance().Timer() + 1000;
            spinButton.SetActive(false);
            return;
        }

        if(!GameTimer.IsEnabled() || PaytableDialog.IsEnabled())
        {
            return;
        }

        if(FeatureActive && (int)RemainingSpins <= 0)
        {
            spinButton.SetActive(false);
            return;
        }

        // Starting a spin dismisses a high score banner that is still showing.
        if(SECore.IsChild(NewHighScoreDialog)){ NewHighScoreDialog.PopOut(); NewHighScoreDialog.FadeOut(); NewHighScoreDialog = null; }
        else NewHighScoreDialog = null;

        if(!FeatureActive) SESound.PlaySoundFX("sounds/buttonpress.ogg");
        for(int i=0;i<ItemSize.WIN_MUSIC_COUNT;i++) SESound.StopMusic(WinMusic[i]);

        // In the base game the previous win is collected into Score and saved (data file only)
        // before the counter is cleared. In a feature the win counter is finished and one spin is
        // used up.
        if(!FeatureActive)
        {
            FreeGamesLabel.SetCaption("");
            WinningsCounter.SetCurrentValue(0);
            WinningsCounter.SetTargetValue(0);

            Score[CurrentPlayerID] += Winnings.value;
            SessionWins[CurrentPlayerID] += Winnings.value;
            SaveGameData(false, false);
            Winnings.value = 0;
        }
        else
        {
            WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
            if(FeatureStep >= 4) return;
            RemainingSpins--;
            FreeGamesLabel.SetCaption(((int)RemainingSpins) + " " + SECore.GET_STRING("freeGames"));
        }

        // Any spin still running is stopped and its animations ended before the reels are
        // reseeded.
        while(reelSet.Running()){ reelSet.Stop(); reelSet.TerminateAnimations(); }

        if(!FeatureActive)
        {
            // Vault spins are free. A balance pushed below zero borrows ten bets. Example: Score 2
            // and bet 5 give -3, then 47, with BankBalance down 50.
            if(!VaultSpin) Score[CurrentPlayerID] -= BetAmount[CurrentPlayerID];
            if(Score[CurrentPlayerID] < 0)//player became poor
            {
                SESound.PlaySoundFX("sounds/borrowcash.ogg");
                Score[CurrentPlayerID] += BetAmount[CurrentPlayerID] * 10;
                BankBalance[CurrentPlayerID] -= BetAmount[CurrentPlayerID] * 10;
            }
            SessionSpendings[CurrentPlayerID] += BetAmount[CurrentPlayerID];
            ScoreLabel.SetCaption(Score[CurrentPlayerID]);
        }

        reelSet.DeleteAllOverlays();
        if(!FeatureActive)
        {
            // Safes appear through the reel limits only on vault spins; normal spins get at most
            // the single safe written below.
            if(VaultSpin) reelSet.SetSymbolMaxShows(13, ItemSize.MaxSafes[ItemSize.PayLevel]);
            else reelSet.SetSymbolMaxShows(13, 0);
        }
        // RandomizeReelsBack is the usual reseed. One full RandomizeReels follows a vault spin,
        // which had turned every other item into a grey safe.
        if(FullRandomize){ reelSet.RandomizeReels(); FullRandomize = false; }
        else reelSet.RandomizeReelsBack();
        if(FeatureActive)
        {
            if(FeatureStep == 1)
            {
                // Spin n of the free-spin feature writes n diamond wilds (symbol 8) on each reel
                // at random item positions, which may coincide.
                WildDiamonds++;
                for(int i=0;i<reelSet.GetReelCount();i++)
                    for(int j=0;j<WildDiamonds;j++)
                        reelSet.SetReelItem(i, (int)SECore.RANDOM(reelSet.GetReelHeight()), 8);
            }
            if(FeatureStep == 2)
            {
                // Vault feature: with a chance of MaxGoldSafe in 5, three gold safes (21) go at
                // consecutive items 34 + p to 36 + p of reel 2, with p from 0 to 4. Each reel then
                // gets a run of ExtraWildcards wilds from a random start, wrapping at the reel
                // height.
                if((int)SECore.RANDOM(5) < ItemSize.MaxGoldSafe[ItemSize.PayLevel])
                {
                    int position = (int)SECore.RANDOM(5);
                    reelSet.SetReelItem(2, position+34, 21);
                    reelSet.SetReelItem(2, position+35, 21);
                    reelSet.SetReelItem(2, position+36, 21);
                }
                for(int i=0;i<reelSet.GetReelCount();i++)
                {
                    int startID = (int)SECore.RANDOM(reelSet.GetReelHeight());
                    for(int j=0;j<ExtraWildcards;j++)
                    {
                        reelSet.SetReelItem(i, startID, 8);
                        startID = (startID+1) % reelSet.GetReelHeight();
                    }
                }
            }
        }
        else
        {
            if(VaultSpin) //in vault mode
            {
                // Vault spin: every item that is not a safe becomes a grey safe (14), so only real
                // safes count in PaylineCheck.
                for(int i=0;i<reelSet.GetReelCount();i++)
                    for(int j=0;j<reelSet.GetReelHeight();j++)
                        if(reelSet.GetSymbolID(i, j) != 13)
                            reelSet.SetReelItem(i, j, 14);//all other symbols are replaced
            }
            else
            {
                // Normal spin: with a chance of MaxSingleSafes in 10, and only when the vault can
                // pay for the cheapest spin and multiplier tiers, one safe goes at item 36 to 38
                // of reel 2.
                if((int)SECore.RANDOM(10) < ItemSize.MaxSingleSafes[ItemSize.PayLevel])//normal mode
                {
                    if(VaultCash >= ItemSize.SpinSafes_DollarsRequired[0] + ItemSize.MultiSafes_DollarsRequired[0])//only when the vault holds enough cash
                        reelSet.SetReelItem(2, (int)SECore.RANDOM(3) + 36, 13);
                }
            }
        }

        // Each reel spins 9 units longer than the one before, so they stop from left to right.
        for(int i=0;i<reelSet.GetReelCount();i++)
            reelSet.Spin(i, ItemSize.REEL1MOVE + i * 9);
        for(int i=0;i<reelSet.GetPaylineCount();i++) PaylineButtons[i].SetFlashing(false);
        reelSet.FullHighlight();
        // Per-spin state is reset here, and PaylineCheck rebuilds it when the reels stop.
        dollarsFound = 0;
        AutoClick = false;
        validPaylineCount = 0;
        GamesPlayed[CurrentPlayerID]++;
        CanEnable = false;
        TempMultiplier = 1; //reset multiplier

        // LastFeatureSpins counts base spins since the last feature, and is also set to the
        // awarded spins when one triggers. CurrentFeatureSpins counts the spins inside the
        // feature.
        if(!FeatureActive) LastFeatureSpins[CurrentPlayerID]++;
        else CurrentFeatureSpins++;
        DisableButtons();
        gambleButton.SetActive(false);
        rouletteButton.SetActive(false);

        // Ultra fast mode ends the spin animation immediately.
        if(ultraFastMode[CurrentPlayerID]) reelSet.Terminate();
    }

    boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(symbolID, apparitions, winnings, true); }
    /**
     * Payout = WinMultiplier × TempMultiplier × stake × the table entry for the symbol and count,
     * where divide makes the stake per line. Example: a bet of 5 on 25 lines is 0.2 a line; with
     * multiplier 3, temp 2 and table value 50 the payout is 60. apparitions must be at least 1,
     * since it indexes from apparitions - 1.
     */
    boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings, boolean divide)
    {
        float betAmount = BetAmount[CurrentPlayerID];
        if(divide) betAmount /= reelSet.GetPaylineCount(); //bet per payline
        winnings.value = WinMultiplier * TempMultiplier * betAmount * ItemSize.SymbolPayouts[ItemSize.PayLevel][symbolID][apparitions-1];
        return winnings.value > 0;
    }

    /**
     * Index n, counted from 0 in the order of InitializeReelSet, uses payout row n.
     */
    boolean Symbol1Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(0, apparitions, winnings); }
    boolean Symbol2Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(1, apparitions, winnings); }
    boolean Symbol3Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(2, apparitions, winnings); }
    boolean Symbol4Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(3, apparitions, winnings); }
    boolean Symbol5Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(4, apparitions, winnings); }
    /**
     * The scatter pays on the total bet in play, but per line while the paytable dialog is
     * showing.
     */
    boolean Symbol6Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(5, apparitions, winnings, PaytableDialog.IsEnabled()); }
    /**
     * Decides the free-spin feature from the scatter count: three are needed, or four when the
     * player's reel count is 7. While the paytable shows, it only reports whether the count
     * qualifies.
     */
    boolean Symbol6FeatureCallback(int apparitions, SECore.FloatPtr winnings)
    {
        if(PaytableDialog.IsEnabled()) return apparitions >= ((reelCount[CurrentPlayerID] != 7) ? 3 : 4);
        if(apparitions >= ((reelCount[CurrentPlayerID] != 7) ? 3 : 4))
        {
            if(FeatureActive)
            {
                // A retrigger inside a feature awards two spins per scatter through a count-up.
                // Example: 5 spins left and 4 scatters give TargetSpins 13. It returns false, so
                // no payout is added.
                TargetSpins = (int)RemainingSpins + apparitions * 2;
                FreeGamesLabel.SetCaption(((int)RemainingSpins) + " " + SECore.GET_STRING("freeGames"));
                return false;
            }
            else
            {
                TargetSpins = -1;
                ActivateFeature = true;//trigger feature
                // Spins by scatter count: 3 gives 10 (only below 7 reels), 4 gives 12, 5 gives 16
                // and 6 gives 28. LastFeatureSpins records the award.
                switch(apparitions)
                {
                    case 3://3 only counts with fewer than 7 reels
                    {
                        if(reelCount[CurrentPlayerID] < 7) { RemainingSpins = 10; LastFeatureSpins[CurrentPlayerID] = (int)RemainingSpins; }
                        break;
                    }
                    case 4: { RemainingSpins = 12; LastFeatureSpins[CurrentPlayerID] = (int)RemainingSpins; break; }
                    case 5: { RemainingSpins = 16; LastFeatureSpins[CurrentPlayerID] = (int)RemainingSpins; break; }
                    case 6: { RemainingSpins = 28; LastFeatureSpins[CurrentPlayerID] = (int)RemainingSpins; break; }
                }
            }
        }
        // Returns the request flag, which may already be true from an earlier call in the same
        // spin.
        return ActivateFeature;
    }
    boolean Symbol7Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(6, apparitions, winnings); }
    boolean Symbol8Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(7, apparitions, winnings); }
    boolean Symbol9Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(8, apparitions, winnings); }
    boolean Symbol10Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(9, apparitions, winnings); }
    boolean Symbol11Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(10, apparitions, winnings); }
    boolean Symbol12Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(11, apparitions, winnings); }
    boolean Symbol13Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(12, apparitions, winnings); }

    /**
     * Registered for every reel in InitializeReelSet; its body is empty.
     */
    void OnReelSpinEnd(int reelID){ }
    /**
     * Runs when every reel has stopped, and again from AwardGoldSafeBonus. A gold safe on reel 2
     * defers everything: its animation starts, the game timer pauses, and the method returns.
     * Otherwise it handles armored cars or vault cash, then vault spin results, then totals the
     * paylines and scatter pay into Winnings.
     */
    void PaylineCheck()
    {
        for(int i=reelSet.GetVisibleSymbols() - 1;i>=0;i--) if(reelSet.GetSymbolID(2, i) == 21)//gold safe
        {
            reelSet.SetReelItemAnimation(2, i, true);
            reelSet.SetAnimationLoop(2, i, false);
            SECore.RegisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>(){}.GetInstance(), SECore.FRAME_DELAY, true);
            SESound.PlaySoundFX("sounds/shortdial.ogg");
            GameTimer.Disable();
            return;
        }

        if(FeatureActive)//free spins
        {
            // Armored cars (15) count only on the first and last reels. Each plays its animation,
            // whose callback AwardArmorBonus pays the prize and resumes the timer, so any pending
            // ActivateTheGameTimer is cancelled here.
            boolean armoredCar = false;
            for(int j=0;j<reelSet.GetVisibleSymbols();j++)
            {
                if(reelSet.GetSymbolID(0, j) == 15) { reelSet.HighlightSymbol(0,j); reelSet.SetReelItemAnimation(0, j, true); reelSet.SetAnimationLoop(0, j, false); armoredCar = true; }
                if(reelSet.GetSymbolID(reelSet.GetReelCount()-1, j) == 15) { reelSet.HighlightSymbol(reelSet.GetReelCount()-1,j); reelSet.SetReelItemAnimation(reelSet.GetReelCount()-1, j, true); reelSet.SetAnimationLoop(reelSet.GetReelCount()-1, j, false); armoredCar = true; }
            }
            if(armoredCar)
            {
                SESound.PlaySoundFX("sounds/truck.ogg");
                SECore.UnregisterGlobalEvent(new SECore.FncPointer<ActivateTheGameTimer>(){}.GetInstance());
                GameTimer.Disable();
            }
        }
        else
        {
            // Each visible scatter adds to the vault. Example: three scatters with a BucksAdd of
            // 50 add 150, up to VaultMax.
            for(int i=0;i<reelSet.GetReelCount();i++) //vault money
                for(int j=0;j<reelSet.GetVisibleSymbols();j++)
                    if(reelSet.GetSymbolID(i, j) == 5)
                    {
                        VaultCash += ItemSize.BucksAdd[ItemSize.PayLevel];
                        VaultCash = Math.min(VaultCash, VaultMax);
                    }
            VaultCashLabel.SetCaption(SECore.FormatStringInt(""+VaultCash));
        }

        if(!FeatureActive)
        {
            if(VaultSpin)//vault spin, check for the vault feature
            {
                // After a vault spin, three or more real safes (13) animate and request the vault
                // feature. Either way, the next spin reseeds fully.
                FullRandomize = true;
                VaultSpin = false;
                int app = 0;
                for(int i=0;i<reelSet.GetReelCount();i++)
                    for(int j=0;j<reelSet.GetVisibleSymbols();j++)
                        if(reelSet.GetSymbolID(i, j) == 13) app++;
                if(app >= 3)
                {
                    for(int i=0;i<reelSet.GetReelCount();i++)
                        for(int j=0;j<reelSet.GetVisibleSymbols();j++)
                            if(reelSet.GetSymbolID(i, j) == 13)
                            {
                                reelSet.SetReelItemAnimation(i, j, true);
                                reelSet.SetAnimationLoop(i, j, false);
                            }
                    ActivateVaultFeature = true;
                }
            }
            else
            {
                // A safe on reel 2 in a normal spin makes the next spin a vault spin.
                for(int i=0;i<reelSet.GetVisibleSymbols();i++)//normal spin
                    if(reelSet.GetSymbolID(2, i) == 13) //safe on the middle reel
                    {
                        VaultSpin = true;
                        break;
                    }
            }
        }

        //evaluate winnings
        float CurrentWinnings = 0;
        // From here on GameTimerTick may re-enable the buttons or auto-spin, since it reads
        // CanEnable.
        CanEnable = true;
        validPaylineCount = 0;
        // Pay is summed over every payline, and the paying line indexes are collected in ascending
        // order; the scatter pay (symbol 5) is added afterwards.
        for(int i=0;i<reelSet.GetPaylineCount();i++)
        {
            CSEReelSet.PaylineInfo nfo = reelSet.GetPaylineInfo(i);
            CurrentWinnings += nfo.PayAmount;
            if(nfo.PayAmount > 0){ validPaylines[validPaylineCount] = i; validPaylineCount++; }
        }
        CurrentWinnings += reelSet.GetSymbolPayInfo(5);
        // In a feature, wins add up over the spins and a pay-level share goes to the jackpot. In
        // the base game each spin's win replaces the last.
        if(FeatureActive)
        {
            BillionJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * CurrentWinnings;
            BillionJackpot = Math.min(ItemSize.MaxJackpot, BillionJackpot);
            Winnings.value += CurrentWinnings;
            LargestFeatureWin[CurrentPlayerID] = Math.max(LargestFeatureWin[CurrentPlayerID], Winnings.value);
        }
        else
        {
            Winnings.value = CurrentWinnings;
            LargestWin[CurrentPlayerID] = Math.max(LargestWin[CurrentPlayerID], Winnings.value);
        }
        // Same counter rule as GameTimerTick: a zero win, or the counter option off, shows the
        // value at once.
        if(!winCounterOn[CurrentPlayerID] || Winnings.value == 0) WinningsCounter.SetCurrentValue(Winnings.value);
        else WinningsCounter.SetTargetValue(Winnings.value, 0.3f);
        if(Winnings.value > 0 && !FeatureActive)
        {
            gambleButton.SetActive();
            rouletteButton.SetActive();
        }

        reelSet.DeleteAllOverlays();

        // The first paying line animates now, and GameTimerTick rotates through the others.
        if(validPaylineCount != 0)
        {
            paylineFlashTime = (int)TPlatform.GetInstance().Timer();
            currentPayline = 0;
            reelSet.AnimatePayline(validPaylines[0]);
            PaylineButtons[validPaylines[0]].SetFlashing(true);
        }
        if(!FeatureActive)
        {
            // The high score banner shows above 20000 when the win beats the best score, unless
            // this spin just triggered the feature. The table updates when the win at least ties
            // the tenth entry.
            if(Winnings.value > 20000 && Winnings.value > PlayerHighScores[0] && !ActivateFeature) TriggerNewHighscoreDialog();
            if(Winnings.value >= PlayerHighScores[9]) UpdateHighScores();
            if(Winnings.value != 0) SESound.PlayMusic(WinMusic[(int)SECore.RANDOM(ItemSize.WIN_MUSIC_COUNT)]);
        }
    }


	
	// Setup all paylines necessary for the current reel count
	void PaylineUpdater()
	{
		// Cells are numbered row by row from 1 across the reels. With five reels, 1 to 5 is the
		// top row, 6 to 10 the middle and 11 to 15 the bottom, so 6, 12, 13, 14, 10 runs from the
		// middle through the bottom and back. Each case adds 25 lines; the 7-reel case numbers
		// four rows of six and pays both ways.
		switch (reelSet.GetReelCount())
		{
			case 7:
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 2, 3, 4, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 8, 9, 10, 11, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 14, 15, 16, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 20, 21, 22, 23, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 8, 9, 10, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 14, 15, 16, 17, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 8, 3, 10, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 14, 21, 16, 23, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 20, 15, 22, 17, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 2, 9, 4, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 8, 15, 10, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 14, 9, 16, 11, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 2, 21, 4, 23, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 20, 3, 22, 5, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 2, 3, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 20, 21, 22, 23, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 14, 3, 16, 5, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 8, 21, 10, 23, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 14, 9, 10, 17, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 8, 15, 16, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 2, 15, 4, 17, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 20, 9, 22, 11, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 2, 9, 10, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 20, 15, 16, 23, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 8, 3, 4, 11, 12);
				break;

			case 6:
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 2, 3, 4, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 8, 9, 10, 11, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 14, 15, 16, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 3, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 15, 16, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 15, 4, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 3, 16, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 2, 15, 4, 17, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 14, 3, 16, 5, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 8, 9, 10, 11, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 8, 9, 10, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 8, 3, 10, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 8, 15, 10, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 9, 4, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 9, 16, 11, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 2, 9, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 14, 9, 16, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 8, 3, 10, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 9, 16, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 8, 15, 10, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 2, 3, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 14, 15, 16, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 3, 4, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 15, 16, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 8, 3, 4, 11, 12);
				break;

			case 5:
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 2, 3, 4, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 2, 8, 4, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 12, 13, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 12, 8, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 7, 8, 9, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 12, 13, 14, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 3, 4, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 13, 9, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 7, 13, 9, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 7, 3, 9, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 8, 9, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 3, 9, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 8, 9, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 13, 9, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 12, 3, 14, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 2, 13, 4, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 8, 4, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 3, 9, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 13, 4, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 12, 8, 14, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 12, 13, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 2, 3, 4, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 3, 4, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 13, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 13, 14, 15);
				break;

			default:
				break;
		}

		// validPaylines gets one slot per payline after the lines are added, since PaylineCheck
		// fills it by payline index.
		validPaylines = new int[reelSet.GetPaylineCount()];
	}

	// Make fireworks explode on random positions on the screen
	void Explode(int howMuch)
	{
		// Each of the howMuch rockets starts at a random x on the bottom edge.
		// maxExplosionLifetime ends up as the longest emitter lifetime.
		if (howMuch == 0)
			return;
		
		// Get the most lasting explosion
		maxExplosionLifetime = 0;
		CSEFireworks explosion = new CSEFireworks();
		SECore.AdoptChild(explosion);
		for (int i = 0; i < howMuch; ++i)
		{
			TVec2 pos = new TVec2();
			pos.x = SECore.RANDOM(800.0f);
			pos.y = 600;
			SESound.PlaySoundFX("sounds/fireworks_start.ogg");
			CSEEmitter em = explosion.GenerateFireworks(pos, starGraphic, particleGraphic, starGraphic, sparksGraphic, "sounds/fireworks_end.ogg");
			maxExplosionLifetime = Math.max(maxExplosionLifetime, em.GetLifetime());
		}
	}

	// Similar to the above function, except that the explosion
	// occurs behind the background
	void ExplodeInBack(int howMuch)
	{
		for (int i = 0; i < howMuch; ++i)
		{
			CSEFireworks explosion = new CSEFireworks();
			SECore.AdoptChild(explosion);
			// One fireworks window per rocket, placed at the background's depth.
			explosion.SetWindowDepth(background);

			TVec2 pos = new TVec2();
			pos.x = SECore.RANDOM(800.0f);
			pos.y = 600;
			explosion.GenerateFireworks(pos, starGraphic, particleGraphic, starGraphic, sparksGraphic);
		}
	}

	// Terminate the spin
	void TerminateSpin()
	{
		reelSet.Terminate();
	}

	// Terminate free spins
	void TerminateFreeSpins()
	{
		// Empties the remaining spins and any pending count-up, so GameTimerTick can end the
		// feature.
		RemainingSpins = 0;
		TargetSpins = -1;
	}

	// Reveal a high score label on each trajectory step of the revealer
	void ShowHighScoreElement(CSEEmitter em)
	{
		// The emitter's trajectory step indexes the label it reveals, 0 to 9. At step 9 the
		// emitter fires once more and stops moving.
		ScoreLabels[revealerEmitter.GetCurrentTrajectoryStep()].SetAlpha(1);
		ScoreLabels[revealerEmitter.GetCurrentTrajectoryStep()].SetShadow(true, 1, 0.5f);
		if (revealerEmitter.GetCurrentTrajectoryStep() == 9)
		{
			revealerEmitter.SetSingleShot();
			revealerEmitter.SetTrajectoryType(CSEEmitter.TrajectoryType.Trajectory_Straight);
			TVec2 direction = new TVec2(0, 0);
			revealerEmitter.SetDirection(direction);
		}
	}

	// Handling events from the high score slicer
	void HighScoreSliceLand(int whichSlice)
	{
		// Slice 4 triggers the label build. Rows are 39.5 pixels apart from y 110, so row 9 sits
		// at 465.5, cast to 465. Slots past ValidScores are zeroed, and the session's own row
		// (Rank) is green.
		if (whichSlice == 4)
		{
			for (int i = 0; i < 10; ++i)
			{
				ScoreLabels[i] = new CSELabel("");
				ScoreLabels[i].SetBounds(165, (int) (110 + 39.5f * i), 800, 50);
				ScoreLabels[i].SetAlignment(CSEFont.Text_AlignLeft);
				ScoreLabels[i].SetFont(ArialMed, 30);
				if (i >= ValidScores)
					PlayerHighScores[i] = 0;
				ScoreLabels[i].SetCaption(SECore.FormatString(PlayerHighScores[i], 2));
				if (i == Rank)
					ScoreLabels[i].SetColor(0, 1.0f, 0, 0);
				else
					ScoreLabels[i].SetColor(0, 0.3725f, 0.1607f, 0.0117f);
				HighScores.AdoptChild(ScoreLabels[i]);
			}

			scoreRevealer = new CSEFireworks();
			HighScores.AdoptChild(scoreRevealer);
			TVec2 fireOrigin = new TVec2(370, 120);
			TVec2 fireLeft = new TVec2(-300, 0);
			TVec2 fireRight = new TVec2(360, 0);
			TVec2 trajectory1 = new TVec2(0, 0);
			TVec2 trajectory2 = new TVec2(0, 400);
			revealerEmitter = scoreRevealer.GenerateFire(fireOrigin, fireLeft, fireRight, 50, sparksGraphic, trajectory1, trajectory2, 10);
			revealerEmitter.SetLifetime(1000000);
			revealerEmitter.SetParticleLifetime(250);
			revealerEmitter.SetMaxParticles(400);
			revealerEmitter.SetBurstCount(20);
			revealerEmitter.SetPathSpeed(0.2f);
			revealerEmitter.SetOnTrajectoryStep( new SECore.CSEEmitterEvent()
			{
				@Override
				public void Process(CSEEmitter em)
				{
					ShowHighScoreElement(em);
				}
			});
		}
	}

	// Bring up high scores readout
	void ShowHighScores()
	{
		// Opens only when the dialog is not already shown; the landing slices call
		// HighScoreSliceLand.
		if (!SECore.IsChild(HighScores))
		{
			HighScores = new CSESlicedDialog();
			HighScores.SetBounds(0, 0, 800, 600);
			HighScores.SetBecomeOpaque(true);
			HighScoresBack = SECore.CREATE_ORPHAN_GAME_WINDOW(	"HighScoresBack",
																new CSEImage(CSETexture.Get("graphics/hsback.jpg")));
			HighScoresBack.SetBounds(0, 0, 800, 600);
			HighScoresBack.AddHotspot(	new TRect(279, 531, 520, 576), new SECore.CSEEvent()
										{
											@Override
											public void Process()
											{
												HideHighScores();
											}
										});
			SECore.AdoptChild(HighScores);
			HighScores.AdoptChild(HighScoresBack);
			HighScores.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
			HighScores.PopIn();
			HighScores.SetOnSliceLand( new SECore.CSEReelEvent()
			{
				@Override
				public void Process(int slice)
				{
					HighScoreSliceLand(slice);
				}
			});
			currentHighScoreSlice = 0;
		}
	}

	void HideHighScores()
	{
		// Closing also resets the activity timer, so the idle cycle in MainMenuTimerTick starts
		// over.
		if (SECore.IsChild(HighScores))
		{
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			HighScores.PopOut();
			HighScores = null;
			SECore.ResetActivityTimer();
		}
	}

	void TogglePause()
	{
		// Calls SECore.Pause each time; the dialog's enabled state decides whether to hide it or
		// show it. ForceDraw draws the dialog at once.
		SECore.Pause();
		if (PauseDialog.IsEnabled())
		{
			PauseDialog.SetModal(false);
			PauseDialog.Disable();
		}
		else
		{
			PauseDialog.SetModal(true);
			PauseDialog.Enable();
			PauseDialog.BringToFront();
			SECore.ForceDraw();
		}
	}

	// Read past scores (if they exist)
	void LoadHighScore()
	{
		// Defaults come first, so a missing or unreadable file leaves 2000 and -5000 for every
		// player and no high scores.
		int i = 0;
		ValidScores = 0;
		for (i = 0; i < MAX_PLAYERS; ++i)
		{
			Score[i] = 2000;
			BankBalance[i] = -5000;
		}

		TXmlNode root = new TXmlNode();
		if (root.ParseGameFile(ItemSize.SCORES_FILE))
		{
			TXmlNode highscores = root.GetChild("xml");
			if (highscores != null)
			{
				highscores.ResetChildren();
				i = 0;
				int scoreCount = 0;
				String childName;
				// Stop once both player scores and high scores are full
				while (i < MAX_PLAYERS || scoreCount < 10)
				{
					TXmlNode child = highscores.GetNextChild();
					if (child == null)
						break;

					childName = child.GetName();
					if ("playerScore".equals(childName) || "highScore".equals(childName))
					{
						// Clears the checksum attribute on the parsed node only; the file is not
						// changed here.
						child.SetAttribute("checksum", "");
						if ("playerScore".equals(childName))
						{
							if (i < MAX_PLAYERS)
							{
								Score[i] = Float.valueOf(child.GetAttribute("score"));
								BankBalance[i] = Float.valueOf(child.GetAttribute("bank"));
								
								// Negative balances load as 0.
								if (Score[i] < 0)
									Score[i] = 0;							
								++i;
							}
						}
						else
						{
							if (scoreCount < 10)
							{
								PlayerHighScores[scoreCount] = Float.valueOf(child.GetAttribute("value"));
								++scoreCount;
							}
						}
					}
				}
				
				// Done reading high scores
				ValidScores = scoreCount;
			}
		}
	}

	// Write past scores (maximum 10)
	void SaveHighScores()
	{
		// Writes every player balance, then the ValidScores high scores, which LoadHighScore reads
		// back in file order. A write failure is ignored.
		TXmlNode highscores = new TXmlNode();

		int i = 0;
		for (i = 0; i < MAX_PLAYERS; ++i)
		{
			TXmlNode child = highscores.CreateChild("playerScore");
			child.SetAttribute("score", String.valueOf(Score[i]));
			child.SetAttribute("bank", String.valueOf(BankBalance[i]));
		}
		
		for (i = 0; i < ValidScores; ++i)
		{
			TXmlNode child = highscores.CreateChild("highScore");
			child.SetAttribute("value", String.valueOf(PlayerHighScores[i]));
		}
	
		// Then write high scores in a file
		try
		{
			// MODE_PRIVATE replaces any previous file of the same name.
			FileOutputStream stream = AppView.GetInstance().getContext().openFileOutput(ItemSize.SCORES_FILE, Context.MODE_PRIVATE);
			PrintWriter f = new PrintWriter(stream);
			f.write(highscores.AsString());
			f.close();
			stream.close();
		}
		catch (Exception e)
		{
			// do nothing
		}
	}

	void UpdateHighScores()
	{
		// The loop stops i at the first slot whose score is below the win; since PlayerHighScores
		// is descending, that is the new position. When Rank is below i, the session already holds
		// a higher slot and nothing changes.
		if (Winnings.value > 0)
		{
			// Is the best score achieved so far better than any high score?
			boolean isHighScore = false;
			int i = 0;
			while (i < 10)
			{
				if (Winnings.value > PlayerHighScores[i])
				{
					isHighScore = true;
					break;
				}
				++i;
			}
			
			// If yes, then reshuffle the high scores
			if (isHighScore)
			{
				// Equal to Rank means this session's own entry sits in slot i, so it is
				// overwritten in place. Shifting would copy the old session score down as a second
				// row, and a slot below Rank means the session's own row is already higher.
				if (i < Rank)
				{
					// Entries from i onward move down one slot, into the session's own row when it
					// has one, else into the first empty slot, and the entry in slot 9 is dropped.
					// Example: ValidScores 3, i 1 moves slot 2 to 3 and slot 1 to 2, then writes
					// slot 1.
					int j = Math.min(9, Math.min(Rank, ValidScores));
					while (j > i)
					{
						PlayerHighScores[j] = PlayerHighScores[j-1];
						--j;
					}
	
					PlayerHighScores[i] = Winnings.value;
					// The table gains a row only for this session's first score; a session row
					// that moves up leaves its old slot.
					if (Rank == 10)
						ValidScores = Math.min(10, ValidScores+1);
					Rank = i;
				}
				else if (i == Rank)
				{
					PlayerHighScores[Rank] = Winnings.value;
				}
			}
			// Saves the scores file, and SaveGameData also rewrites the data file.
			SaveGameData(true, false);
		}
	}


	
	// ------------------------------------------------------------------------------------------//
	//                  Helper Functions/Callbacks                                               //
	// ------------------------------------------------------------------------------------------//
	void Set2DMode( ) {
		// Places the flat reel set, with no bend, into ItemSize.ReelsetRect. During a feature,
		// MultiplierLabel moves to the reels' top right.
		CurrentReelMode = 1;
		reelSet.SetMaxBend( 0.0f );
		reelSet.SetMinSize( 1.0f );
		reelSet.SetBorderSize( );
		reelSet.SetBoundsRect( ItemSize.ReelsetRect.x1, ItemSize.ReelsetRect.y1, ItemSize.ReelsetRect.x2, ItemSize.ReelsetRect.y2 );
		reelSet.SetReelMask( null );
		reelSet.SetSymbolDetail( 1 );
		
		if ( FeatureActive ) {
			MultiplierLabel.SetBounds( ( ItemSize.ReelsetRect.x2 - 50 ) - 5, ItemSize.ReelsetRect.y1 - 25, 55, 50 );
		}
	}

	void UnloadGambles( ) {
		// Transition end of the tile dialog. The gamble dialogs go back under the screen root,
		// both dialogs and both games are disabled, and GameTimer resumes.
		SECore.AdoptChild( RouletteDialog );
		SECore.AdoptChild( DoubleUpDialog );

		DoubleUpDialog.SetOnTransitionEnd( null );
		RouletteDialog.SetOnTransitionEnd( null );

		DoubleUpDialog.Disable( );
		RouletteDialog.Disable( );

		Roulette.Disable( );
		DoubleUp.Disable( );

		GameTimer.Enable( );
	}

	void DisableRoulette( ) {
		// Called when the roulette closes. The dialog is moved into a tile dialog that breaks into
		// 20 × 15 tiles in a random order, and UnloadGambles runs when that ends. The win counter
		// shows the result at once.
		CSETileDialog tileDialog = new CSETileDialog( );

		SECore.AdoptChild( tileDialog );

		RouletteDialog.SetModal( false );
		RouletteDialog.SetOpaque( false );

		tileDialog.SetNumberOfTiles( 20, 15 );
		tileDialog.SetTileDirection( CSETileDialog.TileDirection.forValue( (int)SECore.RANDOM( 8 ) ) );	// Randomly out
		tileDialog.AdoptChild( RouletteDialog );

		tileDialog.SetOnTransitionEnd( new SECore.CSEEvent( ) { public void Process( ) { UnloadGambles( ); } } );

		tileDialog.PopOut( );
		WinningsCounter.SetCurrentValue( Winnings.value );
	}

	void DisableDoubleUp( ) {
		// Same tile exit for the card gamble, with the tile dialog covering the full screen.
		CSETileDialog tileDialog = new CSETileDialog( );
		tileDialog.SetBounds( 0, 0, 800, 600 );

		SECore.AdoptChild( tileDialog );

		DoubleUpDialog.SetModal( false );
		DoubleUpDialog.SetOpaque( false );

		tileDialog.SetNumberOfTiles( 20, 15 );
		tileDialog.SetTileDirection( CSETileDialog.TileDirection.forValue( (int)SECore.RANDOM( 8 ) ) );	// Randomly out
		tileDialog.AdoptChild( DoubleUpDialog );

		tileDialog.SetOnTransitionEnd( new SECore.CSEEvent( ) { public void Process( ) { UnloadGambles( ); } } );
		tileDialog.PopOut( );
	}

	void GenerateFireworks( ) {
		Explode( 15 );
	}

	void GenerateFireworksInTheBack( ) {
		ExplodeInBack( 20 );
	}

	void StartFeature( ) {
		// Enables the spin button and the game timer before SpinClick, whose early checks would
		// otherwise refuse the spin.
		spinButton.SetActive( );
		mActivateTheGameTimer( );
		SpinClick( );
	}

	void FeatureScreenClick( ) {
		// Stops the flashing payline button first, clears featureStarted so GameTimerTick stops
		// checking it, turns autoplay on if it is off, and removes the intro.
		if(validPaylineCount != 0){
			validPaylineCount = 0;
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
		}

		featureStarted = 0;
		if(!AutoPlay) {
			AutoplayClick();
		}
		FeatureScreen.SetBackgroundColor( 1.0f );
		SECore.DestroyGameWindow( FeatureScreen );
		FeatureScreen = null;
	}

	void DeactivateVaultFeature( ) {
		// Ends the vault feature. The background fades back, the labels go, and the average spin
		// count updates. Symbols from index 15 on are removed, the regular symbols get their
		// bright textures again, the vault label returns, and AutoPlay is restored.
		SESound.PlaySoundFX( "sounds/featurecomplete.ogg" );

		background.SetGraphic( CSETexture.Get( "graphics/gamebg.jpg" ) );
		BackgroundFadeImage.SetGraphic( CSETexture.Get( "graphics/gamebg-feature.jpg" ) );
		BackgroundFadeDialog.Enable( );
		BackgroundFadeDialog.SetAlpha( 1.0f );
		BackgroundFadeDialog.FadeOut( );
		
		SECore.DestroyGameWindow( JackpotLabel );
		JackpotLabel = null;

		SECore.DestroyGameWindow( MultiplierLabel );
		MultiplierLabel = null;

		SESound.StopAllMusic( );

		// Calculate a quick reel spin average
		AverageFeatureSpins[CurrentPlayerID] = ( AverageFeatureSpins[CurrentPlayerID] * ( FeaturesPlayed[CurrentPlayerID] - 1 ) + CurrentFeatureSpins ) / FeaturesPlayed[CurrentPlayerID];
		WinMultiplier = 1.0f;

		// Restore normal gameplay symbols
		while ( reelSet.GetSymbolCount( ) > 15 ) reelSet.RemoveSymbol( reelSet.GetSymbolCount( ) - 1 );

		CSETexture reelItems = CSETexture.Get( "graphics/reelitems.png" );

		reelSet.SetSymbol( 0, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol1Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 1, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol2Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 2, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol3Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 3, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol4Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 4, reelItems, 0, 0, 5, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol5Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 6, reelItems, 0, 0, 5, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol7Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 7, reelItems, 0, 0, 5, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol8Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 9, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol10Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 10, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol11Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 11, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol12Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 12, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol13Callback( apparitions, winnings ); } } );

		reelSet.SetFlasher( CSETexture.Get( "graphics/flasher.png" ), 0, 0, 0, 0 );
		
		reelSet.DeleteAllPermanentSymbols( );
		reelSet.RandomizeReels( );
		reelSet.DeleteAllOverlays( );

		FreeGamesLabel.SetCaption("");

		VaultCashLabel.Enable( );
		VaultCashLabel.SetCaption( (int)VaultCash );

		FeatureActive =  false;
		FeatureStep = 0;
		if(validPaylineCount != 0) {
			validPaylineCount = 0;
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			reelSet.FullHighlight();
		}
		
		AutoPlay = AutoplayWasDown;
		if(AutoPlay) {
			autoplayButton.SetNormalID( 1 );
			autoplayButton.SetMouseoverID( 1 );
		}
		else {
			autoplayButton.SetNormalID( 0 );
			autoplayButton.SetMouseoverID( 0 );
		}
	}

	void DeactivateFeature( ) {
		// Same ending for the free-spin feature. It changed only the wildcard texture and added
		// symbols 15 to 20, so index 8 gets the normal wildcard back.
		SESound.PlaySoundFX( "sounds/featurecomplete.ogg" );

		background.SetGraphic( CSETexture.Get( "graphics/gamebg.jpg" ) );
		BackgroundFadeImage.SetGraphic( CSETexture.Get( "graphics/gamebg-bookie.jpg" ) );
		BackgroundFadeDialog.Enable( );
		BackgroundFadeDialog.SetAlpha( 1.0f );
		BackgroundFadeDialog.FadeOut( );

		SECore.DestroyGameWindow( JackpotLabel );
		JackpotLabel = null;

		SECore.DestroyGameWindow( MultiplierLabel );
		MultiplierLabel = null;

		SESound.StopAllMusic( );

		// Calculate a quick reel spin average
		AverageFeatureSpins[CurrentPlayerID] = ( AverageFeatureSpins[CurrentPlayerID] * ( FeaturesPlayed[CurrentPlayerID] - 1 ) + CurrentFeatureSpins ) / FeaturesPlayed[CurrentPlayerID];
		WinMultiplier = 1.0f;

		// Restore normal gameplay symbols
		while ( reelSet.GetSymbolCount( ) > 15 ) reelSet.RemoveSymbol( reelSet.GetSymbolCount( ) - 1 );
		reelSet.DeleteAllPermanentSymbols( );
		reelSet.RandomizeReels( );
		reelSet.DeleteAllOverlays( );

		reelSet.SetSymbol( 8, CSETexture.Get( "graphics/wildcard.jpg" ), ItemSize.WILD_ITEM_WIDTH, ItemSize.WILD_ITEM_HEIGHT, ItemSize.MaxWildcards[ItemSize.PayLevel], new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol9Callback( apparitions, winnings ); } }, null, false, true );

		FreeGamesLabel.SetCaption("");

		VaultCashLabel.Enable( );

		FeatureActive =  false;
		FeatureStep = 0;
		if(validPaylineCount != 0) {
			validPaylineCount = 0;
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			reelSet.FullHighlight();
		}
		
		AutoPlay = AutoplayWasDown;
		if(AutoPlay) {
			autoplayButton.SetNormalID( 1 );
			autoplayButton.SetMouseoverID( 1 );
		}
		else {
			autoplayButton.SetNormalID( 0 );
			autoplayButton.SetMouseoverID( 0 );
		}
	}

	void DisableButtons( ) {
		spinButton.SetActive( false );
		betUpButton.SetActive( false );
		betDownButton.SetActive( false );
	}

	void EnableButtons( ) {
		// The bet buttons come back only where a level remains: up below 500 and down above 1.
		spinButton.SetActive( );
		if ( BetAmount[CurrentPlayerID] < 500 ) betUpButton.SetActive( );
		if ( BetAmount[CurrentPlayerID] > 1 ) betDownButton.SetActive( );
	}

	void Set5Reels( ) {
		// Refused while the reels spin or a feature runs. A flashing payline is stopped and
		// validPaylines dropped, since the line set changes with the reel count.
		if(((reelSet.IsEnabled( ) && reelSet.Running( ))) || FeatureActive) return;

		if(validPaylineCount != 0) {
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			validPaylineCount = 0;
			validPaylines = null;
		}
		
		reelCount[CurrentPlayerID] = 5;
		reelSet.SetReelCount(5);
		reelSet.SetVisibleSymbols(3);
		reelSet.RandomizeReels();

		if(OptionsScreen != null) {
			Play5Reel.SetChecked( true );
			Play6Reel.SetChecked( false );
		}
	}

	void Set6Reels( ) {
		if(((reelSet.IsEnabled( ) && reelSet.Running( ))) || FeatureActive) return;

		if(validPaylineCount != 0) {
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			validPaylineCount = 0;
			validPaylines = null;
		}

		reelCount[CurrentPlayerID] = 6;
		reelSet.SetReelCount(6);
		reelSet.SetVisibleSymbols(3);
		reelSet.RandomizeReels();

		if(OptionsScreen != null) {
			Play5Reel.SetChecked( false );
			Play6Reel.SetChecked( true );
		}
	}

	void HideTheSlicedDialog( ) {
		SlicedDialog.PopOut( );
	}

	void QuickSort( int CategoryNum, int start, int end ) {
		// Sorts names[start..end] with String.compareTo, which is case-sensitive. The element at
		// end is the pivot: each swap moves it to the other bound and switches which bound
		// advances, so it ends where the bounds meet, with smaller names before it and larger ones
		// after.
		if ( start < end ) {
			int upperBound = start;
			int lowerBound = end;
			boolean Up = true;
			String temp;

			while ( upperBound < lowerBound ) {
				if ( CreditsNames[CategoryNum][upperBound].compareTo( CreditsNames[CategoryNum][lowerBound] ) > 0 ) {
					temp = CreditsNames[CategoryNum][upperBound];
					CreditsNames[CategoryNum][upperBound] = CreditsNames[CategoryNum][lowerBound];
					CreditsNames[CategoryNum][lowerBound] = temp;
					if ( Up ) Up = false;
					else Up = true;
				}
				if ( Up ) upperBound++;
				else lowerBound--;
			}

			QuickSort( CategoryNum, start, upperBound - 1 );
			QuickSort( CategoryNum, upperBound + 1, end );
		}
	}

	void SortCreditsNames( ) {
	}

	void LoadCreditsNames( String filename ) {
		// Parses "Categories", then each "Category" (title from its name attribute), then each
		// "item" name. The arrays grow by 4 categories and by 8 names, copying what already
		// exists. A missing or empty file leaves CategoryCount at 0, which CreditsClick checks.
		CategoryCount = 0;
		CategoryCapacity = 0;
		NamesCount = null;

		TXmlNode xmlTree = new TXmlNode( );
		xmlTree.ParseFile( filename );

		TXmlNode node;
		if ( xmlTree.HasChildren( ) ) {

			node = xmlTree.GetChild( "Categories" );
			if ( node != null ) {
				TXmlNode child;
				node.ResetChildren( );
				while ( ( child = node.GetNextChild( ) ) != null ) {
					if ( "Category".equals( child.GetName( ) ) ) {

						String[][] tempCreditsNames;
						int[] tempNamesCount;
						int[] tempNamesCapacity;

						if ( CategoryCount == CategoryCapacity ) {
							if ( CategoryCapacity == 0 ) {
								CategoryCapacity = 4;
								NamesCapacity = new int[CategoryCapacity];
								NamesCount = new int[CategoryCapacity];
								CreditsNames = new String[CategoryCapacity][];
							}
							else {
								tempNamesCount = NamesCount;
								tempNamesCapacity = NamesCapacity;
								tempCreditsNames = CreditsNames;

								CategoryCapacity += 4;
								NamesCapacity = new int[CategoryCapacity];
								NamesCount = new int[CategoryCapacity];
								CreditsNames = new String[CategoryCapacity][];
	
								System.arraycopy( tempNamesCapacity, 0, NamesCapacity, 0, CategoryCount );
								System.arraycopy( tempNamesCount, 0, NamesCount, 0, CategoryCount );
								System.arraycopy( tempCreditsNames, 0, CreditsNames, 0, CategoryCount );
							}
						}

						// Slot 0 holds the category title, so counting starts at 1.
						NamesCount[CategoryCount] = 1;
						NamesCapacity[CategoryCount] = 8;
						CreditsNames[CategoryCount] = new String[NamesCapacity[CategoryCount]];
						CreditsNames[CategoryCount][0] = child.GetAttribute( "name" );

						TXmlNode subchild;
						child.ResetChildren( );
						while ( ( subchild = child.GetNextChild( ) ) != null ) {
							if ( "item".equals( subchild.GetName( ) ) ) {
								String Name = subchild.GetAttribute( "name" );

								String[] tempCreditsName;

								if ( NamesCount[CategoryCount] == NamesCapacity[CategoryCount] ) {
									tempCreditsName = CreditsNames[CategoryCount];

									NamesCapacity[CategoryCount] += 8;
									CreditsNames[CategoryCount] = new String[NamesCapacity[CategoryCount]];
									System.arraycopy( tempCreditsName, 0, CreditsNames[CategoryCount], 0, NamesCount[CategoryCount] );
								}

								CreditsNames[CategoryCount][NamesCount[CategoryCount]] = Name;
								NamesCount[CategoryCount]++;
							}
						}
						CategoryCount++;
					}
				}

				// Sort the names of each category; index 0 holds the category title
				for ( int i = 0; i < CategoryCount; i++ ) {
					// Sorting starts at 1 so the title stays in slot 0.
					QuickSort( i, 1, NamesCount[i] - 1 );
				}
			}
		}
	}
}
