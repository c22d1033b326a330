/*
 * Holds the game's background as a scene2d layer: the constructor builds a Background sized to the
 * layer, textures it from the manager's atlas and adds it, and act advances its actors only while
 * the game is running.
 */
package com.ralranex.game.avalanche.worlds;

import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.models.Background;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;

public class WorldBaseLayer extends AbstractWorldScene2d {
	public static final boolean IS_DEBUG = false;
    private GameManager gameManager;
    private Background bg;

	public WorldBaseLayer(final GameManager manager, final float posX,
			final float posY, final float worldWidth, final float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		
		this.gameManager = manager;

		setUpBackground();
	}


	private void setUpBackground() {
		this.bg = new Background(this.getWidth(), this.getHeight());
		this.bg.setBackgroundTextureImage(this.gameManager.getAtlas());
		addActor(this.bg);
	}

	@Override
	public void act(final float delta) {
		// Any other game state freezes the background's actions and actors in place.
		if (this.gameManager.getGameState() == GameState.GAME_RUNNING) {
			super.act(delta);
		}
	}

    public Background getBackground() {
        return this.bg;
    }
}
