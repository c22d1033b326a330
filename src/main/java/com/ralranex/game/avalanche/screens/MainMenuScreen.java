/*
 * Builds the opening menu: the background from the shared atlas, a static full-screen overlay
 * image, background music if none is playing, and the menu buttons. When asked, it schedules an
 * interstitial after a 0.5 s delay on Android. render pulses the play button between scales 0.8
 * and 1.0, and both the back key and a positive dialog result exit the app once the screen's timer
 * has passed 0.5 s.
 */
package com.ralranex.game.avalanche.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.interfaces.DialogResultListener;
import com.ralranex.game.avalanche.screens.helpers.MainMenuScreenButton;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.interfaces.IScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * The Main Menu Screen serves as opening menu of game.
 *
 */

public class MainMenuScreen extends AbstractScreen implements IScreen, DialogResultListener
{
    /**
     * Shared across screens: GameScreen and CreditDialog recolor and reparent this same image, and
     * each new MainMenuScreen replaces it with one sized to its own stage.
     */
    public static Image overlay;

    /**
     * Screen time at which the play button pulse next switches direction.
     */
    private float timer;

    private MainMenuScreenButton mainMenuScreenButton;
    private TextureAtlas atlas;

    public MainMenuScreen(AbstractGame game, String screenName, boolean isShowInterstitial)
    {
        super(game, screenName);
        timer = 0.0f;
        setBackButtonActive(true);

        setUpScreenElements();
        setUpMenu();

        if(isShowInterstitial)
        {
            if(Gdx.app.getVersion() > 0) //Only when running on Android
            {
                // Returning true finishes the action, so the interstitial is requested only once.
                Action action = new Action() {
                    @Override
                    public boolean act(float delta) {
                        ((Avalanche)getGame()).getActionResolver().showInterstitial(0);
                        return true;
                    }
                };

                getStage().addAction(Actions.sequence(Actions.delay(0.5f), action)); //Gives half a second to be able to show fluently the next screen
            }
        }
    }

    @Override
    public void setUpScreenElements()
    {
        //##---Here you should setup your screen actors using GUI TextureAtlas---##
        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        atlas = getAssetManager().get("gfx/atlas.pack", TextureAtlas.class);
        setBackgroundTexture(atlas.findRegion("mainmenu"));

        overlay = new Image(atlas.findRegion("pixel"));
        overlay.setSize(getStage().getWidth(), getStage().getHeight());

        // Music starts only when nothing is playing, so returning to the menu does not restart the
        // track.
        if(getGame().getMusicManager().getCurrentMusic() == null) {
            //Add music to Shuffle Music List
            getGame().getMusicManager().addMusicToShuffleList(getAssetManager().get("mfx/music-0.ogg", Music.class));
            getGame().getMusicManager().playShuffle(1.0f);
        }
    }

    @Override
    public void setUpMenu()
    {
        //##---Here you should setup your Menu Controls using GUI---##
        mainMenuScreenButton = new MainMenuScreenButton(this);
    }

    @Override
    public void keyBackPressed()
    {
        super.keyBackPressed();

        // Back presses in the first 0.5 s of the screen's timer are ignored.
        if(getSecondsTime() > 0.5f)
            Gdx.app.exit();
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // Every 0.9 s the button toggles: a scale inside (0.95, 1.2) shrinks toward 0.8 over 1 s,
        // anything else grows back to 1.0. Starting at 1.0, it shrinks at 0 s, is near 0.82 at 0.9
        // s and starts growing, and is near 1.0 again by 1.8 s.
        if(mainMenuScreenButton.getPlayButton() != null && getSecondsTime() > timer) {
            if (mainMenuScreenButton.getPlayButton().getScaleX() > 0.95f
                    && mainMenuScreenButton.getPlayButton().getScaleX() < 1.2f)
                mainMenuScreenButton.getPlayButton().addAction(Actions.scaleTo(0.8f, 0.8f, 1.0f));
            else
                mainMenuScreenButton.getPlayButton().addAction(Actions.scaleTo(1.0f, 1.0f, 1.0f));

            timer = getSecondsTime() + 0.9f;
        }
    }

    public TextureAtlas getAtlas()
    {
        return atlas;
    }

    @Override
    public void postAction(boolean result)
    {
        // Same 0.5 s guard as the back key.
        if(result && getSecondsTime() > 0.5f)
            Gdx.app.exit();
    }
}
