/*
 * Item is a collectible pickup drawn as a scene2d group that follows a Box2D body and carries a
 * ground shadow and a spinning glow. setUpShadow and setUpGlowEffect must be called before the
 * first act, because act uses shadow and glowEffect without null checks. Once a body is assigned
 * through either setBody overload, each act copies the body's position and angle onto the actor.
 * pickUp and hide only change flags or visibility; the actor leaves the stage through
 * removeFromScreen.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.interfaces.IItem;
import com.ralranex.game.avalanche.managers.PhysicsBodyManager;
import com.ralranex.game.avalanche.managers.SoundManager;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class Item extends AbstractGroup implements IItem {

    public enum ItemType {
        CAP, LIFE, MAGNET, STAR, BOOT
    }

    private Actor shadow;
    private EmptyActorLight glowEffect;
    private float shadowAlpha;
    private Body body;
    private boolean isPickedUp;

    private ItemType type;

    public Item(TextureRegion textureRegion, boolean isTextureRegionActive, float posX, float posY, float width, float height) {
        super(textureRegion, isTextureRegionActive, posX, posY, width, height);

        float ratioSize = AppSettings.getWorldSizeRatio();
        // The super constructor receives the unscaled size, so the size is scaled here by the
        // world size ratio.
        setSize(width * ratioSize, height * ratioSize);
    }

    public void setUpGlowEffect(TextureRegion textureRegion) {
        glowEffect = new EmptyActorLight(72, 72, true);
        glowEffect.setTextureRegion(textureRegion, true);
        UtilsOrigin.setActorOrigin(glowEffect, UtilsOrigin.Origin.CENTER);
        // Centers the 72x72 glow on the item; for a 50-wide item the glow's x is (50 - 72) / 2 =
        // -11.
        glowEffect.setPosition((getWidth() - glowEffect.getWidth()) / 2, (getHeight()-glowEffect.getHeight()) / 2);
        addActor(glowEffect);
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public ItemType getType() {
        return this.type;
    }

    @Override
    public boolean isDead() {
        return getX() < -getWidth() || getX() > Gdx.graphics.getWidth() + getWidth();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(body != null) {
            // Converts the body position from Box2D units to screen units and subtracts half the
            // size, so the body marks the item's center.
            setPosition(body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - getWidth() / 2, body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - getHeight() / 2);
            setOrigin(getWidth() / 2, getHeight() / 2);
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
        // Fades the shadow as the item rises. At ratio 1, y = 70 gives 0.7 and y = 220 gives 0.1.
        // Anything above that drops to 0.
        shadowAlpha = 0.7f - (getY() - 70 * AppSettings.getWorldSizeRatio()) * 0.004f; // small equation
        if(shadowAlpha < 0.1f) {
            shadowAlpha = 0; // 0 means, no shadow
        }
        shadow.setColor(0.1f, 0.1f, 0.1f, shadowAlpha);
        // The shadow's y is minus the item's height above 72 * ratio, so it stays on the ground
        // line while the item moves in parent coordinates.
        shadow.setPosition((getWidth() - shadow.getWidth())/2, -(getY() - 72 * AppSettings.getWorldSizeRatio()));
        // The turn is fixed per frame rather than scaled by delta, so the spin speed follows the
        // frame rate.
        glowEffect.rotateBy(-2); // Rotation to opposite of item to create effect.
    }

    public void setBody(Body body) {
        this.body = body;
        setPosition(body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - getWidth() / 2, body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - getHeight() / 2);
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
        isPickedUp = true;
    }

    @Override
    public boolean isPickedUp() {
        return isPickedUp;
    }

    @Override
    public void setUpShadow(TextureRegion texture) {
        shadow = new Image(texture);
        shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(), shadow.getHeight() * AppSettings.getWorldSizeRatio());
        shadow.setColor(0.0f, 0.0f, 0.0f, 0.7f);
        shadow.setScaleX(0.8f);
        shadow.setScaleY(0.2f);
        shadow.setPosition((getWidth() - shadow.getWidth()) / 2, 0);
        shadow.setOrigin(shadow.getWidth() / 2, shadow.getHeight() / 2);
        addActor(shadow);
    }

    @Override
    public void setBody(World physicsWorld) {
        // The body is created at the actor's current position. Its user data points back to this
        // item, so code that gets the body can reach the item.
        body = PhysicsBodyManager.createItemBody(physicsWorld, getX(), getY());
        body.setUserData(this);
    }

    @Override
    public void removeFromScreen() {
        remove();
    }

    @Override
    public void playSound(SoundManager soundManager) {
        soundManager.playSound(SoundManager.SoundType.ITEM, 1.0f);
    }
}
