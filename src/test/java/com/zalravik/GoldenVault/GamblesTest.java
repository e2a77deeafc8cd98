/*
 * Plays the double-up card gamble and the roulette gamble through the real game screen and checks
 * payouts, the won and lost counters, and that the results survive a save and restart. Each test
 * launches the game and passes the menu, then wins a rigged spin or sets Winnings and opens a
 * gamble through its click handler. Cards and wheel numbers come from SECore's shared random
 * source. Tests reseed it just before the pick, or take whichever result comes and check that
 * branch. AssertEnded then waits for the gamble to close and checks the game has its timer and win
 * display back.
 */
package com.zalravik.GoldenVault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.SECore;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The double-up and roulette gambles and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamblesTest
{
	/** Design points: GAMBLE, ROULETTE, SPIN; the double-up's red, black, hearts, exit; the roulette's red, black, exit. */
	static final float[] GAMBLE = { 120, 550 }, ROULETTE = { 270, 550 }, SPIN = { 718, 560 };
	static final float[] RED = { 165, 258 }, BLACK = { 634, 258 }, HEARTS = { 113, 350 }, EXIT = { 716, 542 };
	static final float[] WHEEL_RED = { 270, 460 }, WHEEL_BLACK = { 570, 460 }, WHEEL_EXIT = { 650, 542 };
	/**
	 * Sorted ascending so Arrays.binarySearch can test membership: a negative result means the
	 * number is not red.
	 */
	static final int[] RED_NUMBERS = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 };

	/**
	 * Reassigned in Start and after a restart, since each launch builds a new game instance.
	 */
	SlotsGame m;

	@Before
	public void Start()
	{
		Play.Launch();
		Play.Wait(8000);
		Play.Tap(616, 255);
		Play.Wait(3000);
		m = SlotsGame.instance;
	}

	/** SPIN with three of symbol 0 put on the top row where the reels land (greys elsewhere), then the win counts up. */
	void WinASpin()
	{
		Tap(SPIN);
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 3; j++) m.reelSet.SetReelItem(i, 18 + 9 * i + j, j == 0 && i < 3 ? 0 : 14);
		// Time for the reels to stop and the win to count up before it is checked.
		Play.Wait(8000);
		assertTrue(m.Winnings.value > 0);
	}

	static void Tap(float[] p)
	{
		Play.Tap(p[0], p[1]);
	}

	long Won()
	{
		// Both counters are per player, indexed by the current player.
		return m.DoubleupsWon[m.CurrentPlayerID].value;
	}

	long Lost()
	{
		return m.DoubleupsLost[m.CurrentPlayerID].value;
	}

	/** Seeds SECore.RANDOM, so that the next card or wheel number is the same as after the last seed. */
	static void Seed(long seed) throws Exception
	{
		Field f = SECore.class.getDeclaredField("random");
		f.setAccessible(true);
		((Random)f.get(null)).setSeed(seed);
	}

	/** A gamble of stake through the game's own button handler, once the dialog has dropped in. */
	void Stake(float stake, boolean roulette)
	{
		// Setting Winnings gives a stake without a spin; the handler then opens the gamble on that
		// amount.
		m.Winnings.value = stake;
		if (roulette) m.RouletteClick();
		else m.GambleClick();
		Play.Wait(1500);
	}

	/** The gamble's end tiles the dialog away and gives it back: the game timer runs again and the win display follows. */
	void AssertEnded()
	{
		Play.Wait(4000);
		assertFalse(m.DoubleUpDialog.IsEnabled() || m.RouletteDialog.IsEnabled());
		assertTrue(m.GameTimer.IsEnabled());
		assertEquals(m.Winnings.value, m.WinningsCounter.GetCurrentValue(), 0.001f);
	}

	@Test
	public void doubleUpGamble() throws Exception
	{
		WinASpin();
		float stake = m.Winnings.value;
		long won = Won(), lost = Lost();
		Tap(GAMBLE);
		Play.Wait(1500);
		assertTrue(m.DoubleUpDialog.IsEnabled());
		Play.Shot("doubleup");
		Tap(RED);
		Play.Wait(500);
		Play.Shot("doubleup-card");
		// The card is not seeded here, so the outcome is read from Winnings and each branch is
		// checked: a win doubles, a loss zeroes.
		boolean win = m.Winnings.value > 0;
		assertEquals(win ? stake * 2 : 0, m.Winnings.value, 0.001f);
		assertEquals(won + (win ? 1 : 0), Won());
		assertEquals(lost + (win ? 0 : 1), Lost());
		// A win leaves the dialog open for another pick, so EXIT banks it; a loss closes it
		// without a tap.
		if (win) Tap(EXIT);
		AssertEnded();
	}

	@Test
	public void rouletteGamble() throws Exception
	{
		WinASpin();
		float stake = m.Winnings.value;
		Tap(ROULETTE);
		Play.Wait(1500);
		assertTrue(m.RouletteDialog.IsEnabled());
		Tap(WHEEL_BLACK);
		Play.Wait(4000);
		Play.Shot("roulette");
		int n = m.Roulette.GetLastNumber();
		// Black wins on any non-zero number not in RED_NUMBERS: 0 loses, 2 wins, 3 loses.
		boolean win = n != 0 && Arrays.binarySearch(RED_NUMBERS, n) < 0;
		assertEquals(win ? stake * 2 : 0, m.Winnings.value, 0.001f);
		if (win) Tap(WHEEL_EXIT);
		AssertEnded();
	}

	/** One card, the same for every pick: one colour doubles, one suit quadruples, the rest lose. */
	@Test
	public void doubleUpPaysColourAndSuitAndCountsResults() throws Exception
	{
		long won = Won(), lost = Lost();
		int colourWins = 0, suitWins = 0;
		// RED, BLACK, HEARTS and three more suit cells: reseeding with 5 before each tap shows all
		// six picks the same card, so exactly one colour and one suit match, giving 2 wins and 4
		// losses.
		for (float[] pick : new float[][] { RED, BLACK, HEARTS, { 209, 350 }, { 589, 350 }, { 685, 350 } })
		{
			Stake(100, false);
			// Seeding after the dialog is up and just before the tap starts each card draw at the
			// same point of the stream.
			Seed(5);
			Tap(pick);
			Play.Wait(500);
			boolean colour = pick == RED || pick == BLACK;
			if (m.Winnings.value > 0)
			{
				// A colour doubles the stake and a suit quadruples it: 100 becomes 200 or 400.
				assertEquals(colour ? 200 : 400, m.Winnings.value, 0.001f);
				colourWins += colour ? 1 : 0;
				suitWins += colour ? 0 : 1;
				Tap(EXIT);
			}
			else assertEquals(0, m.Winnings.value, 0);
			AssertEnded();
		}
		assertEquals(1, colourWins);
		assertEquals(1, suitWins);
		assertEquals(won + 2, Won());
		assertEquals(lost + 4, Lost());
	}

	/** After a win the stake rides on: a second right colour doubles again, until a loss zeroes it. */
	@Test
	public void doubleUpWinPlaysOnUntilALoss() throws Exception
	{
		Stake(100, false);
		Seed(9);
		Tap(RED);
		Play.Wait(500);
		// Seed 9's card decides the right colour: red if red won, otherwise black.
		float[] right = m.Winnings.value > 0 ? RED : BLACK, wrong = right == RED ? BLACK : RED;
		// After a first loss the same seed is played again with the right colour, so the stake
		// reaches 200 either way.
		if (m.Winnings.value == 0)
		{
			AssertEnded();
			Stake(100, false);
			Seed(9);
			Tap(right);
			Play.Wait(500);
		}
		assertEquals(200, m.Winnings.value, 0.001f);
		// Reseeding repeats the card, so the right colour wins again, 200 becomes 400, and the
		// dialog stays open for the next pick.
		Seed(9);
		Tap(right);
		Play.Wait(500);
		assertEquals(400, m.Winnings.value, 0.001f);
		assertTrue(m.DoubleUpDialog.IsEnabled());
		Seed(9);
		Tap(wrong);
		Play.Wait(500);
		assertEquals(0, m.Winnings.value, 0);
		AssertEnded();
	}

	/** A number pays 36 times, its colour twice; 0 is neither red nor black. */
	@Test
	public void roulettePaysNumberAndColour() throws Exception
	{
		long won = Won(), lost = Lost();
		Stake(10, true);
		Seed(3);
		Tap(WHEEL_RED);
		Play.Wait(4000);
		int n = m.Roulette.GetLastNumber();
		boolean red = Arrays.binarySearch(RED_NUMBERS, n) >= 0;
		// A red number pays twice: 10 becomes 20.
		assertEquals(red ? 20 : 0, m.Winnings.value, 0.001f);
		if (red) Tap(WHEEL_EXIT);
		AssertEnded();
		Stake(10, true);
		Seed(3);
		// The same seed gives the same number n, now bet straight: 36 times 10 is 360.
		Tap(NumberCell(n));
		Play.Wait(4000);
		assertEquals(n, m.Roulette.GetLastNumber());
		assertEquals(360, m.Winnings.value, 0.001f);
		Tap(WHEEL_EXIT);
		AssertEnded();
		long zeroSeed = 0;
		while ((int)(new Random(zeroSeed).nextFloat() * 37) != 0) zeroSeed++;
		for (float[] colour : new float[][] { WHEEL_RED, WHEEL_BLACK })
		{
			Stake(10, true);
			Seed(zeroSeed);
			Tap(colour);
			Play.Wait(4000);
			assertEquals(0, m.Roulette.GetLastNumber());
			assertEquals(0, m.Winnings.value, 0);
			AssertEnded();
		}
		// The straight bet adds one win and the two zero bets two losses, on top of the first
		// colour bet's result.
		assertEquals(won + 1 + (red ? 1 : 0), Won());
		assertEquals(lost + 2 + (red ? 0 : 1), Lost());
	}

	/** The centre of number n's cell on the board (0 left of 1..36, three rows, 3 on top). */
	static float[] NumberCell(int n)
	{
		if (n == 0) return new float[] { 95, 345 };
		// Columns of three, 50 wide from x 145, rows 50 apart with the highest number on top: n 17
		// gives (16 / 3) = 5, x 395, and 2 - 16 % 3 = 1, y 345.
		return new float[] { 145 + (n - 1) / 3 * 50, 295 + (2 - (n - 1) % 3) * 50 };
	}

	/** Both histories and the stats after them come back from gv-gamedata.dat at the next start. */
	@Test
	public void resultsRoundTripThroughTheDataFile() throws Exception
	{
		Stake(100, false);
		Tap(BLACK);
		Play.Wait(500);
		if (m.Winnings.value > 0) Tap(EXIT);
		AssertEnded();
		Stake(100, true);
		Tap(WHEEL_RED);
		Play.Wait(4000);
		if (m.Winnings.value > 0) Tap(WHEEL_EXIT);
		AssertEnded();
		// Values set just before the save so the reload can be told apart from defaults.
		m.GamesPlayed[0] = 42;
		m.DoubleupsWon[0].value = 7;
		m.DoubleupsLost[0].value = 5;
		m.VaultCash = 1234;
		byte[] gambles = Gambles();
		int last = m.Roulette.GetLastNumber();
		m.SaveGameData(false, false);
		Play.Restart();
		Play.Wait(8000);
		// The restart built a new activity and a new game instance, so the field is read again.
		m = SlotsGame.instance;
		assertArrayEquals(gambles, Gambles());
		assertEquals(last, m.Roulette.GetLastNumber());
		assertEquals(42, m.GamesPlayed[0]);
		assertEquals(7, m.DoubleupsWon[0].value);
		assertEquals(5, m.DoubleupsLost[0].value);
		assertEquals(1234, m.VaultCash, 0);
	}

	/** The two gamble blocks as SaveGameData writes them. */
	byte[] Gambles() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Both blocks go into one stream, so one byte comparison checks both histories at once.
		m.DoubleUp.SaveResultsToFile(out);
		m.Roulette.SaveResultsToFile(out);
		return bytes.toByteArray();
	}
}
