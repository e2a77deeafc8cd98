package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;

public class SlotsGame
{
    CSEReelSet reelSet = null;
    CSEButton spinButton = null;
    CSEButton gambleButton = null;
    CSEButton rouletteButton = null;
    CSEDialog RouletteDialog = null;
    CSEDialog DoubleUpDialog = null;
    CSEDialog NewHighScoreDialog = null;
    CSELabel VaultCashLabel = null;
    CSELabel ScoreLabel = null;
    CSECounter WinningsCounter = null;
    CSEDialog PaytableDialog = null;
    CSELabel FreeGamesLabel = null;
    CSETimer GameTimer = null;
    int CurrentPlayerID = 0;

    static final float ScoreBoost = 1000;
    static final float VaultMax = 25000;

    float Score[] = {ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost, ScoreBoost};
    /**
     * Each player starts with ScoreBoost in Score and minus ScoreBoost here, so the opening stake
     * counts as borrowed. All per-player arrays hold 10 entries, so CurrentPlayerID must be 0 to
     * 9.
     */
    float BankBalance[] = {-ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost, -ScoreBoost};
    boolean ultraFastMode[] = FULL_FALSE();
    boolean winCounterOn[] = FULL_TRUE();
    int reelCount[] = {5,5,5,5,5,5,5,5,5,5};

    float SessionSpendings[] = FULL_ZERO();
    float SessionWins[] = FULL_ZERO();
    long GamesPlayed[] = FULL_ZERO_LONG();
    long LastFeatureSpins[] = FULL_ZERO_LONG();
    float LargestWin[] = FULL_ZERO();
    float LargestFeatureWin[] = FULL_ZERO();
    float BetAmount[] = FULL_ZERO();

    boolean AutoClick = false;
    long CurrentFeatureSpins;
    long AutoClickStart = 0;
    boolean ActivateFeature = false;
    boolean ActivateVaultFeature = false;
    boolean FeatureActive = false;
    boolean CanEnable = false;
    boolean VaultSpin = false;
    char FeatureStep = 0;
    boolean FullRandomize = false;
    float RemainingSpins = 0;
    int TargetSpins = -1;
    int dollarsFound = 0;
    SECore.FloatPtr Winnings = new SECore.FloatPtr(0);
    float WinMultiplier = 1;
    float TempMultiplier = 1;
    int WildDiamonds = 0;
    int ExtraWildcards = 0;
    float PlayerHighScores[] = new float[10];
    int validPaylines[] = null;
    int validPaylineCount = 0;
    int currentPayline = 0;
    int paylineFlashTime = 0;
    CSEImage PaylineButtons[];
    String WinMusic[] = new String[5];
    float BillionJackpot = 25000;

    float VaultCash = 0;

    public static class ActivateTheGameTimer extends SECore.CSEEvent { @Override public void Process(){ m.mActivateTheGameTimer(); } }
    public static class CheckCurrentGoldFrame extends SECore.CSEEvent { @Override public void Process(){ m.mCheckCurrentGoldFrame(); } }

