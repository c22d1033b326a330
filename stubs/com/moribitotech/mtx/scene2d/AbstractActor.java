// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * An actor that draws its animation, or else its texture region, at its own size. With DIPActive
 * the given size is scaled by the world size ratio.
 */
public class AbstractActor extends Actor {
	private TextureRegion textureRegion;
	private boolean isTextureRegionActive;
	private Animation animation;
	private boolean isAnimationActive;
	private boolean isAnimationLooping;
	private float stateTime;

	public AbstractActor(float width, float height, boolean DIPActive) {
		setSizeDIP(this, width, height, DIPActive);
	}

	/** Sizes the actor, scaled by the world size ratio with DIPActive. */
	public static void setSizeDIP(Actor actor, float width, float height, boolean DIPActive) {
		float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1.0f;
		actor.setSize(width * ratio, height * ratio);
	}

	/** Draws the region in the actor's place, with its origin, scale, rotation and colour. */
	private static void drawRegion(Batch batch, Actor actor, TextureRegion region, float parentAlpha) {
		if (region != null) {
			Color color = actor.getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(region, actor.getX(), actor.getY(), actor.getOriginX(), actor.getOriginY(),
					actor.getWidth(), actor.getHeight(), actor.getScaleX(), actor.getScaleY(), actor.getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawFrame(batch, this, parentAlpha);
	}

	/** Draws this actor's animation frame, or else its texture region, in the target's place. */
	void drawFrame(Batch batch, Actor target, float parentAlpha) {
		if (animation != null && isAnimationActive) {
			drawRegion(batch, target, (TextureRegion) animation.getKeyFrame(stateTime, isAnimationLooping), parentAlpha);
		} else if (isTextureRegionActive) {
			drawRegion(batch, target, textureRegion, parentAlpha);
		}
	}

	public void setAnimation(Animation animation, boolean isAnimationActive, boolean isAnimationLooping) {
		this.animation = animation;
		this.isAnimationActive = isAnimationActive;
		this.isAnimationLooping = isAnimationLooping;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimationActive(boolean isAnimationActive) {
		this.isAnimationActive = isAnimationActive;
	}

	public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
		this.textureRegion = textureRegion;
		this.isTextureRegionActive = isTextureRegionActive;
	}

	public float getStateTime() {
		return stateTime;
	}

	public void setStateTime(float stateTime) {
		this.stateTime = stateTime;
	}

	/** Moves by speed times delta, with no acceleration. */
	public void translateWithoutAcc(float speedX, float speedY, float delta) {
		moveBy(speedX * delta, speedY * delta);
	}
}
