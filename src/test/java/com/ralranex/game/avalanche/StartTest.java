/*
 * Starts the game from scratch and checks that the loading screen comes first and hands over to
 * the main menu no sooner than one second later with every asset loaded, after which the menu
 * fades fully in with music playing.
 */
package com.ralranex.game.avalanche;

import com.ralranex.game.avalanche.screens.LoadingScreen;
import com.ralranex.game.avalanche.screens.MainMenuScreen;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {
	private final GameHarness harness = new GameHarness();

	@After
	public void stop() throws InterruptedException {
		harness.stop();
	}

	@Test
	public void splashGivesWayToTheMainMenuAfterAllAssetsLoadAndMusicPlays() {
		harness.start(true);
		assertTrue(harness.onGame(() -> harness.game.getScreen() instanceof LoadingScreen));
		long shown = System.currentTimeMillis();

		harness.waitUntil(() -> harness.game.getScreen() instanceof MainMenuScreen, 15);
		// The loading screen must stay at least 1000 ms even when the assets load faster.
		assertTrue(System.currentTimeMillis() - shown >= 1000);
		assertEquals(0f, harness.onGame(() -> harness.game.getAssets().getAssetManager().getProgress() - 1f), 0f);
		harness.waitUntil(() -> harness.screen().getStage().getRoot().getColor().a == 1f, 3);
		assertTrue(harness.onGame(() -> harness.game.getMusicManager().getCurrentMusic().isPlaying()));
	}
}
