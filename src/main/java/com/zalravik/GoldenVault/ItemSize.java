/*
 * Gathers the game's shared constants in one class: storage file names, sprite and button sizes,
 * screen rectangles, delays, the two safe-bonus tables and the symbol payout table. Every field is
 * static and final except PayLevel, so PayLevel is the only field that can be reassigned at run
 * time. Arrays with three entries line up with the three blocks of SymbolPayouts. Each payout row
 * has six entries, one for each matching count from 0 to 5. In the third block the ninth row pays
 * 25, 50, 75 and 125 for two to five matches, and in every block the sixth row is the only one
 * that pays for a single match.
 */
package com.zalravik.GoldenVault;

import com.zalravik.iEngine.TRect;

public class ItemSize {


    public static final String GAME_VERSION = "9.94";

    public static final String SCORES_FILE = "gv-scores.xml";
    public static final String OPTIONS_FILE = "gv-options.xml";
    public static final String DATA_FILE = "gv-gamedata.dat";
    public static final String FLAG_FILE = "gv-flagdata.dat";

    public static final int BUTTONS_HEIGHT = 45;
    
    public static final int PAYLINE_BUTTONS_TOP = 86;
    /**
     * This is the only fractional size here, so it is declared as a float.
     */
    public static final float PAYLINE_BUTTONS_HEIGHT = 14.5F;
    public static final int PAYLINE_BUTTONS_LEFT_X = 0;
    /**
     * The right column starts at x 376 and, with the 24-pixel width, ends at 400, while the left
     * column covers 0 to 24.
     */
    public static final int PAYLINE_BUTTONS_RIGHT_X = 376;
    public static final int PAYLINE_BUTTONS_WIDTH = 24;

    public static final int ROULETTE_WIDTH = 147;
    public static final int ROULETTE_HEIGHT = 137;

    public static final int ROULETTE_CHIPS_WIDTH = 118;
    public static final int ROULETTE_CHIPS_HEIGHT = 111;

    public static final int REEL_ITEM_WIDTH = 68;
    public static final int REEL_ITEM_HEIGHT = 64;

    public static final int REEL_GAP = 5; 
    public static final int REEL1MOVE = 18;


    public static final int WILD_ITEM_WIDTH = 68;
    public static final int WILD_ITEM_HEIGHT = 64;

    public static final int SAFE_PATTERN_WIDTH = 55;
    public static final int SAFE_PATTERN_HEIGHT = 56;

    public static final int FEATURE_WILD_WIDTH = 68;
    public static final int FEATURE_WILD_HEIGHT = 192;

    public static final int DOUBLEUP_CARD_WIDTH = 94;
    public static final int DOUBLEUP_CARD_HEIGHT = 136;

    public static final int DOUBLEUP_HISTORY_WIDTH = 22;
    public static final int DOUBLEUP_HISTORY_HEIGHT = 22;

    public static final int DOUBLEUP_SUIT = 75;
    public static final int DOUBLEUP_RED = 85;
    public static final int DOUBLEUP_BLACK = 100;

    public static final int ROULETTE_HISTORY_WIDTH = 13;
    public static final int ROULETTE_HISTORY_HEIGHT = 13;

    public static final int WAMPUM_DELAY = 2500;
    public static final int SLICES_DELAY = 1100;

    public static final int OPTIONS_ARROW_HEIGHT = 10;
    public static final int OPTIONS_BUTTON_HEIGHT = 50;
    public static final int OPTIONS_CHECKBOX_WIDTH = 14;
    public static final int OPTIONS_CHECKBOX_HEIGHT = 14;

    public static final int DOUBLEUP_EXIT_WIDTH = 80;

    public static final int EXIT_MENU_BUTTON_HEIGHT = 42;

    public static final int SCREEN_WIDTH = 0;
    public static final int SCREEN_HEIGHT = 0;

    public static final float MaxBucks = 25000;
    public static final float MaxJackpot = 100000000;

    public static final int DialsY = 455;
    /**
     * There are five dials, matching the five x positions in DialsX, and all of them share the
     * single row DialsY.
     */
    public static final int MaxDials = 5;



    /**
     * The counts of 9 match the nine entries in each safe coordinate array, and the 16 types match
     * the 16 entries in each per-type table and odds row.
     */
    public static final int MultiSafeCount = 9;
    public static final int MultiSafeTypes = 16;
    public static final int SpinSafeCount = 9;
    public static final int SpinSafeTypes = 16;

    /**
     * There are three equal entries of 10, one for each level.
     */
    public static final float[] BucksAdd = {10, 10, 10};


    /**
     * Nine safe positions form a 3 by 3 grid read row by row, with columns 123 pixels apart at 13,
     * 136 and 259 and rows at 166, 289 and 410.
     */
    public static final int[] SpinSafesX = {13, 136, 259, 13, 136, 259, 13, 136, 259};
    public static final int[] SpinSafesY = {166, 166, 166, 289, 289, 289, 410, 410, 410};

    /**
     * These use the same rows as the spin safes, with the columns shifted right by 419 pixels (432
     * minus 13).
     */
    public static final int[] MultiSafesX = {432, 555, 678, 432, 555, 678, 432, 555, 678};
    public static final int[] MultiSafesY = {166, 166, 166, 289, 289, 289, 410, 410, 410};

