/*
 * Builds a credits panel for the main menu: labels in a scrolling table, laid over the shared
 * overlay inside a stage-sized group that waits below the screen, plus a back button kept outside
 * the group. showCreditDialog hides the banner ad on Android, slides the group up over 0.3 s and
 * only then adds the back button to the stage; hideCreditDialog removes the button at once, slides
 * the group down and off the stage, and shows the ad again. The constructor must run after
 * MainMenuScreen has built its atlas and overlay, since setUp reads both.
 */
package com.ralranex.game.avalanche.screens.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.screens.MainMenuScreen;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsAssets;

public class CreditDialog
{
    /**
     * Each title constant is paired with a value constant; titles keep the default label color and
     * values are drawn orange beneath them.
     */
    private static final String Version = "Version";
    private static final String Version_Text = "1.0.1";

    private static final String Programming = "Programming";
    private static final String Programming_Text = "Example Dev";

    private static final String Design = "Game Design";
    private static final String Design_Text = "Artist One\nExample Dev";

    private static final String Graphics = "Graphics";
    private static final String Graphics_Text = "Artist One\nPixel Works\nSprite House\nExample Dev";

    private static final String Sound = "Sounds";
    private static final String Sound_Text = "sfxuser1, sfxuser2, sfxuser3, sfxuser4,\nsfxuser5, sfxuser6, sfxuser7\n- www.freesound.org -";

    private static final String Music = "Music";
    private static final String Music_Text = "World Vice by Jane Composer\n - music.example -";

    private static final String PoweredBy = "Powered By";
    private static final String PoweredBy_Text = "libGDX\nMoribitoTechX";

    private static final String ProducedBy = "Produced By";
    private static final String ProducedBy_Text = "Example Dev Team\n- www.exampledev.example -";

    private static final String Feature = "Featuring";
    private static final String Feature_Text = "Leaderboards, Achievements, Virtual Store\n- Swarm Connect -";


    private MainMenuScreen mainMenuScreen;

    private ButtonLight btnBack;

    private Table table;
    private Group group;

    /**
     * Set as soon as showing or hiding starts, not when the slide finishes; package-private, so
     * other classes in this package can read it.
     */
    boolean isCreditDialogShownUp;

    public CreditDialog(MainMenuScreen mainMenuScreen)
    {
        this.mainMenuScreen = mainMenuScreen;

        setUp();
    }

