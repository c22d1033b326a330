/*
 * Runs the main play loop of a falling-obstacle game on a Box2D world. It builds the ground and
 * player bodies, listens for contacts, and on each act() frame takes lives, destroys dead enemies
 * and finished items, spawns coins, items and enemies on timers, and raises the level. The contact
 * listener only sets flags, plays sounds and sets shake; the bodies involved are destroyed later
 * in act(), outside the physics callback. Score, lives, level and spawn rates live in this class,
 * and act(), setExplode() and setPlayerHurt() push changed score and lives to the HUD. addPlayer()
 * must run before the first act() or contact callback, because both read player without a null
 * check.
 */
package com.ralranex.game.avalanche.worlds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.animations.AnimationCreatorUtils;
import com.ralranex.game.avalanche.assets.Assets;
import com.ralranex.game.avalanche.controllers.WorldController;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.interfaces.IItem;
import com.ralranex.game.avalanche.interfaces.IPlatform;
import com.ralranex.game.avalanche.managers.EnemyManager;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.managers.ItemManager;
import com.ralranex.game.avalanche.managers.PhysicsBodyManager;
import com.ralranex.game.avalanche.managers.SoundManager;
import com.ralranex.game.avalanche.models.Coin;
import com.ralranex.game.avalanche.models.Ground;
import com.ralranex.game.avalanche.models.Item;
import com.ralranex.game.avalanche.models.Player;
import com.ralranex.game.avalanche.models.ShadowLabel;
import com.ralranex.game.avalanche.models.Slime;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.screens.MainMenuScreen;
import com.ralranex.game.avalanche.screens.helpers.GameOver;
import com.moribitotech.mtx.animation.AnimationCreator;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.settings.AppSettings;

import java.util.Iterator;

public class WorldGamePhysicsLayer extends AbstractWorldScene2d{
        
        /**
         * Running score. Only picked-up coins add to it, by their value of 1, 5 or 10, and act()
         * compares it against scoreToLevelUp each frame.
         */
        private int score = 0;
        
        /**
         * Count of coins picked up, raised by one for each collected coin whatever its value.
         */
        private int coin = 0;
        /**
         * Remaining lives, starting at 5. Deaths and hits lower it and LIFE items raise it. Any
         * value of 0 or below counts as game over.
         */
        private int life = 5;
        /**
         * Current level, starting at 1. levelUp() raises it, and it drives setDifficulty() and the
         * achievement checks.
         */
        private int level = 1;
        /**
         * The score that raises the level; always level * 200 after setDifficulty().
         */
        private int scoreToLevelUp = 200; 
        
        /**
         * Screen shake strength. A bounce sets it from the enemy's fall speed and setExplode sets
         * it directly. act() multiplies it by 0.6 each frame while it is positive.
         */
        private float camShake = 0;
        
        /**
         * Stays true until the player loses a life by any path. levelUp() uses it together with
         * life >= 5 for achievement 7.
         */
        private boolean isOriginalLife = true;
        /**
         * True during the opening walk-in, while act() holds the right control until the player
         * reaches the start position.
         */
        private boolean isJustStarted = true;
        
        
        /**
         * Enemies currently alive. act() walks it backwards to remove those that report isDead().
         */
        private Array<IEnemy> list_of_enemies = new Array<IEnemy>();
        /**
         * Seconds between enemy spawns. setDifficulty() sets it to 5 - 0.2 * level, with a floor
         * of 2.
         */
        private float enemyRate = 5;
        /**
         * Seconds since the last enemy spawn. It resets to 0 on each spawn and on each level-up.
         */
        private float enemyRateCount = 0;
        /**
         * Upper bound handed to EnemyManager when spawning, computed in setDifficulty().
         */
        private int enemyTypes;
        private int enemySide = 1; // alternates between 1 and -1
                
        /**
         * Coins and items on screen. The same loop in act() removes both kinds once they are
         * hidden or dead.
         */
        private Array<IItem> list_of_items = new Array<IItem>();
        /**
         * Seconds between coin spawns: 0.8 normally and 0.1 while a star is active.
         */
        private float coinRate = .8f;
        /**
         * Seconds since the last coin spawn, reset to 0 when a coin is generated.
         */
        private float coinRateCount = 0;
        /**
         * Time since the current star effect began. After 2.5 s the coin rate returns to 0.8.
         */
        private float starRateCount = 0;
        /**
         * Fixed item interval. Because itemRateCounter resets to 0 on each spawn, one item appears
         * about every 12 s.
         */
        private final float itemRate = 12;
        private float itemRateCounter = 0;
        
        /**
         * May be null. act() checks it before using it for the walk-in and for the per-frame
         * update.
         */
        private WorldController controller;
        private SoundManager soundManager;
        public GameManager gameManager;
        
        /**
         * Box2D world owned by the game screen. Every body this class creates or destroys belongs
         * to it.
         */
        private World world;
        // Refilled by world.getBodies wherever the bodies are walked, so no walk allocates.
        private final Array<Body> bodies = new Array<Body>();
        
