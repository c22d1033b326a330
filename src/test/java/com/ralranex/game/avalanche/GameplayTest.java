/*
 * Plays the game from the desktop start through GameHarness: each test starts from the menu's play
 * button, waits out the opening, then sends keys to the game's input processor, moves Box2D bodies
 * onto the player, or reads, sets and calls private members of the game layer by reflection, and
 * checks lives, score, player states and the HUD. Every touch of game objects runs inside onGame,
 * on the game thread between frames, and waitUntil polls such checks against a time limit.
 * noSpawnedEnemies stops the layer's own enemy timer so that only enemies a test drops can cost
 * lives.
 */
package com.ralranex.game.avalanche;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.scene2d.models.EmptyActor;
import com.moribitotech.mtx.scene2d.ui.TableModel;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.managers.EnemyManager;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.models.Background;
import com.ralranex.game.avalanche.models.Bat;
import com.ralranex.game.avalanche.models.Bettle;
import com.ralranex.game.avalanche.models.Bomb;
import com.ralranex.game.avalanche.models.Coin;
import com.ralranex.game.avalanche.models.Fly;
import com.ralranex.game.avalanche.models.Ground;
import com.ralranex.game.avalanche.models.Item;
import com.ralranex.game.avalanche.models.Mushroom;
import com.ralranex.game.avalanche.models.Player;
import com.ralranex.game.avalanche.models.Rock;
import com.ralranex.game.avalanche.models.Slime;
import com.ralranex.game.avalanche.models.Snake;
import com.ralranex.game.avalanche.worlds.WorldControllerLayer;
import com.ralranex.game.avalanche.worlds.WorldGamePhysicsLayer;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.ralranex.game.avalanche.GameHarness.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Play from the desktop start: keys go to the input processor that the game set, and the game's
 * own timers, draws and methods (private ones through reflection) bring coins, items and enemies.
 */