    private void setUp()
    {
        // One font is shared by every label; its scale is 0.7 times the world size ratio, so at a
        // ratio of 2 glyphs are drawn at 1.4.
        BitmapFont font = UtilsAssets.loadFont("font/batpack", false, UtilsAssets.Filter.Linear_Linear);
        font.getData().setScale(0.7f * AppSettings.getWorldSizeRatio());
        // A null font color leaves tinting to each label's own color, which the value labels set
        // to orange.
        Label.LabelStyle style = new Label.LabelStyle(font, null);

        Label version_title = new Label(Version, style);
        version_title.setAlignment(Align.center);
        // Wrapping lets long credit lines break at the panel width instead of widening the table.
        version_title.setWrap(true);

        Label version_text = new Label(Version_Text, style);
        version_text.setAlignment(Align.center);
        version_text.setWrap(true);
        version_text.setColor(Color.ORANGE);

        Label programming_title = new Label(Programming, style);
        programming_title.setAlignment(Align.center);
        programming_title.setWrap(true);

        Label programming_text = new Label(Programming_Text, style);
        programming_text.setAlignment(Align.center);
        programming_text.setWrap(true);
        programming_text.setColor(Color.ORANGE);

        Label graphics_title = new Label(Graphics, style);
        graphics_title.setAlignment(Align.center);
        graphics_title.setWrap(true);

        Label graphics_text = new Label(Graphics_Text, style);
        graphics_text.setAlignment(Align.center);
        graphics_text.setWrap(true);
        graphics_text.setColor(Color.ORANGE);

        Label sound_title = new Label(Sound, style);
        sound_title.setAlignment(Align.center);
        sound_title.setWrap(true);

        Label sound_text = new Label(Sound_Text, style);
        sound_text.setAlignment(Align.center);
        sound_text.setWrap(true);
        sound_text.setColor(Color.ORANGE);

        Label music_title = new Label(Music, style);
        music_title.setAlignment(Align.center);
        music_title.setWrap(true);

        Label music_text = new Label(Music_Text, style);
        music_text.setAlignment(Align.center);
        music_text.setWrap(true);
        music_text.setColor(Color.ORANGE);

        Label design_title = new Label(Design, style);
        design_title.setAlignment(Align.center);
        design_title.setWrap(true);

        Label design_text = new Label(Design_Text, style);
        design_text.setAlignment(Align.center);
        design_text.setWrap(true);
        design_text.setColor(Color.ORANGE);

        Label poweredby_title = new Label(PoweredBy, style);
        poweredby_title.setAlignment(Align.center);
        poweredby_title.setWrap(true);

        Label poweredby_text = new Label(PoweredBy_Text, style);
        poweredby_text.setAlignment(Align.center);
        poweredby_text.setWrap(true);
        poweredby_text.setColor(Color.ORANGE);

        Label producedby_title = new Label(ProducedBy, style);
        producedby_title.setAlignment(Align.center);
        producedby_title.setWrap(true);

        Label producedby_text = new Label(ProducedBy_Text, style);
        producedby_text.setAlignment(Align.center);
        producedby_text.setWrap(true);
        producedby_text.setColor(Color.ORANGE);

        Label feature_title = new Label(Feature, style);
        feature_title.setAlignment(Align.center);
        feature_title.setWrap(true);

        Label feature_text = new Label(Feature_Text, style);
        feature_text.setAlignment(Align.center);
        feature_text.setWrap(true);
        feature_text.setColor(Color.ORANGE);

        // Rows are added in this order, not the order the labels were built: version, programming,
        // design, graphics, sounds, music, featuring, powered by, produced by.
        Table scrollTable = new Table();
        // Wrapped labels want no width of their own, so the column takes the panel's width.
        scrollTable.defaults().expandX().fillX();
        // Titles get scaled padding of 40 on three sides and 5 below; at a ratio of 1 each section
        // starts 40 units below the previous value and its value sits 5 units under its title.
        scrollTable.add(version_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(version_text).row();
        scrollTable.add(programming_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(programming_text).row();
        scrollTable.add(design_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(design_text).row();
        scrollTable.add(graphics_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(graphics_text).row();
        scrollTable.add(sound_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(sound_text).row();
        scrollTable.add(music_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(music_text).row();
        scrollTable.add(feature_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(feature_text).row();
        scrollTable.add(poweredby_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(poweredby_text).row();
        scrollTable.add(producedby_title).pad(40.0f * AppSettings.getWorldSizeRatio()).padBottom(5.0f * AppSettings.getWorldSizeRatio()).row();
        scrollTable.add(producedby_text).row();

        // The scroll pane lets the credits scroll when the rows are taller than the screen.
        ScrollPane scroller = new ScrollPane(scrollTable);

        table = new Table();
        table.setFillParent(true);
        // The table fills the group, which is stage-sized, so the scroller takes the whole screen.
        table.add(scroller).fill().expand();

        //Dialog group, starts below the screen
        group = new Group();
        group.setSize(mainMenuScreen.getStage().getWidth(), mainMenuScreen.getStage().getHeight());
        // Starting one full height below the stage, at y = -height, keeps the panel off screen
        // until shown.
        group.setPosition(0, -group.getHeight());
        //Apply Overlay
        MainMenuScreen.overlay.setColor(0.0f, 0.0f, 0.0f, 0.75f);
        // The overlay is added before the table so it draws underneath; adding it here takes it
        // out of any other group it was in.
        group.addActor(MainMenuScreen.overlay);

        group.addActor(table);

        // back button
        TextureRegion texture = mainMenuScreen.getAtlas().findRegion("button_nextLevel_down");
        // findRegion hands back the atlas's own region, so flipping it changes it for every user;
        // the check keeps a second dialog from flipping it back.
        if(!texture.isFlipX())
            texture.flip(true, false);

        btnBack = new ButtonLight(109, 64, texture, true);
        // Right-aligned with a scaled 10-unit margin on x and 10 units up on y; on an 800-wide
        // stage with ratios of 1 it sits at x = 800 - 109 - 10 = 681, y = 10.
        btnBack.setPosition(mainMenuScreen.getStage().getWidth() - btnBack.getWidth() - 10 * AppSettings.getWorldPositionXRatio(), 10 * AppSettings.getWorldPositionYRatio());
        btnBack.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Runs the press effect on touch down, then lets ClickListener track the press so
                // clicked fires on release over the button.
                EffectManager.runGeneralButtonEffect(btnBack, false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideCreditDialog();
            }
        });

    }

    public void showCreditDialog()
    {
        // Android-only, the same API level check used by the screens.
        if(Gdx.app.getVersion() > 0)
            ((Avalanche)mainMenuScreen.getGame()).getActionResolver().hideAd();

        Action completeAction = new Action() {
            @Override
            public boolean act(float delta)
            {
                // The button is added only after the slide finishes, so it does not appear while
                // the panel is still moving.
                mainMenuScreen.getStage().addActor(btnBack);
                return true;
            }
        };

        // Clearing first cancels a hide still in progress, whose removeActor would otherwise take
        // the group off the stage after it reappears.
        group.clearActions();
        group.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.3f, Interpolation.fade), Actions.after(completeAction)));
        // addActor also puts the group on top of the menu actors already on the stage.
        mainMenuScreen.getStage().addActor(group);

        isCreditDialogShownUp = true;
    }

    public void hideCreditDialog() {

        // The button leaves immediately instead of sliding with the panel, since it is not part of
        // the group.
        btnBack.remove();
        // Clearing cancels a show in progress so its pending action cannot re-add the back button
        // after hiding.
        group.clearActions();
        // removeActor runs after the slide, so the group leaves the stage only once it is fully
        // off screen.
        group.addAction(Actions.sequence(Actions.moveTo(0, -group.getHeight(), 0.3f, Interpolation.fade), Actions.removeActor()));

        isCreditDialogShownUp = false;

        if(Gdx.app.getVersion() > 0)
            ((Avalanche)mainMenuScreen.getGame()).getActionResolver().showAd();
    }
}
