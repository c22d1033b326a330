/*
 * Shows a centered splash image while the game's AssetManager loads in the background, then
 * switches to a new MainMenuScreen. render calls update on the AssetManager every frame, and when
 * it reports everything loaded and more than the one-second loading time has passed, this screen
 * fades out over 1 s while the menu fades in over 0.5 s.
 */
package com.ralranex.game.avalanche.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

/**
 * LoadingScreen is responsible for setting up your GUI and loading your assets.
 *
 */
public class LoadingScreen extends AbstractScreenLoading
{
    private Image loadingImage;
    private TextureAtlas atlas;
    private boolean isNextScreenSet = false;

    public LoadingScreen(AbstractGame game, String screenName)
    {
        super(game, screenName);
    }

    @Override
    public void setUpLoading()
    {
        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        // The splash atlas is loaded directly rather than through the AssetManager, so dispose has
        // to release it.
        atlas = new TextureAtlas(Gdx.files.internal("gfx/splash.pack"));
        TextureRegion trLoadingText = atlas.findRegion("splash");

        //Setup GUI
        loadingImage = new Image(trLoadingText);
        UtilsOrigin.setActorOrigin(loadingImage, UtilsOrigin.Origin.CENTER);

        Table table = new Table();
        table.setFillParent(true);
        // Base size 256 by 230 scaled by the world size ratio; at a ratio of 0.5 the image is 128
        // by 115.
        table.add(loadingImage).align(Align.center).size(256.0f * AppSettings.getWorldSizeRatio(), 230.0f * AppSettings.getWorldSizeRatio());
        getStage().addActor(table);

        setLoadingTime(1.0f);
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        //isNextScreenSet makes sure the next screen is created only once
        //after all assets are loaded and the loading time has passed.

        if(getGame().getAssets().getAssetManager().update() && getSecondsTime() > getLoadingTime() && !isNextScreenSet)
        {
            // Passes false so no interstitial is scheduled on this first entry to the menu.
            AbstractScreen mainMenuScreen = new MainMenuScreen(getGame(), "Main Menu Screen", false);

            //Transition
            mainMenuScreen.getStage().addAction(Actions.fadeOut(0.0f));
            Action actionCurrent = Actions.fadeOut(1.0f);
            Action actionNext = Actions.fadeIn(0.5f);
            getGame().setScreenWithTransition(this, actionCurrent, mainMenuScreen, actionNext, true);

            isNextScreenSet = true;
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        atlas.dispose();
    }
}
