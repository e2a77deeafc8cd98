/*
 * Drives GoldenVault's bonus features end to end: each test launches the game, taps PLAY, reseeds
 * the engine's shared random source, then writes symbols onto the reels or sets game fields to
 * start free spins, the vault feature or the jackpot dials. Until bounds every wait on game state
 * by advancing the looper 100 ms at a time. Place waits for a spin to be under way before writing
 * a symbol. Other helpers stop a jackpot dial at a chosen frame or read one symbol's payout.
 */
package com.zalravik.GoldenVault;

import static org.junit.Assert.*;

import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.SECore;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Free spins, the vault feature and the jackpot dials, played through GoldenVault. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturesTest
{
	/**
	 * The game singleton, read once the menu is up; the tests set and check its public fields
	 * directly.
	 */
	SlotsGame m;
	CSEReelSet reels;

	@Before
	public void Start() throws Exception
	{
		Play.Launch();
		Play.Wait(8000);
		m = SlotsGame.instance;
		// PLAY on the main menu; reelSet is read only after the game screen has had 3 s to come
		// up.
		Play.Tap(616, 255);
		Play.Wait(3000);
		reels = m.reelSet;
		// The game's draws are seeded, so each run takes the same branches (no jackpot from the car or the golden safes).
		Field random = SECore.class.getDeclaredField("random");
		// Launch already seeded with 8, but reseeding here, after the menu frames have run,
		// restarts the stream at a fixed point however many draws start-up took.
		random.setAccessible(true);
		((Random)random.get(null)).setSeed(8);
	}

	/** Plays on until the condition holds, at most ms. */
	void Until(BooleanSupplier condition, long ms)
	{
		// The condition is checked before each wait, so one that already holds costs no time; t
		// counts looper time, not wall time. With ms 5000 at most 50 waits run, and the assert
		// fails when t reaches 5000.
		for (long t = 0; !condition.getAsBoolean(); t += 100)
		{
			assertTrue("timed out", t < ms);
			Play.Wait(100);
		}
	}

	/** Waits for the next spin, then puts symbol s at row `at` of reel (reel i lands row 18 + 9i on the top row). */
	void Place(int reel, int at, int s)
	{
		Until(reels::Running, 8000);
		// at indexes the reel's item strip, not the screen: on reel 2 the top row lands from item
		// 18 + 9 * 2 = 36.
		reels.SetReelItem(reel, at, s);
	}

	/** Sets the jackpot off as a car or golden safe does, and closes its help once it has dropped in. */
	void JackpotDials()
	{
		// Raising the flag directly starts the dials without a car or safe having to land.
		m.ActivateJackpot = true;
		// The help counts as dropped in once its y reaches 50; the tap then closes it, and the 500
		// ms wait lets it leave before any dial is tapped.
		Until(() -> m.jackpotHelp != null && m.jackpotHelp.y == 50, 5000);
		Play.Tap(403, 490);
		Play.Wait(500);
	}

	/** Taps dial i while it turns slowly at frame f, so it stops there. */
	void StopDial(int i, float f, float speed)
	{
		// Frame and speed are set just before the tap, so the dial sits at or near f when the tap
		// lands; a negative speed turns it backwards.
		m.DialImages[i].SetCurrentFrame(f);
		m.DialImages[i].SetAnimationSpeed(speed);
		Play.Tap(ItemSize.DialsX[i] + 78, 520);
	}

	float Pays(int symbol, int run)
	{
		// Starting the holder at 0 means the value read back is this payout alone.
		SECore.FloatPtr winnings = new SECore.FloatPtr(0);
		m.GetSymbolPayout(symbol, run, winnings);
		return winnings.value;
	}

	@Test
	public void freeSpinsStartOnThreeScattersAndEndBackInNormalPlay() throws Exception
	{
		// SPIN, then the scatter symbol 5 goes on the landing items of reels 0 and 1, 18 and 27
		// (18 + 9i).
		Play.Tap(718, 560);
		reels.SetReelItem(0, 18, 5);
		reels.SetReelItem(1, 27, 5);
		reels.SetReelItem(2, 46, 5); // two scatters turn reel 2 on by 10 more
		Until(() -> m.FeatureScreen != null, 6000);
		Play.Wait(600);
		// 600 ms after the screen appears it must have grown to its full width of 400.
		assertEquals(400, m.FeatureScreen.width, 0); // grown to full size
		Play.Shot("feature-screen");
		assertEquals(3, m.WinMultiplier, 0);
		assertTrue(m.AutoPlay);
		// Only the car placed below comes; one last free spin is left.
		reels.SetSymbolMaxShows(15, 0, 0);
		reels.SetSymbolMaxShows(15, 4, 0);
		Until(() -> m.FeatureScreen == null, 5000); // closes itself after 3 s
		// Forcing one remaining spin makes the next spin the last one of the feature.
		m.RemainingSpins = 1;
		float jackpot = m.BillionJackpot;
		Place(0, 18, 15);
		Until(() -> !reels.Running(), 5000);
		// The car lands on reel 0's top row and the game timer stops while it is replaced.
		assertEquals(15, reels.GetSymbolID(0, 0));
		assertFalse(m.GameTimer.IsEnabled());
		Until(() -> reels.GetSymbolID(0, 0) != 15, 3000);
		// The car turns into one of symbols 16 to 19 and adds at least 10000 to the billion
		// jackpot.
		assertTrue(reels.GetSymbolID(0, 0) >= 16 && reels.GetSymbolID(0, 0) <= 19);
		assertTrue(m.BillionJackpot >= jackpot + 10000);
		Play.Shot("feature-car");
		Until(() -> !m.FeatureActive, 20000);
		assertEquals(1, m.WinMultiplier, 0);
		// Back in normal play the reel set holds 15 symbols again, so any added for the feature
		// are gone.
		assertEquals(15, reels.GetSymbolCount());
		assertFalse(m.AutoPlay);
		assertTrue(m.Winnings.value > 0);
	}

	@Test
	public void vaultFeatureSellsSafesThenOpensGoldenSafes() throws Exception
	{
		// Enough cash to buy one spin safe and one multiplier safe.
		m.VaultCash = 5000;
		Play.Tap(718, 560);
		// 36 = 18 + 9 * 2, reel 2's top landing item; one safe there is enough to start the vault
		// spin.
		reels.SetReelItem(2, 36, 13); // a safe on the middle reel
		Until(() -> m.VaultSpin, 5000);
		Place(0, 18, 13); // the vault spin starts by itself
		reels.SetReelItem(1, 27, 13);
		reels.SetReelItem(2, 36, 13);
		// The dialog is ready for picks once the last multiplier image is enabled and no
		// multiplier safe is chosen (-1).
		Until(() -> m.SafeSelectionDialog != null && m.MultiImages[8].IsEnabled() && m.currentMultiSafe == -1, 12000);
		Play.Wait(400);
		Play.Shot("vault-safes");
		float cash = m.VaultCash;
		// Each slot holds a tier index; the prices come from the ItemSize tables through that
		// index.
		int spin = ItemSize.SpinSafes_DollarsRequired[m.SpinValues[0]], multi = ItemSize.MultiSafes_DollarsRequired[m.MultiValues[0]];
		Play.Tap(ItemSize.SpinSafesX[0] + 55, ItemSize.SpinSafesY[0] + 55);
		Play.Tap(ItemSize.SpinSafesX[1] + 55, ItemSize.SpinSafesY[1] + 55); // greyed now: not sold
		Play.Tap(ItemSize.MultiSafesX[0] + 55, ItemSize.MultiSafesY[0] + 55);
		// Cash drops by exactly the two safes bought, so the second spin-safe tap cost nothing.
		assertEquals(cash - spin - multi, m.VaultCash, 0);
		assertEquals(ItemSize.SpinSafes_SpinCount[m.SpinValues[0]], m.RemainingSpins, 0);
		assertEquals(ItemSize.MultiSafes_Multi[m.MultiValues[0]], m.WinMultiplier, 0);
		m.RemainingSpins = 1; // one free spin, with three golden safes on the middle reel
		// Symbol 21 fills items 36 to 38, all three landing rows of reel 2.
		Place(2, 36, 21);
		reels.SetReelItem(2, 37, 21);
		reels.SetReelItem(2, 38, 21);
		// Each golden safe is replaced by one of symbols 22 to 29; row 0 changing shows the award
		// has begun.
		Until(() -> reels.GetSymbolID(2, 0) >= 22, 15000);
		for (int j = 0; j < 3; j++) assertTrue(reels.GetSymbolID(2, j) >= 22 && reels.GetSymbolID(2, j) <= 29);
		Play.Shot("vault-golden-safes");
		// Bonus spins or the jackpot that a golden safe may add are not this test's path.
		m.RemainingSpins = 0;
		m.ActivateJackpot = false;
		// The feature gets up to 40 s to wind down once no spins remain.
		Until(() -> !m.FeatureActive, 40000);
		assertEquals(1, m.WinMultiplier, 0);
		assertEquals(15, reels.GetSymbolCount());
	}

	@Test
	public void jackpotDialsOpenAndPayTheJackpotTimesAHundred() throws Exception
	{
		float jackpot = m.BillionJackpot, winnings = m.Winnings.value;
		JackpotDials();
		// Frame 17 lies strictly between 13 and 22, so all five dials stop open.
		for (int i = 0; i < 5; i++) StopDial(i, 17, 0.001f);
		Until(() -> m.Winnings.value > winnings, 5000);
		Play.Shot("jackpot-won");
		// A tolerance of 1 absorbs float rounding on a sum this large.
		assertEquals(winnings + jackpot * 100, m.Winnings.value, 1);
		// The dialog must leave the window tree before the game timer runs again.
		Until(() -> !SECore.IsChild(m.JackpotDialog), 8000);
		assertTrue(m.GameTimer.IsEnabled());
	}

	@Test
	public void dialOpensOnlyStrictlyBetweenFrames13And22() throws Exception
	{
		float winnings = m.Winnings.value;
		JackpotDials();
		// Traced: 13.5 opens, 22 is a bound and stays shut, 13 turning backwards never gets above
		// 13, 21.9 opens, 5 is far below.
		StopDial(0, 13.5f, 0.001f);
		StopDial(1, 22, 0.001f);
		StopDial(2, 13, -0.001f);
		StopDial(3, 21.9f, 0.001f);
		StopDial(4, 5, 0.001f);
		Play.Wait(300);
		boolean[] open = {true, false, false, true, false};
		for (int i = 0; i < 5; i++) assertEquals(open[i], m.DialUnlocked[i].IsEnabled());
		Until(() -> !SECore.IsChild(m.JackpotDialog), 8000); // three shut: lost
		// A lost jackpot leaves the win untouched.
		assertEquals(winnings, m.Winnings.value, 0);
	}

	@Test
	public void safeSelectionOffersOnlyWhatTheCashBuysAndGreysTheRest()
	{
		m.VaultCash = 300;
		m.ShowSafeSelection();
		// The dearest tier offered leaves room for the cheapest safe of the other kind: 200 + 100.
		int dearest = 0;
		// Strict > keeps the first slot on ties; every multiplier tier offered must cost at most
		// 200.
		for (int i = 0; i < 9; i++)
		{
			assertTrue(ItemSize.MultiSafes_DollarsRequired[m.MultiValues[i]] <= 200);
			if (ItemSize.SpinSafes_DollarsRequired[m.SpinValues[i]] > ItemSize.SpinSafes_DollarsRequired[m.SpinValues[dearest]]) dearest = i;
		}
		m.SelectSpinSafe(dearest);
		float left = 300 - ItemSize.SpinSafes_DollarsRequired[m.SpinValues[dearest]];
		assertEquals(left, m.VaultCash, 0);
		for (int i = 0; i < 9; i++)
		{
			// Buying one spin safe greys all the others, and a multiplier safe greys exactly when
			// its price exceeds what is left; if the spin tier costs 200, only 100-dollar
			// multiplier safes stay lit.
			assertEquals(i != dearest, m.SpinImagesGrey[i].IsEnabled());
			assertEquals(ItemSize.MultiSafes_DollarsRequired[m.MultiValues[i]] > left, m.MultiImagesGrey[i].IsEnabled());
		}
	}

	@Test
	public void doubledGoldenSafeMultiplierDoublesThePayout()
	{
		m.StartVaultFeature(); // adds the golden safe's bonus symbols
		// Payout of five of symbol 12 before any bonus.
		float single = Pays(12, 5);
		reels.SetReelItem(2, 0, 21);
		// The bonus awarded is drawn at random, so the award repeats, at most 200 times, until
		// item 0 of reel 2 holds 29; the loop stops there so no later draw replaces it.
		for (int k = 0; k < 200 && reels.GetSymbolID(2, 0) != 29; k++) m.AwardGoldSafeBonus(2, 0);
		assertEquals(29, reels.GetSymbolID(2, 0)); // the x2 bonus
		assertEquals(2 * single, Pays(12, 5), 0.001f);
	}

	@Test
	public void itemAnimationFiresItsEventOnceWithReelAndRow()
	{
		ArrayList<String> fired = new ArrayList<String>();
		// The symbol is added last, so its id is GetSymbolCount() - 1; its event records reel and
		// row as text.
		reels.AddSymbol(CSETexture.Get("graphics/caranim.jpg"), 68, 64, 0, null, null, true, false, 1,
			new SECore.CSEAnimationEvent() { public void Process(int reel, int row) { fired.add(reel + "," + row); } }, 0.25f);
		reels.SetReelItem(3, 1, reels.GetSymbolCount() - 1);
		reels.SetReelItemAnimation(3, 1, true);
		// With looping off the animation plays once, so the event fires once.
		reels.SetAnimationLoop(3, 1, false);
		Play.Wait(3000);
		assertEquals("[3,1]", fired.toString());
		assertEquals(7, reels.GetItemAnimationFrame(3, 1), 0);
	}
}
