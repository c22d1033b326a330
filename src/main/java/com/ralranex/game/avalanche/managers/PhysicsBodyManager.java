/*
 * Creates Box2D bodies in a given World and converts sizes to physics units by dividing by
 * GameScreen.BOX_TO_WORLD. Each factory fills a BodyDef, asks the world for the body, attaches
 * fixtures and then disposes the temporary shape, since the fixture keeps its own copy. The spawn
 * factories take coordinates scaled by the world size ratio and turn them into physics units.
 * createBox and createCircle take sizes as given and leave the body at the default origin
 * position.
 */
package com.ralranex.game.avalanche.managers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class PhysicsBodyManager {

	// -- These are generic methods to create physic bodies
	// ------------------------------
	public static Body createBox(World physicsWorld, BodyDef.BodyType type,
			float width, float height, float density) {
		// setAsBox takes half-extents, so the box is twice the given width and height. No unit
		// conversion is applied.
		BodyDef def = new BodyDef();
		def.type = type;
		Body box = physicsWorld.createBody(def);
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(width, height);
		// A fixture made from a shape and a density keeps the default friction and restitution.
		box.createFixture(poly, density);
		poly.dispose();

		return box;
	}

	/**
	 * This is the circle version of createBox: the radius is used as given in physics units, and
	 * the body starts at the origin.
	 */
	public static Body createCircle(World physicsWorld, BodyDef.BodyType type,
			float radius, float density) {
		BodyDef def = new BodyDef();
		def.type = type;
		Body box = physicsWorld.createBody(def);
		CircleShape poly = new CircleShape();
		poly.setRadius(radius);
		box.createFixture(poly, density);
		poly.dispose();

		return box;
	}
	
	/**
	 * Builds the player's dynamic body at (-30, 85) world units, converted to physics units. The
	 * body is a 30 by 60 box with density 45, plus two sensor circles tagged "h" and "f" in their
	 * user data, which tells the sensors apart.
	 */
	public static Body createPlayerBody(World physicsWorld) {
		/*
		 * Player
		 */
		// Box2d -- creates a physics body for the player
		BodyDef playerDef = new BodyDef();
		playerDef.type = BodyDef.BodyType.DynamicBody;
		playerDef.position.set(new Vector2(-30.0f / GameScreen.BOX_TO_WORLD,85.0f / GameScreen.BOX_TO_WORLD));

		// Create PLAYER physic body
		Body playerBody = physicsWorld.createBody(playerDef);

		// rectangle shape
		PolygonShape playerShapeNormal = new PolygonShape();
		playerShapeNormal.setAsBox(15.0f / GameScreen.BOX_TO_WORLD, 30.0f / GameScreen.BOX_TO_WORLD);
		playerBody.createFixture(playerShapeNormal, 45.0f);
		playerShapeNormal.dispose();

		
		// body Fixture list
		Fixture playerBodyFixture = playerBody.getFixtureList().get(0);
		playerBodyFixture.setFriction(1f);

		// Fixed rotation keeps the body upright on contact. A damping of 5 makes its velocity fade
		// quickly when nothing pushes it.
		playerBody.setFixedRotation(true);

		playerBody.setLinearVelocity(new Vector2(0, 0));
		playerBody.setLinearDamping(5f);

		// head
		CircleShape head = new CircleShape();
		head.setRadius(14.5f / GameScreen.BOX_TO_WORLD);
		head.setPosition(new Vector2(0, 19.0f / GameScreen.BOX_TO_WORLD));
		// Density 0 plus the sensor flag means the head circle (radius 14.5, centred 19 up)
		// reports overlaps but adds no mass and gets no collision response.
		Fixture playerHeadSensorFixture = playerBody.createFixture(head, 0);
		playerHeadSensorFixture.setSensor(true);
		playerHeadSensorFixture.setUserData("h");
		head.dispose();
		
		// foot
		CircleShape foot = new CircleShape();
		foot.setRadius( 15.0f / GameScreen.BOX_TO_WORLD);
		// The foot centre sits at -32, below the box's bottom edge at -30, so with radius 15 the
		// sensor reaches 17 units under the box.
		foot.setPosition(new Vector2(0, -32.0f / GameScreen.BOX_TO_WORLD));
		Fixture playerFootSensorFixture = playerBody.createFixture(foot, 0);
		playerFootSensorFixture.setSensor(true);
		playerFootSensorFixture.setUserData("f");
		foot.dispose();
		
		return playerBody;
	}

	public static Body createRockBody(World physicsWorld, float x, float y) {

		BodyDef rockDef = new BodyDef();
		rockDef.type = BodyDef.BodyType.DynamicBody;
		// The coordinates are divided by the world size ratio and then scaled by WORLD_TO_BOX; for
		// example, x 200 with ratio 2 becomes 100 * WORLD_TO_BOX. Every spawn factory below uses
		// the same conversion.
		rockDef.position.set(new Vector2(( x / AppSettings.getWorldSizeRatio() ) * GameScreen.WORLD_TO_BOX , ( y / AppSettings.getWorldSizeRatio() )  * GameScreen.WORLD_TO_BOX) );

		Body rockBody = physicsWorld.createBody(rockDef);

		// circle shape
		CircleShape circle = new CircleShape();
		circle.setRadius( 50.5f / GameScreen.BOX_TO_WORLD );

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 120f;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.7f; // make it bounce a little bit

		rockBody.createFixture(fixtureDef);

		// shape is not needed anymore :)
		circle.dispose();

		return rockBody;
	}

	public static Body createBombBody(World physicsWorld, float x, float y) {

		BodyDef bombDef = new BodyDef();
		bombDef.type = BodyDef.BodyType.DynamicBody;
		bombDef.position.set(new Vector2(( x / AppSettings.getWorldSizeRatio() ) * GameScreen.WORLD_TO_BOX , ( y / AppSettings.getWorldSizeRatio() )  * GameScreen.WORLD_TO_BOX) );

		Body bombBody = physicsWorld.createBody(bombDef);

		// circle shape
		CircleShape circle = new CircleShape();
		// Compared with the rock, the bomb is smaller (radius 40 vs 50.5), lighter (density 100 vs
		// 120) and slides more (friction 0.05 vs 0.1).
		circle.setRadius( 40.0f / GameScreen.BOX_TO_WORLD );

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 100;
		fixtureDef.friction = 0.05f;
		fixtureDef.restitution = 0.4f; // make it bounce a little bit

		bombBody.createFixture(fixtureDef);

		// shape is not needed anymore :)
		circle.dispose();

		return bombBody;
	}
	
	public static Body createSlimeBody(World physicsWorld, float x, float y) {

		BodyDef slimeDef = new BodyDef();
		slimeDef.type = BodyDef.BodyType.DynamicBody;
		slimeDef.position.set(new Vector2(( x / AppSettings.getWorldSizeRatio() ) * GameScreen.WORLD_TO_BOX , ( y / AppSettings.getWorldSizeRatio() )  * GameScreen.WORLD_TO_BOX) );

		Body slimeBody = physicsWorld.createBody(slimeDef);

		// circle shape
		CircleShape circle = new CircleShape();
		circle.setRadius( 52.5f / GameScreen.BOX_TO_WORLD );

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 120f;
		fixtureDef.friction = 0.01f;
		// Restitution 1.0 keeps all normal speed on each bounce, and friction 0.01 lets the slime
		// slide almost freely. At radius 52.5 it is the largest circle made here.
		fixtureDef.restitution = 1.0f; // make it bounce fully

		slimeBody.createFixture(fixtureDef);

		// shape is not needed anymore :)
		circle.dispose();

		return slimeBody;
	}
	
	public static Body createItemBody(World physicsWorld, float x, float y) {

		BodyDef itemDef = new BodyDef();
		itemDef.type = BodyDef.BodyType.DynamicBody;
		itemDef.position.set(new Vector2(( x / AppSettings.getWorldSizeRatio() ) * GameScreen.WORLD_TO_BOX , ( y / AppSettings.getWorldSizeRatio() )  * GameScreen.WORLD_TO_BOX) );

		Body itemBody = physicsWorld.createBody(itemDef);

		// Item and coin bodies use fixed rotation, so they never turn as they roll or bounce.
		itemBody.setFixedRotation( true );
		
		// circle shape
		CircleShape circle = new CircleShape();
		circle.setRadius( 19.0f / GameScreen.BOX_TO_WORLD );

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 12.0f;
		fixtureDef.friction = 0.05f;
		fixtureDef.restitution = 0.4f; // make it bounce a little bit

		itemBody.createFixture(fixtureDef);

		// shape is not needed anymore :)
		circle.dispose();
		
		return itemBody;
	}
	
	public static Body createCoinBody(World physicsWorld, float x, float y) {

		BodyDef coinDef = new BodyDef();
		coinDef.type = BodyDef.BodyType.DynamicBody;
		coinDef.position.set(new Vector2(( x / AppSettings.getWorldSizeRatio() ) * GameScreen.WORLD_TO_BOX , ( y / AppSettings.getWorldSizeRatio() )  * GameScreen.WORLD_TO_BOX) );

		Body coinBody = physicsWorld.createBody(coinDef);

		coinBody.setFixedRotation( true );
		
		// circle shape
		CircleShape circle = new CircleShape();
		// The coin is smaller, lighter and bouncier than an item body: radius 17 vs 19, density 10
		// vs 12, restitution 0.6 vs 0.4.
		circle.setRadius( 17.0f / GameScreen.BOX_TO_WORLD );

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 10.0f;
		fixtureDef.friction = 0.05f;
		fixtureDef.restitution = 0.6f; // make it bounce a little bit

		coinBody.createFixture(fixtureDef);

		// shape is not needed anymore :)
		circle.dispose();
		
		return coinBody;
	}
}
