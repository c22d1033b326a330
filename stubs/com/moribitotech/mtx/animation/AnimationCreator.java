// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationCreator {

	/** Cuts the named region into numberOfFrames equal frames across. */
	public static Animation getAnimationFromSingleTexture(TextureAtlas atlas, String regionName,
			int numberOfFrames, float frameDuration) {
		TextureRegion region = atlas.findRegion(regionName);
		int frameWidth = region.getRegionWidth() / numberOfFrames;
		TextureRegion[] frames = new TextureRegion[numberOfFrames];
		for (int i = 0; i < numberOfFrames; i++) {
			frames[i] = new TextureRegion(region, frameWidth * i, 0, frameWidth, region.getRegionHeight());
		}
		return new Animation(frameDuration, frames);
	}
}
