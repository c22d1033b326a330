/*
 * Drives the running game through its menu, credits, tutorial, side bar and game-over panel, then
 * checks actor state, drawn pixel colours, stored preferences and screen changes after each tap,
 * click or key. Each test starts the game through its own GameHarness and reads game objects
 * inside harness.onGame. Changes that take frames to appear are polled with waitUntil and a time
 * limit in seconds. High scores are written and read as Base64 text under the "highscore"
 * preference.
 */
package com.ralranex.game.avalanche;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Base64Coder;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.screens.MainMenuScreen;
import com.ralranex.game.avalanche.screens.helpers.GameOver;
import com.ralranex.game.avalanche.screens.helpers.Tutorial;

import org.junit.After;
import org.junit.Test;

import static com.ralranex.game.avalanche.GameHarness.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The screen jobs from the desktop start: taps and keys go to the stage of the screen shown, at
 * the places the 960x540 layouts give.
 */
public class ScreensTest {
	/**
	 * PLAY goes straight into Stage.hit, so these are stage coordinates in the 960x540 layout,
	 * with y counting up from the bottom edge.
	 */
	private static final float[] PLAY = {507, 202}, MUSIC = {909, 497}, SOUND = {830, 497}, CREDITS = {876, 34},
			CREDITS_BACK = {895, 42}, PAUSE = {922, 502};

	private final GameHarness harness = new GameHarness();

	@After
	public void stop() throws InterruptedException {
		// Runs after every test, also a failed one, so a game left running cannot carry into the
		// next test.
		harness.stop();
	}

	/** The stage of the screen shown now. */
	private Stage stage() {
		return harness.screen().getStage();
	}

	private static boolean isGreen(Color color) {
		// The 0.2 margin means a grey or yellow pixel counts as neither green nor red.
		return color.g > color.r + 0.2f;
	}

	private static boolean isRed(Color color) {
		return color.r > color.g + 0.2f;
	}

	private String labelText(Group group, String startsWith) {
		// Gives the text of a Label under group whose text starts with startsWith, or null when
		// none matches; with an empty prefix any label matches.
		return harness.onGame(() -> {
			Label label = find(group, Label.class, l -> l.getText().toString().startsWith(startsWith));
			return label == null ? null : label.getText().toString();
		});
	}

	@Test
	public void menuPulsesPlayAndShowsZeroWithoutAStoredHighScore() {
		harness.toMenu(true);
		// With touchable true, Stage.hit returns the topmost touchable actor at the point, so this
		// proves the play button sits there.
		Actor play = harness.onGame(() -> stage().hit(PLAY[0], PLAY[1], true));
		assertTrue(play instanceof ButtonLight);
		// The pulse shows as the scale dropping below 0.85 and then rising back above 0.97, each
		// within 3 seconds.
		harness.waitUntil(() -> play.getScaleX() < 0.85f, 3);
		harness.waitUntil(() -> play.getScaleX() > 0.97f, 3);
		assertEquals("0", labelText(stage().getRoot(), ""));
	}

