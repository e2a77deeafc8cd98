/*
 * Robolectric tests that launch the game through Play, wait on the menu and then drive it with
 * taps and Play.Wait, checking what is on screen through SECore.IsChild, label state and SlotsGame
 * fields. Label alpha is read by reflection from a private CSEWindow field. Two tests drive
 * CSEFireworks directly through Update, checking the trajectory-step callbacks and when a spent
 * fireworks window leaves the tree.
 */
package com.zalravik.GoldenVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSEWindow;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.iEngine.TVec2;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** High scores, credits and the idle attract of the main menu, and the fire and fireworks under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttractTest
{
	@Before
	public void Start()
	{
		// Every test starts from a fresh launch, followed by an 8000 ms wait.
		Play.Launch();
		Play.Wait(8000);
	}

	/** The alpha of a label's colour, which reveals a high-score row. */
	private static float Alpha(CSEWindow label) throws Exception
	{
		// If colorA is renamed, this throws NoSuchFieldException and the tests that count rows
		// fail.
		Field field = CSEWindow.class.getDeclaredField("colorA");
		field.setAccessible(true);
		return field.getFloat(label);
	}

	/**
	 * Counts the score rows that exist, hang under the screen and are fully opaque.
	 */
	private static int Revealed() throws Exception
	{
		int n = 0;
		for (int i = 0; i < 10; i++)
			if (SlotsGame.instance.ScoreLabels[i] != null && SECore.IsChild(SlotsGame.instance.ScoreLabels[i]) && Alpha(SlotsGame.instance.ScoreLabels[i]) == 1) n++;
		return n;
	}

	private static int NamesShown()
	{
		int n = 0;
		// A credits page has 15 name slots; a slot counts when it is on screen and enabled.
		for (int i = 0; i < 15; i++)
			if (SECore.IsChild(SlotsGame.instance.CreditsNamesLabels[i]) && SlotsGame.instance.CreditsNamesLabels[i].IsEnabled()) n++;
		return n;
	}

	/** HIGH SCORES slices the table in, the fire reveals one row per step, the close area slices it out. */
	@Test
	public void HighScoresRevealRowByRow() throws Exception
	{
		Play.Tap(616, 395);
		CSESlicedDialog table = SlotsGame.instance.HighScores;
		assertTrue(SECore.IsChild(table));
		int shown = 0;
		// Polls every 100 ms, at most 150 times; a gain of more than one row between polls would
		// mean rows appearing together.
		for (int t = 0; t < 150 && shown < 10; t++)
		{
			Play.Wait(100);
			int now = Revealed();
			assertTrue("rows appear one at a time", now - shown <= 1);
			shown = now;
		}
		assertEquals(10, shown);
		// One second after the last row, the fire window must have left the tree.
		Play.Wait(1000);
		assertFalse("the spent fire is gone", SECore.IsChild(SlotsGame.instance.scoreRevealer));
		Play.Shot("highscores");
		Play.Tap(400, 553);
		// Gives the table time to slice out after the tap on the close area.
		Play.Wait(4000);
		assertFalse(SECore.IsChild(table));
	}

	/** Idle on the menu, the high scores show after 60 s, the credits 60 s later, and they close themselves. */
	@Test
	public void IdleMenuShowsScoresThenCredits()
	{
		// 61 s of idle passes the 60 s mark.
		Play.Wait(61000);
		CSESlicedDialog table = SlotsGame.instance.HighScores;
		assertTrue(SECore.IsChild(table));
		Play.Wait(60000);
		CSESlicedDialog credits = SlotsGame.instance.CreditsScreen;
		assertTrue(SECore.IsChild(credits));
		// The table closes within 4 s of the credits showing.
		Play.Wait(4000);
		assertFalse(SECore.IsChild(table));
		// The credits close themselves within the next 25 s and clear their field.
		Play.Wait(25000);
		assertNull(SlotsGame.instance.CreditsScreen);
		assertFalse(SECore.IsChild(credits));
	}

	/** The credits of credits.xml show one name per step of the fire; the close area closes them. */
	@Test
	public void CreditsShowNamesOfCreditsXml() throws Exception
	{
		// Checks the credits read from credits.xml; as in CreditsPagesAndCategoriesAdvance, a
		// category's count includes its title at index 0.
		assertEquals(2, SlotsGame.instance.CategoryCount);
		assertEquals("Game", SlotsGame.instance.CreditsNames[0][0]);
		assertEquals(7, SlotsGame.instance.NamesCount[0]);
		Play.Wait(61000);
		// Polls up to 70 s more until the credits open.
		for (int t = 0; t < 700 && SlotsGame.instance.CreditsScreen == null; t++) Play.Wait(100);
		CSESlicedDialog credits = SlotsGame.instance.CreditsScreen;
		assertTrue(SECore.IsChild(credits));
		int shown = 0;
		for (int t = 0; t < 150 && shown < 7; t++)
		{
			Play.Wait(100);
			int now = NamesShown();
			assertTrue("names appear one at a time", now - shown <= 1);
			shown = now;
		}
		assertEquals(7, shown);
		Play.Shot("credits");
		Play.Tap(144 + 260, 86 + 390);
		Play.Wait(4000);
		assertNull(SlotsGame.instance.CreditsScreen);
		assertFalse(SECore.IsChild(credits));
	}

	/** Each trajectory step is reported once, in order 0 to steps-1, also when one update passes several. */
	@Test
	public void FireReportsEachStepOnce()
	{
		CSEFireworks fire = new CSEFireworks();
		CSEEmitter emitter = fire.GenerateFire(new TVec2(100, 100), new TVec2(-50, 0), new TVec2(50, 0), 5,
				CSETexture.Get("graphics/image15.png"), new TVec2(0, 0), new TVec2(0, 300), 10);
		// After 1020 ms, two steps have been reported.
		emitter.SetPathSpeed(0.2f);
		ArrayList<Integer> steps = new ArrayList<Integer>();
		emitter.SetOnTrajectoryStep(new SECore.CSEEmitterEvent()
		{
			@Override
			public void Process(CSEEmitter e)
			{
				steps.add(e.GetCurrentTrajectoryStep());
			}
		});
		// The first short update reports nothing.
		fire.Update(20);
		assertEquals(0, steps.size());
		fire.Update(1000);
		assertEquals(Arrays.asList(0, 1), steps);
		// The 10000 ms update passes every remaining step at once, yet each is reported a single
		// time, and the update after it adds none.
		fire.Update(10000);
		fire.Update(1000);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), steps);
	}

	/** A fireworks window stays while an emitter may emit or a particle lives, then leaves the tree. */
	@Test
	public void SpentFireworksLeaveTheTree()
	{
		CSEFireworks sparkle = new CSEFireworks();
		SECore.AdoptChild(sparkle);
		CSEEmitter star = sparkle.GenerateStar(300, 500, 15, CSETexture.Get("graphics/star3.png"));
		star.SetParticleLifetime(1500);
		star.SetSingleShot(true);
		sparkle.Update(20);
		// The checks sit on either side of the 1500 ms lifetime: 1420 ms in, the window stays, and
		// 1620 ms in, it has left.
		sparkle.Update(1400);
		assertTrue(SECore.IsChild(sparkle));
		sparkle.Update(200);
		assertFalse(SECore.IsChild(sparkle));

		CSEFireworks fire = new CSEFireworks();
		SECore.AdoptChild(fire);
		CSEEmitter burning = fire.GenerateFire(new TVec2(100, 100), new TVec2(-50, 0), new TVec2(50, 0), 5,
				CSETexture.Get("graphics/image15.png"), new TVec2(0, 0), new TVec2(0, 300), 10);
		burning.SetParticleLifetime(250);
		// After 20 s the fire is still there, because it keeps emitting.
		fire.Update(20000);
		assertTrue("a burning fire stays", SECore.IsChild(fire));
		// Once the fire stops emitting, its 250 ms particles are still alive 200 ms later and gone
		// 300 ms later.
		burning.KillSlowly();
		fire.Update(200);
		assertTrue(SECore.IsChild(fire));
		fire.Update(100);
		assertFalse(SECore.IsChild(fire));
	}

	/** Pages of 15 repeat the category title, the next category starts on a new page, the last one's last page ends the credits. */
	@Test
	public void CreditsPagesAndCategoriesAdvance()
	{
		SlotsGame m = SlotsGame.instance;
		// A title plus 20 names; the second category is a title plus 16.
		String[] first = new String[21];
		first[0] = "First";
		for (int i = 1; i < 21; i++) first[i] = "Name " + i;
		String[] last = new String[17];
		last[0] = "Second";
		for (int i = 1; i < 17; i++) last[i] = "Other " + i;
		m.CreditsNames = new String[][] { first, last };
		m.NamesCount = new int[] { 21, 17 };
		m.CategoryCount = 2;
		// Opens the credits at once, without the idle wait.
		m.CreditsClick();
		// Polls up to 5 s for the fire to be lit.
		for (int t = 0; t < 50 && m.CreditsFireworks == null; t++) Play.Wait(100);
		assertNotNull("slice 4 landed and lit the fire", m.CreditsFireworks);
		// By 5.5 s the first page's 15 slots are full.
		Play.Wait(5500);
		assertEquals(15, m.CurrentName);
		assertEquals(15, NamesShown());
		// The second page repeats the title and shows names 15 to 20, while CurrentName reaches
		// 30.
		Play.Wait(8000);
		assertEquals(0, m.CurrentCategory);
		assertEquals(30, m.CurrentName);
		assertEquals("title and names 15 to 20", 7, NamesShown());
		// The next category starts on a fresh page with its first 15 entries.
		Play.Wait(8500);
		assertEquals(1, m.CurrentCategory);
		assertEquals(15, NamesShown());
		Play.Wait(8000);
		assertEquals("the last category's second page: title and names 15 and 16", 3, NamesShown());
		Play.Wait(4000);
		// After the last page the credits close and CurrentName goes back to 0.
		assertNull(m.CreditsScreen);
		assertEquals(0, m.CurrentName);
	}
}
