/*
 * Collectible coin: a group with a flattened shadow and an animated coin sprite that tracks a
 * Box2D body. setUpShadow adds both children, coin above shadow, and must run before act, which
 * updates the shadow every frame. Pickup is tracked only as a flag, and setValue of 10 raises the
 * height the shadow is measured from.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.interfaces.IItem;
import com.ralranex.game.avalanche.managers.PhysicsBodyManager;
import com.ralranex.game.avalanche.managers.SoundManager;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.models.EmptyActor;
import com.moribitotech.mtx.settings.AppSettings;

public class Coin extends AbstractGroup implements IItem {
    private Body body;
    private boolean isPickedUp;
    private int value;
    private Image shadow;
    private float shadowAlpha;
    /**
     * Height, before the size ratio, where the shadow is darkest and where it is pinned: 66 by
     * default, 69 for a value of 10.
     */
    private float margin = 66;
    private EmptyActor coin;

    public Coin(float width, float height, boolean DIPActive) {
        super(width, height, DIPActive);
        coin = new EmptyActor(width, height, true);
    }

    public void setAnimation(Animation animCoin) {
        coin.setAnimation(animCoin, true, true);
    }

    @Override
    public boolean isDead() {
        return (getX() < -getWidth()) || (getX() > (Gdx.graphics.getWidth() + getWidth()));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (body != null) {
            // Centers the group on the body's converted position and rotates it about its center
            // to match the body angle.
            setPosition((body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - getWidth() / 2, (body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio()) - getHeight() / 2);
            setOrigin(getWidth() / 2, (getHeight()) / 2);
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }

        // Set up shadow
        shadowAlpha = 0.6f - ((getY() - margin * AppSettings.getWorldSizeRatio()) * 0.005f);
        if (shadowAlpha < 0.1f)
            shadowAlpha = 0;
        shadow.setColor(0.1f, 0.1f, 0.1f, shadowAlpha);
        // Dividing by the group's y scale makes the shadow land at the margin height after the
        // group's own scaling.
        shadow.setPosition((getWidth() - shadow.getWidth()) / 2, -(getY() - margin * AppSettings.getWorldSizeRatio()) / getScaleY());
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
    public boolean isHiden() {
        return !isVisible();
    }

    @Override
    public void pickUp() {
        // Sets only the flag; the coin is neither hidden nor removed here.
        isPickedUp = true;
    }

    @Override
    public boolean isPickedUp() {
        return isPickedUp;
    }

    public void setValue(int value) {
        this.value = value;
        // Only exactly 10 changes the margin, and a later different value leaves it at 69.
        if (value == 10) {
            margin = 69;
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public void setUpShadow(TextureRegion texture) {
        shadow = new Image(texture);
        shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
        shadow.setColor(0, 0, 0, 0.7f);
        shadow.setScaleX(0.6f);
        shadow.setScaleY(0.2f);

        shadow.setPosition((getWidth() - shadow.getWidth()) / 2, 0);
        shadow.setOrigin(shadow.getWidth() / 2, shadow.getHeight() / 2);
        addActor(shadow);
        // Added after the shadow so the coin draws on top.
        addActor(coin);
    }

    @Override
    public void setBody(World physicsWorld) {
        // Created at the group's current position, so the group is placed before this call.
        body = PhysicsBodyManager.createCoinBody(physicsWorld, getX(), getY());
        body.setUserData(this);
    }

    @Override
    public void removeFromScreen() {
        remove();
    }

    @Override
    public void playSound(SoundManager soundManager) {
        soundManager.playSound(SoundManager.SoundType.COIN, 1f);
    }
}
