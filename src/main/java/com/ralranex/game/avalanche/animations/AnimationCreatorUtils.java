/*
 * Cuts a named texture-atlas region into equal frames and wraps them in libGDX animations. The
 * flip, magnet, snake and single-texture helpers slice strips left to right, and the bat helper
 * slices top to bottom. Sizes use integer division, so any remainder pixels at the far edge are
 * dropped. The magnet and snake helpers append copies of earlier frames so the motion plays back
 * in reverse.
 */
package com.ralranex.game.avalanche.animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Contains methods to transform sprite sheets into animations
 */
public class AnimationCreatorUtils {
	
	/**
	 * Create 1xN flip animation
	 */
	public static Animation getFlipAnimation(TextureAtlas atlas, 
			String regionName, int frameCount,float frameDuration, 
			boolean flipX, boolean flipY ){
		
		TextureRegion region = atlas.findRegion(regionName);
		TextureRegion[] frames = new TextureRegion[frameCount];
		
		for (int i = 0; i < frameCount; i++) {
			// Example: a 100-pixel-wide region with frameCount 3 gives 33-pixel frames starting at
			// x 0, 33 and 66, so the last pixel column is never shown.
			frames[i] = new TextureRegion(region, 
					region.getRegionWidth() / frameCount * i, 0,
					region.getRegionWidth() / frameCount, region.getRegionHeight());
			frames[i].flip(flipX, flipY);
		}
		
		return new Animation(frameDuration,frames);		
	}

	/**
	 * Create magnet effect animation: five frames played forward, then backward
	 */
	public static Animation getMagnetEffectAnimation(TextureAtlas atlas, 
			String regionName, float frameDuration){
		
		// magnet effect is a 1x5 sprite sheet
		TextureRegion region = atlas.findRegion(regionName);
		TextureRegion[] frames = new TextureRegion[10];
		
		int i=0;
		for ( i=0; i < 5; i++) {
			frames[i] = new TextureRegion(region, 
					region.getRegionWidth() / 5 * i, 0,
					region.getRegionWidth() / 5, region.getRegionHeight());
		}

		for (i = 5; i < 10; i++) {
			// For i from 5 to 9 this copies frames 4, 3, 2, 1 and 0, so the play order is
			// 0,1,2,3,4,4,3,2,1,0 and the end frame is held for two steps.
			frames[i] = new TextureRegion(frames[9-i]);
		}
		
		return new Animation(frameDuration, frames);
	}
	
	
	/**
	 * Snake animation.
	 */
	public static Animation getSnakeAnimation(TextureAtlas atlas,
			String regionName, float frameDuration, boolean isFlipX) {
		TextureRegion region = atlas.findRegion(regionName);
		TextureRegion[] frames = new TextureRegion[6];

		int i = 0;
		for (i = 0; i < 4; i++) {
			frames[i] = new TextureRegion(region, region.getRegionWidth() / 4
					* i, 0, region.getRegionWidth() / 4,
					region.getRegionHeight());
			frames[i].flip(isFlipX, false);
		}

		// replay frames 3 and 2 so the loop moves back smoothly
		for (i = 4; i < 6; i++) {
			// The copies are taken after flipping, so they keep the flip; the full order is
			// 0,1,2,3,3,2.
			if (i == 4)
				frames[i] = new TextureRegion(frames[3]);
			if (i == 5)
				frames[i] = new TextureRegion(frames[2]);
		}

		return new Animation(frameDuration, frames);
	}
	
	
public static Animation getBatAnimation(TextureAtlas atlas,
			String regionName, float frameDuration, boolean isFlipX) {
		// bat frames are stacked vertically (7x1 sprite sheet)
		TextureRegion region = atlas.findRegion(regionName);
		TextureRegion[] frames = new TextureRegion[7];

		for (int i = 0; i < 7; i++) {
			// Frames step down by height/7: a 140-pixel-tall region gives 20-pixel frames at y 0,
			// 20, 40 and so on up to 120.
			frames[i] = new TextureRegion(region,
					0,
					region.getRegionHeight() / 7 * i,
					region.getRegionWidth() ,
					region.getRegionHeight() / 7);
			frames[i].flip(isFlipX, false);
		}

		return new Animation(frameDuration, frames);
	}

	public static TextureRegion getSingleTextureFromAnimation(TextureAtlas atlas,
			String regionName,int numberOfSpriteSheet) {
		TextureRegion region = atlas.findRegion(regionName);
		TextureRegion[] frames = new TextureRegion[numberOfSpriteSheet];
		
		for (int i=0 ; i < numberOfSpriteSheet ;i++){
			frames[i] = new TextureRegion(region,
					region.getRegionWidth() / numberOfSpriteSheet * i,
					0,
					region.getRegionWidth() / numberOfSpriteSheet,
					region.getRegionHeight());
		}
		// Only the leftmost slice is returned. numberOfSpriteSheet must be at least 1, because
		// zero leaves frames empty and frames[0] then throws.
		return frames[0];
	}
}
