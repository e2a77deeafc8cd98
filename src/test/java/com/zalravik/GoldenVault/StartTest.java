/*
 * Launches the game and checks that, once the loading bar has filled, the main menu is showing.
 * The bar is checked at its cap, and the menu background, buttons and version label must be
 * attached with the reel set already built.
 */
package com.zalravik.GoldenVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.SECore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start, through the loading bar, to the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	@Before
	public void Start()
	{
		Play.Launch();
		// Three seconds is long enough for the loading bar to reach its cap.
		Play.Wait(3000);
	}

	@Test
	public void StartShowsTheMainMenuAfterTheLoadingBar()
	{
		SlotsGame game = SlotsGame.instance;
		// About 80 progress calls grow the bar from 1 by 3.275 each up to its cap of 262.
		assertEquals(262, game.loadingStep, 0.001f);
		assertTrue(SECore.IsChild(game.background));
		assertTrue(SECore.IsChild(game.playButton));
		assertTrue(SECore.IsChild(game.helpButton));
		assertTrue(SECore.IsChild(game.versionLabel));
		assertNotNull(game.reelSet);
	}
}