        /**
         * Full-size image cut from the "pixel" region and sized to this layer in the constructor.
         */
        private Image overlayBg;
        /**
         * Game-over panel, created once in the constructor. act() sets it up and shows it when the
         * player has fallen off screen after game over.
         */
        private GameOver go;
        
        //Just for quick accesing for player such as activiating some powerup;
        private Player player;
        /**
         * Kept so the magnet can read the player's Box2D position directly.
         */
        private Body playerBody;
        
        /**
         * Static floor. Its body's user data is this actor, so contacts can match it by type.
         */
        private Ground ground;
        
        /**
         * A single label reused for the READY!, GO! and LEVEL UP! messages.
         */
        private ShadowLabel statusLabel;
        
        /**
         * True while a star's faster coin rate is active.
         */
        public boolean isStar;
        
        
        /**
         * Order matters here. The world must be fetched before addGround() and
         * setupContactListener() use it, and setDifficulty() sets the first enemy rate and type
         * limit before any act(). The player is not created here; addPlayer() must be called
         * separately before the first frame.
         */
        public WorldGamePhysicsLayer(GameManager gameManager, float posX, float posY, float width, float height) {
                super(posX, posY, width, height);
                this.gameManager = gameManager;
                controller = gameManager.getController();
                soundManager = gameManager.getSoundManager();
                
                world = gameManager.getGameScreen().getPhysicsWorld();
                
                overlayBg = new Image(gameManager.getAtlas().findRegion("pixel"));
                overlayBg.setSize(getWidth(), getHeight());
                
                addGround();
                setupContactListener();
                setDifficulty();
                setUpStatusLabel();
                
                // The panel is 431 by 360 and is kept for reuse. It is only added to the stage in
                // act(), once the game-over fall has finished.
                go = new GameOver(gameManager.getAtlas().findRegion("gui_navigation_background"), 431, 360);
        }
        
