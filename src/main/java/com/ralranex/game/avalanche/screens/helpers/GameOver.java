/*
 * Builds the end-of-round panel: a background image sized to the group, then, in setUp, a
 * two-column table of the coin and level bonuses, their total, and three buttons. setUp also
 * unlocks an achievement. It compares the total against a Base64-encoded "highscore" preference,
 * and stores and submits the total when it is higher or when nothing readable is stored. Last, it
 * shows an ad. Calls into the game's action resolver run only when Gdx.app.getVersion() is
 * positive, which libGDX reports as 0 on desktop. The constructor adds the background first, so
 * the table that setUp adds later draws above it.
 */
package com.ralranex.game.avalanche.screens.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Base64Coder;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.assets.Assets;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.models.ShadowLabel;
import com.ralranex.game.avalanche.models.ShadowLine;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameOver extends AbstractGroup {

	public GameOver(TextureRegion textureRegion, float width, float height) {
		super(width, height, true);

		// The background is stretched to the group's full size, so the panel's look depends only
		// on the width and height passed in.
		Image bg = new Image(textureRegion);
		bg.setSize(getWidth(), getHeight());
		addActor(bg);
	}

	/**
	 * Each call adds a new table to the group, so calling it again stacks a second table over the
	 * first.
	 */
	public void setUp(final GameScreen gameScreen, int coinCount, int levelCount) {

		Table table = new Table();
		table.setFillParent(true);

		ShadowLabel score_1_label = new ShadowLabel("Coin Bonus: ",
				Assets.font_32, 1.0f);
		ShadowLabel score_1 = new ShadowLabel(coinCount + " x 50",
				Assets.font_32, 1.0f);

		ShadowLabel score_2_label = new ShadowLabel("Level Bonus: ",
				Assets.font_32, 1.0f);
		ShadowLabel score_2 = new ShadowLabel(levelCount + " x 1000",
				Assets.font_32, 1.0f);

		ShadowLabel total_score_label = new ShadowLabel("Total: ",
				Assets.font_32, 1.0f);

		// Each coin is worth 50 and each level 1000. For example, 7 coins and 2 levels give 350 +
		// 2000 = 2350, matching the "x 50" and "x 1000" labels above.
		final int totalScore = (coinCount * 50) + (levelCount * 1000);

		ShadowLabel total_score = new ShadowLabel(totalScore + "",
				Assets.font_32, 1.0f);

		final ButtonLight btnHome = new ButtonLight(64, 64, gameScreen
				.getAtlas().findRegion("button_menu_down"), true);
		btnHome.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnHome, true);

				// Returning the superclass result keeps ClickListener tracking the press, which
				// clicked() needs in order to fire on release.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.onHomeButtonPressed();
			}
		});

		final ButtonLight btnRestart = new ButtonLight(64, 64, gameScreen
				.getAtlas().findRegion("button_restart_down"), true);
		btnRestart.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnRestart, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Hides the ad that setUp shows at its end, before a new GameScreen replaces this
				// one.
				if (Gdx.app.getVersion() > 0) {
					((Avalanche) gameScreen.getGame()).getActionResolver()
					.hideAd();
				}
				
				// A new GameScreen is built rather than reusing the current one, so the restarted
				// round starts from its constructor's state.
				AbstractScreen gs = new GameScreen(gameScreen.getGame(), "Game Screen");
				gameScreen.getGame().setScreenWithTransition(
						gameScreen, null, gs, null, true);
			}
		});

		final ButtonLight btnHighscore = new ButtonLight(133, 42, gameScreen
				.getAtlas().findRegion("button_highscore"), true);
		btnHighscore.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				EffectManager.runGeneralButtonEffect(btnHighscore, true);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (Gdx.app.getVersion() > 0) {
					((Avalanche) gameScreen.getGame()).getActionResolver()
							.getLeaderboardGPGS();
				}
			}
		});

		// The title and both divider lines span the table's two columns. Every other row puts a
		// label on the left and its value on the right.
		table.add(new ShadowLabel("Gameover", Assets.font_32, 1.0f)).colspan(2)
				.pad(5 * AppSettings.getWorldSizeRatio()).padTop(0).row();

		table.add(score_1_label).pad(5 * AppSettings.getWorldSizeRatio());
		table.add(score_1).pad(5 * AppSettings.getWorldSizeRatio()).row();

		table.add(score_2_label).pad(5 * AppSettings.getWorldSizeRatio());
		table.add(score_2).pad(5 * AppSettings.getWorldSizeRatio()).row();

		ShadowLine line_0 = new ShadowLine(gameScreen.getAtlas(),
				340, 6);
		table.add(line_0).pad(5 * AppSettings.getWorldSizeRatio()).colspan(2)
				.size(line_0.getWidth(), line_0.getHeight()).row();

		table.add(total_score_label).pad(5 * AppSettings.getWorldSizeRatio());
		table.add(total_score).pad(5 * AppSettings.getWorldSizeRatio()).row();

		ShadowLine line_1 = new ShadowLine(gameScreen.getAtlas(),
				340, 6);
		table.add(line_1).pad(5 * AppSettings.getWorldSizeRatio()).colspan(2)
				.size(line_1.getWidth(), line_1.getHeight()).row();
		
		// Home and restart share a nested table so both fit in the left column of the last row,
		// beside the highscore button in the right column.
		Table child = new Table();
		child.add(btnHome).pad(5 * AppSettings.getWorldSizeRatio());
		child.add(btnRestart).pad(5 * AppSettings.getWorldSizeRatio());

		table.add(child).pad(5 * AppSettings.getWorldSizeRatio());
		table.add(btnHighscore).pad(5 * AppSettings.getWorldSizeRatio());

		addActor(table);

		// The achievement call with 6 is made only when the round ends with levelCount exactly 1.
		if (levelCount == 1 && Gdx.app.getVersion() > 0) {
			((Avalanche) gameScreen.getGame()).getActionResolver()
					.unlockAchievementGPGS(6);
		}

		int oldScore;
		String oldScoreStr = null;

		// Any RuntimeException from reading or decoding the stored value is swallowed. oldScoreStr
		// then stays null, and the else branch treats the total as the first recorded score.
		try {
			oldScoreStr = Base64Coder.decodeString(SettingsManager
					.getStringPrefValue("highscore", null));
		} catch (RuntimeException e) {
		}

		if (oldScoreStr != null) {
			oldScore = Integer.valueOf(oldScoreStr);

			// Only a strictly greater total replaces the stored value, so a tie keeps the old
			// record and submits nothing.
			if (totalScore > oldScore) {

				SettingsManager.setStringPrefValue("highscore",
						Base64Coder.encodeString(String.valueOf(totalScore)));
				if (Gdx.app.getVersion() > 0) {
					((Avalanche) gameScreen.getGame()).getActionResolver()
							.submitScoreGPGS(totalScore);
				}
			}
		} else {
			SettingsManager.setStringPrefValue("highscore",
					Base64Coder.encodeString(String.valueOf(totalScore)));
			if (Gdx.app.getVersion() > 0) {
				((Avalanche) gameScreen.getGame()).getActionResolver()
						.submitScoreGPGS(totalScore);
			}
		}

		// The ad is shown last, after the table is built and the score saved.
		if (Gdx.app.getVersion() > 0)
			((Avalanche) gameScreen.getGame()).getActionResolver().showAd();
	}
}
