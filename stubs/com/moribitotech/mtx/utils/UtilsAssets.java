// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class UtilsAssets {

	public enum Filter {
		Linear_Linear(TextureFilter.Linear, TextureFilter.Linear);

		private final TextureFilter minFilter, magFilter;

		Filter(TextureFilter minFilter, TextureFilter magFilter) {
			this.minFilter = minFilter;
			this.magFilter = magFilter;
		}
	}

	/** Loads the bitmap font <fontPath>.fnt with its page images, filtered as given. */
	public static BitmapFont loadFont(String fontPath, boolean flip, Filter filter) {
		BitmapFont font = new BitmapFont(Gdx.files.internal(fontPath + ".fnt"), flip);
		for (int i = 0; i < font.getRegions().size; i++) {
			font.getRegions().get(i).getTexture().setFilter(filter.minFilter, filter.magFilter);
		}
		return font;
	}
}
