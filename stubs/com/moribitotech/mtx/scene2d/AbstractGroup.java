// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that draws its animation, or else its texture region, at its own size above its
 * children (shadows, glows), and a particle effect placed in its parent's coordinates.
 */
public class AbstractGroup extends Group {
	private TextureRegion textureRegion;
	private boolean isTextureRegionActive;
	private Animation animation;
	private boolean isAnimationActive;
	private boolean isAnimationLooping;
	private float stateTime;
	private ParticleEffect particleEffect;
	private boolean isParticleEffectActive;

	public AbstractGroup(float width, float height, boolean DIPActive) {
		AbstractActor.setSizeDIP(this, width, height, DIPActive);
	}

	public AbstractGroup(TextureRegion textureRegion, boolean isTextureRegionActive, float posX, float posY,
			float width, float height) {
		setBounds(posX, posY, width, height);
		this.textureRegion = textureRegion;
		this.isTextureRegionActive = isTextureRegionActive;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (animation != null && isAnimationActive) {
			AbstractActor.drawRegion(batch, this, (TextureRegion) animation.getKeyFrame(stateTime, isAnimationLooping), parentAlpha);
		} else if (isTextureRegionActive) {
			AbstractActor.drawRegion(batch, this, textureRegion, parentAlpha);
		}
		if (particleEffect != null && isParticleEffectActive) {
			particleEffect.draw(batch);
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

	/**
	 * The owner positions and updates the effect; it is drawn while active, started at once when
	 * isStart and kept running when isContinuous.
	 */
	public void setParticleEffect(ParticleEffect particleEffect, boolean isParticleEffectActive, boolean isStart,
			boolean isContinuous) {
		this.particleEffect = particleEffect;
		this.isParticleEffectActive = isParticleEffectActive;
		for (int i = 0; i < particleEffect.getEmitters().size; i++) {
			particleEffect.getEmitters().get(i).setContinuous(isContinuous);
		}
		if (isStart) {
			particleEffect.start();
		}
	}

	public ParticleEffect getParticleEffect() {
		return particleEffect;
	}

	/** Moves by speed times delta, with no acceleration. */
	public void translateWithoutAcc(float speedX, float speedY, float delta) {
		moveBy(speedX * delta, speedY * delta);
	}
}
