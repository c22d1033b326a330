/*
 * Builds pickups from the GameManager's texture atlas. generateItem turns an integer code into one
 * of five item kinds and gives it a glow and a shadow. generateCoin builds an animated coin with a
 * shadow. Both put the new object at a random x across the world width, just above the world's top
 * edge.
 */
package com.ralranex.game.avalanche.managers;

import com.ralranex.game.avalanche.models.Coin;
import com.ralranex.game.avalanche.models.Item;
import com.moribitotech.mtx.animation.AnimationCreator;
import com.moribitotech.mtx.settings.AppSettings;

public class ItemManager {

	/**
	 * Codes 1 to 5 select LIFE, CAP, MAGNET, STAR and BOOT, each 42 by 42. Any other code leaves
	 * item null, which skips the setup below and returns null, so callers must check the result.
	 */
	public static Item generateItem(final GameManager gameManager, int type) {

		Item item = null;

		switch (type) {
		case 1: // LIFE ITEM
			item = new Item(gameManager.getAtlas().findRegion("item-life"),
					true, 0, 0, 42, 42);
			item.setType(Item.ItemType.LIFE);
			break;
		case 2: // CAPE ITEM
			item = new Item(gameManager.getAtlas().findRegion("item-cap"),
					true, 0, 0, 42, 42);
			item.setType(Item.ItemType.CAP);
			break;
		case 3:
			item = new Item(gameManager.getAtlas().findRegion("item-magnet"),
					true, 0, 0, 42, 42);
			item.setType(Item.ItemType.MAGNET);
			break;
		case 4: // STAR ITEM
			item = new Item(gameManager.getAtlas().findRegion("item-star"),
					true, 0, 0, 42, 42);
			item.setType(Item.ItemType.STAR);
			break;
		case 5:
			item = new Item(gameManager.getAtlas().findRegion("item-boot"),
					true, 0, 0, 42, 42);
			item.setType(Item.ItemType.BOOT);
			break;
		default:
			break;
		}

		if (item != null) {

			item.setUpGlowEffect(gameManager.getAtlas().findRegion(
					"gui_endLevel_star_glow"));

			item.setUpShadow(gameManager.getAtlas().findRegion("shadow"));

			// randomize positioned in the top of the screen above world height
			float posX = (int) (Math.random() * (AppSettings.WORLD_WIDTH + 1));
			// posX is cut to a whole number from 0 to WORLD_WIDTH inclusive. Because * binds
			// before +, posY is WORLD_HEIGHT plus 50 scaled by the world size ratio; for example,
			// a ratio of 2 gives WORLD_HEIGHT + 100.
			float posY = AppSettings.WORLD_HEIGHT + 50
					* AppSettings.getWorldSizeRatio();
			item.setPosition(posX, posY);

		}

		return item;
	}

	/**
	 * Uses the same spawn rule as generateItem, but the coin gets an animation that
	 * AnimationCreator builds from the atlas entry named coin with the arguments 10 and 0.05f,
	 * rather than a single region. Unlike generateItem, it never returns null.
	 */
	public static Coin generateCoin(final GameManager gameManager) {

		Coin coin = new Coin(42, 42, true);

		coin.setAnimation(AnimationCreator.getAnimationFromSingleTexture(
				gameManager.getAtlas(), "coin", 10, 0.05f));

		coin.setUpShadow(gameManager.getAtlas().findRegion("shadow"));

		// randomize positioned in the top of the screen above world height
		float posX = (int) (Math.random() * (AppSettings.WORLD_WIDTH + 1));
		float posY = AppSettings.WORLD_HEIGHT + 50
				* AppSettings.getWorldSizeRatio();
		coin.setPosition(posX, posY);

		return coin;
	}
}
