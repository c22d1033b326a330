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
	/** Holds and draws the group's own animation or texture region. */
	private final AbstractActor look = new AbstractActor(0, 0, false);
	private ParticleEffect particleEffect;
	private boolean isParticleEffectActive;

	public AbstractGroup(float width, float height, boolean DIPActive) {
		AbstractActor.setSizeDIP(this, width, height, DIPActive);
	}

	public AbstractGroup(TextureRegion textureRegion, boolean isTextureRegionActive, float posX, float posY,
			float width, float height) {
		setBounds(posX, posY, width, height);
		look.setTextureRegion(textureRegion, isTextureRegionActive);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		look.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		look.drawFrame(batch, this, parentAlpha);
		if (particleEffect != null && isParticleEffectActive) {
			particleEffect.draw(batch);
		}
	}

	public void setAnimation(Animation animation, boolean isAnimationActive, boolean isAnimationLooping) {
		look.setAnimation(animation, isAnimationActive, isAnimationLooping);
	}

	public Animation getAnimation() {
		return look.getAnimation();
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
