/*
 * Builds the pause button and a slide-out side bar holding the home, restart, music and sound
 * buttons. setUpUI creates all of these but adds only the pause button to the stage. The side bar
 * group waits off-screen to the left until showSideBarMenu pauses the game, dims the stage with
 * the shared overlay from MainMenuScreen and slides the group in. hideSideBarMenu reverses this:
 * it resumes play and removes the group once it has slid out. The pause button picks between the
 * two by the game manager's current state. setUpUI must run before either method, since both use
 * the group and button it creates.
 */
package com.ralranex.game.avalanche.screens.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.screens.MainMenuScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameScreenMenuButton {

	private ButtonLight btnMusic, btnSound, btnHome, btnRestart, btnPlay;
	private GameScreen gameScreen;
	private Image sidebarBg;
	private Group group;

	public GameScreenMenuButton(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void setUpUI() {

		sidebarBg = new Image(gameScreen.getAtlas().findRegion(
				"gui_navigation_bar"));
		// The bar is 100 by 340, scaled by the world size ratio. The group takes the same size
		// below, so the group's width is exactly the distance it slides.
		sidebarBg.setSize(100 * AppSettings.getWorldSizeRatio(),
				340 * AppSettings.getWorldSizeRatio());

		btnHome = new ButtonLight(64, 64, gameScreen.getAtlas().findRegion(
				"button_menu_down"), true);
		btnHome.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnHome, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.onHomeButtonPressed();
			}
		});

		btnRestart = new ButtonLight(64, 64, gameScreen.getAtlas().findRegion(
				"button_restart_down"), true);
		btnRestart.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnRestart, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Hides any ad before a new GameScreen replaces this one.
				if (Gdx.app.getVersion() > 0) {
					((Avalanche) gameScreen.getGame()).getActionResolver()
							.hideAd();
				}

				AbstractScreen gs = new GameScreen(gameScreen.getGame(),
						"Game Screen");
				gameScreen.getGame().setScreenWithTransition(gameScreen, null,
						gs, null, true);
			}
		});

		TextureRegion textureMusic = gameScreen.getAtlas().findRegion(
				"button_musicOn_down");
		// The icon starts from the stored setting, not from whether music is playing right now.
		if (!SettingsManager.isMusicOn()) {
			textureMusic = gameScreen.getAtlas().findRegion(
					"button_musicOff_down");
		}

		btnMusic = new ButtonLight(64, 64, textureMusic, true);
		btnMusic.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnMusic, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The setting is read before anything changes and written inverted at the end, so
				// the texture, playback and stored value all flip together. For example, with
				// music on, a click shows the off icon, pauses the current track and calls
				// setMusic(false).
				boolean isMusic = SettingsManager.isMusicOn();

				if (isMusic) {
					btnMusic.setTextureRegion(gameScreen.getAtlas().findRegion(
							"button_musicOff_down"), true);
					// Playback is touched only when a current track exists. With none, only the
					// icon and the setting change.
					if (gameScreen.getGame().getMusicManager()
							.getCurrentMusic() != null)
						gameScreen.getGame().getMusicManager()
								.getCurrentMusic().pause();
				} else {
					btnMusic.setTextureRegion(gameScreen.getAtlas().findRegion(
							"button_musicOn_down"), true);
					if (gameScreen.getGame().getMusicManager()
							.getCurrentMusic() != null) {
						gameScreen.getGame().getMusicManager()
								.getCurrentMusic().play();
						gameScreen.getGame().getMusicManager()
								.getCurrentMusic().setLooping(true);
					}
				}

				SettingsManager.setMusic(!isMusic);
			}
		});

		TextureRegion textureSound = gameScreen.getAtlas().findRegion(
				"button_soundOn_down");
		if (!SettingsManager.isSoundOn()) {
			textureSound = gameScreen.getAtlas().findRegion(
					"button_soundOff_down");
		}

		btnSound = new ButtonLight(64, 64, textureSound, true);
		btnSound.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnSound, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The sound button changes only its icon and the stored flag; nothing in this
				// method plays or stops a sound.
				boolean isSound = SettingsManager.isSoundOn();

				if (isSound) {
					btnSound.setTextureRegion(gameScreen.getAtlas().findRegion(
							"button_soundOff_down"), true);
				} else {
					btnSound.setTextureRegion(gameScreen.getAtlas().findRegion(
							"button_soundOn_down"), true);
				}

				SettingsManager.setSound(!isSound);
			}
		});

		group = new Group();
		group.setSize(sidebarBg.getWidth(), sidebarBg.getHeight());
		// Starting at x = -width puts the whole bar just past the left edge, centred vertically on
		// the stage.
		group.setPosition(-group.getWidth(),
				gameScreen.getStage().getHeight() / 2 - group.getHeight() / 2);

		Table table = new Table();
		table.setFillParent(true);

		// left() aligns the single column of buttons to the bar's left side, and each button gets
		// 10 extra left padding, scaled.
		table.left();
		table.add(btnHome).pad(6 * AppSettings.getWorldSizeRatio())
				.padLeft(10 * AppSettings.getWorldSizeRatio()).row();
		table.add(btnRestart).pad(6 * AppSettings.getWorldSizeRatio())
				.padLeft(10 * AppSettings.getWorldSizeRatio()).row();
		table.add(btnMusic).pad(6 * AppSettings.getWorldSizeRatio())
				.padLeft(10 * AppSettings.getWorldSizeRatio()).row();
		table.add(btnSound).pad(6 * AppSettings.getWorldSizeRatio())
				.padLeft(10 * AppSettings.getWorldSizeRatio()).row();

		group.addActor(sidebarBg);
		group.addActor(table);

		btnPlay = new ButtonLight(56, 56, gameScreen.getAtlas().findRegion(
				"button_pause"), true);
		// The position uses the separate X and Y position ratios rather than the size ratio,
		// placing the 56 by 56 button at 894, 474 in scaled world coordinates.
		btnPlay.setPosition(894 * AppSettings.getWorldPositionXRatio(),
				474 * AppSettings.getWorldPositionYRatio());
		btnPlay.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnPlay, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Any state other than GAME_RUNNING hides the menu, so a click while paused
				// resumes the game.
				if (gameScreen.getGameManager().getGameState() == GameState.GAME_RUNNING)
					showSideBarMenu();
				else
					hideSideBarMenu();

			}
		});

		gameScreen.getStage().addActor(btnPlay);
	}

	/**
	 * Order matters here. The overlay is added first, then the pause button and HUD are brought to
	 * the front and the side bar is added, so they draw above it.
	 */
	public void showSideBarMenu() {
		gameScreen.getGameManager().setGameState(GameState.GAME_PAUSED);
		btnPlay.setTextureRegion(
				gameScreen.getAtlas().findRegion("button_resume"), true);
		MainMenuScreen.overlay.setColor(0.1f, 0.1f, 0.1f, 0.5f);
		gameScreen.getStage().addActor(MainMenuScreen.overlay);
		btnPlay.toFront();
		// Clearing pending actions stops a slide-out still running from hideSideBarMenu from
		// removing the group after this call has added it back.
		group.clearActions();
		group.addAction(Actions.moveTo(0, gameScreen.getStage().getHeight() / 2
				- group.getHeight() / 2, 0.4f));
		// Re-adding the group moves it to the end of the stage's children, so it draws above the
		// overlay.
		gameScreen.getStage().addActor(group);

		gameScreen.getHud().displayHud();

		if (Gdx.app.getVersion() > 0) {
			((Avalanche) gameScreen.getGame()).getActionResolver().showAd();
		}
	}

	public void hideSideBarMenu() {
		if (Gdx.app.getVersion() > 0) {
			((Avalanche) gameScreen.getGame()).getActionResolver().hideAd();
		}
		gameScreen.getGameManager().setGameState(GameState.GAME_RUNNING);
		gameScreen.isNextScreenSet = false;
		btnPlay.setTextureRegion(
				gameScreen.getAtlas().findRegion("button_pause"), true);
		group.clearActions();
		// The group slides back to x = -width over 0.4 seconds and is removed from the stage only
		// when that move ends.
		group.addAction(Actions.sequence(Actions.moveTo(-group.getWidth(),
				gameScreen.getStage().getHeight() / 2 - group.getHeight() / 2,
				0.4f), Actions.removeActor()));
		// The overlay is removed at once, so the dimming ends while the bar is still sliding out.
		MainMenuScreen.overlay.remove();
	}
}