	@Test
	public void musicAndSoundButtonsSwapIconPauseMusicAndKeepTheSettingAcrossARestart() throws Exception {
		harness.toMenu(true);
		// The colour is read from the drawn frame, so it checks the icon the player sees and not
		// only the setting.
		assertTrue(isGreen(harness.pixel((int) MUSIC[0], (int) MUSIC[1])));
		harness.tap(MUSIC[0], MUSIC[1]);
		harness.tap(SOUND[0], SOUND[1]);
		// Turning music off must pause the current track as well as store the setting.
		assertFalse(harness.onGame(() -> harness.game.getMusicManager().getCurrentMusic().isPlaying()));
		assertFalse(harness.onGame(SettingsManager::isMusicOn));
		assertFalse(harness.onGame(SettingsManager::isSoundOn));
		assertTrue(isRed(harness.pixel((int) MUSIC[0], (int) MUSIC[1])));
		assertTrue(isRed(harness.pixel((int) SOUND[0], (int) SOUND[1])));
		// Stored before the stop so the second run has a score to show.
		storeHighScore("4321");
		harness.stop();

		// The second start must keep the first run's settings: both icons red and the music
		// silent.
		harness.toMenu(false);
		assertTrue(isRed(harness.pixel((int) MUSIC[0], (int) MUSIC[1])));
		assertTrue(isRed(harness.pixel((int) SOUND[0], (int) SOUND[1])));
		assertFalse(harness.onGame(() -> harness.game.getMusicManager().getCurrentMusic().isPlaying()));
		assertEquals("4321", labelText(stage().getRoot(), ""));
		// Turning music back on must start the track that has stayed paused since launch.
		harness.tap(MUSIC[0], MUSIC[1]);
		assertTrue(harness.onGame(() -> harness.game.getMusicManager().getCurrentMusic().isPlaying()));
		assertTrue(isGreen(harness.pixel((int) MUSIC[0], (int) MUSIC[1])));
	}

	@Test
	public void creditsSlideUpScrollAndTheirBackButtonSlidesThemAway() {
		harness.toMenu(true);
		harness.tap(CREDITS[0], CREDITS[1]);
		ScrollPane pane = harness.onGame(() -> find(stage().getRoot(), ScrollPane.class, p -> true));
		// The panel is taken as the scroll pane's grandparent, so a different nesting breaks this
		// lookup.
		Group panel = harness.onGame(() -> pane.getParent().getParent());
		// The back button counts as ready only when the panel has reached y 0 and the button is
		// hit at its spot, so the later tap cannot land mid-slide.
		harness.waitUntil(() -> panel.getY() == 0 && stage().hit(CREDITS_BACK[0], CREDITS_BACK[1], true) instanceof ButtonLight, 2);

		harness.onGame(() -> {
			Stage stage = stage();
			// A drag from stage y 150 up to y 450, turned into screen pixels because
			// Stage.touchDown, touchDragged and touchUp take screen coordinates with y down; an
			// upward drag scrolls forward and raises scrollY.
			Vector2 from = stage.stageToScreenCoordinates(new Vector2(480, 150));
			Vector2 to = stage.stageToScreenCoordinates(new Vector2(480, 450));
			stage.touchDown((int) from.x, (int) from.y, 0, 0);
			stage.touchDragged((int) to.x, (int) to.y, 0);
			stage.touchUp((int) to.x, (int) to.y, 0, 0);
			return null;
		});
		harness.waitUntil(() -> pane.getScrollY() > 0, 2);
		assertTrue(harness.onGame(() -> find(pane, Label.class, l -> true).getWidth() > pane.getWidth() / 2));

		harness.tap(CREDITS_BACK[0], CREDITS_BACK[1]);
		harness.waitUntil(() -> panel.getStage() == null, 2);
		// The panel ends off the stage at y equal to minus its height; a panel 540 high ends at y
		// -540, just below the screen.
		assertTrue(harness.onGame(() -> panel.getY() == -panel.getHeight()));
	}

	@Test
	public void backKeyQuitsTheMenuAfterHalfASecond() {
		harness.toMenu(true);
		// Back is sent only once the screen clock passes 0.5 s, after which the test expects it to
		// end the game.
		harness.waitUntil(() -> harness.screen().getSecondsTime() > 0.5f, 2);
		harness.onGame(() -> stage().keyDown(Keys.BACK));
		// Polls every 50 ms for up to 5 s by hand, since what is awaited is the game no longer
		// running.
		long end = System.currentTimeMillis() + 5000;
		while (harness.isRunning() && System.currentTimeMillis() < end) {
			GameHarness.sleep(50);
		}
		assertFalse(harness.isRunning());
	}

