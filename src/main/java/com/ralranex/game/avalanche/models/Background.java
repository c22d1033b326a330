/*
 * Builds the playfield backdrop as a group. It holds an inner group with one of three full-size
 * sky images, a hidden centered star, two green-tinted bush images near the bottom, and dark
 * strips just outside the left and right edges. setBackgroundTextureImage must run before
 * showStar, hideStar or tweeningBackground, because those use the images it creates. Each tween
 * fades the current sky out, fades the next one in, and advances the cycle NORMAL, DAWN, NIGHT,
 * then back to NORMAL.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.settings.AppSettings;

public class Background extends AbstractGroup {

	/**
	 * Enum for Defining time state
	 */
	public static enum Time {
		NORMAL,
		DAWN,
		NIGHT
	}

	private Image bg_day, bg_dawn, bg_night, star;
	private Time currentTime = Time.NORMAL;
	private Image bush_a, bush_b, border_left, border_right;
	/**
	 * Holds only the sky images. It is added before the star, bushes and borders, so an image
	 * added to it later during a tween still draws beneath them.
	 */
	private Group bg = new Group();

	public Background(float width, float height) {
		super(width, height, false);
	}

	public void setBackgroundTextureImage(TextureAtlas atlas) {
		bg_day = new Image(atlas.findRegion(Assets.img_gamebg));
		bg_day.setSize(getWidth(), getHeight());

		bg_dawn = new Image(atlas.findRegion(Assets.img_gamebg_dawn));
		bg_dawn.setSize(getWidth(), getHeight());

		bg_night = new Image(atlas.findRegion(Assets.img_gamebg_night));
		bg_night.setSize(getWidth(), getHeight());

		// Only the day image starts in the group, matching the initial NORMAL state.
		bg.addActor(bg_day);

		addActor(bg);

		// Hidden until showStar; drawn over the backdrop and under the bushes.
		star = new Image(atlas.findRegion(Assets.item_star));
		star.setSize(star.getWidth() * AppSettings.getWorldSizeRatio(), star.getHeight() * AppSettings.getWorldSizeRatio());
		star.setPosition((getWidth() - star.getWidth()) / 2, (getHeight() - star.getHeight()) / 2);
		star.setVisible(false);
		addActor(star);
		
		bush_a = new Image(atlas.findRegion("platform_bottom"));
		bush_a.setSize(bush_a.getWidth() * AppSettings.getWorldSizeRatio(), bush_a.getHeight() * AppSettings.getWorldSizeRatio());
		// X scales by the position ratio and y by the size ratio; with both at 1 the bush sits at
		// (600, 40).
		bush_a.setPosition(600 * AppSettings.getWorldPositionXRatio(), 40 * AppSettings.getWorldSizeRatio());
		// Zero red and blue leave only the green channel of the region.
		bush_a.setColor(0f, 1f, 0f, 1f);
		addActor(bush_a);
		
		bush_b = new Image(atlas.findRegion("platform_bottom"));
		bush_b.setSize(bush_b.getWidth() * AppSettings.getWorldSizeRatio(), bush_b.getHeight() * AppSettings.getWorldSizeRatio());
		bush_b.setPosition( -60 * AppSettings.getWorldPositionXRatio(), 40 * AppSettings.getWorldSizeRatio());
		bush_b.setColor(0f, 1f, 0f, 1f);
		addActor(bush_b);
		
		border_left = new Image(atlas.findRegion("pixel"));
		border_left.setSize(15 * AppSettings.getWorldSizeRatio(), getHeight());
		// Placing it at minus its own width keeps the strip wholly left of x = 0; with ratio 1 it
		// spans x from -15 to 0 at full height.
		border_left.setPosition(-border_left.getWidth(), 0);
		border_left.setColor(0.1f, 0.1f, 0.1f, 1f);
		addActor(border_left);
		
		border_right = new Image(atlas.findRegion("pixel"));
		border_right.setSize(15 * AppSettings.getWorldSizeRatio(), getHeight());
		border_right.setPosition(getWidth(), 0);
		border_right.setColor(0.1f, 0.1f, 0.1f, 1f);
		addActor(border_right);
	}

	public void setCurrentTime(Time time) {
		// Changes only the state and does not swap the sky image. The next tweeningBackground call
		// uses this value to pick which image fades out.
		currentTime = time;
	}

	public Time getCurrentTime() {
		return currentTime;
	}


	public void showStar() {
		star.setVisible(true);
	}

	public void hideStar() {
		star.setVisible(false);
	}

	public void tweeningBackground(final TextureAtlas atlas) {
		float duration = 2.5f;
		switch (currentTime) {
			case NORMAL: {
				// Returns true on its first act, so it runs once, on the same frame the parallel
				// fade-out starts. It resets alpha to 0 so the dawn image fades in from
				// transparent over 3 seconds (2.5 × 1.2), while the day image fades over 2.5
				// seconds and is then removed.
				Action completeAction = new Action() {
					@Override
					public boolean act(float delta) {
						bg_dawn.setColor(1, 1, 1, 0);
						bg_dawn.addAction(Actions.sequence(Actions.fadeIn(duration * 1.2f)));
						bg.addActor(bg_dawn);
						return true;
					}
				};
				bg_day.addAction(Actions.parallel(
						Actions.sequence(Actions.fadeOut(duration), Actions.removeActor()),
						completeAction
				));
				// The state moves on at once, before either fade ends.
				currentTime = Time.DAWN;
				break;
			}
			case DAWN: {
				Action completeAction = new Action() {
					@Override
					public boolean act(float delta) {
						bg_night.setColor(1, 1, 1, 0);
						bg_night.addAction(Actions.sequence(Actions.fadeIn(duration * 1.2f)));
						bg.addActor(bg_night);
						return true;
					}
				};

				bg_dawn.addAction(Actions.parallel(
						Actions.sequence(Actions.fadeOut(duration), Actions.removeActor()),
						completeAction
				));
				currentTime = Time.NIGHT;
				break;
			}
			case NIGHT: {
				Action completeAction = new Action() {
					@Override
					public boolean act(float delta) {
						bg_day.setColor(1, 1, 1, 0);
						bg_day.addAction(Actions.sequence(Actions.fadeIn(duration * 1.2f)));
						bg.addActor(bg_day);
						return true;
					}
				};
				bg_night.addAction(Actions.parallel(
						Actions.sequence(Actions.fadeOut(duration), Actions.removeActor()),
						completeAction
				));
				currentTime = Time.NORMAL;
				break;

			}
		}
	}
}
