// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * Screen metrics. The layouts are drawn for 960x540: the position ratios map those coordinates to
 * the screen, and the size ratio scales the sizes given with DIPActive true.
 */
public class AppSettings {
	private static final float DESIGN_WIDTH = 960.0f;
	private static final float DESIGN_HEIGHT = 540.0f;

	/** The stage size in pixels. */
	public static float WORLD_WIDTH;
	public static float WORLD_HEIGHT;

	private static float positionXRatio = 1.0f;
	private static float positionYRatio = 1.0f;

	public static void setUp() {
		WORLD_WIDTH = Gdx.graphics.getWidth();
		WORLD_HEIGHT = Gdx.graphics.getHeight();
		positionXRatio = WORLD_WIDTH / DESIGN_WIDTH;
		positionYRatio = WORLD_HEIGHT / DESIGN_HEIGHT;
	}

	public static float getWorldPositionXRatio() {
		return positionXRatio;
	}

	public static float getWorldPositionYRatio() {
		return positionYRatio;
	}

	public static float getWorldSizeRatio() {
		return positionXRatio;
	}
}
