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

/**
 * Walking enemy with a shadow and no physics body. setUpShadow and addIntoScreen must both run
 * before the first act.
 */
public class Mushroom extends AbstractGroup implements IEnemy {

    public boolean isFacingLeft;
    private Image shadow;
    private WorldGamePhysicsLayer world;

    /**
     * The constructor
     *
     * @param width
     * @param height
     */
    public Mushroom(float width, float height, boolean DIPActive) {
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
            if(!isFacingLeft) {
                // Speed of 75 scaled by the world size ratio, with the sign from isFacingLeft. Off
                // screen it stops moving, while the shadow and collision still update.
                translateWithoutAcc(75f * AppSettings.getWorldSizeRatio(), 0, delta);
            } else {
                translateWithoutAcc(-75f * AppSettings.getWorldSizeRatio(), 0, delta);
            }
        }
        // A local y of 68 times the ratio minus getY keeps the shadow at a fixed height in parent
        // space as the mushroom's y changes.
        shadow.setPosition((getWidth() - shadow.getWidth()) / 2, -(getY() - 68 * AppSettings.getWorldSizeRatio()));
        // It's important to check for collision detection here!
        if(!world.getPlayer().isJustDying() &&
                world.getPlayer().getState() != Player.State.HURT &&
                world.getPlayer().getState() != Player.State.DYING &&
                isActorsCollide(this, world.getPlayer())) {
            // The state checks stop one contact from hurting the player again while they are
            // already hurt or dying.
            world.setPlayerHurt();  // Change player state here.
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
        // Dead means more than its own width beyond either edge. Width 40 on an 800-wide screen
        // gives x < -40 or x > 840.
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
        // A fixed 25x25 box shifted 10 to the right, all scaled by the ratio, whatever the actor's
        // size; it is used for both actors. Ratio 1, actor at (100, 0): (110, 0, 25, 25).
        return new Rectangle(actor.getX() + 10 * AppSettings.getWorldSizeRatio(), actor.getY(), AppSettings.getWorldSizeRatio() * 25, AppSettings.getWorldSizeRatio() * 25);
    }

    @Override
    public void setUpShadow(TextureRegion texture) {
        shadow = new Image(texture);
        // Texture size is scaled by the ratio, then squashed to 0.8 x 0.2 around its centre.
        shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
        shadow.setColor(0.1f, 0.1f, 0.1f, 0.7f);
        shadow.setScaleX(0.8f);
        shadow.setScaleY(0.2f);
        shadow.setPosition((getWidth() - shadow.getWidth()) / 2, 0);
        shadow.setOrigin(shadow.getWidth() / 2, shadow.getHeight() / 2);
        addActor(shadow);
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