    /**
     * Entry i of these tables describes safe type i; for example, i = 3 needs 400 and gives 15
     * spins.
     */
    public static final int[] SpinSafes_DollarsRequired = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1500, 1750, 2000, 3000, 5000, 10000};
    public static final int[] SpinSafes_SpinCount = {5, 8, 10, 15, 20, 25, 30, 35, 40, 45, 50, 60, 70, 80, 90, 100};
    /**
     * There are three rows of 16 values each, and every value is 6.25, so each row totals 100 and
     * is spread evenly over the 16 types.
     */
    public static final float[][] SpinSafes_Odds = new float[][]{
        {6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f}, {6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f}, {6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f}
    };

    public static final int[] MultiSafes_DollarsRequired = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1500, 1750, 2000, 3000, 5000, 10000};
    /**
     * Indexed the same way as the spin safes; for type 15 the requirement is 10000 and the
     * multiplier is 50.
     */
    public static final int[] MultiSafes_Multi = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 20, 25, 30, 50};
    public static final float[][] MultiSafes_Odds = new float[][]{
        {6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f}, {6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f}, {6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f, 6.25f}
    };


    /**
     * Each of these limits has three entries; MaxSafes is 5 for both the second and the third
     * entry.
     */
    public static final int[] MaxSingleSafes = {1, 2, 3};
    public static final int[] MaxSafes = {3, 5, 5};
    public static final int[] MaxArmorCars = {1, 1, 2};
    public static final int[] MaxGoldSafe = {1, 1, 2};


    /**
     * The dial x positions step by 158 pixels, from 6 up to 638.
     */
    public static final int[] DialsX = {6, 164, 322, 480, 638};
    public static final int SafeWidth = 110;
    public static final int SafeHeight = 111;


    /**
     * This has three entries like the other per-level arrays, rising from 3 to 5.
     */
    public static final int[] JackpotRequirement = {3, 4, 5};
    public static final boolean GAME_PACK = false;
    public static final boolean NO_QUIT = true;

    public static final boolean SPLASH_1 = false;
    public static final boolean SPLASH_2 = false;

    public static final TRect splash1Rect = new TRect(-1, -1, -1, -1);
    public static final TRect splash2Rect = new TRect(-1, -1, -1, -1);

    public static final TRect gamewarningscreenTrigger = new TRect(-1, -1, -1, -1);

    /**
     * Being the only non-final field, it can be reassigned by any code; it starts at 1.
     */
    public static int PayLevel = 1;

    public static final int[] MaxScatters = {1, 2, 3};
    public static final int[] MaxWildcards = {1, 2, 3};
    public static final int[] MaxJackpotSymbols = {1, 2, 3};


    /**
     * The bet cap is 500 in all three entries, while the jackpot factor rises from 0.01 to 0.03.
     */
    public static final float[] MaxBet = {500f, 500f, 500f};
    public static final float[] JackpotFactor = {0.01F, 0.02F, 0.03F};

    /**
     * BetRect, WinRect and BalanceRect share the same second and fourth values, 46 and 73, and
     * differ only in the first and third.
     */
    public static final TRect BetRect = new TRect(125, 46, 192, 73);
    public static final TRect WinRect = new TRect(251, 46, 382, 73);
    public static final TRect BalanceRect = new TRect(437, 46, 577, 73);
    public static final TRect VaultCashRect = new TRect(35, 20, 93, 42);
    public static final TRect JackpotRect = new TRect(638, 47, 780, 85);
    public static final TRect ReelsetRect = new TRect(50, 132, 750, 504);



    public static final int WIN_MUSIC_COUNT = 5;

    // Payout table: [pay level][symbol][count of matching symbols]
    public static final float SymbolPayouts[][][] = {
        {
            {0, 0, 1, 2, 3, 4},
            {0, 0, 1, 3, 5, 8},
            {0, 0, 1, 3, 5, 8},
            {0, 0, 2, 4, 6, 9},
            {0, 0, 2, 4, 6, 9},
            {0, 1, 2, 3, 4, 5},
            {0, 0, 4, 6, 8, 11},
            {0, 0, 4, 6, 8, 11},
            {0, 0, 8, 10, 14, 18},

            {0, 0, 5, 7, 9, 12},
            {0, 0, 5, 7, 9, 12},
            {0, 0, 7, 9, 12, 16},
            {0, 0, 7, 9, 12, 16},

        },
        {
            {0, 0, 2, 3, 4, 6},
            {0, 0, 3, 4, 5, 7},
            {0, 0, 3, 4, 5, 7},
            {0, 0, 4, 5, 6, 8},
            {0, 0, 4, 5, 6, 8},
            {0, 1, 2, 4, 5, 6},
            {0, 0, 6, 8, 12, 16},
            {0, 0, 6, 8, 12, 16},
            {0, 0, 14, 18, 25, 32},

            {0, 0, 10, 15, 20, 25},
            {0, 0, 10, 15, 20, 25},
            {0, 0, 12, 16, 22, 27},
            {0, 0, 12, 16, 22, 27},

        },
        {
            {0, 0, 3, 4, 6, 8},
            {0, 0, 4, 6, 8, 11},
            {0, 0, 4, 6, 8, 11},
            {0, 0, 5, 7, 9, 12},
            {0, 0, 5, 7, 9, 12},
            {0, 1, 2, 5, 10, 20},
            {0, 0, 8, 12, 25, 30},
            {0, 0, 8, 12, 25, 30},
            {0, 0, 25, 50, 75, 125},

            {0, 0, 16, 20, 28, 37},
            {0, 0, 16, 20, 28, 37},
            {0, 0, 20, 26, 35, 45},
            {0, 0, 20, 26, 35, 45},

        }

    };


}
