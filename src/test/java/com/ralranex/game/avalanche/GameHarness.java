package com.ralranex.game.avalanche;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.screens.MainMenuScreen;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * Starts the game as the desktop start does, in a window on its own thread, and runs test steps on
 * the game's thread. Preferences live in a fresh home folder for each test JVM.
 */
public class GameHarness {
	static {
		File home = new File(System.getProperty("java.io.tmpdir"), "avalanche-test-home-" + ProcessHandle.current().pid());
		home.mkdirs();
		System.setProperty("user.home", home.getAbsolutePath());
	}

	public final Avalanche game = new Avalanche(null);
	private Thread thread;

	/** Starts with the stored preferences of earlier starts in this JVM, or none when fresh. */
	public GameHarness start(boolean freshPreferences) {
		if (freshPreferences) {
			new File(System.getProperty("user.home"), ".prefs/" + SettingsManager.PREFERENCES_NAME).delete();
		}
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(960, 540);
		config.setForegroundFPS(60);
		thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
		thread.start();
		waitUntil(() -> Gdx.app != null && game.getScreen() != null, 20);
		return this;
	}

	/** Starts and waits until the main menu has faded in. */
	public void toMenu(boolean freshPreferences) {
		start(freshPreferences);
		waitUntil(() -> game.getScreen() instanceof MainMenuScreen
				&& screen().getStage().getRoot().getActions().size == 0
				&& screen().getStage().getRoot().getColor().a == 1f, 15);
	}

	/** Starts on fresh preferences and taps the menu's play button, with the tutorial seen or not. */
	public GameScreen toGame(boolean tutorialSeen) {
		toMenu(true);
		onGame(() -> {
			SettingsManager.setFirstLaunchDone(tutorialSeen);
			return null;
		});
		tap(507, 202);
		waitUntil(() -> game.getScreen() instanceof GameScreen, 5);
		return onGame(() -> (GameScreen) game.getScreen());
	}

	public boolean isRunning() {
		return thread.isAlive();
	}

	public void stop() throws InterruptedException {
		if (thread != null && thread.isAlive()) {
			Gdx.app.postRunnable(() -> Gdx.app.exit());
			thread.join(20000);
		}
		Gdx.app = null;
	}

	/** The screen shown now; call it on the game's thread. */
	public AbstractScreen screen() {
		return (AbstractScreen) game.getScreen();
	}

	/** Runs the step on the game's thread between two frames and returns its result. */
	public <T> T onGame(Callable<T> step) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(step.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public void waitUntil(Callable<Boolean> condition, float seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && onGame(condition)) {
				return;
			}
			sleep(50);
		}
		fail("condition not met within " + seconds + " s");
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A touch down and up at a point of the stage of the screen shown now. */
	public void tap(float stageX, float stageY) {
		onGame(() -> touch(screen().getStage(), new Vector2(stageX, stageY)));
	}

	private static Void touch(Stage stage, Vector2 stagePoint) {
		Vector2 screen = stage.stageToScreenCoordinates(stagePoint);
		stage.touchDown((int) screen.x, (int) screen.y, 0, 0);
		stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
		return null;
	}

	/** The colour that the stage of the screen shown now draws at a point of the window. */
	public Color pixel(int x, int y) {
		return onGame(() -> {
			screen().getStage().draw();
			Pixmap pixmap = Pixmap.createFromFrameBuffer(x, y, 1, 1);
			Color color = new Color(pixmap.getPixel(0, 0));
			pixmap.dispose();
			return color;
		});
	}

	/** The first actor under the group, depth first, that matches; call it on the game's thread. */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child) && test.test((T) child)) {
				return (T) child;
			}
			if (child instanceof Group) {
				T found = find((Group) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A touch down and up at the actor's centre, sent through its stage as a pointer would be. */
	public void click(Actor actor) {
		onGame(() -> touch(actor.getStage(), actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
	}
}