	@Test
	public void firstGameIsPausedUnderTheTutorialUntilThreeNextsAndTheNextGameStartsAtOnce() {
		GameScreen game = harness.toGame(false);
		Tutorial tutorial = harness.onGame(() -> find(game.getStage().getRoot(), Tutorial.class, t -> true));
		assertNotNull(tutorial);
		assertEquals(GameState.GAME_PAUSED, harness.onGame(() -> game.getGameManager().getGameState()));
		// Next is clicked only once the tutorial has scaled fully in to 1.
		harness.waitUntil(() -> tutorial.getScaleX() == 1f, 2);
		ButtonLight next = harness.onGame(() -> find(tutorial, ButtonLight.class, b -> true));
		// Two Next clicks leave the tutorial on the stage; the third removes it, resumes the game
		// and sets the first-launch flag.
		harness.click(next);
		harness.click(next);
		assertNotNull(tutorial.getStage());
		harness.click(next);
		assertNull(harness.onGame(() -> tutorial.getStage()));
		assertEquals(GameState.GAME_RUNNING, harness.onGame(() -> game.getGameManager().getGameState()));
		assertTrue(harness.onGame(SettingsManager::isFirstLaunchDone));

		harness.tap(PAUSE[0], PAUSE[1]);
		// Restart from the side bar must build a new GameScreen, not reuse this one, and that one
		// runs at once with no tutorial.
		harness.click(sideBarButton(game, 1));
		harness.waitUntil(() -> harness.game.getScreen() instanceof GameScreen && harness.game.getScreen() != game, 2);
		GameScreen restarted = harness.onGame(() -> (GameScreen) harness.game.getScreen());
		assertEquals(GameState.GAME_RUNNING, harness.onGame(() -> restarted.getGameManager().getGameState()));
		assertNull(harness.onGame(() -> find(restarted.getStage().getRoot(), Tutorial.class, t -> true)));
		// The old screen counts as released once its stage root has no children left.
		harness.waitUntil(() -> game.getStage().getRoot().getChildren().size == 0, 2);
	}

	/** The side bar's buttons in order: home, restart, music, sound, once the bar has slid in. */
	private ButtonLight sideBarButton(GameScreen game, int index) {
		// The bar is told apart by having four children with a ButtonLight first.
		Table bar = harness.onGame(() -> find(game.getStage().getRoot(), Table.class,
				t -> t.getChildren().size == 4 && t.getChildren().get(0) instanceof ButtonLight));
		// The slide moves the bar's parent, so x 0 is checked on the parent rather than on the
		// bar.
		harness.waitUntil(() -> bar.getParent().getX() == 0, 2);
		return harness.onGame(() -> (ButtonLight) bar.getChildren().get(index));
	}

	@Test
	public void pauseButtonAndBackKeyOpenTheSideBarAndPauseTheWorld() {
		GameScreen game = harness.toGame(true);
		harness.tap(PAUSE[0], PAUSE[1]);
		assertEquals(GameState.GAME_PAUSED, harness.onGame(() -> game.getGameManager().getGameState()));
		// MainMenuScreen.overlay is static and shared between screens; pausing adds it to this
		// game's stage and resuming takes it off.
		assertTrue(harness.onGame(() -> MainMenuScreen.overlay.getStage() == game.getStage()));
		ButtonLight home = sideBarButton(game, 0);
		float x = harness.onGame(() -> game.getGameManager().getGameLayer().getPlayer().getX());
		GameHarness.sleep(500);
		// With zero tolerance the player's x must stay exactly the same through 500 ms of pause,
		// so the world has stopped updating.
		assertEquals(x, harness.onGame(() -> game.getGameManager().getGameLayer().getPlayer().getX()), 0f);

		harness.tap(PAUSE[0], PAUSE[1]);
		assertEquals(GameState.GAME_RUNNING, harness.onGame(() -> game.getGameManager().getGameState()));
		assertNull(harness.onGame(() -> MainMenuScreen.overlay.getStage()));
		// After resuming, the side bar must leave the stage and the player must move again within
		// 3 s.
		harness.waitUntil(() -> home.getParent().getParent().getStage() == null, 2);
		harness.waitUntil(() -> game.getGameManager().getGameLayer().getPlayer().getX() != x, 3);

		// Back in a running game pauses it like the pause button and brings the side bar back.
		harness.onGame(() -> game.getStage().keyDown(Keys.BACK));
		assertEquals(GameState.GAME_PAUSED, harness.onGame(() -> game.getGameManager().getGameState()));
		assertNotNull(harness.onGame(() -> home.getStage()));
	}