    void SpinClick()
    {
        if(DoubleUpDialog.IsEnabled() || RouletteDialog.IsEnabled())
        {
            // While a double-up or roulette dialog is open, this delays auto-click by 1000 past
            // the current Timer() value.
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

        // The reference is always dropped. The dialog is faded out only if it is still a child.
        if(SECore.IsChild(NewHighScoreDialog)){ NewHighScoreDialog.PopOut(); NewHighScoreDialog.FadeOut(); NewHighScoreDialog = null; }
        else NewHighScoreDialog = null;

        if(!FeatureActive) SESound.PlaySoundFX("sounds/buttonpress.ogg");
        for(int i=0;i<5;i++) SESound.StopMusic(WinMusic[i]);

        if(!FeatureActive)
        {
            FreeGamesLabel.SetCaption("");
            WinningsCounter.SetCurrentValue(0);
            WinningsCounter.SetTargetValue(0);

            // Last spin's winnings go into Score and SessionWins before saving, and are zeroed
            // only afterwards. Zeroing earlier would lose them.
            Score[CurrentPlayerID] += Winnings.value;
            SessionWins[CurrentPlayerID] += Winnings.value;
            SaveGameData(false, false);
            Winnings.value = 0;
        }
        else
        {
            // In the feature the counter jumps to its target. Winnings keep adding up, so they are
            // not reset here.
            WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
            // From FeatureStep 4 on, a click leaves RemainingSpins unchanged and the reels do not
            // spin.
            if(FeatureStep >= 4) return;
            RemainingSpins--;
            FreeGamesLabel.SetCaption(((int)RemainingSpins) + " " + SECore.GET_STRING("freeGames"));
        }

        // Loops until the reel set reports it has stopped, so the new spin never starts over one
        // still running.
        while(reelSet.Running()){ reelSet.Stop(); reelSet.TerminateAnimations(); }

        if(!FeatureActive)
        {
            // A vault spin is free: the bet is not taken from Score, though it is still added to
            // SessionSpendings below.
            if(!VaultSpin) Score[CurrentPlayerID] -= BetAmount[CurrentPlayerID];
            // Lends ten bets when the bet pushes Score below zero. With a bet of 50 and a score of
            // 30, Score goes to -20 and then 480, and BankBalance drops by 500.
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
            // Caps how often symbol 13 shows. The cap is 0 on normal spins, so a 13 can only
            // appear on the middle reel through the placement further down.
            if(VaultSpin) reelSet.SetSymbolMaxShows(13, ItemSize.MaxSafes[ItemSize.PayLevel]);
            else reelSet.SetSymbolMaxShows(13, 0);
        }
        // The flag is set after a vault spin, which filled every non-13 cell with 14. A full
        // reroll clears those cells instead of reusing the back of the reels.
        if(FullRandomize){ reelSet.RandomizeReels(); FullRandomize = false; }
        else reelSet.RandomizeReelsBack();
        if(FeatureActive)
        {
            if(FeatureStep == 1)
            {
                // Each step-1 feature spin adds one more random placement per reel: 1 on the first
                // spin, 2 on the second, and so on. Placements may land on the same row.
                WildDiamonds++;
                for(int i=0;i<reelSet.GetReelCount();i++)
                    for(int j=0;j<WildDiamonds;j++)
                        reelSet.SetReelItem(i, (int)SECore.RANDOM(reelSet.GetReelHeight()), 8);
            }
            if(FeatureStep == 2)
            {
                if((int)SECore.RANDOM(5) < ItemSize.MaxGoldSafe[ItemSize.PayLevel])
                {
                    // Puts three items on consecutive rows of reel 2, starting at row 34 to 38.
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
                        // Wraps past the last row, so the ExtraWildcards rows stay consecutive
                        // around the reel.
                        startID = (startID+1) % reelSet.GetReelHeight();
                    }
                }
            }
        }
        else
        {
            if(VaultSpin) //in vault mode
            {
                for(int i=0;i<reelSet.GetReelCount();i++)
                    for(int j=0;j<reelSet.GetReelHeight();j++)
                        if(reelSet.GetSymbolID(i, j) != 13)
                            reelSet.SetReelItem(i, j, 14);//all other symbols are replaced
            }
            else
            {
                if((int)SECore.RANDOM(10) < ItemSize.MaxSingleSafes[ItemSize.PayLevel])//normal mode
                {
                    if(VaultCash >= ItemSize.SpinSafes_DollarsRequired[0] + ItemSize.MultiSafes_DollarsRequired[0])//only when the vault holds enough cash
                        reelSet.SetReelItem(2, (int)SECore.RANDOM(3) + 36, 13);
                }
            }
        }

        for(int i=0;i<reelSet.GetReelCount();i++)
            reelSet.Spin(i, 18 + i * 9);
        for(int i=0;i<reelSet.GetPaylineCount();i++) PaylineButtons[i].SetFlashing(false);
        reelSet.FullHighlight();
        dollarsFound = 0;
        AutoClick = false;
        validPaylineCount = 0;
        GamesPlayed[CurrentPlayerID]++;
        CanEnable = false;
        TempMultiplier = 1; //reset multiplier

        if(!FeatureActive) LastFeatureSpins[CurrentPlayerID]++;
        else CurrentFeatureSpins++;
        DisableButtons();
        gambleButton.SetActive(false);
        rouletteButton.SetActive(false);

        // Ultra-fast mode ends the spin at once.
        if(ultraFastMode[CurrentPlayerID]) reelSet.Terminate();
    }

    boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(symbolID, apparitions, winnings, true); }
    boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings, boolean divide)
    {
        float betAmount = BetAmount[CurrentPlayerID];
        // Per-line bet, e.g. a bet of 20 over 20 paylines gives 1. apparitions must be at least 1,
        // since it indexes apparitions-1.
        if(divide) betAmount /= (float)reelSet.GetPaylineCount(); //bet per payline
        winnings.value = WinMultiplier * betAmount * ItemSize.SymbolPayouts[ItemSize.PayLevel][symbolID][apparitions-1];
        return winnings.value > 0;
    }

    boolean Symbol1Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(0, apparitions, winnings); }
    boolean Symbol2Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(1, apparitions, winnings); }
    boolean Symbol3Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(2, apparitions, winnings); }
    boolean Symbol4Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(3, apparitions, winnings); }
    boolean Symbol5Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(4, apparitions, winnings); }
    /**
     * During play symbol 6 pays on the whole bet; only the paytable view divides it per payline.
     */
    boolean Symbol6Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(5, apparitions, winnings, PaytableDialog.IsEnabled()); }
    boolean Symbol6FeatureCallback(int apparitions, SECore.FloatPtr winnings)
    {
        // With the paytable open this only reports whether the threshold is met and changes no
        // state. The threshold is 3, or 4 with 7 reels.
        if(PaytableDialog.IsEnabled()) return apparitions >= ((reelCount[CurrentPlayerID] != 7) ? 3 : 4);
        if(apparitions >= ((reelCount[CurrentPlayerID] != 7) ? 3 : 4))
        {
            if(FeatureActive)
            {
                // A retrigger during the feature only sets a target of remaining plus two per
                // symbol, e.g. 7 left and 4 found gives 11. It returns false.
                TargetSpins = (int)RemainingSpins + apparitions * 2;
                FreeGamesLabel.SetCaption(((int)RemainingSpins) + " " + SECore.GET_STRING("freeGames"));
                return false;
            }
            else
            {
                TargetSpins = -1;
                ActivateFeature = true;//trigger feature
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
        return ActivateFeature;
    }
    boolean Symbol7Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(6, apparitions, winnings); }
    boolean Symbol8Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(7, apparitions, winnings); }
    boolean Symbol9Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(8, apparitions, winnings); }
    boolean Symbol10Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(9, apparitions, winnings); }
    boolean Symbol11Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(10, apparitions, winnings); }
    boolean Symbol12Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(11, apparitions, winnings); }
    boolean Symbol13Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(12, apparitions, winnings); }

    void OnReelSpinEnd(int reelID){ }
    void PaylineCheck()
    {
        // A gold safe on reel 2 hands control to the frame event and stops GameTimer. It returns
        // before any win is evaluated this spin.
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
            boolean armoredCar = false;
            for(int j=0;j<reelSet.GetVisibleSymbols();j++)
            {
                if(reelSet.GetSymbolID(0, j) == 15) { reelSet.HighlightSymbol(0,j); reelSet.SetReelItemAnimation(0, j, true); reelSet.SetAnimationLoop(0, j, false); armoredCar = true; }
                if(reelSet.GetSymbolID(reelSet.GetReelCount()-1, j) == 15) { reelSet.HighlightSymbol(reelSet.GetReelCount()-1,j); reelSet.SetReelItemAnimation(reelSet.GetReelCount()-1, j, true); reelSet.SetAnimationLoop(reelSet.GetReelCount()-1, j, false); armoredCar = true; }
            }
            if(armoredCar)
            {
                SESound.PlaySoundFX("sounds/truck.ogg");
                // The armored car stops the pending timer re-enable, so play waits until the timer
                // is activated again.
                SECore.UnregisterGlobalEvent(new SECore.FncPointer<ActivateTheGameTimer>(){}.GetInstance());
                GameTimer.Disable();
            }
        }
        else
        {
            for(int i=0;i<reelSet.GetReelCount();i++) //vault money
                for(int j=0;j<reelSet.GetVisibleSymbols();j++)
                    if(reelSet.GetSymbolID(i, j) == 5)
                    {
                        VaultCash += ItemSize.BucksAdd[ItemSize.PayLevel];
                        // Each symbol-5 cell adds to the vault, which is capped at VaultMax
                        // (25000).
                        VaultCash = Math.min(VaultCash, VaultMax);
                    }
            VaultCashLabel.SetCaption(SECore.FormatStringInt(""+VaultCash));
        }

        if(!FeatureActive)
        {
            if(VaultSpin)//vault spin, check for the vault feature
            {
                // A vault spin lasts one spin, and the spin after it is fully rerolled.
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
                for(int i=0;i<reelSet.GetVisibleSymbols();i++)//normal spin
                    if(reelSet.GetSymbolID(2, i) == 13) //safe on the middle reel
                    {
                        // A 13 on the middle reel makes the next spin a vault spin.
                        VaultSpin = true;
                        break;
                    }
            }
        }

        //evaluate winnings
        float CurrentWinnings = 0;
        CanEnable = true;
        validPaylineCount = 0;
        for(int i=0;i<reelSet.GetPaylineCount();i++)
        {
            CSEReelSet.PaylineInfo nfo = reelSet.GetPaylineInfo(i);
            CurrentWinnings += nfo.PayAmount;
            // validPaylines and PaylineButtons need at least GetPaylineCount() entries.
            if(nfo.PayAmount > 0){ validPaylines[validPaylineCount] = i; validPaylineCount++; }
        }
        CurrentWinnings += reelSet.GetSymbolPayInfo(5);
        if(FeatureActive)
        {
            // The jackpot grows only from feature wins and is capped at 100,000,000.
            BillionJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * CurrentWinnings;
            BillionJackpot = Math.min(100000000, BillionJackpot);
            // Feature wins add up across free spins, while a normal spin replaces the total.
            Winnings.value += CurrentWinnings;
            LargestFeatureWin[CurrentPlayerID] = Math.max(LargestFeatureWin[CurrentPlayerID], Winnings.value);
        }
        else
        {
            Winnings.value = CurrentWinnings;
            LargestWin[CurrentPlayerID] = Math.max(LargestWin[CurrentPlayerID], Winnings.value);
        }
        // The counter jumps straight to zero wins, or to any win when counting is off; otherwise
        // it counts up over 0.3.
        if(!winCounterOn[CurrentPlayerID] || Winnings.value == 0) WinningsCounter.SetCurrentValue(Winnings.value);
        else WinningsCounter.SetTargetValue(Winnings.value, 0.3f);
        // Gamble and roulette open only after a winning spin outside the feature.
        if(Winnings.value > 0 && !FeatureActive)
        {
            gambleButton.SetActive();
            rouletteButton.SetActive();
        }

        reelSet.DeleteAllOverlays();

        if(validPaylineCount != 0)
        {
            paylineFlashTime = (int)TPlatform.GetInstance().Timer();
            currentPayline = 0;
            reelSet.AnimatePayline(validPaylines[0]);
            PaylineButtons[validPaylines[0]].SetFlashing(true);
        }
        if(!FeatureActive)
        {
            // PlayerHighScores[0] is the top entry and [9] the lowest. The dialog needs a win over
            // 20000 that beats the top score, and no feature being triggered.
            if(Winnings.value > 20000 * 1 && Winnings.value > PlayerHighScores[0] && !ActivateFeature) TriggerNewHighscoreDialog();
            if(Winnings.value >= PlayerHighScores[9]) UpdateHighScores();
            if(Winnings.value != 0) SESound.PlayMusic(WinMusic[(int)SECore.RANDOM(5)]);
        }
    }
}
