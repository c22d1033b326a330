// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActor;

/**
 * A clickable region drawn at its size; its texture can be swapped.
 */
public class ButtonLight extends AbstractActor {

	public ButtonLight(float width, float height, TextureRegion textureRegion, boolean DIPActive) {
		super(width, height, DIPActive);
		setTextureRegion(textureRegion, true);
	}
}