        /**
         * Builds the floor. The actor gets 5-frame slime-in and slime-out animations at 0.1 s per
         * frame, which the contact code triggers when a Slime lands. The body is a static box from
         * PhysicsBodyManager.
         */
        private void addGround() {
                ground = new Ground(gameManager.getAtlas().findRegion("land"), 960, 145); 
                ground.setAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "slime-in", 5, .1f),
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "slime-out", 5, .1f)
                );
                
                Body groundBody = PhysicsBodyManager.createBox(world, BodyDef.BodyType.StaticBody, Gdx.graphics.getWidth() / 2, 85 * GameScreen.WORLD_TO_BOX, 0);        
                // The body is repositioned after creation. Its x is half the screen width
                // converted with WORLD_TO_BOX, and its centre sits at y = 0 in Box2D units.
                groundBody.setTransform(new Vector2((Gdx.graphics.getWidth() / 2) * GameScreen.WORLD_TO_BOX, 0), 0);
                // This user data lets the contact listener recognise the ground and call its slime
                // effect.
                groundBody.setUserData(ground);
                addActor(ground);
        }
        
        /**
         * Creates the player actor, its animations, its particle effect and its Box2D body. The
         * player starts FALLING and is added to the non-physics layer, not to this layer;
         * gameOver() later moves it onto the stage.
         */
        public void addPlayer() {
                player = new Player(gameManager, 94, 92, true);
                player.setUpShadow(gameManager.getAtlas().findRegion("shadow"));
                
                setUpPlayerAnimation();
                setUpPlayerParticleEffect();
                
                playerBody = PhysicsBodyManager.createPlayerBody(world);
                // Links the actor and the body. playerBody is also kept in a field for the magnet
                // pull in act().
                player.setBody(playerBody);
                
                player.setState(Player.State.FALLING);
                
                gameManager.getNonPhysicsLayer().addActor(player);
        }
        
        /**
         * Each movement animation gets four variants, always in the same order: no cap, flipped no
         * cap, cap, flipped cap. This lets the player choose by facing and by whether it wears a
         * cap. Frame counts and times set the cycle length: the run uses 19 frames at 0.03 s for
         * 0.57 s, and idle uses 10 frames at 0.1 s for 1 s.
         */
        private void setUpPlayerAnimation() {
                player.setIdleAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "idle_no_cap", 10, .1f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "idle_no_cap", 10, .1f, true, false),
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "idle_cap", 10, .1f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "idle_cap", 10, .1f, true, false)
                );
                
                player.setRunAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "run_no_cap", 19, .03f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "run_no_cap", 19, .03f, true, false),
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "run_cap", 19, .03f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "run_cap", 19, .03f, true, false)
                );
                
                player.setJumpAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "jump_no_cap", 8, .1f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "jump_no_cap", 8,  .1f, true, false),
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "jump_cap", 8, .1f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "jump_cap", 8,  .1f, true, false)
                );
                
                player.setFallAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "fall_no_cap", 6, .1f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "fall_no_cap", 6,  .1f, true, false),
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "fall_cap", 6, .1f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "fall_cap", 6,  .1f, true, false)
                );
                
                // Dying, squash effect, magnet, collect and game-over get one variant each, and
                // ouch gets only the two no-cap variants.
                player.setDyingAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "squash_no_cap", 14, .05f)
                );
                
                player.setSquashEffectAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "squash_effect", 20, .03f)
                );
                
                player.setOuchAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "ouch-no-cap", 7, .05f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "ouch-no-cap", 7, .05f, true, false)
                );
                
                player.setRunSlowAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "run-slow-no-cap", 17, .03f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "run-slow-no-cap", 17, .03f, true, false),
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "run-slow-cap", 17, .03f),
                                AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "run-slow-cap", 17, .03f, true, false)
                );
                
                player.setMagnetEffectAnimation(
                                AnimationCreatorUtils.getMagnetEffectAnimation(gameManager.getAtlas(), "magnet-effect", .07f)
                );
                
                player.setCollectEffectAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "collect", 9, .03f)
                );
                
                player.setGameOverAnimation(
                                AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "player_gameover", 7, .05f)
                );
        }
        
        /**
         * Loads the sparkle effect and scales the first emitter's x-scale and velocity ranges by
         * the world size ratio, so the effect keeps its proportions on a differently sized world.
         * For example, with ratio 0.5 a velocity high max of 200 becomes 100. Only emitter 0 is
         * adjusted.
         */
        private void setUpPlayerParticleEffect() {
                ParticleEffect particleEffect = new ParticleEffect();
                particleEffect.load(Gdx.files.internal("particle/sparckle"), Gdx.files.internal("particle"));
                particleEffect.allowCompletion();
                
                // To fit into phone aspect ratio
                float pScale = AppSettings.getWorldSizeRatio();
                float scaling;
                
                // Each pair reads the current maximum of one range and writes it back scaled. The
                // same local is reused for all four values.
                scaling = particleEffect.getEmitters().get(0).getXScale().getHighMax();
                particleEffect.getEmitters().get(0).getXScale().setHigh(scaling * pScale);
                
                scaling = particleEffect.getEmitters().get(0).getXScale().getLowMax();
                particleEffect.getEmitters().get(0).getXScale().setLow(scaling * pScale);
                
                scaling = particleEffect.getEmitters().get(0).getVelocity().getHighMax();
                particleEffect.getEmitters().get(0).getVelocity().setHigh(scaling * pScale);
                
                scaling = particleEffect.getEmitters().get(0).getVelocity().getLowMax();
                particleEffect.getEmitters().get(0).getVelocity().setLow(scaling * pScale);
                
                player.setParticleEffect(particleEffect, true, false, false);
                
        }
        
        /**
         * Creates an empty label and shows READY! for 0.7 s at startup.
         */
        private void setUpStatusLabel() {
                statusLabel = new ShadowLabel("", Assets.font, 1.0f);
                showStatus("READY!", .7f);
                
        }
        
        /**
         * The text is set before measuring, so centering uses the new width. The label is centred
         * horizontally and placed 100 * world ratio above the layer's centre.
         */
        private void showStatus(String newText, float delay) {
                statusLabel.setText(newText);
                
                float buttonX = getWidth() / 2 - statusLabel.getWidth() / 2;
                float buttonY = getHeight() / 2 - statusLabel.getHeight() / 2 ;
                statusLabel.setPosition(buttonX, buttonY + (100 * AppSettings.getWorldSizeRatio()));
                // The delayed removeActor takes the label off after the given delay, so each
                // message disappears by itself.
                statusLabel.addAction(Actions.sequence(Actions.delay(delay), Actions.removeActor()));
                // Removing and re-adding makes the label the last child of this layer, so it draws
                // above any actors added since.
                statusLabel.remove();
                addActor(statusLabel);
        }
        
        /**
         * Only sets the field. The HUD shows the new value the next time act(), setExplode or
         * setPlayerHurt updates it.
         */
        public void setLife(int life) {
                this.life = life;
        }
        
        /**
         * Only beginContact does work here, through three independent checks that are all skipped
         * once the player is GAMEOVER: enemy against platform, player against item, and enemy
         * against a fixture tagged "h". It changes flags, sounds and shake only. act() destroys
         * the bodies later.
         */
        private void setupContactListener() {
                world.setContactListener(new ContactListener() {
                        
                        public void beginContact(Contact contact) {
                                Body bodyA = contact.getFixtureA().getBody();
                                Body bodyB = contact.getFixtureB().getBody();
                                
                                if (player.getState() != Player.State.GAMEOVER) {
                                        // Enemy hits a platform
                                        if ((bodyA.getUserData() != null && bodyA.getUserData() instanceof IPlatform) &&
                                                        (bodyB.getUserData() != null && bodyB.getUserData() instanceof IEnemy) 
                                                        ||
                                                        (bodyB.getUserData() != null && bodyB.getUserData() instanceof IPlatform) &&
                                                        (bodyA.getUserData() != null && bodyA.getUserData() instanceof IEnemy)) {
                                                
                                                // Get the enemy and the platform
                                                IEnemy enemy;
                                                IPlatform platform;
                                                // Whichever side holds the enemy, the condition
                                                // above guarantees the other side is the platform.
                                                if (bodyA.getUserData() instanceof IEnemy) {
                                                        enemy = (IEnemy) bodyA.getUserData();
                                                        platform = (IPlatform) bodyB.getUserData();
                                                } else {
                                                        enemy = (IEnemy) bodyB.getUserData();
                                                        platform = (IPlatform) bodyA.getUserData();
                                                }
                                                
                                                //Just bounce
                                                enemy.bounce();
                                                enemy.onCollisionDetected();
                                                
                                                // Only a Slime landing on the Ground leaves a slime
                                                // effect, at the slime's x and at a height of 64 *
                                                // world ratio.
                                                if (platform instanceof Ground && enemy instanceof Slime) {
                                                        ((Ground) platform).addSlimeEffect(((Slime) enemy).getX(), 64 * AppSettings.getWorldSizeRatio());
                                                }
                                                
                                                
                                                // Bounce sound volume falls as an enemy keeps
                                                // bouncing: full for up to 5 bounces, half for 6 and
                                                // 7, silent from 8 on.
                                                float v = 1;
                                                if (enemy.getBounceCount() <= 5) {
                                                        v = 1;
                                                        // Shake grows with the vertical speed read at
                                                        // contact time: vy = -10 gives -10 * -0.03 * 64 =
                                                        // 19.2. An upward speed gives a negative value, so
                                                        // no shake. From the eighth bounce on, shake is left
                                                        // unchanged.
                                                        camShake = (enemy.getBody().getLinearVelocity().y * -.03f) * 64;
                                                } else if (enemy.getBounceCount() > 5 && enemy.getBounceCount() < 8) {
                                                        v = .5f;
                                                        camShake = (enemy.getBody().getLinearVelocity().y * -.03f) * 64;
                                                } else if (enemy.getBounceCount() >= 8) {
                                                        v = 0;
                                                }
                                                soundManager.playSound(SoundManager.SoundType.BOULDER, v);
                                        }
                                }
                                
                                //Collide with items
                                
                                if (player.getState() != Player.State.GAMEOVER) {
                                        // A pickup needs the Player's body on one side and an
                                        // IItem body on the other, in either order.
                                        if ((bodyA.getUserData() != null && bodyA.getUserData() instanceof Player) &&
                                                        (bodyB.getUserData() != null && bodyB.getUserData() instanceof IItem) 
                                                        ||
                                                        (bodyB.getUserData() != null && bodyB.getUserData() instanceof Player) &&
                                                        (bodyA.getUserData() != null && bodyA.getUserData() instanceof IItem)) {

                                                //Retrieve item
                                                IItem item;
                                                if (bodyA.getUserData() instanceof IItem) {
                                                        item = (IItem) bodyA.getUserData();
                                                } else {
                                                        item = (IItem) bodyB.getUserData();
                                                }       
                                                
                                                //Hide
                                                item.hide();
                                                item.pickUp();
                                        }
                                }
                                
                                if (player.getState() != Player.State.GAMEOVER) {
                                        // The enemy is recognised by its body's user data, and the
                                        // other fixture must carry the user data "h".
                                        if ((bodyA.getUserData() != null && bodyA.getUserData() instanceof IEnemy && contact.getFixtureB().getUserData() == "h") ||
                                                        (bodyB.getUserData() != null && bodyB.getUserData() instanceof IEnemy && contact.getFixtureA().getUserData() == "h"))      {                                               
                                                // While DYING or HURT the player takes no further
                                                // hits. Since this is the callback's last check,
                                                // return simply ends it.
                                                if (player.getState() == Player.State.DYING || player.getState() == Player.State.HURT)
                                                        return;
                                                
                                                // No hit counts while the player is at either screen
                                                // limit or isJustDying() is true. A cap absorbs one
                                                // hit and is removed; without a cap the player dies,
                                                // and act() then takes the life.
                                                if (!player.isArrivedLeftLimit() && !player.isArrivedRightLimit() && !player.isJustDying()) {
                                                        if (player.isCap == true) {
                                                                soundManager.playSound(SoundManager.SoundType.CAP, 1);
                                                                player.setCap(false);
                                                        } else {
                                                                player.dead();
                                                        }
                                                        // In both cases the jump input is released and any
                                                        // active power is cleared.
                                                        controller.jumpReleased();
                                                        player.clearPower();
                                                }
                                        }
                                }
                        }
                        
                        // The remaining callbacks are required by the interface and do nothing.
                        public void endContact(Contact contact) {
                        }
                        
                        public void preSolve(Contact contact, Manifold oldManifold) {
                        }
                        
                        public void postSolve(Contact contact, ContactImpulse impulse) {
                        }
                });
        }
        
        /**
         * Runs the steps in this order: walk-in, grounded test, life loss, removal, timed
         * spawning, star timeout, magnet, shake, level-up, game over, and finally the controller
         * update. Later steps read state that earlier ones wrote, so a life taken in the dying
         * step is seen by the game-over check in the same frame.
         */
        @Override
        public void act(float delta) {
                super.act(delta);
                
                // Walk-in: the right control is held until the player's x reaches half the width
                // minus 120 * world ratio. Then it is released once, GO! shows for 1 s, and the
                // walk-in never runs again.
                if (isJustStarted && controller != null) {
                        if (player.getX() < getWidth() / 2 - 120 * AppSettings.getWorldSizeRatio()) {
                                controller.rightPressed();
                        } else {
                                controller.rightReleased();
                                isJustStarted = false;
                                
                                showStatus("GO!", 1f);
                                
                        }
                }
                
                // isPlayerGrounded() is true when the foot contact lies below the player, so
                // jumping is set to its negation.
                player.setIsJumping(!isPlayerGrounded(delta));
                
                // Check if player is dying 
                if (player.isDying) {
                        if (life > 0) {
                                life--;
                        }
                        gameManager.getGameScreen().getHud().setLife(life);
                        soundManager.playSound(SoundManager.SoundType.SQUASH, 1f);
                        isOriginalLife = false;
                        
                        player.revive();
                        if (!isGameOver())
                                player.setState(Player.State.DYING);
                }
                
                // Remove dead enemies
                int i = 0;
                // Walking from the end lets removeIndex(i) drop an element without skipping the
                // next one. A dead enemy's body, if it has one, is destroyed before the actor is
                // hidden and removed.
                for (i = list_of_enemies.size - 1; i >= 0; i--) {
                        IEnemy enemy = list_of_enemies.get(i);
                        if (enemy.isDead()) {
                                list_of_enemies.removeIndex(i);
                                Body b = enemy.getBody();

                                if (b != null) {
                                        world.destroyBody(b);
                                }
                                enemy.hide();
                                enemy.removeFromScreen();
                        }
                }

                // Remove dead items
                for (i = list_of_items.size - 1; i >= 0; i--) {
                        IItem item = list_of_items.get(i);
                        // An item leaves the list once it is hidden or dead. Only those also picked
                        // up pay out score or effects. The rest are just removed.
                        if (item.isHiden() || item.isDead()) {
                                if (item.isPickedUp()) {
                                        if (item instanceof Coin) {
                                                // A coin adds its value of 1, 5 or 10, and the HUD
                                                // updates at once.
                                                score += ((Coin) item).getValue();
                                                gameManager.getGameScreen().getHud().setScore(score);
                                                coin++;
                                                if (coin == 100) {
                                                }
                                        } else if (item instanceof Item) {
                                                Item e = (Item) item;
                                                
                                                // Each type changes different state: LIFE adds a
                                                // life, MAGNET and BOOT go to the player, CAP sets
                                                // the cap, and STAR cuts the coin interval to 0.1 s.
                                                // A second star while one is active does not restart
                                                // the 2.5 s, because starRateCount is not reset
                                                // here.
                                                switch (e.getType()) {
                                                case LIFE:
                                                        life++;
                                                        gameManager.getGameScreen().getHud().setLife(life);
                                                        break;
                                                        
                                                case MAGNET:
                                                        player.pickUpItem(Item.ItemType.MAGNET);
                                                        break;
                                                case CAP:
                                                        player.setCap(true);
                                                        break;

                                                case STAR:
                                                        coinRate = .1f;
                                                        isStar = true;
                                                        break;
                                                        
                                                case BOOT:
                                                        player.pickUpItem(Item.ItemType.BOOT);
                                                        break;
                                                default:
                                                        break;
                                                }
                                        }
                                        // The sound and the collect animation play for coins and
                                        // items alike, at the item actor's position.
                                        item.playSound(soundManager);
                                        player.showCollectAnimation(((Actor)item).getX(), ((Actor)item).getY());
                                }
                                list_of_items.removeIndex(i);
                                // Items without a body are only taken off the screen.
                                Body b = item.getBody();
                                
                                if (b != null) {
                                        world.destroyBody(b);
                                }
                                item.removeFromScreen();
                        }
                }
                
                // Create new items
                itemRateCounter += delta;
                // Counters reset to 0 instead of subtracting the interval, so each frame's
                // overshoot is dropped. At 60 fps an item appears on the first frame past 12 s,
                // and the next wait starts from there.
                if (itemRateCounter > itemRate) {
                        // ceil(random * 4) is 1 to 4 for any non-zero draw, so the id is 2 to 5
                        // (cap, magnet, star, boot) in 98% of cases and 1 (life) otherwise.
                        if (Math.random() < 0.98)
                                generateItem((int) (1 + Math.ceil(Math.random() * 4)));
                        else
                                generateItem(1);
                        itemRateCounter = 0;
                }
                
                // Create new coins
                coinRateCount += delta;
                // At the normal rate a coin comes about every 0.8 s. That is about 3 coins in a
                // 2.5 s star window, against about 25 at 0.1 s.
                if (coinRateCount > coinRate) {
                        generateCoins();
                        coinRateCount = 0;
                }
                
                // Create new enemy
                enemyRateCount += delta;
                // The interval comes from setDifficulty(): 4.8 s at level 1, down to the 2 s floor
                // from about level 15.
                if (enemyRateCount > enemyRate) {
                        generateEnemies();
                        enemyRateCount = 0;
                }
                
                // Reset star time rate
                if (isStar) {
                        starRateCount += delta;
                        if (starRateCount > 2.5f) {
                                coinRate = .8f;
                                isStar = false;
                                starRateCount = 0;
                        }
                }
                
                //Magnet moves nearby coins towards the player
                if (player.isMagnet) {
                        Iterator<Body> bi; 
                        world.getBodies(bodies);
                        bi = bodies.iterator();
                        while (bi.hasNext()) { 
                                Body b = bi.next(); 
                                
                                // Each body's user data is cast to Actor, and bodies without user
                                // data are skipped.
                                Actor actor = ((Actor) b.getUserData());
                                if (actor != null) {
                                        if (isInsideEffectRadius(actor.getX(), actor.getY(), 
                                                        player.getX(), player.getY(), 480 * AppSettings.getWorldSizeRatio())) {
                                                
                                                if (actor instanceof Coin) {
                                                        forceMove(b, new Vector2(playerBody.getPosition().x, playerBody.getPosition().y), delta);
                                                }
                                                
                                                
                                        }
                                }
                        }
                }
                
                // Moving camera
                if (camShake > 0) {
                        camShake *= .6f;
                        gameManager.getBaseLayer().setX((float) ((Math.random() - .5f) * camShake * AppSettings.getWorldSizeRatio()));
                        gameManager.getBaseLayer().setY((float) ((Math.random() - .5f) * camShake * AppSettings.getWorldSizeRatio()));
                } else {
                        gameManager.getBaseLayer().setPosition(0, 0);      
                }
                
                // Increase level
                if (score >= scoreToLevelUp) {
                        levelUp();
                        showStatus("LEVEL UP!", 1.2f);
                }
                
                // Game over has two stages. On the first frame with no lives, gameOver() switches
                // the player to GAMEOVER. Later, once the player is more than its own height below
                // the layer's bottom, the overlay and the panel are added and the game state
                // becomes GAME_OVER.
                if (isGameOver()) {
                        if (player.getState() != Player.State.GAMEOVER) {
                              gameOver();
                        } else {
                                if (player.getY() < -player.getHeight()) {
                                        // The shared overlay from MainMenuScreen is tinted dark
                                        // grey at half alpha before it is added to the stage.
                                        MainMenuScreen.overlay.setColor(.1f, .1f, .1f, .5f); 
                                        gameManager.getStage().addActor(MainMenuScreen.overlay);
                                        playerBody.setTransform(0, 0, 0);
                                        go.setUp(gameManager.getGameScreen(), score, level);
                                        go.setPosition(getWidth() / 2 - go.getWidth() / 2, getHeight() / 2 - go.getHeight() / 2);
                                        go.setOrigin(go.getWidth() / 2, go.getHeight() / 2);
                                        // The panel starts at scale 0 and grows to full size over
                                        // 0.8 s with a bounce, around its centre origin.
                                        go.setScale(0);
                                        go.addAction(
                                                        Actions.sequence(
                                                                        Actions.scaleTo(1, 1, .8f, Interpolation.bounceOut)
                                                        )
                                        );
                                        gameManager.getStage().addActor(go);
                                        gameManager.setGameState(GameState.GAME_OVER);
                                }
                        }
                }
                
                // The controller is updated last, after all of this frame's game state is settled.
                if (controller != null) {
                        controller.update(delta);
                }
        }

        /**
         * Any life value of zero or less counts, so lives that went below zero through setExplode
         * or setPlayerHurt still end the game.
         */
        private boolean isGameOver() {
                return (life <= 0);
        }
        
        /**
         * An idle player gets an upward impulse of 300, so it is thrown up before it falls; a
         * moving player keeps its current motion. Adding the player to the stage takes it out of
         * the non-physics layer, since a scene2d actor has a single parent.
         */
        private void gameOver() {
                if (player.getState() == Player.State.IDLE) {
                        player.getBody().applyLinearImpulse(0, 300, 
                                        player.getWidth() / 128, player.getHeight() / 128, true);
                }
                player.setState(Player.State.GAMEOVER);
                gameManager.getStage().addActor(player); 
        }
        
        /**
         * The value is chosen with two draws. The first below 0.7 gives 1 (70%); otherwise the
         * second below 0.7 gives 5 (0.3 * 0.7 = 21%); otherwise the coin is worth 10 (9%). Lower
         * values scale size, radius, restitution and density by the same factor, 0.6 or 0.8.
         */
        private void generateCoins() {
                Coin coin = ItemManager.generateCoin(gameManager);
                // ItemManager may return null, and then no coin is spawned this time.
                if (coin != null) {
                        coin.setBody(world);
                        
                        
                        if (Math.random() < .7) {      //1
                                coin.setValue(1);
                                coin.setScale(0.6f);
                                coin.getBody().getFixtureList().get(0).getShape().setRadius(.2421875f * 0.6f);
                                coin.getBody().getFixtureList().get(0).setRestitution(0.6f * 0.6f);
                                coin.getBody().getFixtureList().get(0).setDensity(10 * 0.6f);
                                // Recomputes mass after the radius and density changes; without
                                // this the body would keep the mass it was created with. A 10-coin
                                // keeps the body as setBody made it.
                                coin.getBody().resetMassData();
                        } else if (Math.random() < .7) {       //5
                                coin.setValue(5);
                                coin.setScale(0.8f);
                                coin.getBody().getFixtureList().get(0).getShape().setRadius(.2421875f * 0.8f);
                                coin.getBody().getFixtureList().get(0).setRestitution(0.6f * 0.8f);
                                coin.getBody().getFixtureList().get(0).setDensity(10 * 0.8f);
                                coin.getBody().resetMassData();
                        } else {        //10
                                coin.setValue(10);
                                coin.setScale(1f);
                        }
                        
                        addActor(coin);
                        list_of_items.add(coin);
                }
        }
        
        /**
         * Spawns item type i through ItemManager, and does nothing if it returns null. The body is
         * created before the actor is added and listed, so act() can destroy it later.
         */
        private void generateItem(int i) {
                IItem item = ItemManager.generateItem(gameManager, i);
                if (item != null) {
                        item.setBody(world);
                        addActor((Actor) item);
                        list_of_items.add(item);
                }
        }
        
        /**
         * The current side goes to both the generator and setBody, together with the background's
         * current time. The side flips after every call, even when no enemy was made.
         */
        private void generateEnemies() {
                IEnemy enemy = EnemyManager.generateEnemies(gameManager, enemyTypes, enemySide, gameManager.getBaseLayer().getBackground().getCurrentTime());
                if (enemy != null) {
                        enemy.setBody(world, enemySide);
                        enemy.addIntoScreen(gameManager);
                        list_of_enemies.add(enemy);
                }
                
                if (enemySide == 1) {
                        enemySide = -1;
                } else {
                        enemySide = 1;
                }
        }
        
        /** Moves the body towards the destination at a fixed speed, snapping onto it when close enough */
        public void forceMove(Body target, Vector2 destination, float delta) {
                Vector2 sourcePos = target.getPosition();
                if (!sourcePos.equals(destination)) {
                        // Speed is in Box2D units per second. At delta 1/60 a body moves 0.33
                        // units per frame, and a body closer than that snaps onto the destination.
                        float speed = 20f;
                        Vector2 direction = destination.cpy().sub(sourcePos);
                        float distanceToTarget = direction.len();
                        float travelDistance = speed * delta;
                        
                        if (distanceToTarget <= travelDistance) {
                                target.setTransform(destination, target.getAngle());
                        } else {
                                direction.nor();
                                target.setTransform(sourcePos.add(direction.scl(travelDistance)), target.getAngle());
                        }
                }
        }
        
        /**
         * Raises the level, recomputes difficulty, tweens the background and plays the level-up
         * sound. It then unlocks achievements 1 to 5 on reaching levels 2, 6, 11, 51 and 101, and
         * achievement 7 on any level-up while no life has been lost and at least 5 lives remain.
         * Unlocking is skipped where Gdx.app.getVersion() is 0, as on desktop.
         */
        private void levelUp() {
                level++;
                setDifficulty();
                gameManager.getBaseLayer().getBackground().tweeningBackground(gameManager.getAtlas());
                getSoundManager().playSound(SoundManager.SoundType.LEVELUP, 1f);
                if (Gdx.app.getVersion() > 0) {
                        if (level == 2) ((Avalanche)gameManager.getGameScreen().getGame()).getActionResolver().unlockAchievementGPGS(1);
                        else if (level == 6) ((Avalanche)gameManager.getGameScreen().getGame()).getActionResolver().unlockAchievementGPGS(2);
                        else if (level == 11) ((Avalanche)gameManager.getGameScreen().getGame()).getActionResolver().unlockAchievementGPGS(3);
                        else if (level == 51) ((Avalanche)gameManager.getGameScreen().getGame()).getActionResolver().unlockAchievementGPGS(4);
                        else if (level == 101) ((Avalanche)gameManager.getGameScreen().getGame()).getActionResolver().unlockAchievementGPGS(5);
                }
                if (isOriginalLife == true && life >= 5) {
                        if (Gdx.app.getVersion() > 0) ((Avalanche)gameManager.getGameScreen().getGame()).getActionResolver().unlockAchievementGPGS(7);
                }
        }
        
        private void setDifficulty() {
                // The threshold comes from the new level, so level 3 waits for a total score of
                // 600.
                scoreToLevelUp = level * 200;
                
                // The cast truncates. Levels 1 and 2 give 2, levels 3 and 4 give 3, level 5 gives
                // 4 capped to 3, level 6 gives 4, and from level 7 on 5 under the raised limit,
                // which lets the type draw reach the animals.
                enemyTypes = (int) (1.5f + (level * .5f));
                int limit = 3;
                if (level > 5) {
                        limit = 5;
                }
                if (enemyTypes > limit) {
                        enemyTypes = limit;
                }
                // The interval falls by 0.2 s per level: 4.8 s at level 1 and 4 s at level 5,
                // clamped to 2 from about level 15.
                enemyRate = 5 - (level * .2f);
                if (enemyRate < 2) {
                        enemyRate = 2;
                }
                // Resetting the counter makes the first enemy after a level-up wait the full new
                // interval.
                enemyRateCount = 0;
        }
        
        /** Test the collision of player's foot with world objects */
        
        public boolean isPlayerGrounded(float delta) {
                boolean isPlayerOnAir = false;
                Array<Contact> contactList = world.getContactList();
                for (int i = 0; i < contactList.size; i++) {
                        Contact contact = contactList.get(i);
                        if (contact.isTouching() && (contact.getFixtureA().getUserData() == "f" || contact.getFixtureB().getUserData() == "f")) {
                                Vector2 pos = player.getPosition();
                                WorldManifold manifold = contact.getWorldManifold();
                                boolean below = true;
                                for (int j = 0; j < manifold.getNumberOfContactPoints(); j++) {
                                        below &= (manifold.getPoints()[j].y < pos.y - 1.25f / 16);
                                }
                                
                                if (below) {
                                        isPlayerOnAir = true;
                                }
                                
                                return isPlayerOnAir;
                        }
                }
                return isPlayerOnAir;
        }
        
        /**
         * Explosion: sets the shake, then pushes each body whose actor lies within radius of the
         * centre, harder the closer it is. The x impulse is mass * 1000 * ratio over the signed x
         * offset and is doubled when leftward; the y impulse is mass * 250 * ratio over the
         * absolute y offset. For mass 2, ratio 1 and an actor 100 left and 50 below, that gives x
         * = -40 and y = 10.
         */
        public void setExplode(float center_x, float center_y, float radius, float shake) {
                camShake = shake;
                
                float impulse_x, impulse_y;
                world.getBodies(bodies);
                Iterator<Body> bi = bodies.iterator();
                while (bi.hasNext()) { 
                        Body b = bi.next();
                        
                        Actor actor = ((Actor) b.getUserData());
                        if (actor != null) {
                                if (isInsideEffectRadius(actor.getX(), actor.getY(), center_x, center_y, radius))
                                {
                                        impulse_x = b.getMass() * 1000f * AppSettings.getWorldSizeRatio() / (actor.getX() - center_x);
                                        impulse_y = (b.getMass() * 250f * AppSettings.getWorldSizeRatio() / Math.abs(actor.getY() - center_y));
                                        
                                        if (impulse_x < 0) impulse_x *= 2;
                                        
                                        b.applyLinearImpulse( impulse_x, impulse_y, b.getPosition().x, b.getPosition().y,true);                                     
                                        // A hit player turns to face the way it is pushed, unless
                                        // it is already dying. A cap absorbs the hit; otherwise
                                        // one life is lost with no floor at 0, and the player goes
                                        // HURT only while lives remain. Powers are cleared in both
                                        // cases.
                                        if (actor instanceof Player) {
                                                if (!player.isJustDying() && player.getState() != Player.State.DYING) {
                                                        if (impulse_x < 0) {
                                                                player.setFacingLeft(true);
                                                        } else  {
                                                                player.setFacingLeft(false);
                                                        }
                                                        
                                                        if (player.isCap) {
                                                                player.isCap  = false;
                                                                getSoundManager().playSound(SoundManager.SoundType.CAP, 1);
                                                        } else {
                                                                getSoundManager().playSound(SoundManager.SoundType.OUCH, 3);
                                                                isOriginalLife = false;
                                                                life--;
                                                                gameManager.getGameScreen().getHud().setLife(life);
                                                                
                                                                
                                                                if (!isGameOver())
                                                                        player.setState(Player.State.HURT);
                                                        }
                                                        getPlayer().clearPower();
                                                }
                                        }
                                }
                        }
                }
        }
        
        /**
         * Hurts the player unless it is already GAMEOVER. Unlike setExplode, a cap here is removed
         * and a life is still lost, and both the cap and ouch sounds play.
         */
        public void setPlayerHurt() {
                if (player.getState() == Player.State.GAMEOVER) {
                        return;
                }
                if (player.isCap  == true) {
                        player.isCap  = false;
                        getSoundManager().playSound(SoundManager.SoundType.CAP, 1);
                }
                getSoundManager().playSound(SoundManager.SoundType.OUCH, 3);
                isOriginalLife = false;
                life--;
                gameManager.getGameScreen().getHud().setLife(life);
                
                if (!isGameOver())
                        player.setState(Player.State.HURT);
        }
        
        /**
         * The diamond test accepts cheaply, and the box test rejects cheaply. Only points between
         * them need the circle test. With radius 10 and dx = dy = 6, the sum 12 fails the first test
         * but 72 ≤ 100 passes.
         */
        private boolean isInsideEffectRadius(float x, float y, float center_x, float center_y, float radius){
                float dx = Math.abs(x - center_x);
                float dy = Math.abs(y - center_y);

                if (dx + dy <= radius){ return true; }
                if (dx > radius) { return false; }
                if (dy > radius) { return false; }
                if (dx * dx + dy * dy <= radius * radius) { return true; }
                return false;
        }
        
        /**
         * The ground decides the answer for the current player, so addPlayer() must have run
         * first.
         */
        public boolean isRunningSlow() {
                return ground.isRunningSlow(player);
        }

        public Player getPlayer() {
                return player;
        }

        public SoundManager getSoundManager() {
                return soundManager;
        }

        public World getPhysicsWorld() {
                return world;
        }
        
}