public class GameplayTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own harness and game
	 * thread.
	 */
	private final GameHarness harness = new GameHarness();
	private GameManager manager;
	private WorldGamePhysicsLayer layer;
	private Player player;

	@After
	public void stop() throws InterruptedException {
		// Exits the game and clears Gdx.app so the next test's harness starts from nothing.
		harness.stop();
	}

	/** A game started from the menu's play button, with the tutorial seen. */
	private void startGame() {
		// manager, layer and player are read once here and then shared by every helper below.
		manager = harness.toGame(true).getGameManager();
		layer = manager.getGameLayer();
		player = layer.getPlayer();
	}

	/** A started game after READY!, the run to the centre and GO!. */
	private void play() {
		startGame();
		// isJustStarted stays true through the opening; waiting for it to clear means keys and
		// drops act on a game already in play.
		harness.waitUntil(() -> !(Boolean) get(layer, "isJustStarted"), 8);
	}

	/** No enemy of the game's own timer comes in, so that lives change only as the test does. */
	private void noSpawnedEnemies() {
		harness.onGame(() -> {
			set(layer, "enemyRate", Float.MAX_VALUE);
			return null;
		});
	}

	private static Object get(Object target, String name) throws Exception {
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass is not found and NoSuchFieldException fails the step; set below has the same
		// rule.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static Object call(Object target, String name, Object... args) throws Exception {
		// Matches by name and parameter count only and takes the first hit, so overloads with the
		// same count would be chosen by the order of getDeclaredMethods; primitive parameters are
		// given boxed arguments, which invoke unboxes.
		for (Method method : target.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static String text(Group group) {
		// The first Label found depth first under the group; a group with no label makes find
		// return null, and this throws.
		return find(group, Label.class, l -> true).getText().toString();
	}

	/** The HUD's lives (0) or score (1) as shown. */
	private String hud(int index) {
		return harness.onGame(() -> {
			// The first TableModel under the stage root is taken as the HUD; 1 + 2 * index picks
			// child 1 for lives and child 3 for score.
			TableModel hud = find(manager.getStage().getRoot(), TableModel.class, t -> true);
			return text((Group) hud.getChildren().get(1 + 2 * index));
		});
	}

	private void key(boolean down, int keycode) {
		harness.onGame(() -> {
			// Calls the current input processor directly, so the key is seen within the same
			// game-thread step.
			InputProcessor input = Gdx.input.getInputProcessor();
			return down ? input.keyDown(keycode) : input.keyUp(keycode);
		});
	}

	/** Sets the body on the player's body, at rest, as if it had just fallen on them. */
	private void onPlayer(Body body, float metresAbove) {
		Body playerBody = player.getBody();
		// Box2D positions are in metres, so metresAbove is added to the body's y; with 0 the body
		// overlaps the player's, which is how coins and items are handed over, while 1.6 is used
		// to drop enemies on the head.
		body.setTransform(playerBody.getPosition().x, playerBody.getPosition().y + metresAbove, 0);
		body.setLinearVelocity(0, 0);
	}

	private <T extends IEnemy> T drawEnemy(Class<T> type, int enemyTypes, Background.Time time) {
		// EnemyManager draws at random for the given enemy types and time of day, so up to 1000
		// draws are tried; a kind that cannot come at that setting fails with an AssertionError.
		for (int i = 0; i < 1000; i++) {
			IEnemy enemy = EnemyManager.generateEnemies(manager, enemyTypes, 1, time);
			if (type.isInstance(enemy)) {
				return type.cast(enemy);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " drawn");
	}

	@Test
	public void startRunsToTheCentreAndKeysRunAfterATenthAndJumpOnlyFromTheGround() {
		startGame();
		noSpawnedEnemies();
		// READY! is showing right after the start.
		assertEquals("READY!", harness.onGame(() -> text((Group) get(layer, "statusLabel"))));
		harness.waitUntil(() -> "GO!".equals(text((Group) get(layer, "statusLabel"))), 8);
		// The opening run must end no more than 120 px left of the middle of the layer.
		assertTrue(harness.onGame(() -> player.getX() >= layer.getWidth() / 2 - 120));
		assertTrue(harness.onGame(() -> Gdx.input.getInputProcessor() instanceof WorldControllerLayer));
		harness.waitUntil(() -> player.getState() == Player.State.IDLE && Math.abs(player.getBody().getLinearVelocity().x) < 0.01f, 5);

		float x = harness.onGame(() -> player.getX());
		// A press and a release inside one step never leave the key held for a frame, so after 300
		// ms the player must still be within 1 px of x.
		harness.onGame(() -> Gdx.input.getInputProcessor().keyDown(Keys.LEFT) && Gdx.input.getInputProcessor().keyUp(Keys.LEFT));
		GameHarness.sleep(300);
		assertEquals(x, harness.onGame(() -> player.getX()), 1f);

		key(true, Keys.LEFT);
		// Held left must bring RUNNING, facing left, and more than 20 px of travel within 2 s.
		harness.waitUntil(() -> player.getState() == Player.State.RUNNING && player.isFacingLeft() && player.getX() < x - 20, 2);
		key(false, Keys.LEFT);
		harness.waitUntil(() -> player.getState() == Player.State.IDLE && Math.abs(player.getBody().getLinearVelocity().x) < 0.01f, 5);

		float y = harness.onGame(() -> player.getY());
		key(true, Keys.Z);
		key(false, Keys.Z);
		// Waits for the peak: more than 40 px above the start and already falling.
		harness.waitUntil(() -> player.getY() > y + 40 && player.getBody().getLinearVelocity().y < 0, 2);
		// Z pressed again in mid-air: over five samples 40 ms apart the vertical velocity must not
		// turn upward, so there is no second jump.
		key(true, Keys.Z);
		for (int i = 0; i < 5; i++) {
			assertTrue(harness.onGame(() -> player.getBody().getLinearVelocity().y <= 0));
			GameHarness.sleep(40);
		}
		key(false, Keys.Z);

		harness.waitUntil(() -> player.getState() == Player.State.IDLE && player.getBody().getLinearVelocity().y == 0, 3);
		harness.onGame(() -> {
			// Moves the body to x = 0.1 m at the same height, so holding left reaches the left
			// limit quickly.
			player.getBody().setTransform(0.1f, player.getBody().getPosition().y, 0);
			return null;
		});
		key(true, Keys.LEFT);
		harness.waitUntil(() -> player.isArrivedLeftLimit() && layer.isPlayerGrounded(0), 2);
		// The frame of a jump at the left limit, with left held, leaves the player jumping.
		assertEquals(Player.State.JUMPING, harness.onGame(() -> {
			// The press and one 1/60 s act run in the same onGame call, so no other frame can come
			// between the press and the state read.
			Gdx.input.getInputProcessor().keyDown(Keys.Z);
			manager.getStage().act(1 / 60f);
			return player.getState();
		}));
		key(false, Keys.Z);
		key(false, Keys.LEFT);
	}

	@Test
	public void slimeOnTheGroundSlowsTheRunUnlessBootsAreOn() {
		play();
		noSpawnedEnemies();
		Ground ground = harness.onGame(() -> find(layer, Ground.class, g -> true));
		harness.onGame(() -> {
			// Slime starts 10 px left of the player's x, so the first run steps onto it.
			ground.addSlimeEffect(player.getX() - 10, 64);
			return null;
		});
		key(true, Keys.RIGHT);
		// Without boots, running on slime gives RUNNING_SLOW.
		harness.waitUntil(() -> player.getState() == Player.State.RUNNING_SLOW, 1);
		key(false, Keys.RIGHT);

		harness.onGame(() -> {
			// With BOOT picked up, fresh slime under the player no longer slows the run: the state
			// is RUNNING and isRunningSlow is false.
			player.pickUpItem(Item.ItemType.BOOT);
			ground.addSlimeEffect(player.getX() - 10, 64);
			return null;
		});
		key(true, Keys.LEFT);
		harness.waitUntil(() -> player.getState() == Player.State.RUNNING && player.isFacingLeft(), 2);
		assertTrue(harness.onGame(() -> ground.isRunningSlow(player) == false && player.isBoot));
		key(false, Keys.LEFT);
	}

	@Test
	public void coinsFallWithValuesOneFiveOrTenAndATouchedCoinPaysOnTheHud() {
		play();
		// Counts coins among the layer's direct children on each poll, and fails at once if any
		// value is not 1, 5 or 10, since an assertion inside onGame comes back from the harness as
		// an AssertionError; three coins must be in the layer within 4 s.
		harness.waitUntil(() -> {
			int coins = 0;
			for (Actor actor : layer.getChildren()) {
				if (actor instanceof Coin) {
					coins++;
					assertTrue(Arrays.asList(1, 5, 10).contains(((Coin) actor).getValue()));
				}
			}
			return coins >= 3;
		}, 4);

		Coin coin = harness.onGame(() -> find(layer, Coin.class, c -> c.isVisible()));
		int before = harness.onGame(() -> (Integer) get(layer, "score"));
		harness.onGame(() -> {
			// Placing the coin's body on the player's makes the two touch at the next physics
			// step.
			onPlayer(coin.getBody(), 0);
			return null;
		});
		// A collected coin leaves the stage and is marked hidden.
		harness.waitUntil(() -> coin.getStage() == null, 1);
		assertTrue(coin.isHiden());
		int after = harness.onGame(() -> (Integer) get(layer, "score"));
		// At least rather than equal, since other coins may reach the player during the wait.
		assertTrue(after >= before + coin.getValue());
		assertEquals(String.valueOf(after), hud(1));
		assertNotNull(harness.onGame(() -> find(manager.getNonPhysicsLayer(), EmptyActor.class, e -> e.getWidth() == 64)));
	}

	@Test
	public void anItemFallsWithinTwelveSeconds() {
		play();
		// 13 s leaves a second of slack over the twelve seconds in the test's name.
		harness.waitUntil(() -> find(layer, Item.class, i -> true) != null, 13);
	}

	/**
	 * Counts only direct children of the layer.
	 */
	private int coinCount() {
		int count = 0;
		for (Actor actor : layer.getChildren()) {
			if (actor instanceof Coin) count++;
		}
		return count;
	}

	private void pickUp(int itemId) {
		Item item = harness.onGame(() -> {
			// generateItem is private to the layer and takes the item's id; the visible item found
			// right after it is taken to be the new one, and its body is put on the player in the
			// same step, before any frame can move it.
			call(layer, "generateItem", itemId);
			Item drawn = find(layer, Item.class, i -> i.isVisible());
			onPlayer(drawn.getBody(), 0);
			return drawn;
		});
		// An item counts as picked up only when no Item is left in the layer, so any other item
		// lying there also holds this up.
		harness.waitUntil(() -> find(layer, Item.class, i -> true) == null, 1);
		assertTrue(item.isHiden());
	}

	@Test
	public void itemsPayOutLifeCapStarBootAndMagnet() {
		play();
		noSpawnedEnemies();
		// Ids as used here: 1 adds a life (5 to 6), 2 gives the cap, 4 the star, 5 boots and 3 the
		// magnet.
		pickUp(1);
		assertEquals("6", hud(0));

		pickUp(2);
		assertTrue(player.isCap);
		harness.onGame(() -> {
			// An explosion next to the player takes the cap instead of a life, so lives stay at 6.
			layer.setExplode(player.getX() - 60, player.getY() - 40, 250, 0);
			return null;
		});
		assertFalse(player.isCap);
		assertEquals("6", hud(0));

		// The star brings coins: at least 8 more must be in the layer within 1.5 s, and the star
		// must end after more than 2 s but within 4.5 s of pickup.
		int coins = harness.onGame(() -> coinCount());
		pickUp(4);
		assertTrue(layer.isStar);
		long start = System.currentTimeMillis();
		harness.waitUntil(() -> coinCount() >= coins + 8, 1.5f);
		harness.waitUntil(() -> !layer.isStar, 3);
		assertTrue(System.currentTimeMillis() - start > 2000);

		pickUp(5);
		assertTrue(player.isBoot);
		// Boots start the player's particle effect, which must still be running.
		assertFalse(harness.onGame(() -> player.getParticleEffect().isComplete()));

		int score = harness.onGame(() -> (Integer) get(layer, "score"));
		pickUp(3);
		assertTrue(player.isMagnet);
		// The magnet brings a 138 px wide EmptyActor, and coins then pay without the test moving
		// them: score must grow by 3 or more within 4 s.
		assertNotNull(harness.onGame(() -> find(manager.getNonPhysicsLayer(), EmptyActor.class, e -> e.getWidth() == 138)));
		harness.waitUntil(() -> (Integer) get(layer, "score") >= score + 3, 4);
	}

	@Test
	public void aRockBouncesAndShakesTheScreen() {
		play();
		Rock rock = harness.onGame(() -> {
			// Calls the layer's private spawn until a rock is among its children.
			while (find(layer, Rock.class, r -> true) == null) {
				call(layer, "generateEnemies");
			}
			return find(layer, Rock.class, r -> true);
		});
		harness.waitUntil(() -> rock.getBounceCount() > 0, 4);
		// A shake shows as the base layer moved off its origin.
		harness.waitUntil(() -> manager.getBaseLayer().getX() != 0 || manager.getBaseLayer().getY() != 0, 1);
	}

	@Test
	public void aBombExplodesAndCostsALifeOrTheCap() {
		play();
		noSpawnedEnemies();
		// With three enemy types a bomb can be drawn; it falls from 150 px above the player and
		// 160 px to the right.
		Bomb bomb = dropNearPlayer(Bomb.class, 3, 160);
		harness.waitUntil(() -> !bomb.isVisible(), 4);
		// The blast costs one life, from 5 to 4, and hurts the player.
		assertEquals("4", hud(0));
		assertEquals(Player.State.HURT, harness.onGame(() -> player.getState()));

		// The second bomb comes only after the hurt and dying states are over, so the lives check
		// sees the cap's effect alone.
		harness.waitUntil(() -> player.getState() != Player.State.HURT && !player.isJustDying(), 6);
		harness.onGame(() -> {
			player.setCap(true);
			return null;
		});
		Bomb second = dropNearPlayer(Bomb.class, 3, 160);
		harness.waitUntil(() -> !second.isVisible(), 4);
		// With the cap on, the blast takes the cap and lives stay at 4.
		assertFalse(player.isCap);
		assertEquals("4", hud(0));
	}

	/** Draws an enemy of the type and lets it fall from above the player, dx pixels aside. */
	private <T extends IEnemy> T dropNearPlayer(Class<T> type, int enemyTypes, float dx) {
		return harness.onGame(() -> dropNearPlayerNow(type, enemyTypes, dx));
	}

	private <T extends IEnemy> T dropNearPlayerNow(Class<T> type, int enemyTypes, float dx) {
		// Must run on the game thread: dropNearPlayer wraps it in onGame, and tests already inside
		// onGame call it directly.
		T enemy = drawEnemy(type, enemyTypes, Background.Time.NORMAL);
		((Actor) enemy).setPosition(player.getX() + dx, player.getY() + 150);
		enemy.setBody(layer.getPhysicsWorld(), 1);
		enemy.addIntoScreen(manager);
		return enemy;
	}

	@Test
	public void aSlimeLeavesSlimeOnTheGround() {
		play();
		dropNearPlayer(Slime.class, 4, 0);
		Ground ground = harness.onGame(() -> find(layer, Ground.class, g -> true));
		// Slime on the ground shows as an EmptyActor added under the Ground.
		harness.waitUntil(() -> find(ground, EmptyActor.class, e -> true) != null, 4);
	}

	@Test
	public void anEnemyOnTheHeadSquashesThePlayerUnlessTheCapTakesIt() {
		play();
		noSpawnedEnemies();
		Rock first = harness.onGame(() -> {
			// Cap set, rock drawn and put 1.6 m above the player's body all in one step, so no
			// frame moves either of them first.
			player.setCap(true);
			Rock rock = dropNearPlayerNow(Rock.class, 2, 0);
			onPlayer(rock.getBody(), 1.6f);
			return rock;
		});
		harness.waitUntil(() -> !player.isCap, 2);
		// The cap takes the hit: lives stay at 5 and the player is not dying.
		assertEquals("5", hud(0));
		assertTrue(player.getState() != Player.State.DYING);

		harness.onGame(() -> {
			// The first rock is moved away to x = -10 m so that only the second rock is near the
			// player.
			first.getBody().setTransform(-10, 0, 0);
			return null;
		});
		harness.onGame(() -> {
			onPlayer(dropNearPlayerNow(Rock.class, 2, 0).getBody(), 1.6f);
			return null;
		});
		// Without the cap the rock squashes: DYING and lives from 5 to 4, then the player goes
		// invisible and comes back as isJustDying turns true and then false.
		harness.waitUntil(() -> player.getState() == Player.State.DYING, 2);
		assertEquals("4", hud(0));
		harness.waitUntil(() -> player.isJustDying() && !player.isVisible(), 4);
		harness.waitUntil(() -> !player.isJustDying() && player.isVisible(), 3);
	}

	@Test
	public void fromLevelSevenAnimalsComeByTimeOfDayAndHurtOnTouch() {
		play();
		for (int level = 1; level < 7; level++) {
			int target = level;
			harness.onGame(() -> {
				set(layer, "score", get(layer, "scoreToLevelUp"));
				return null;
			});
			harness.waitUntil(() -> (Integer) get(layer, "level") == target + 1, 1);
		}
		// By level 7 five enemy types are open.
		assertEquals(5, (int) harness.onGame(() -> (Integer) get(layer, "enemyTypes")));
		noSpawnedEnemies();

		Set<Class<?>> day = new HashSet<>(), dawn = new HashSet<>(), night = new HashSet<>();
		harness.onGame(() -> {
			// IEnemy.class accepts the first draw of any kind; 300 draws per time of day, with
			// rocks, bombs and slimes removed below, leave the animals that each time lets in.
			for (int i = 0; i < 300; i++) {
				day.add(drawEnemy(IEnemy.class, 5, Background.Time.NORMAL).getClass());
				dawn.add(drawEnemy(IEnemy.class, 5, Background.Time.DAWN).getClass());
				night.add(drawEnemy(IEnemy.class, 5, Background.Time.NIGHT).getClass());
			}
			return null;
		});
		Set<Class<?>> enemies = new HashSet<>(Arrays.asList(Rock.class, Bomb.class, Slime.class));
		day.removeAll(enemies);
		dawn.removeAll(enemies);
		night.removeAll(enemies);
		assertEquals(new HashSet<>(Arrays.asList(Mushroom.class, Bettle.class)), day);
		assertEquals(new HashSet<>(Arrays.asList(Snake.class, Fly.class)), dawn);
		assertEquals(new HashSet<>(Arrays.asList(Snake.class, Mushroom.class, Bat.class)), night);

		// Waits out any hurt or death from enemies that came before the timer was stopped, so the
		// touch below is the only change to lives.
		harness.waitUntil(() -> player.getState() != Player.State.HURT && player.getState() != Player.State.DYING && !player.isJustDying(), 6);
		String lives = hud(0);
		harness.onGame(() -> {
			Mushroom mushroom = drawEnemy(Mushroom.class, 5, Background.Time.NORMAL);
			// The mushroom is added and then placed on the player with no body made for it, and
			// touching alone must hurt.
			mushroom.addIntoScreen(manager);
			mushroom.setPosition(player.getX(), player.getY());
			return null;
		});
		harness.waitUntil(() -> player.getState() == Player.State.HURT, 1);
		// The touch costs exactly one life.
		assertEquals(String.valueOf(Integer.parseInt(lives) - 1), hud(0));
	}

	@Test
	public void scoreAtLevelTimesTwoHundredLevelsUpWithFasterSpawnsAndTheNextTimeOfDay() {
		play();
		Background background = harness.onGame(() -> manager.getBaseLayer().getBackground());
		// From level 2 the background steps through dawn, night and then normal again.
		Background.Time[] times = {Background.Time.DAWN, Background.Time.NIGHT, Background.Time.NORMAL};
		float rate = harness.onGame(() -> (Float) get(layer, "enemyRate"));
		for (int level = 2; level <= 4; level++) {
			int target = level;
			harness.onGame(() -> {
				set(layer, "score", 200 * (target - 1));
				return null;
			});
			harness.waitUntil(() -> (Integer) get(layer, "level") == target, 1);
			assertEquals("LEVEL UP!", harness.onGame(() -> text((Group) get(layer, "statusLabel"))));
			assertEquals(200 * target, (int) harness.onGame(() -> (Integer) get(layer, "scoreToLevelUp")));
			assertEquals(times[target - 2], background.getCurrentTime());
			float next = harness.onGame(() -> (Float) get(layer, "enemyRate"));
			// A lower enemyRate means spawns come faster, so each level must lower it below the
			// last.
			assertTrue(next < rate);
			rate = next;
		}
		// At level 4 three enemy types are open.
		assertEquals(3, (int) harness.onGame(() -> (Integer) get(layer, "enemyTypes")));
		assertTrue(harness.onGame(() -> {
			// star is the background's private actor; showStar and hideStar must turn its
			// visibility on and off within one step.
			Actor star = (Actor) get(background, "star");
			background.showStar();
			boolean shown = star.isVisible();
			background.hideStar();
			return shown && !star.isVisible();
		}));
	}
}
