/*
 * Rock enemy whose screen position and rotation follow a Box2D body, with a shadow that stays on a
 * fixed ground line and fades as the rock rises. setUpShadow is the only place the rock image and
 * the shadow are added to the group. It must run before act reaches a set body, because act then
 * reads the shadow. setBody builds the body at the group's current position and gives it a
 * sideways launch, and each frame act copies the body's position back into the group.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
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
import com.moribitotech.mtx.settings.AppSettings;

public class Rock extends AbstractGroup implements IEnemy
{
	private Image rock;
	private float shadowSize;
	private float shadowAlpha;
	private Image shadow;
	private int bounceCount = 0;
	private Body body;

	public Rock(TextureRegion texture, boolean DIPActive, float x, float y, float width, float height)
	{
		super(width, height, true);
		// The image is sized to the group but not attached here; setUpShadow attaches it after the
		// shadow so the rock draws on top.
		rock = new Image(texture);
		rock.setSize(this.getWidth(), this.getHeight());
	}

	@Override
	public void setUpShadow(TextureRegion texture)
	{
		shadow = new Image(texture);
		shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
		shadow.setColor(0.0f, 0.0f, 0.0f, 0.7f);
		shadow.setScaleX(1.5f);
		shadow.setScaleY(0.3f);
		shadow.setPosition((this.getWidth() - shadow.getWidth()) / 2.0f, 0);
		shadow.setOrigin(shadow.getWidth() / 2.0f, shadow.getHeight() / 2.0f);
		this.addActor(shadow);
		
		this.addActor(rock);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		if(body != null)
		{			
			// Physics units are converted to screen pixels (64 px per meter).
			this.setPosition(body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - this.getWidth() / 2.0f, body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - this.getHeight() / 2.0f);
			rock.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
			// Box2D angles are in radians and scene2d rotation is in degrees.
			rock.setRotation(MathUtils.radiansToDegrees * body.getAngle());

			shadowSize = 1.5f - ((this.getY() - 72.0f * AppSettings.getWorldSizeRatio()) * (0.003f / AppSettings.getWorldSizeRatio()));
			if(shadowSize < 0.4f) shadowSize = 0.4f;

			// Alpha falls by 0.002 per pixel above the ground line; with ratio 1, y = 373 gives
			// 0.1, and anything higher is cut to 0 by the next line.
			shadowAlpha = 0.7f - ((this.getY() - AppSettings.getWorldSizeRatio() * 73.0f) * 0.002f);
			if(shadowAlpha < 0.1f) shadowAlpha = 0.0f;		
			shadow.setColor(0.1f, 0.1f, 0.1f, shadowAlpha);
			// The local y is minus the group's height above the ground line, so the shadow's stage
			// y stays at 73 times the ratio while the rock moves.
			shadow.setPosition((this.getWidth() - shadow.getWidth()) / 2.0f, -(this.getY() - AppSettings.getWorldSizeRatio() * 73.0f));
		}
	}

	@Override
	public boolean isDead()
	{
		// The rock counts as dead once it is a full width past the left edge or a width beyond the
		// right edge of the screen.
		return this.getX() <= -this.getWidth() || this.getX() >= Gdx.graphics.getWidth() + this.getWidth();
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
	public void setBody(World physicsWorld, int enemySide)
	{
		body = PhysicsBodyManager.createRockBody(physicsWorld, this.getX(), this.getY());
		// Stores this Rock as the body's user data, so the body can be traced back to its actor.
		body.setUserData(this);
		
		float enemyForce = 1000.0f;
		// Side -1 launches left and any other value launches right; the impulse is applied at the
		// body's origin and wakes it.
		if(enemySide == -1) enemyForce = -1000.0f;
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
