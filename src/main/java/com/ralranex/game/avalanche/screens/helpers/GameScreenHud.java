/*
 * Holds the in-game bar along the stage's top edge: a life icon with its count, and a coin icon
 * with the score. setUp must run before the other methods, because it creates the table, images
 * and labels they use. It also pushes the starting life count of 5 to the game layer. setLife and
 * setScore rewrite a label and pulse the matching icon through EffectManager.
 */
package com.ralranex.game.avalanche.screens.helpers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.avalanche.assets.Assets;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.models.ShadowLabel;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.scene2d.ui.TableModel;
import com.moribitotech.mtx.settings.AppSettings;

public class GameScreenHud {

	private TableModel table;
	private Image life, coin;
	private ShadowLabel labelLifeCount, labelScore;
	/**
	 * Starting lives, handed to the game layer and shown in the life label by setUp.
	 */
	private int lifeCount = 5;
	private GameScreen gameScreen;

	public GameScreenHud(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void setUp() {

		gameScreen.getGameManager().getGameLayer().setLife(lifeCount);
		labelLifeCount = new ShadowLabel("" + lifeCount, Assets.font, 1.0f);
		labelScore = new ShadowLabel(0 + "", Assets.font, 1.0f);

		// A 960 by 70 TableModel, aligned left so the four cells pack from its left edge.
		table = new TableModel(null, 960, 70, true);
		table.align(Align.left);

		life = new Image(gameScreen.getGameManager().getAtlas()
				.findRegion("life"));
		life.setSize(life.getWidth() * AppSettings.getWorldSizeRatio(),
				life.getHeight() * AppSettings.getWorldSizeRatio());
		// The origin is centred after scaling, so any scale or rotation the effect applies pivots
		// on the icon's middle.
		life.setOrigin(life.getWidth() / 2, life.getHeight() / 2);

		table.add(life).pad(8 * AppSettings.getWorldSizeRatio())
				.size(life.getWidth(), life.getHeight());
		table.add(labelLifeCount).pad(8 * AppSettings.getWorldSizeRatio());

		coin = new Image(gameScreen.getGameManager().getAtlas()
				.findRegion("coin_static"));
		coin.setSize(coin.getWidth() * AppSettings.getWorldSizeRatio(),
				coin.getHeight() * AppSettings.getWorldSizeRatio());
		coin.setOrigin(coin.getWidth() / 2, coin.getHeight() / 2);

		table.add(coin).pad(8 * AppSettings.getWorldSizeRatio())
				.size(coin.getWidth(), coin.getHeight());
		table.add(labelScore).pad(8 * AppSettings.getWorldSizeRatio());

		// Places the bar at the stage's top: y is the stage height minus the table's own height.
		table.setPosition(0, gameScreen.getStage().getHeight()
				- table.getHeight());

		gameScreen.getStage().addActor(table);
	}

	/**
	 * Moves the table to the end of the stage's children, so it draws above the pause overlay.
	 */
	public void displayHud() {
		table.toFront();
	}

	public void setLife(int lifeCount) {
		// Negative counts are ignored, leaving the last shown value and no pulse. Zero is still
		// displayed.
		if (lifeCount >= 0) {
			labelLifeCount.setText(lifeCount + "");
			EffectManager.runGeneralButtonEffect(life, true);
		}
	}

	public void setScore(int score) {
		labelScore.setText(score + "");
		EffectManager.runGeneralButtonEffect(coin, true);
	}
}
