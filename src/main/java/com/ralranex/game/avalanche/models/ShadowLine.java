/*
 * Horizontal divider drawn twice from one atlas region: a black copy offset down and left, added
 * first so it renders behind the untinted line.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.moribitotech.mtx.settings.AppSettings;

public class ShadowLine extends Group
{
	public ShadowLine(TextureAtlas atlas, float lineWidth, float lineHeight)
	{
		Image lineShadow= new Image(atlas.findRegion("gui_endLevel_line"));
		lineShadow.setColor(Color.BLACK);
		lineShadow.setSize(lineWidth * AppSettings.getWorldSizeRatio(), lineHeight * AppSettings.getWorldSizeRatio());
		lineShadow.setPosition((AppSettings.getWorldPositionXRatio() * -2.0f), (AppSettings.getWorldPositionYRatio() * -2.0f));
		this.addActor(lineShadow);
		
		Image line = new Image(atlas.findRegion("gui_endLevel_line"));
		line.setSize(lineWidth * AppSettings.getWorldSizeRatio(), lineHeight * AppSettings.getWorldSizeRatio());
		this.addActor(line);
		
		// The group takes the line's size only, so the shadow's offset spills outside its bounds.
		this.setSize(line.getWidth(),line.getHeight());
	}
}
