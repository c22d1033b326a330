/*
 * Contract each enemy offers: a Box2D body built in a given World for a side, bounce counting,
 * death and collision hooks, adding to the screen via GameManager, removal, hiding, and a shadow
 * region.
 */
package com.ralranex.game.avalanche.interfaces;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.ralranex.game.avalanche.managers.GameManager;

public interface IEnemy {

    public void setBody (World world, int enemySide);
    public Body getBody ();
    public int getBounceCount ();
    public void bounce ();

    public boolean isDead ();
    public void onCollisionDetected();

    public void addIntoScreen(GameManager gameManager);
    public void removeFromScreen();
    public void hide();
    public void setUpShadow (TextureRegion shadow);
}
