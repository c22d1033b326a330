// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A world layer: a group with the given position and size.
 */
public class AbstractWorldScene2d extends Group {

	public AbstractWorldScene2d(float posX, float posY, float worldWidth, float worldHeight) {
		setBounds(posX, posY, worldWidth, worldHeight);
	}
}
