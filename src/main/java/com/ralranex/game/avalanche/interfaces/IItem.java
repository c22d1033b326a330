/*
 * Contract for pickups: a Box2D body in a World, picked-up and dead queries, pickUp, playing its
 * sound through a SoundManager, screen removal, hiding with a hidden query, and a shadow region.
 */
package com.ralranex.game.avalanche.interfaces;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.ralranex.game.avalanche.managers.SoundManager;

public interface IItem {

    public void setBody (World world);
    public Body getBody ();

    public boolean isPickedUp ();
    public boolean isDead ();
    public void pickUp();

    public void removeFromScreen();
    public void playSound (SoundManager soundManager);
    public void hide();

    public boolean isHiden();
    public void setUpShadow(TextureRegion shadow);
}
