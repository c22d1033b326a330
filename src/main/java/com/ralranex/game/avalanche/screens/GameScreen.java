/*
 * Runs the gameplay screen: the constructor builds a Box2D world, a GameManager bound to this
 * screen's stage, the menu buttons and the HUD, then shows a first-launch tutorial. Each frame,
 * after the base render, GameManager updates and physics steps only while the state is
 * GAME_RUNNING, so pausing freezes bodies without stopping the manager. The back key opens a side
 * menu once, and the home button fades back to a new MainMenuScreen. The atlas, manager, HUD and
 * world are exposed through getters.
 */
package com.ralranex.game.avalanche.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.screens.helpers.GameScreenHud;
import com.ralranex.game.avalanche.screens.helpers.GameScreenMenuButton;
import com.ralranex.game.avalanche.screens.helpers.Tutorial;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.screen.AbstractScreen;

public class GameScreen extends AbstractScreen implements IGameScreen
{
    /**
     * Pixels per Box2D meter; a body 2 m wide spans 2 * 64 = 128 world units.
     */
    public static final float BOX_TO_WORLD = 64.0f;
    /**
     * Inverse scale, 1/64 = 0.015625, for converting world units into meters before handing them
     * to Box2D.
     */
    public static final float WORLD_TO_BOX = 1 / BOX_TO_WORLD;
    /**
     * Earth gravity scaled five times, -9.8 * 5 = -49 m/s², applied downward on the y axis.
     */
    public static final float GRAVITY_EARTH = -9.8f * 5.0f;

    private GameManager gameManager;

    private GameScreenMenuButton gameScreenButtons;
    private GameScreenHud gameScreenHud;
    private TextureAtlas atlas;
    private OrthographicCamera camera;

    private World physicsWorld;
    private Box2DDebugRenderer debugRenderer;

    /**
     * Public guard set on the first accepted back press so later presses do not reopen the side
     * menu; this class never clears it.
     */
    public boolean isNextScreenSet;

    public GameScreen(AbstractGame game, String screenName)
    {
        super(game, screenName);

        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
        setBackButtonActive(true);

        atlas = getAssetManager().get("gfx/atlas.pack", TextureAtlas.class);

        // The world is created before the GameManager and menus, and showTutorial runs last
        // because it calls into gameManager.
        setUpPhysicsWorld();
        setUpGameManager();
        setUpGameMenu();
        setUpBenchmarkManager();

        showTutorial();
    }

    private void showTutorial()
    {
        // The tutorial appears only until the settings record the first launch as done.
        if(!SettingsManager.isFirstLaunchDone()) {

            //Set Game to pause state
            gameManager.setGameState(GameState.GAME_PAUSED);

            //Apply Overlay
            MainMenuScreen.overlay.setColor(0.1f, 0.1f, 0.1f, 0.5f);
            // overlay is the static image built by MainMenuScreen, so a menu screen must already
            // exist; adding it here moves it out of whatever group held it before.
            gameManager.getStage().addActor(MainMenuScreen.overlay);

            //Navigation Background
            final Tutorial tut = new Tutorial(gameManager.getAtlas().findRegion("gui_navigation_background"), 479.0f, 400.0f);
            //Set Up tutorial
            tut.setUp(gameManager, gameManager.getAtlas());
            tut.setPosition(getStage().getWidth() / 2.0f - tut.getWidth() / 2.0f,
                    getStage().getHeight() / 2.0f - tut.getHeight() / 2.0f);
            // Origin at the center makes the scale animation from 0 to 1, over 0.8 s with a
            // bounce, grow from the middle of the panel.
            tut.setOrigin(tut.getWidth() / 2.0f, tut.getHeight() / 2.0f);
            tut.setScale(0.0f);
            tut.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.8f, Interpolation.bounceOut)));

            gameManager.getStage().addActor(tut);
        }
    }

    private void setUpPhysicsWorld()
    {
        //Creating Physics World with scaled-up gravity
        physicsWorld = new World(new Vector2(0, GRAVITY_EARTH), true);
        //Creating Debug Render of Box2d for debug purposes only

        debugRenderer = new Box2DDebugRenderer();
        camera = new OrthographicCamera();
        // setToOrtho(false) gives a y-up camera sized to the current window.
        camera.setToOrtho(false);
    }

    @Override
    public void setUpGameManager()
    {
        gameManager = new GameManager(getStage(), this, this);
        gameManager.setGameState(GameState.GAME_RUNNING);
    }

    @Override
    public void setUpGameMenu()
    {
        gameScreenButtons = new GameScreenMenuButton(this);
        gameScreenButtons.setUpUI();

        gameScreenHud = new GameScreenHud(this);
        gameScreenHud.setUp();
    }

    private void setUpBenchmarkManager()
    {
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        gameManager.update(delta);

        if(gameManager.getGameState() == GameState.GAME_RUNNING) {
            // Fixed 1/60 s step with 8 velocity and 3 position iterations, independent of delta,
            // so simulation speed follows the frame rate.
            physicsWorld.step(1.0f / 60.0f, 8, 3);
        }
    }

    @Override
    public void keyBackPressed()
    {
        super.keyBackPressed();

        // Reacts only while the game is running and no menu request is already pending.
        if(!isNextScreenSet && gameManager.getGameState() == GameState.GAME_RUNNING){
            isNextScreenSet = true;

            // Shows PopMenu
            gameScreenButtons.showSideBarMenu();
        }
    }

    public void onHomeButtonPressed()
    {
        // Disables input on this stage so nothing else can be pressed during the transition.
        getStage().getRoot().setTouchable(Touchable.disabled);
        AbstractScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen", true);
        // The new screen's stage starts fully transparent and then fades in over 0.5 s, while this
        // screen is cut out instantly.
        mms.getStage().addAction(Actions.fadeOut(0.0f));
        Action actionCurrent = Actions.fadeOut(0.0f);
        Action actionNext = Actions.fadeIn(0.5f);
        getGame().setScreenWithTransition(this, actionCurrent, mms, actionNext, true);

        // getVersion is the Android API level and 0 on desktop, so the ad call only happens on
        // Android.
        if(Gdx.app.getVersion() > 0)
            ((Avalanche)getGame()).getActionResolver().showAd();
    }

    public TextureAtlas getAtlas()
    {
        return atlas;
    }

    public GameManager getGameManager()
    {
        return gameManager;
    }

    public GameScreenHud getHud()
    {
        return gameScreenHud;
    }

    public World getPhysicsWorld()
    {
        return physicsWorld;
    }

    @Override
    public void dispose()
    {
        // Releases the native Box2D world and debug renderer before the base screen cleanup.
        if(physicsWorld != null)
            physicsWorld.dispose();
        debugRenderer.dispose();

        super.dispose();
    }
}
