/*
 * Text with a drop shadow: a black copy of the text sits offset down and left behind a white copy.
 * setText updates and re-packs both copies so their sizes follow the new text.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

public class ShadowLabel extends Group
{
	Label statusLabel_shadow;
	Label statusLabel;

	public ShadowLabel(String text, BitmapFont bitmapFont, float scaleFont)
	{
		// The scale is written into the font's shared data, so it applies to every label that
		// draws with this font.
		bitmapFont.getData().setScale(AppSettings.getWorldSizeRatio() * scaleFont);
		Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, null);
		
		statusLabel_shadow = new Label(text, labelStyle);
		statusLabel_shadow.setColor(Color.BLACK);
		statusLabel_shadow.setAlignment(3);
		statusLabel_shadow.setPosition((AppSettings.getWorldPositionXRatio() * -2.0f), (AppSettings.getWorldPositionYRatio() * -2.0f));
		this.addActor(statusLabel_shadow);
		
		statusLabel = new Label(text, labelStyle);
		statusLabel.setColor(Color.WHITE);
		statusLabel.setAlignment(3);
		this.addActor(statusLabel);
	}
	
	
	public void setText(String newText)
	{
		// Set text and pack them.
		statusLabel_shadow.setText(newText);
		statusLabel.setText(newText);
		
		statusLabel_shadow.pack();
		statusLabel.pack();
	}
	
	@Override
	public float getWidth()
	{
		// The group reports the front label's size, not the combined bounds of both copies.
		return statusLabel.getWidth();
	}
	
	@Override
	public float getHeight()
	{
		return statusLabel.getHeight();
	}
	
	
	@Override
	public void setColor(Color color)
	{
		// Only the front label is recolored; the shadow copy stays black.
		statusLabel.setColor(color);
	}
}
