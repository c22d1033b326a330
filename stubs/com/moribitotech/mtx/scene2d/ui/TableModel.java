// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * A table of the given size with an optional background region.
 */
public class TableModel extends Table {

	public TableModel(TextureRegion background, float width, float height, boolean DIPActive) {
		float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1.0f;
		setSize(width * ratio, height * ratio);
		if (background != null) {
			setBackground(new TextureRegionDrawable(background));
		}
	}
}
