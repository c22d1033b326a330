/*
 * Bomb enemy: a group holding a bomb sprite and a flattened shadow that follows a Box2D body, then
 * bursts into smoke. setAnim and setUpShadow must precede act, which uses both, and addIntoScreen
 * stores the layer the explosion reports to. The first collision swaps the still frame for the
 * running animation. Once stateTime passes the animation's length, the bomb hides, scatters its
 * smoke pool on the stage, plays the explosion sound and reports the blast to the game layer.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.managers.PhysicsBodyManager;
import com.ralranex.game.avalanche.managers.SoundManager;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.worlds.WorldGamePhysicsLayer;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.models.EmptyActor;
import com.moribitotech.mtx.settings.AppSettings;

import java.util.Random;

/**
 * Bomb Actor
 */
public class Bomb extends AbstractGroup implements IEnemy {
	private Body body;
	private float stateTime;
	private Animation bombAnim, animSmokeEffect;
	private EmptyActor bomb;
	private boolean isExplode;
	private Image shadow;
	private int bounceCount;
	private float shadowAlpha;
	private EmptyActor[] smokeEffect;
	private WorldGamePhysicsLayer world;

	public Bomb(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
		this.bounceCount = 0;
		bomb = new EmptyActor(width, height, true);
	}

	private void setUpSmokeAnimation() {
		// Fixed pool of 15 smoke actors, 35 units square with no size ratio, all spent in the
		// single explosion.
		smokeEffect = new EmptyActor[15];
		for (int i = 0; i < smokeEffect.length; i++) {
			EmptyActor smoke = new EmptyActor(35, 35, true);
			smoke.setAnimation(animSmokeEffect, false, false);
			smokeEffect[i] = smoke;
		}
	}

	public void setAnim(Animation animBomb, Animation animSmoke) {
		this.bombAnim = animBomb;
		setUpBombTexture();

		this.animSmokeEffect = animSmoke;
		setUpSmokeAnimation();
	}

	private void setUpBombTexture() {
		// Until a collision, the bomb shows the animation's first frame as a still image.
		bomb.setTextureRegion((TextureRegion) bombAnim.getKeyFrame(0), true);
		addActor(bomb);
	}


