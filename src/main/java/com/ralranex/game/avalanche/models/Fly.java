package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.worlds.WorldGamePhysicsLayer;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Enemy that walks sideways with no physics body. addIntoScreen must run before the first act,
 * because act reads world.
 */
public class Fly extends AbstractActor implements IEnemy {

    public boolean isFacingLeft;
    private WorldGamePhysicsLayer world;

    /**
     * The constructor
     *
     * @param width
     * @param height
     */
    public Fly(float width, float height, boolean DIPActive) {
        super(width, height, DIPActive);
    }

    /**
     * Mandatory.
     *
     * @param delta
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if(!isDead()) {
            // Constant speed of 75 scaled by the world size ratio, with the sign set by
            // isFacingLeft. Once off screen it stops moving, but the collision check below still
            // runs.
            if(!isFacingLeft) {
                translateWithoutAcc(75f * AppSettings.getWorldSizeRatio(), 0, delta);
            } else {
                translateWithoutAcc(-75f * AppSettings.getWorldSizeRatio(), 0, delta);
            }
        }
        // It's important to check for collision detection here!
        if(!world.getPlayer().isJustDying() &&
                world.getPlayer().getState() != Player.State.HURT &&
                world.getPlayer().getState() != Player.State.DYING &&
                isActorsCollide(this, world.getPlayer())) {
            // The state checks above stop one contact from hurting the player again while they are
            // already hurt or dying.
            world.setPlayerHurt(); // Change player state here.
            world.getPlayer().clearPower();
        }
    }

    /**
     * Check if this enemy is out of screen.
     * Useful for render optimization.
     *
     * @return boolean
     */
    @Override
    public boolean isDead() {
        // Dead means more than its own width past either screen edge. With width 50 and screen
        // width 800, that is x < -50 or x > 850.
        return getX() < -getWidth() || getX() > Gdx.graphics.getWidth() + getWidth();
    }

    /**
     * Not used in this implementation
     *
     * @return Box2D body
     */
    @Override
    public Body getBody() {
        return null;
    }

    @Override
    public void hide() {
    }

    @Override
    public void bounce() {
    }

    @Override
    public int getBounceCount() {
        return 0;
    }

    /**
     * Checks if this actor's rectangle overlaps the other actor's rectangle.
     * The rectangles are considered to be aligned and not transformed. If this actor is rotated or scaled,
     * the rectangle will not align.
     *
     * @param actor1 the first actor
     * @param actor2 the second actor
     * @return boolean
     */
    private boolean isActorsCollide(Actor actor1, Actor actor2) {
        return Intersector.overlaps(getRectangleOfActor(actor1), getRectangleOfActor(actor2));
    }

    /**
     * Get the rectangle shape of an Actor.
     *
     * @param actor given actor
     * @return Rectangle shape
     */
    private Rectangle getRectangleOfActor(Actor actor) {
        // Box anchored at the actor's x and y with half its width and height. A 64x64 actor at
        // (100, 20) gives (100, 20, 32, 32).
        return new Rectangle(actor.getX(), actor.getY(), actor.getWidth() / 2, actor.getHeight() / 2);
    }

    @Override
    public void setUpShadow(TextureRegion texture) {

    }

    @Override
    public void setBody(World physicsWorld, int enemySide) {

    }

    @Override
    public void addIntoScreen(GameManager gameManger) {
        gameManger.getNonPhysicsLayer().addActor(this);
        world = gameManger.getGameLayer();
    }

    @Override
    public void removeFromScreen() {
        remove();
    }

    @Override
    public void onCollisionDetected() {

    }
}
