/*
 * Drives the slot game through screen taps and timed waits, then checks its state directly through
 * the SlotsGame instance and its reel set. Tap coordinates use an 800x600 layout, the same one
 * ReelBrightness scales from. Spin and Land put chosen symbols under the landing points so that
 * wins are known in advance. Tests that need the game screen must call Game first, because its
 * reel set replaces the one held from the menu.
 */
package com.zalravik.GoldenVault;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.SECore;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Reels, paylines, bets, autoplay and the paytable, played through GoldenVault. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReelsTest
{
	static final int W = 8, G = 14; // the wild and the grey tile, which pays nothing
	SlotsGame m;
	CSEReelSet reels;

	@Before
	public void Start()
	{
		Play.Launch();
		// Eight seconds lets loading finish before the instance and its reel set are read.
		Play.Wait(8000);
		m = SlotsGame.instance;
		reels = m.reelSet;
	}

	/** Main menu: PLAY (the game screen builds its own reel set). */
	void Game()
	{
		Play.Tap(616, 255);
		Play.Wait(3000);
		reels = m.reelSet;
	}

	/** SPIN, then the top row (one symbol a reel, grey rows below) put where the reels land. */
	void Spin(int... top)
	{
		Play.Tap(718, 560);
		// Reel i takes items 18+9i to 20+9i, so reel 0 gets 18 to 20 and reel 4 gets 54 to 56.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 3; j++) reels.SetReelItem(i, 18 + 9 * i + j, j == 0 ? top[i] : G);
	}

	/** Lands rows (top row first) on all reels at once, as the ultra-fast mode does. */
	void Land(int[]... rows)
	{
		for (int i = 0; i < 5; i++)
		{
			// Rows beyond those given fill with G, so Land(row) puts the symbols on the top row
			// only.
			for (int j = 0; j < 3; j++) reels.SetReelItem(i, 10 + j, j < rows.length ? rows[j][i] : G);
			reels.Spin(i, 10);
		}
		// Terminate ends every spin at once, so results can be read without waiting.
		reels.Terminate();
	}

	float Pays(int symbol, int run)
	{
		// The payout comes back through the FloatPtr argument, not as a return value.
		SECore.FloatPtr winnings = new SECore.FloatPtr(0);
		m.GetSymbolPayout(symbol, run, winnings);
		return winnings.value;
	}

	/** Summed brightness of the reel area on screen. */
	long ReelBrightness()
	{
		View view = Play.View();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		long sum = 0;
		// The grid samples every 10 units, 68 columns by 36 rows, which gives 2448 pixels of up to
		// 765 each.
		for (int x = 60; x < 740; x += 10)
			for (int y = 140; y < 500; y += 10)
			{
				int c = bitmap.getPixel(x * view.getWidth() / 800, y * view.getHeight() / 600);
				sum += Color.red(c) + Color.green(c) + Color.blue(c);
			}
		return sum;
	}

	@Test
	public void playShowsTheReels()
	{
		Game();
		assertFalse(SECore.IsChild(m.playButton));
		assertTrue(SECore.IsChild(m.spinButton));
		assertTrue(SECore.IsChild(m.ScoreLabel));
		assertTrue(SECore.IsChild(m.VaultCashLabel));
		assertTrue(SECore.IsChild(m.PaylineButtons[25]));
		assertTrue(reels.IsEnabled());
		assertEquals(50, reels.x, 0);
		assertEquals(132, reels.y, 0);
		assertEquals(700, reels.width, 0);
		assertEquals(372, reels.height, 0);
		assertEquals(5, reels.GetReelCount());
		assertEquals(3, reels.GetVisibleSymbols());
		assertEquals(25, reels.GetPaylineCount());
		assertTrue(ReelBrightness() > 0);
	}

	@Test
	public void spinTakesTheBetLandsLeftToRightAndPays()
	{
		Game();
		float score = m.Score[0];
		Spin(W, W, W, W, W);
		// The bet is taken when SPIN is tapped, before any reel stops.
		assertEquals(score - m.BetAmount[0], m.Score[0], 0.001);
		Play.Wait(1000);
		// After one second reel 0 already shows its landed symbol while the others still run, so
		// the reels stop from left to right.
		assertEquals(W, reels.GetSymbolID(0, 0));
		assertTrue(reels.Running());
		Play.Wait(2000);
		assertFalse(reels.Running());
		assertEquals(Pays(W, 5), reels.GetPaylineInfo(0).PayAmount, 0.001);
		// The total win is the symbol pay from GetSymbolPayInfo(5) plus every payline amount.
		float sum = reels.GetSymbolPayInfo(5);
		for (int i = 0; i < reels.GetPaylineCount(); i++) sum += reels.GetPaylineInfo(i).PayAmount;
		assertEquals(sum, m.Winnings.value, 0.001);
		assertTrue(m.validPaylineCount > 0);
		assertFalse(reels.PaylineAnimationCompleted(m.validPaylines[0]));
		assertTrue(m.gambleButton.IsActive() && m.rouletteButton.IsActive());
	}

	@Test
	public void betButtonsWalkTheLadder()
	{
		Game();
		float[] up = new float[7], down = new float[7];
		for (int i = 0; i < 7; i++)
		{
			Play.Tap(605, 559);
			up[i] = m.BetAmount[0];
		}
		// The ladder starts at the bet of 1, because stepping down from 5 ends there.
		assertArrayEquals(new float[] {5, 20, 100, 200, 300, 400, 500}, up, 0.001f);
		assertFalse(m.betUpButton.IsActive());
		for (int i = 0; i < 7; i++)
		{
			Play.Tap(532, 559);
			down[i] = m.BetAmount[0];
		}
		assertArrayEquals(new float[] {400, 300, 200, 100, 20, 5, 1}, down, 0.001f);
		assertFalse(m.betDownButton.IsActive());
	}

	@Test
	public void autoplaySpinsUntilPressedAgain()
	{
		Game();
		Play.Tap(421, 559);
		Play.Wait(8000);
		assertTrue(m.GamesPlayed[0] >= 2);
		Play.Tap(421, 559);
		// This wait lets the spin already under way finish before the game count is taken.
		Play.Wait(4000);
		long games = m.GamesPlayed[0];
		Play.Wait(4000);
		assertEquals(games, m.GamesPlayed[0]);
	}

	@Test
	public void winDisplayCountsAtOnceAndBalanceBanks()
	{
		Game();
		m.BetAmount[0] = 500;
		Spin(W, W, W, W, W);
		Play.Wait(2400);
		// At 2400 ms the counter is still counting up toward the win.
		assertTrue(m.WinningsCounter.GetCurrentValue() < m.WinningsCounter.GetTargetValue());
		Play.Tap(316, 60);
		assertEquals(m.WinningsCounter.GetTargetValue(), m.WinningsCounter.GetCurrentValue(), 0);
		Play.Tap(507, 60);
		// Tapping the balance banks the win into the score.
		assertEquals(5000, m.Score[0], 0);
	}

	@Test
	public void paylineButtonHighlightsItsLine()
	{
		Game();
		long lit = ReelBrightness();
		Play.Tap(30, 325);
		// Lighting one line dims the rest of the reel area by more than a fifth.
		assertTrue(ReelBrightness() < lit * 0.8);
	}

	@Test
	public void paytableSlidesInAndCloses()
	{
		// This runs from the main menu and needs no Game call.
		Play.Tap(616, 465);
		Play.Wait(2000);
		assertTrue(m.PaytableDialog.IsEnabled());
		assertTrue(m.Paytable.IsEnabled());
		Play.Tap(400, 567);
		Play.Wait(2000);
		assertFalse(m.PaytableDialog.IsEnabled());
	}

	@Test
	public void bigWinShowsTheNewHighScore()
	{
		Game();
		ItemSize.PayLevel = 2;
		try
		{
			m.BetAmount[0] = 500;
			Spin(W, W, W, W, W);
			for (int i = 0; i < 5; i++)
				for (int j = 1; j < 3; j++) reels.SetReelItem(i, 18 + 9 * i + j, W);
			Play.Wait(3000);
			assertEquals(25 * Pays(W, 5), m.Winnings.value, 0.001);
			assertTrue(m.Winnings.value > 20000);
			assertTrue(SECore.IsChild(m.NewHighScoreDialog));
			assertEquals(m.Winnings.value, m.PlayerHighScores[0], 0);
		}
		finally
		{
			// PayLevel is static, so it is reset here even when an assert fails, and later tests
			// see the usual level.
			ItemSize.PayLevel = 1;
		}
	}

	@Test
	public void sessionKeepsOneRowInTheHighScores()
	{
		System.arraycopy(new float[] {500, 400, 300}, 0, m.PlayerHighScores, 0, 3);
		m.ValidScores = 3;
		// Trace: 350 enters the table below 400, then 450 replaces it and moves above 400. The
		// second 450 and then 100 are not higher, so they change nothing. The session keeps one
		// row, at zero-based rank 1.
		for (float win : new float[] {350, 450, 450, 100})
		{
			m.Winnings.value = win;
			m.UpdateHighScores();
		}
		assertArrayEquals(new float[] {500, 450, 400, 300, 0}, Arrays.copyOf(m.PlayerHighScores, 5), 0);
		assertEquals(1, m.Rank);
		assertEquals(4, m.ValidScores);
	}

	@Test
	public void paylineRunsFromReelZeroWithWildsStandingIn()
	{
		Game();
		// Payline 0 reads the top row here. The wild on reel 2 stands in for symbol 0, so the run
		// is 4.
		Land(new int[] {0, 0, W, 0, 1});
		assertEquals(Pays(0, 4), reels.GetPaylineInfo(0).PayAmount, 0.001);
		Land(new int[] {W, W, 3, 3, 2});
		assertEquals(Pays(3, 4), reels.GetPaylineInfo(0).PayAmount, 0.001);
		Land(new int[] {W, W, W, 0, 1}); // the wilds pay more on their own
		assertEquals(Pays(W, 3), reels.GetPaylineInfo(0).PayAmount, 0.001);
		// The run must begin on reel 0, so a lone 1 there pays nothing.
		Land(new int[] {1, 0, 0, 0, 0});
		assertEquals(0, reels.GetPaylineInfo(0).PayAmount, 0);
	}

	@Test
	public void maxShowsCapsEachStrip()
	{
		// This test stays on the menu reel set. Zeroing every cap first leaves only symbols 0 and
		// 1 on the strips.
		for (int s = 0; s < reels.GetSymbolCount(); s++) reels.SetSymbolMaxShows(s, 0);
		reels.SetSymbolMaxShows(0, 40);
		reels.SetSymbolMaxShows(1, 2);
		reels.SetSymbolMaxShows(0, 0, 37);
		reels.SetSymbolMaxShows(1, 0, 5);
		reels.RandomizeReels();
		for (int i = 0; i < reels.GetReelCount(); i++)
			assertEquals(i == 0 ? 5 : 2, Count(i, 1));
		for (int j = 0; j < 3; j++) reels.SetReelItem(1, j, 1);
		reels.RandomizeReelsBack();
		// RandomizeReelsBack keeps the three items set by hand on reel 1.
		assertEquals(3, Count(1, 1));
		assertEquals(1, reels.GetSymbolID(1, 2));
	}

	int Count(int reel, int symbol)
	{
		int n = 0;
		// This counts over the whole strip, not just the visible rows.
		for (int j = 0; j < reels.GetReelHeight(); j++)
			if (reels.GetSymbolID(reel, j) == symbol) n++;
		return n;
	}

	@Test
	public void spinLandsTheItemAtNOnTheTopRow()
	{
		Game();
		reels.SetReelItem(2, 36, 12);
		reels.Spin(2, 36);
		Play.Wait(1000);
		assertTrue(reels.Running());
		Play.Wait(1000);
		assertFalse(reels.Running());
		assertEquals(12, reels.GetSymbolID(2, 0));
		reels.SetReelItem(1, 30, 11);
		reels.Spin(1, 20);
		// The second offset adds to the first, so item 20 + 10 = 30 lands on top.
		reels.Spin(1, 10);
		reels.Stop();
		assertFalse(reels.Running());
		assertEquals(11, reels.GetSymbolID(1, 0));
	}

	@Test
	public void setReelCountRebuildsThePaylines()
	{
		Game();
		int[] valid = m.validPaylines;
		m.Set6Reels();
		assertEquals(6, reels.GetReelCount());
		assertEquals(25, reels.GetPaylineCount());
		// The valid payline array is rebuilt for the new reel count, not reused.
		assertNotSame(valid, m.validPaylines);
		assertEquals(25, m.validPaylines.length);
	}

	@Test
	public void spinLendsTenBetsBelowZero()
	{
		Game();
		m.Score[0] = 0.5f;
		float bank = m.BankBalance[0];
		Play.Tap(718, 560);
		// The score is below the starting bet of 1, so the bank lends 10: 0.5 + 10 − 1 = 9.5.
		assertEquals(9.5f, m.Score[0], 0.001);
		assertEquals(bank - 10, m.BankBalance[0], 0.001);
	}
}