	@Override
	public boolean isDead() {
		// Body x is converted at 64 pixels per unit times the size ratio, as it is drawn. Dead when
		// hidden or beyond either screen side.
		return !isVisible() || (body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() < -getWidth()) || (body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() > (Gdx.graphics.getWidth() + getWidth()));
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Counts from the first act rather than from the collision.
		stateTime += delta;
		if (body != null) {
			// Centers the group on the body's converted position, then shifts it 21r left and 15r
			// up. The origin adds those back, at (w/2 + 21r, h/2 − 15r), which is the body center
			// in group coordinates, so the sprite turns about the body.
			setPosition((body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - getWidth() / 2 - 21 * AppSettings.getWorldSizeRatio(), (body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - getHeight() / 2 + 15 * AppSettings.getWorldSizeRatio());
			bomb.setOrigin(getWidth() / 2 + 21 * AppSettings.getWorldSizeRatio(), (getHeight()) / 2 - 15 * AppSettings.getWorldSizeRatio());
			bomb.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		}

		// isExplode makes this block run only once.
		if ((bombAnim.isAnimationFinished(stateTime) && (!isExplode))) {
			hide();
			explode();
			isExplode = true;
			world.getSoundManager().playSound(SoundManager.SoundType.EXPLODE, 1f);
			world.setExplode(((body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - (35 * AppSettings.getWorldSizeRatio()) / 2), (body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - (35 * AppSettings.getWorldSizeRatio()) / 2, 250 * AppSettings.getWorldSizeRatio(), 80);
		}

		// Alpha is 0.7 at height 73r, falls 0.003 per unit above it, and is cut to 0 below 0.1;
		// with r = 1, y = 173 gives 0.4 and y = 300 gives 0.
		shadowAlpha = 0.7f - ((getY() - 73 * AppSettings.getWorldSizeRatio()) * 0.003f);
		if (shadowAlpha < 0.1f)
			shadowAlpha = 0;
		shadow.setColor(0.1f, 0.1f, 0.1f, shadowAlpha);
		// Negating the group's height above 73r pins the shadow at that absolute height as the
		// bomb rises; the extra 21r matches the sprite's sideways shift.
		shadow.setPosition((getWidth() - shadow.getWidth()) / 2 + 21 * AppSettings.getWorldSizeRatio(), -(getY() - 73 * AppSettings.getWorldSizeRatio()));
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public void hide() {
		setVisible(false);
	}

	@Override
	public void bounce() {
		bounceCount++;
	}

	@Override
	public int getBounceCount() {
		return bounceCount;
	}

	private void explode() {
		Random rnd = new Random();
		for (int i = 0; i < smokeEffect.length; i++) {
			EmptyActor smoke = smokeEffect[i];

			float scale = 0.1f + rnd.nextFloat() * 0.9f;
			smoke.setScale(scale);

			// random offset the smoke travels to
			float x = -(getWidth() / 2 + 50 * AppSettings.getWorldSizeRatio()) + rnd.nextFloat() * (getWidth() + 50 * AppSettings.getWorldSizeRatio());
			float y = -25 * AppSettings.getWorldSizeRatio() + rnd.nextFloat() * getHeight();

			float time = 0.5f;

			smoke.setPosition((body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - (smoke.getWidth() / 2), (body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - (smoke.getHeight() / 2));
			smoke.setAnimationActive(true);
			// Added to the stage, not this group, so the smoke still draws after the group is
			// hidden.
			getStage().addActor(smoke);

			// Moves out over 0.5 s, holds 0.35 s, shrinks to nothing over 0.5 s, then leaves the
			// stage: 1.35 s in all.
			smoke.addAction(
					Actions.sequence(
							Actions.moveTo(smoke.getX() + x, smoke.getY() + y, time, Interpolation.circleOut),
							Actions.delay(time * 0.7f),
							Actions.scaleTo(0f, time),
							Actions.removeActor()
					)
			);
		}

	}

	@Override
	public void setUpShadow(TextureRegion texture) {
		shadow = new Image(texture);
		shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
		shadow.setColor(0, 0, 0, 0.7f);
		// Scaling 1.2 wide and 0.3 tall about the center set below flattens the texture into a
		// ground shadow.
		shadow.setScaleX(1.2f);
		shadow.setScaleY(0.3f);

		shadow.setPosition((getWidth() - shadow.getWidth()) / 2, 0);
		shadow.setOrigin(shadow.getWidth() / 2, shadow.getHeight() / 2);
		addActor(shadow);
	}

	@Override
	public void setBody(World physicsWorld, int enemySide) {
		// The body starts at the group's current x and y, so the group is positioned before this
		// call.
		body = PhysicsBodyManager.createBombBody(physicsWorld, getX(), getY());
		body.setUserData(this);
		// An impulse of 50 pushes right, or left when enemySide is −1; any other value goes right.
		// It is applied at the body center, so it adds no spin.
		float x = 50;
		if (enemySide == -1) {
			x = -50;
		}
		body.applyLinearImpulse(x, 0, body.getPosition().x, body.getPosition().y, true);
	}

	@Override
	public void addIntoScreen(GameManager gameManger) {
		gameManger.getGameLayer().addActor(this);
		world = gameManger.getGameLayer();
	}

	@Override
	public void removeFromScreen() {
		remove();
	}

	@Override
	public void onCollisionDetected() {
		// Only the first call acts: it starts the bomb animation and clears the still frame, and
		// later calls find the animation already set.
		if (bomb.getAnimation() == null) {
			bomb.setAnimation(bombAnim, true, false);
			bomb.setTextureRegion(null, false);
		}
	}
}
