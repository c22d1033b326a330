/*
 * Animated slime enemy whose position and rotation follow a Box2D body, with a shadow that stays
 * on the ground line and fades as the slime rises. setAnimation and setUpShadow each add one
 * child, so their call order sets draw order: calling setAnimation first puts the shadow above the
 * slime. setUpShadow must run before the first act, which updates the shadow whether or not a body
 * exists. setBody must run before isDead, which reads the body directly.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.managers.PhysicsBodyManager;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.models.EmptyActor;
import com.moribitotech.mtx.settings.AppSettings;

public class Slime extends AbstractGroup implements IEnemy
{
	private EmptyActor slime;
	private float shadowSize;
	private float shadowAlpha;
	private Image shadow;
	private int bounceCount = 0;
	private Body body;
	
	public Slime(float width, float height, boolean DIPActive)
	{
		super(width, height, DIPActive);
		// The animated actor is not attached until setAnimation runs.
		slime = new EmptyActor(width, height, true);
	}
	
	public void setAnimation(Animation slimeAnim)
	{
		slime.setAnimation(slimeAnim, true, true);	
		this.addActor(slime);
	}

	@Override
	public boolean isDead()
	{
		// Tests the body's position converted to screen pixels, not the group's corner, against
		// one width beyond either screen edge.
		return body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() < -this.getWidth() || body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() > Gdx.graphics.getWidth() + this.getWidth();
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);

		if(body != null)
		{
			// Physics units are converted to screen pixels (64 px per meter).
			this.setPosition(body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - this.getWidth() / 2.0f, body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - this.getHeight() / 2.0f);
			slime.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
			slime.setRotation(MathUtils.radiansToDegrees * body.getAngle());
		}
		
		shadowSize = 1.2f - ((this.getY() - AppSettings.getWorldSizeRatio() * 72.0f) * (0.003f / AppSettings.getWorldSizeRatio()));
		if(shadowSize < 0.6f) shadowSize = 0.6f;

		// Alpha drops by 0.003 per pixel above the ground line; with ratio 1 it reaches 0.1 at y =
		// 272 and is cut to 0 above that.
		shadowAlpha = 0.7f - ((this.getY() - AppSettings.getWorldSizeRatio() * 72.0f) * 0.003f);
		if(shadowAlpha < 0.1f) shadowAlpha = 0.0f;		
		shadow.setColor(0.1f, 0.1f, 0.1f, shadowAlpha);
		// Offsets the shadow by minus the height above the ground line, which pins it at 72 times
		// the ratio in stage terms.
		shadow.setPosition((this.getWidth() - shadow.getWidth()) / 2.0f, -(this.getY() - AppSettings.getWorldSizeRatio() * 72.0f));
	}
	
	@Override
	public Body getBody()
	{
		return body;
	}
	
	@Override
	public void hide()
	{
		this.setVisible(false);
	}
	
	@Override
	public void bounce()
	{
		bounceCount++;
	}

	@Override
	public int getBounceCount()
	{
		return bounceCount;
	}
	
	@Override
	public void setUpShadow(TextureRegion texture)
	{
		shadow = new Image(texture);
		shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
		shadow.setColor(0.0f, 0.0f, 0.0f, 0.7f);
		shadow.setScaleX(1.2f);
		shadow.setScaleY(0.3f);
		shadow.setPosition((this.getWidth() - shadow.getWidth()) / 2.0f, 0);
		shadow.setOrigin(shadow.getWidth() / 2.0f, shadow.getHeight() / 2.0f);
		this.addActor(shadow);
	}
	
	@Override
	public void setBody(World physicsWorld, int enemySide)
	{
		body = PhysicsBodyManager.createSlimeBody(physicsWorld, this.getX(), this.getY());
		// Stores this Slime as the body's user data, so the body can be traced back to its actor.
		body.setUserData(this);

		float enemyForce = 1000.0f;
		if(enemySide == -1) enemyForce = -1000.0f;
		// Side -1 pushes left and any other value pushes right, waking the body.
		body.applyLinearImpulse(enemyForce, 0, body.getPosition().x, body.getPosition().y, true);
	}

	@Override
	public void addIntoScreen(GameManager gameManger)
	{
		gameManger.getGameLayer().addActor(this);
	}
	
	@Override
	public void removeFromScreen()
	{
		this.remove();
	}
	
	@Override
	public void onCollisionDetected()
	{
	}
}
