package com.zalravik.GoldenVault;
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
import com.zalravik.SpinEngine.CSEShape;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.CSEWindow;
import com.zalravik.SpinEngine.CSEWindowSpider;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TColor32;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;

import java.io.DataInputStream;

public class SlotsGame
{
    long CurrentFeatureSpins;
    CSEFont VerdanaBig;
    CSEFont VerdanaMed;
    CSELabel versionLabel = null;
    CSEReelSet reelSet = null;
    CSEImage background = null;
    CSEDialog RouletteDialog = null;
    CSEDialog DoubleUpDialog = null;
    CSELabel BetLabel = null;
    CSELabel ScoreLabel = null;
    CSEPaytable Paytable = null;
    CSEDialog PaytableDialog = null;
    CSEDouble DoubleUp = null;
    CSERealRoulette Roulette = null;
    CSELabel MultiplierLabel = null;
    CSELabel JackpotLabel = null;
    CSETimer GameTimer = null;
    CSETimer MainMenuTimer = null;
    int CurrentPlayerID = 0;
    /**
     * Ten player slots. Every per-player array is indexed by CurrentPlayerID, so it must stay
     * within their length.
     */
    float[] Score = {1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F};
    float[] SessionWins = FULL_ZERO();
    long[] GamesPlayed = FULL_ZERO_LONG();
    long[] FeaturesPlayed = FULL_ZERO_LONG();
    long[] AverageFeatureSpins = FULL_ZERO_LONG();
    long[] LastFeatureSpins = FULL_ZERO_LONG();
    float[] HistoricalWin = FULL_ZERO();
    /**
     * These boxes are shared with DoubleUp and Roulette, which record results into them directly.
     */
    SECore.LongPtr[] DoubleupsWon = FULL_ZERO_LONGPTR();
    SECore.LongPtr[] DoubleupsLost = FULL_ZERO_LONGPTR();
    float[] LargestWin = FULL_ZERO();
    float[] LargestFeatureWin = FULL_ZERO();
    float[] BetAmount = FULL_ZERO();
    boolean AutoPlay = false;
    boolean ActivateFeature = false;
    boolean ActivateJackpot = false;
    boolean ActivateVaultFeature = false;
    boolean FeatureActive = false;
    boolean CanEnable = false;
    boolean VaultSpin = false;
    char FeatureStep = '\0';
    int FeatureStopped = 0;
    boolean FullRandomize = false;
    SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0F);
    float WinMultiplier = 1.0F;
    int validPaylineCount = 0;
    float BillionJackpot = 25000.0F;
    float VaultCash = 0.0F;
    int featureStarted = 0;
    boolean StartupSlices = true;
    DataInputStream scoreFile;

    public static class PlayNextSoundPart extends SECore.CSEEvent
    {
        @Override
        public void Process(){ m.mPlayNextSoundPart(); }
    };

    void ReturnToMainMenu()
    {
        if(FeatureActive == true)
        {
            // Running average in whole spins. It assumes FeaturesPlayed already counts the feature
            // that just ended: at zero the long division throws, and the result truncates.
            // Example: an average of 10 over two earlier features, with 16 spins now and
            // FeaturesPlayed at 3, gives (10*2+16)/3 = 12. With 15 spins it gives 35/3 = 11.
            AverageFeatureSpins[CurrentPlayerID] = (AverageFeatureSpins[CurrentPlayerID] * (FeaturesPlayed[CurrentPlayerID] - 1) + CurrentFeatureSpins) / (FeaturesPlayed[CurrentPlayerID]);
        }

        // Winnings are banked into both totals before they are zeroed. Reversing the order would
        // lose them.
        Score[CurrentPlayerID] += Winnings.value;

        SessionWins[CurrentPlayerID] += Winnings.value;

        Winnings.value = 0;

        // Queued global events are cleared before the windows and labels are dropped below. The
        // delayed ActivateAndRegister call from AwardArmorBonus uses GameTimer, which is set to
        // null further down.
        SECore.EmptyGlobalEvents();

        SESound.StopAllMusic();

        SESound.StopAllSounds();

        RouletteDialog.Disable();

        DoubleUpDialog.Disable();

        CSEWindowSpider Spider = new CSEWindowSpider();

        Spider.Caller = TPlatform.GetInstance().GetWindowManager().GetScreen();

        Spider.OnProcess = new SECore.CSEWindowEvent(){  @Override public void Process(TWindow Window, Object Caller){RemoveWindow(Window, Caller);} };

        TPlatform.GetInstance().GetWindowManager().GetScreen().ForEachChild(Spider, false);

        reelSet.Disable();

        FeatureActive = false;

        validPaylineCount = 0;

        // These references are dropped after the windows are removed. InitializeMainMenu and the
        // next ShowGameScreen build fresh ones.
        GameTimer = null;

        MultiplierLabel = null;

        JackpotLabel = null;

        BetLabel = null;

        ScoreLabel = null;

        InitializeMainMenu();
    }

    void ShowMainMenu()
    {
        String MusicToUse = "music/jackpotmusic.ogg";

        SESound.StopAllSounds();

        SESound.PlayMusic(MusicToUse);

        MainMenuTimer = new CSETimer();
        MainMenuTimer.SetOnTickEvent(new SECore.CSEEvent() { @Override public void Process(){ MainMenuTimerTick();} });
        SECore.AdoptChild(MainMenuTimer);

		// Initialize Effects and Dialog Boxes

		CSEDialog MenuFadeIn = new CSEDialog();

		MenuFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(MenuFadeIn);
		// This fades in over the menu and removes itself after 2000 ms.
		MenuFadeIn.FadeBackground(0.0F, 1.0F);

        MenuFadeIn.SetAutoExpireInterval(2000);

        StartupSlices = false;
    }

    void InitializePaytable()
    {
        // The previous paytable window is destroyed first, so repeated visits to the game screen
        // don't stack dialogs.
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
        // The dialog starts one screen height above the 800x600 view and slides down when shown.
        PaytableDialog.SetBounds(0, -600, 800, 600);
        PaytableDialog.SetPopupSpeed(35);
        PaytableDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);

        Paytable.SetSymbol(5, 419, 98, true, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(8, 156, 98, true, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(0, 537, 444, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(1, 537, 338, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(3, 537, 231, false, CSEFont.Text_AlignRight);

        Paytable.SetSymbol(6, 46, 444, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(9, 46, 338, false, CSEFont.Text_AlignRight);
        Paytable.SetSymbol(11, 46, 231, false, CSEFont.Text_AlignRight);

        PaytableDialog.AdoptChild(Paytable);

        // The paytable is enabled but its dialog is disabled, so it stays hidden until the dialog
        // is shown.
        Paytable.Enable();

        PaytableDialog.Disable();

        Paytable.SetOnClickEvent(new SECore.CSEEvent() { @Override public void Process(){ RemovePaytable(); } });
    }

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

        DoubleUp.SetTurnHeartsImage(CSETexture.Get("graphics/turn_hearts.jpg"), 94, 136);
        DoubleUp.SetTurnDiamondsImage(CSETexture.Get("graphics/turn_diamonds.jpg"), 94, 136);
        DoubleUp.SetTurnClubsImage(CSETexture.Get("graphics/turn_clubs.jpg"), 94, 136);
        DoubleUp.SetTurnSpadesImage(CSETexture.Get("graphics/turn_spades.jpg"), 94, 136);

        DoubleUp.SetHistoryImage(CSETexture.Get("graphics/history.png"), 22, 22);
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

        DoubleUp.SetExitImage(new CSETexture(), 80, 0);

        DoubleUp.SetFont(VerdanaMed, 32.0F);

        DoubleUp.SetOnDisableEvent(new SECore.CSEEvent() { @Override public void Process(){ DisableDoubleUp(); } });
        // This binds to the current player's boxes at init time. A later change of CurrentPlayerID
        // does not move the tracking over.
        DoubleUp.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);

        DoubleUp.SetSounds("sounds/doubleupwon.ogg", "sounds/doubleuplost.ogg", "sounds/buttonpress.ogg", "sounds/chip15.ogg");

        try
        {
            // The stream is left open on purpose: InitializeRoulette keeps reading from it and
            // closes it. InitializeDoubleUp must therefore run first. If the open or the read
            // fails, scoreFile is null and the Roulette step skips loading.
            scoreFile = new DataInputStream(AppView.GetInstance().getContext().openFileInput("gv-gamedata.dat"));

            DoubleUp.LoadResultsFromFile(scoreFile);
        }
        catch(Exception e){ scoreFile = null; };

        SECore.AdoptChild(DoubleUpDialog);
        DoubleUpDialog.AdoptChild(DoubleUp);
        DoubleUpDialog.Disable();
    }

    void mPlayNextSoundPart()
    {
        // This plays the units digit left after the 30 or 20 already spoken. For example, 27 plays
        // 7.ogg.
        if(Roulette.GetLastNumber() > 30)
            SESound.PlaySoundFX("sounds/voice/" + (Roulette.GetLastNumber() - 30) + ".ogg");
        else
            if(Roulette.GetLastNumber() > 20)
                SESound.PlaySoundFX("sounds/voice/" + (Roulette.GetLastNumber() - 20) + ".ogg");
    }

    void PlayRouletteSounds()
    {
        // A number is spoken in two parts: "30" or "20" now, and the units digit 650 ms later
        // through PlayNextSoundPart. For example, 34 plays 30.ogg and then 4.ogg. Exactly 30 plays
        // only 30.ogg, and 20 or below plays its own file.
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
                    // These reads fix the save layout: DoubleUp results, Roulette results, then
                    // each per-player array in this order, then the jackpot and vault cash.
                    // Reordering or resizing any array breaks existing save files. If
                    // LoadResultsFromFile returns false, the stats keep their defaults but the
                    // stream is still closed.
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

            // The angle grows by at least 0.1 per emitter, so the 20 bursts fan out instead of
            // overlapping. Sine goes to x and cosine to y, so an angle of 0 points along +y.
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

        // The second set of emitters starts its own fan from angle 0.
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

    void ShowGameScreen()
    {
        // This stops the track started in ShowMainMenu, by the same path.
        SESound.StopMusic("music/jackpotmusic.ogg");

        background.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
        background.SetBounds(0, 0, 800, 600);

        // Menu-only windows are removed before the game screen is built.
        SECore.DestroyGameWindow(MainMenuTimer);

        MainMenuTimer = null;

        SECore.DestroyGameWindow(versionLabel);

        versionLabel = null;

        // All per-game state is reset before the screen widgets are built. A game started from the
        // menu never inherits a previous feature, autoplay or multiplier.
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
        // The reel set is built before the paytable, which takes reelSet in SetReelSet.
        InitializeReelSet();
        InitializePaytable();

		CSEDialog GameFadeIn = new CSEDialog();

		GameFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(GameFadeIn);
		GameFadeIn.FadeBackground(0.0F, 1.0F);

        GameFadeIn.SetAutoExpireInterval(2000);

        // The top-left 100x100 corner of the background opens the options.
        background.AddHotspot(new TRect(0, 0, 100, 100), new SECore.CSEEvent() { @Override  public void Process(){ OptionsClick();} });
    }

    void ActivateAndRegister()
    {
        GameTimer.Enable();
    }

    void AwardArmorBonus(int ReelID, int SymbolID)
    {
        // Chance picks the outcome. Below 70 gives symbol 16 and +10,000. 70 to 72 gives symbol 17
        // and +100,000. 73 gives symbol 18 and +500,000. 74 gives symbol 19 and +1,000,000.
        // Anything higher gives symbol 20, which only flags the jackpot and adds nothing. Over the
        // integers 0..76 that is 70, 3, 1, 1 and 2 outcomes.
        int Chance = (int)SECore.RANDOM((float)77);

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

        // The cap is applied after every award. For example, 99,950,000 plus 100,000 is stored as
        // 100,000,000.
        BillionJackpot = Math.min(100000000, BillionJackpot);
        JackpotLabel.SetCaption(BillionJackpot);

        // A symbol 15 still showing on the last reel keeps the game timer off for now
        if(ReelID == 0)
        {
            for(int x = 0; x < reelSet.GetVisibleSymbols(); x++)
                if(reelSet.GetSymbolID(reelSet.GetReelCount() - 1, x) == 15)
                    return;
        }

        // GameTimer is re-enabled 1.5 s after the award.
        SECore.RegisterGlobalEvent(new SECore.CSEEvent() { @Override  public void Process(){ ActivateAndRegister();} },  1500, false);
    }
}
