/*
 * Owns one game session's shared services and builds its scene. It loads the texture atlas and
 * creates the SoundManager, then assembles the world layers and input controller and adds them to
 * the stage. Other classes reach the atlas, sound, layers and controller through its getters.
 * Layers receive this manager when they are constructed, so the setup order in the constructor
 * decides what already exists when each is built.
 */
package com.ralranex.game.avalanche.managers;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralranex.game.avalanche.controllers.WorldController;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.worlds.WorldBaseLayer;
import com.ralranex.game.avalanche.worlds.WorldControllerLayer;
import com.ralranex.game.avalanche.worlds.WorldGamePhysicsLayer;
import com.ralranex.game.avalanche.worlds.WorldNonPhysicsLayer;
import com.moribitotech.mtx.game.AbstractGameManager;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameManager extends AbstractGameManager implements IGameManager {

    private GameScreen gameScreen;
    private SoundManager soundManager;
    private TextureAtlas atlas;

    private WorldController controller;
    private WorldBaseLayer worldBase;
    private WorldGamePhysicsLayer gameWorld;
    private WorldNonPhysicsLayer worldNonPhysicsLayer;
    private WorldControllerLayer worldControllerLayer;

    public GameManager(Stage stage, AbstractScreen screen, GameScreen gameScreen) {
        super(stage, screen);

        this.gameScreen = gameScreen;
        // The asset manager must already hold gfx/atlas.pack, or get fails; every enemy create
        // method in EnemyManager reads its frames from this atlas.
        atlas = getScreen().getAssetManager().get("gfx/atlas.pack");

        // The atlas and gameScreen are set before these calls, and setUpPreManagers runs before
        // setUpWorld, so the layers built there can already reach the atlas and the sound manager.
        setUpData();
        setUpPreManagers();
        setUpWorld();
        setUpPostManagers();
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void setUpPreManagers() {
        this.soundManager = new SoundManager(this);
    }

    @Override
    public void setUpPostManagers() {

    }

    @Override
    public void setUpWorld() {

        this.controller = new WorldController();
        this.worldBase = new WorldBaseLayer(this, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        this.gameWorld = new WorldGamePhysicsLayer(this, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        this.worldNonPhysicsLayer = new WorldNonPhysicsLayer(this, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

        // The player must exist before setWorldLayer below, which caches world.getPlayer().
        this.gameWorld.addPlayer();

        this.worldControllerLayer = new WorldControllerLayer(this, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

        this.controller.setWorldLayer(gameWorld);

        // scene2d draws children in the order they are added, so the physics layer is at the
        // bottom and the controller layer on top.
        this.worldBase.addActor(gameWorld);
        this.worldBase.addActor(worldNonPhysicsLayer);
        this.worldBase.addActor(worldControllerLayer);

        this.getStage().addActor(worldBase);
    }

    @Override
    public void startLevel(int level) {

    }

    @Override
    public void checkGameCondition() {

    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void saveGame() {

    }

    public WorldBaseLayer getBaseLayer() {return worldBase;}
    public WorldGamePhysicsLayer getGameLayer() {return gameWorld;}
    public WorldNonPhysicsLayer getNonPhysicsLayer() {return worldNonPhysicsLayer;}
    public WorldControllerLayer getControllerLayer() {return worldControllerLayer;}
    public TextureAtlas getAtlas() {
        return atlas;
    }
    public GameScreen getGameScreen() {
        return gameScreen;
    }
    public SoundManager getSoundManager() {
        return soundManager;
    }
    public WorldController getController() {
        return controller;
    }
}
