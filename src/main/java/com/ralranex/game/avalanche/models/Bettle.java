/*
 * Beetle enemy that crawls straight across the screen at a fixed speed and hurts the player on
 * overlap, with no physics body. addIntoScreen must come before the first act, because act reads
 * the game layer it stores. Each frame, act moves the beetle while in bounds, then tests it
 * against the player.
 */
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
 * Bettle Actor
 */
public class Bettle extends AbstractActor implements IEnemy {
    /**
     * False moves right and true moves left, at 75 scaled by the world size ratio, passed with the
     * frame delta.
     */
    public boolean isFacingLeft;
    private WorldGamePhysicsLayer world;

    public Bettle(float width, float height, boolean DIPActive) {
        super(width, height, DIPActive);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // for movement
        if (!isDead()) {
            if (!isFacingLeft) {
                translateWithoutAcc(75 * AppSettings.getWorldSizeRatio(), 0, delta);
            } else {
                translateWithoutAcc(-75 * AppSettings.getWorldSizeRatio(), 0, delta);
            }
        }

        // for collision detection
        if ((!world.getPlayer().isJustDying())
                && (world.getPlayer().getState() != Player.State.HURT)
                && (world.getPlayer().getState() != Player.State.DYING)) {
            // Only checked while the player is not just dying, HURT or DYING, so a player already
            // in those states is not hit again. On overlap the player is marked hurt and loses its
            // power.
            if (isActorsCollide(this, world.getPlayer())) {
                world.setPlayerHurt();
                world.getPlayer().clearPower();
            }
        }
    }

    @Override
    public boolean isDead() {
        // Dead once x is over one width beyond either screen edge; a 60-wide beetle on an
        // 800-pixel screen dies below -60 or above 860.
        return (getX() < -getWidth()) || (getX() > (Gdx.graphics.getWidth() + getWidth()));
    }

    @Override
    public Body getBody() {
        //Bettle don't need body for now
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
        // Just return 0
        return 0;
    }

    private boolean isActorsCollide(Actor actor1, Actor actor2) {
        return Intersector.overlaps(getRectangleOfActor(actor1), getRectangleOfActor(actor2));
    }

    private Rectangle getRectangleOfActor(Actor actor) {
        // Uses only the lower-left quarter of each actor; a 40×40 actor at (100, 0) tests (100, 0)
        // to (120, 20).
        return new Rectangle(actor.getX(), actor.getY(), actor.getWidth() / 2, actor.getHeight() / 2);
    }

    @Override
    public void setUpShadow(TextureRegion texture) {
        // not used for now
    }

    @Override
    public void setBody(World physicsWorld, int enemySide) {
        // not used for now
    }

    @Override
    public void addIntoScreen(GameManager gameManger) {
        // Shown on the non-physics layer, but the stored world is the game layer that owns the
        // player.
        gameManger.getNonPhysicsLayer().addActor(this);
        world = gameManger.getGameLayer();
    }

    @Override
    public void removeFromScreen() {
        remove();
    }

    @Override
    public void onCollisionDetected() {
        //nothing to do
    }
}
