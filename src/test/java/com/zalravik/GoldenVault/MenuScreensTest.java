/*
 * Checks the menu-side screens by tapping design points on the real view: the exit dialog's three
 * choices, a modal dialog swallowing touches, the options and stats screens, the help slide-in,
 * and the option, score and XML files that persist or fall back to defaults. Each test launches a
 * fresh activity and waits 3 s for the menu. TapAndSettle pads taps with 1.5 s so dialogs finish
 * moving before positions or window membership are asserted. Pixel renders the whole view to a
 * bitmap to compare colours at design points.
 */
package com.zalravik.GoldenVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The exit dialog, options, stats, help and keeping progress, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest
{
	@Before
	public void Start()
	{
		Play.Launch();
		Play.Wait(3000);
	}

	/** PayLevel is static: put back the default for the tests that follow. */
	@After
	public void ResetPayLevel()
	{
		ItemSize.PayLevel = 1;
	}

	/** Taps a point and lets the dialogs finish moving. */
	static void TapAndSettle(float x, float y)
	{
		Play.Tap(x, y);
		Play.Wait(1500);
	}

	/** The colour of the design point x, y on the screen. */
	static int Pixel(float x, float y)
	{
		View view = Play.View();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Design units are on an 800 × 600 grid, scaled as Play.Tap scales them: x 400 on a
		// 1600-wide view reads pixel 800.
		return bitmap.getPixel((int)(x * view.getWidth() / 800), (int)(y * view.getHeight() / 600));
	}

	@Test
	public void ExitDialogContinuesQuitsToTheMenuAndQuitsTheGame()
	{
		// PLAY, to reach the game screen before opening the exit dialog.
		Play.Tap(616, 255);
		Play.Wait(3000);
		SlotsGame game = SlotsGame.instance;
		TapAndSettle(20, 550);
		CSEDialog exit = game.ExitGameDialog;
		// x 209 is where the dialog rests once it has finished moving.
		assertEquals(209, exit.x, 0);
		TapAndSettle(404, 199);
		assertFalse(SECore.IsChild(exit));

		// A pending win of 300 is added to the score when the middle choice returns to the menu.
		game.Winnings.value = 300;
		float score = game.Score[0];
		Play.Back();
		Play.Wait(1000);
		Play.Tap(404, 282);
		Play.Wait(3000);
		assertTrue(SECore.IsChild(game.playButton));
		assertEquals(score + 300, game.Score[0], 0.01f);

		Play.Tap(616, 255);
		Play.Wait(3000);
		assertTrue(SECore.IsChild(game.spinButton));
		Play.Back();
		Play.Wait(1000);
		// The bottom choice quits, so the activity is finishing.
		Play.Tap(404, 364);
		assertTrue(Play.controller.get().isFinishing());
	}

	@Test
	public void ModalDialogKeepsTouchesFromTheWindowsUnderIt()
	{
		Play.Back();
		Play.Wait(1000);
		// The tap lands on PLAY, but the open dialog takes it, so the menu stays.
		TapAndSettle(616, 255);
		assertTrue(SECore.IsChild(SlotsGame.instance.playButton));
		assertTrue(SECore.IsChild(SlotsGame.instance.ExitGameDialog));
		TapAndSettle(404, 199);
		// Continuing drops the dialog reference, not only its window.
		assertNull(SlotsGame.instance.ExitGameDialog);
		TapAndSettle(616, 255);
		// With nothing on top, PLAY now works and the menu leaves.
		assertFalse(SECore.IsChild(SlotsGame.instance.playButton));
	}

	@Test
	public void OptionsChangeWhatTheGameHoldsAndOpenFromTheGameScreen()
	{
		SlotsGame game = SlotsGame.instance;
		TapAndSettle(616, 325);
		CSEDialog options = game.OptionsScreen;
		assertEquals(5, options.y, 0);
		float total = game.Score[0] + game.BankBalance[0];
		// Six taps on option controls; the asserts below give what each changed.
		Play.Tap(63, 364);
		Play.Tap(437, 448);
		Play.Tap(63, 282);
		Play.Tap(392, 156);
		Play.Tap(700, 83);
		Play.Tap(171, 518);
		assertFalse(game.winCounterOn[0]);
		assertEquals(6, game.reelCount[0]);
		assertFalse(game.Play5Reel.GetChecked());
		assertEquals(0, ItemSize.PayLevel);
		assertTrue(game.LowPayout.GetChecked() && !game.MediumPayout.GetChecked() && !game.DreamPayout.GetChecked());
		assertEquals(0, game.musicVolume[0]);
		assertEquals(95, game.soundVolume[0]);
		// The score is reset to ten bets and the rest moves to the bank, so the sum stays the
		// same.
		assertEquals(10 * game.BetAmount[0], game.Score[0], 0.01f);
		assertEquals(total, game.Score[0] + game.BankBalance[0], 0.01f);
		TapAndSettle(652, 518);
		assertFalse(SECore.IsChild(options));

		Play.Tap(616, 255);
		Play.Wait(3000);
		// From the game screen the options open showing the stored choices.
		TapAndSettle(50, 50);
		assertTrue(SECore.IsChild(game.OptionsScreen));
		assertFalse(game.WinCounterOn.GetChecked());
		assertTrue(game.Play6Reel.GetChecked());
		assertEquals(95, game.SoundVolume.GetPosition());
	}

	/** The captions, as shown, of the labels directly in a window. */
	static List<String> Captions(TWindow window) throws Exception
	{
		// Shown is private, so it is reached by reflection to read the caption as drawn.
		Method shown = CSELabel.class.getDeclaredMethod("Shown");
		shown.setAccessible(true);
		List<String> captions = new ArrayList<String>();
		// Only direct children are read, so labels nested deeper are not counted.
		for (TWindow child : window.children)
			if (child instanceof CSELabel) captions.add((String)shown.invoke(child));
		return captions;
	}

	@Test
	public void StatsShowsEveryRowAndClosesOnItsCloseArea() throws Exception
	{
		SlotsGame game = SlotsGame.instance;
		TapAndSettle(616, 325);
		TapAndSettle(430, 518);
		CSEDialog stats = game.StatsScreen;
		assertEquals(50, stats.y, 0);
		List<String> captions = Captions(stats);
		assertEquals(27, captions.size());
		// US grouping and two decimals: a score of 2000 shows as "2,000.00".
		assertTrue(captions.contains(String.format(Locale.US, "%,.2f", game.Score[0])));
		assertTrue(captions.contains(String.format(Locale.US, "%,.2f", game.BankBalance[0])));
		for (String text : captions) assertFalse(text.isEmpty());
		TapAndSettle(403, 506);
		assertFalse(SECore.IsChild(stats));
		assertTrue(SECore.IsChild(game.OptionsScreen));
	}

	@Test
	public void HelpSlicesInFromTheLeftAndCoversTheMenu()
	{
		int menu = Pixel(720, 290);
		Play.Tap(616, 538);
		// 450 ms in, the rules are drawn at the left edge while the right side still shows the
		// menu.
		Play.Wait(450);
		int rules = Pixel(80, 300);
		assertNotEquals(menu, rules);
		assertEquals(menu, Pixel(720, 290));
		Play.Wait(1000);
		// One second later the rules cover the right side too.
		assertEquals(rules, Pixel(720, 290));
		// Once in place the rules are opaque: PLAY beneath them takes no touch.
		TapAndSettle(616, 255);
		assertTrue(SECore.IsChild(SlotsGame.instance.playButton));
	}

	@Test
	public void OptionsAndScoresComeBackAfterARestart()
	{
		TapAndSettle(616, 325);
		Play.Tap(63, 364);
		Play.Tap(565, 282);
		Play.Tap(700, 156);
		TapAndSettle(652, 518);
		SlotsGame.instance.Score[0] = 4321;
		SlotsGame.instance.playGeneralSounds[0] = SlotsGame.instance.playWinMusic[0] = false;
		// The activity is torn down without Play.Restart so the options and scores must come from
		// the files.
		Play.controller.pause().stop().destroy();
		// PayLevel is static, so it is reset by hand; reading 2 after the launch shows it came
		// from the file, not from memory.
		ItemSize.PayLevel = 1;
		Play.Launch();
		Play.Wait(3000);
		SlotsGame game = SlotsGame.instance;
		assertFalse(game.winCounterOn[0]);
		assertFalse(game.playGeneralSounds[0] || game.playWinMusic[0]);
		assertEquals(2, ItemSize.PayLevel);
		assertEquals(95, game.musicVolume[0]);
		assertEquals(4321, game.Score[0], 0.01f);
		TapAndSettle(616, 325);
		assertTrue(game.DreamPayout.GetChecked());
		assertEquals(95, game.MusicVolume.GetPosition());
	}

	@Test
	public void XmlRoundTripKeepsEveryAttribute() throws Exception
	{
		// Values with XML special characters, an empty one and an apostrophe; the index appended
		// makes the two players differ.
		String[][] values = {{"name", "Ann & \"Bo\" <3>"}, {"reels", "6"}, {"empty", ""}, {"quote", "it's"}};
		TXmlNode written = new TXmlNode();
		for (int i = 0; i < 2; i++)
		{
			TXmlNode player = written.CreateChild("player");
			for (String[] v : values) player.SetAttribute(v[0], v[1] + i);
		}
		try (PrintWriter out = new PrintWriter(Play.controller.get().openFileOutput("round.xml", 0)))
		{
			out.write(written.AsString());
		}
		TXmlNode root = new TXmlNode();
		assertTrue(root.ParseGameFile("round.xml"));
		// The parser puts the document under a child named xml.
		TXmlNode read = root.GetChild("xml");
		// The child cursor is reset before GetNextChild walks the players.
		read.ResetChildren();
		for (int i = 0; i < 2; i++)
		{
			TXmlNode player = read.GetNextChild();
			assertEquals("player", player.GetName());
			for (String[] v : values) assertEquals(v[1] + i, player.GetAttribute(v[0]));
		}
		// Exactly two players were read back.
		assertNull(read.GetNextChild());
	}

	@Test
	public void MissingOrUnreadableFilesLeaveTheDefaults() throws Exception
	{
		SlotsGame game = SlotsGame.instance;
		// The defaults on a first launch, before any file is written.
		assertEquals(5, game.reelCount[0]);
		assertEquals(55, game.musicVolume[0]);
		assertEquals(2000, game.Score[0], 0);
		Play.controller.pause().stop().destroy();
		for (String name : new String[] {"gv-options.xml", "gv-scores.xml"})
			try (FileOutputStream out = Play.controller.get().openFileOutput(name, 0))
			{
				// Markup cut off inside an attribute, so neither file can be read.
				out.write("<xml><player name=\"x\" reels=\"6".getBytes(StandardCharsets.UTF_8));
			}
		Play.Launch();
		Play.Wait(3000);
		game = SlotsGame.instance;
		assertEquals("Player", game.PlayerName[0]);
		assertEquals(5, game.reelCount[0]);
		assertEquals(75, game.soundVolume[0]);
		assertEquals(2000, game.Score[0], 0);
		// Every value stays at its default: name Player, 5 reels, sound 75, score 2000, bank
		// -5000.
		assertEquals(-5000, game.BankBalance[0], 0);
	}
}
