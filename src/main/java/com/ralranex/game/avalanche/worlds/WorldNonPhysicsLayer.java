/*
 * An empty scene2d layer that only passes its position and size to the base world scene, adding no
 * actors or behaviour.
 */
package com.ralranex.game.avalanche.worlds;

import com.ralranex.game.avalanche.managers.GameManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;

public class WorldNonPhysicsLayer extends AbstractWorldScene2d {

	public WorldNonPhysicsLayer(final GameManager manager, final float posX,
                                final float posY, final float worldWidth, final float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
	}
}
