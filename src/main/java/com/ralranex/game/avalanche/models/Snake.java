/*
 * Snake enemy that walks along the ground at a constant speed without a physics body and hurts the
 * player on contact. addIntoScreen places it on the non-physics layer and keeps the game layer,
 * which act then queries for the player. Both addIntoScreen and setUpShadow must therefore run
 * before the first act. The physics-related methods return empty values or do nothing.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.worlds.WorldGamePhysicsLayer;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.settings.AppSettings;

public class Snake extends AbstractGroup implements IEnemy
{
	private Image shadow;
	/**
	 * Defaults to false, so a snake walks right unless this is set.
	 */
	public boolean isFacingLeft;
	private WorldGamePhysicsLayer world;
	
	
	public Snake(float width, float height, boolean DIPActive)
	{
		super(width, height, DIPActive);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Movement stops once the snake is past a screen edge, but the shadow and player checks
		// keep running.
		if(!this.isDead())
		{
			if(!isFacingLeft)
				this.translateWithoutAcc(65.0f * AppSettings.getWorldSizeRatio(), 0.0f, delta);
			else
				this.translateWithoutAcc(-65.0f * AppSettings.getWorldSizeRatio(), 0.0f, delta);
		}
		shadow.setPosition((this.getWidth() - shadow.getWidth()) / 2.0f, -(this.getY() - (68.0f * AppSettings.getWorldSizeRatio())));
		
		// Check collision with player.
		if(!world.getPlayer().isJustDying() && world.getPlayer().getState() != Player.State.HURT && world.getPlayer().getState() != Player.State.DYING)
			if(isActorsCollide(this, world.getPlayer()))
			{
				world.setPlayerHurt();
				world.getPlayer().clearPower();
			}
	}
	
	@Override
	public boolean isDead()
	{
		return this.getX() < -this.getWidth() || this.getX() > Gdx.graphics.getWidth() + this.getWidth();
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void bounce()
	{
	}
	
	@Override
	public int getBounceCount()
	{
		return 0;
	}
	
	@Override
	public Body getBody()
	{
		return null;
	}
	
	private boolean isActorsCollide(Actor actor1, Actor actor2)
	{
		Rectangle boundActor1 = getRectangleOfActorHead(actor1);
		Rectangle boundActor2 = getRectangleOfActor(actor2);
		return Intersector.overlaps(boundActor1, boundActor2);
	}
	
	private Rectangle getRectangleOfActor(Actor actor)
	{
		// Covers only the lower-left quarter of the player: half its width and half its height,
		// measured from its corner.
		return new Rectangle(actor.getX(), actor.getY(), actor.getWidth() / 2.0f, actor.getHeight() / 2.0f);	
	}

	private Rectangle getRectangleOfActorHead(Actor actor)
	{
		// The head box is half the snake's height and trimmed to the facing side; with width 200
		// and ratio 1, facing right gives x + 100 and width 60, and facing left gives x and width
		// 75.
		if(isFacingLeft)
			return new Rectangle(actor.getX(), actor.getY(), (actor.getWidth() / 2.0f) - (25.0f * AppSettings.getWorldSizeRatio()), actor.getHeight() / 2.0f);
		else
			return new Rectangle(actor.getX() + (actor.getWidth() / 2.0f), actor.getY(), (actor.getWidth() / 2.0f) - (40.0f * AppSettings.getWorldSizeRatio()), actor.getHeight() / 2.0f);
	}
	
	
	@Override
	public void setUpShadow(TextureRegion texture)
	{
		shadow = new Image(texture);
		shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
		shadow.setColor(0.1f, 0.1f, 0.1f, 0.7f);
		shadow.setScaleX(1.2f);
		shadow.setScaleY(0.2f);
		shadow.setPosition((this.getWidth() - shadow.getWidth()) / 2.0f, 0);
		shadow.setOrigin(shadow.getWidth() / 2.0f, shadow.getHeight() / 2.0f);
		this.addActor(shadow);
	}
	
	
	@Override
	public void setBody(World physicsWorld, int enemySide)
	{
	}
	
	@Override
	public void addIntoScreen(GameManager gameManger)
	{
		gameManger.getNonPhysicsLayer().addActor(this);
		world = gameManger.getGameLayer();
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