	@Test
	public void homeFromTheSideBarGoesBackToTheMenuAndReleasesTheGame() {
		GameScreen game = harness.toGame(true);
		harness.tap(PAUSE[0], PAUSE[1]);
		harness.click(sideBarButton(game, 0));
		harness.waitUntil(() -> harness.game.getScreen() instanceof MainMenuScreen, 2);
		harness.waitUntil(() -> game.getStage().getRoot().getChildren().size == 0, 2);
	}

	/** The high score as the game stores it, Base64 of its decimal text. */
	private void storeHighScore(String score) {
		harness.onGame(() -> {
			// The key and the Base64 form must match what the game reads, or the menu and
			// game-over checks see no stored score.
			SettingsManager.setStringPrefValue("highscore", Base64Coder.encodeString(score));
			return null;
		});
	}

	private String storedHighScore() {
		// A score must be stored first: with none, the null default goes into decodeString.
		return harness.onGame(() -> Base64Coder.decodeString(SettingsManager.getStringPrefValue("highscore", null)));
	}

	private GameOver loseTheLastLife(GameScreen game) {
		harness.onGame(() -> {
			// One life and one hurt make the very next loss end the game without playing it out.
			game.getGameManager().getGameLayer().setLife(1);
			game.getGameManager().getGameLayer().setPlayerHurt();
			return null;
		});
		harness.waitUntil(() -> game.getGameManager().getGameState() == GameState.GAME_OVER, 10);
		// The GameOver panel on the stage, for its labels and buttons.
		return harness.onGame(() -> find(game.getStage().getRoot(), GameOver.class, g -> true));
	}

	@Test
	public void gameOverShowsTheBonusesStoresAHigherTotalAndHomeShowsIt() {
		GameScreen game = harness.toGame(true);
		storeHighScore("500");
		GameOver panel = loseTheLastLife(game);
		// A y below zero means the player has fallen off the bottom of the screen.
		assertTrue(harness.onGame(() -> game.getGameManager().getGameLayer().getPlayer().getY() < 0));
		// Rows read count x value: 0 x 50 adds 0 and 1 x 1000 adds 1000, so the total is 1000,
		// above the stored 500, and it becomes the new high score.
		assertEquals("0 x 50", labelText(panel, "0 x"));
		assertEquals("1 x 1000", labelText(panel, "1 x"));
		assertEquals("1000", labelText(panel, "1000"));
		assertEquals("1000", storedHighScore());

		ButtonLight home = harness.onGame(() -> find(panel, ButtonLight.class, b -> true));
		harness.click(home);
		harness.waitUntil(() -> harness.game.getScreen() instanceof MainMenuScreen, 2);
		assertEquals("1000", labelText(stage().getRoot(), ""));
	}

	@Test
	public void aLowerTotalKeepsTheHighScoreAndRestartFromGameOverStartsAFreshGame() {
		GameScreen game = harness.toGame(true);
		storeHighScore("5000");
		GameOver panel = loseTheLastLife(game);
		// The stored 5000 beats this run's total and stays unchanged.
		assertEquals("5000", storedHighScore());

		// Restart is the ButtonLight at index 1 among its siblings.
		ButtonLight restart = harness.onGame(() -> find(panel, ButtonLight.class, b -> b.getParent().getChildren().indexOf(b, true) == 1));
		harness.click(restart);
		harness.waitUntil(() -> harness.game.getScreen() instanceof GameScreen && harness.game.getScreen() != game, 2);
		assertEquals(GameState.GAME_RUNNING, harness.onGame(() -> ((GameScreen) harness.game.getScreen()).getGameManager().getGameState()));
	}
}
