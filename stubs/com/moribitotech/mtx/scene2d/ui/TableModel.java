// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.moribitotech.mtx.scene2d.AbstractActor;

/**
 * A table of the given size with an optional background region.
 */
public class TableModel extends Table {

	public TableModel(TextureRegion background, float width, float height, boolean DIPActive) {
		AbstractActor.setSizeDIP(this, width, height, DIPActive);
		if (background != null) {
			setBackground(new TextureRegionDrawable(background));
		}
	}
}
