/*
 * Builds one randomly chosen enemy per call, or null. generateEnemies draws a type and falls back
 * to a rock or nothing; type 4 defers to generateAnimal, which picks by time of day. Each create
 * method sizes the enemy, loads its frames from the GameManager atlas, chooses a start side and
 * position, and for most attaches the atlas shadow. Ground walkers enter from the side given by
 * dir, fliers pick a side at random, and falling enemies start above the world top over the half
 * of the width selected by dir.
 */
package com.ralranex.game.avalanche.managers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.ralranex.game.avalanche.animations.AnimationCreatorUtils;
import com.ralranex.game.avalanche.interfaces.IEnemy;
import com.ralranex.game.avalanche.models.Background;
import com.ralranex.game.avalanche.models.Bat;
import com.ralranex.game.avalanche.models.Bettle;
import com.ralranex.game.avalanche.models.Bomb;
import com.ralranex.game.avalanche.models.Fly;
import com.ralranex.game.avalanche.models.Mushroom;
import com.ralranex.game.avalanche.models.Rock;
import com.ralranex.game.avalanche.models.Slime;
import com.ralranex.game.avalanche.models.Snake;
import com.moribitotech.mtx.animation.AnimationCreator;
import com.moribitotech.mtx.settings.AppSettings;

public class EnemyManager {

    /**
     * dir is 1 or -1, as in the create methods below; currentTime matters only for type 4. Callers
     * must handle a null result.
     */
    public static IEnemy generateEnemies (GameManager gameManager, int enemyTypes, int dir, Background.Time currentTime) {

        // Pick an enemy type
        int type = (int) Math.floor ((Math.random() * enemyTypes));

        IEnemy iEnemy;

        switch (type) {

            case 1:
                iEnemy = createRock(gameManager, dir);
                break;

            case 2:
                iEnemy = createBomb(gameManager, dir);
                break;

            case 3:
                iEnemy = createSlime(gameManager, dir);
                break;

            case 4:
                iEnemy = generateAnimal(gameManager, dir, currentTime);
                break;

            // Type 0, and any type of 5 or more, lands here: an 80% rock, otherwise null. With
            // enemyTypes 5, this branch alone returns null with chance 0.2 × 0.2 = 0.04.
            default:
                if(Math.random() < 0.8f)
                    iEnemy = createRock(gameManager, dir);
                else
                    iEnemy = null;
        }

        return iEnemy;
    }

    private static IEnemy generateAnimal (GameManager gameManager, int dir, Background.Time currentTime) {

        IEnemy iEnemy;

        // DAWN gives an 80% snake and a 20% fly. At NIGHT, two nested draws give snake 0.8 × 0.5 =
        // 40%, mushroom 40% and bat 20%. NORMAL gives an 80% mushroom and a 20% bettle. Any other
        // time returns null.
        switch (currentTime) {

            case DAWN :
                if(Math.random() < 0.8f) {
                    iEnemy = createSnake(gameManager, dir);
                }else {
                    iEnemy = createFly(gameManager);
                }
                break;

            case NIGHT :
                if(Math.random() < 0.8f) {
                    if(Math.random() < 0.5f)
                        iEnemy = createSnake(gameManager, dir);
                    else
                        iEnemy = createMushroom(gameManager, dir);
                }else {
                    iEnemy = createBat(gameManager);
                }
                break;

            case NORMAL :
                if(Math.random() < 0.8f)
                    iEnemy = createMushroom(gameManager, dir);
                else {
                    iEnemy = createBettle(gameManager);
                }
                break;

            default:
                iEnemy = null;
                break;
        }

        return iEnemy;
    }

    private static IEnemy createFly (GameManager gameManager) {
        Fly iEnemy = new Fly(64, 64, true);
        Animation anim = AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "fly", 2, 0.07f);
        float posX = -iEnemy.getWidth();
        // Fliers ignore dir and choose a side with a fair coin. (int)(random × 101) yields 0..100,
        // so posY is 150..250 before scaling by the world size ratio; for example, random 0.5
        // gives 50 + 150 = 200.
        float posY = (int) (Math.random() * 101) + 150;

        if(Math.random() < 0.5f) {
            posX = -iEnemy.getWidth();
            iEnemy.isFacingLeft = false;
        }else {
            // The right-side start uses a flipped copy of the frames, and x sits one width past
            // the right edge.
            anim = AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "fly", 2, 0.07f, true, false);
            posX = iEnemy.getWidth() + AppSettings.WORLD_WIDTH;
            iEnemy.isFacingLeft = true;
        }

        iEnemy.setAnimation(anim, true, true);
        iEnemy.setPosition(posX, AppSettings.getWorldSizeRatio() * posY);
        return iEnemy;
    }

    /**
     * Same placement rules as createFly, using the bettle frames.
     */
    private static IEnemy createBettle (GameManager gameManager) {
        Bettle iEnemy = new Bettle(64, 64, true);
        Animation anim = AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "bettle", 2, 0.07f);
        float posX = -iEnemy.getWidth();
        float posY = (int) (Math.random() * 101) + 150;

        if(Math.random() < 0.5f) {
            posX = -iEnemy.getWidth();
            iEnemy.isFacingLeft = false;
        }else {
            anim = AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "bettle", 2, 0.07f, true, false);
            posX = iEnemy.getWidth() + AppSettings.WORLD_WIDTH;
            iEnemy.isFacingLeft = true;
        }

        iEnemy.setAnimation(anim, true, true);
        iEnemy.setPosition(posX, AppSettings.getWorldSizeRatio() * posY);
        return iEnemy;
    }

    /**
     * Ground walker at y = 80 scaled. dir 1 starts one width left of the screen facing right, and
     * dir -1 starts one width past the right edge facing left. Any other dir keeps the left start
     * and unflipped frames without setting isFacingLeft.
     */
    private static IEnemy createMushroom (GameManager gameManager, int dir) { // 1 == left, -1 == right
        Mushroom iEnemy = new Mushroom(78, 78, true);
        Animation anim = AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "mushroom", 8, 0.07f);
        float posX = -iEnemy.getWidth();

        if(dir == 1) {
            posX = -iEnemy.getWidth();
            iEnemy.isFacingLeft = false;

        }else if(dir == -1) {
            anim = AnimationCreatorUtils.getFlipAnimation(gameManager.getAtlas(), "mushroom", 8, 0.07f, true, false);
            posX = iEnemy.getWidth() + AppSettings.WORLD_WIDTH;
            iEnemy.isFacingLeft = true;
        }

        iEnemy.setAnimation(anim, true, true);
        iEnemy.setPosition(posX, 80 * AppSettings.getWorldSizeRatio());
        iEnemy.setUpShadow(gameManager.getAtlas().findRegion("shadow"));
        return iEnemy;
    }

    /**
     * Same placement as createMushroom; the last argument of getSnakeAnimation selects the
     * mirrored frames for the right-side start.
     */
    private static IEnemy createSnake (GameManager gameManager, int dir) { // 1 == left, -1 == right
        Snake iEnemy = new Snake(92, 92, true);
        Animation anim = AnimationCreatorUtils.getSnakeAnimation(gameManager.getAtlas(), "snake",  0.07f, false);
        float posX = -iEnemy.getWidth();

        if(dir == 1) {
            posX = -iEnemy.getWidth();
            iEnemy.isFacingLeft = false;

        }else if(dir == -1) {
            anim = AnimationCreatorUtils.getSnakeAnimation(gameManager.getAtlas(), "snake",  0.07f, true);
            posX = iEnemy.getWidth() + AppSettings.WORLD_WIDTH;
            iEnemy.isFacingLeft = true;
        }

        iEnemy.setAnimation(anim, true, true);
        iEnemy.setPosition(posX, 80 * AppSettings.getWorldSizeRatio());
        iEnemy.setUpShadow(gameManager.getAtlas().findRegion("shadow"));
        return iEnemy;
    }

    /**
     * Flier placed as in createFly, with frames from getBatAnimation, whose last argument selects
     * the mirrored set.
     */
    private static IEnemy createBat (GameManager gameManager) {
        Bat iEnemy = new Bat(64, 64, true);
        Animation anim = AnimationCreatorUtils.getBatAnimation(gameManager.getAtlas(), "bat", 0.08f, false);
        float posX = -iEnemy.getWidth();
        float posY = (int) (Math.random() * 101) + 150;

        if(Math.random() < 0.5f) {
            posX = -iEnemy.getWidth();
            iEnemy.isFacingLeft = false;
        }else {
            anim = AnimationCreatorUtils.getBatAnimation(gameManager.getAtlas(), "bat", 0.08f, true);
            posX = iEnemy.getWidth() + AppSettings.WORLD_WIDTH;
            iEnemy.isFacingLeft = true;
        }

        iEnemy.setAnimation(anim, true, true);
        iEnemy.setPosition(posX, AppSettings.getWorldSizeRatio() * posY);
        return iEnemy;
    }

    /**
     * Rock takes a texture region directly and gets no animation. x is drawn within the half of
     * the world selected by dir, and y sits 100 scaled units above the top, so it starts out of
     * view.
     */
    private static IEnemy createRock (GameManager gameManager, int dir) { // 1 == left, -1 == right
        Rock iEnemy = new Rock(gameManager.getAtlas().findRegion("rock"), true, 0, 0, 101, 101);
        iEnemy.setUpShadow(gameManager.getAtlas().findRegion("shadow"));
        float posToDropRockX = 0;

        if(dir == 1) {
            // Left half: x = floor(random × (W/2 + 1)), so x runs from 0 to W/2; for example, with
            // W 480, x lies in 0..240.
            float half = AppSettings.WORLD_WIDTH / 2 + 1;
            posToDropRockX = (int) (Math.random() * (half));
        }else if(dir == -1){
            // Right half: max is W - W/2 + 1, so x = W/2 plus 0..W-W/2; for example, with W 480, x
            // lies in 240..480. Any dir other than 1 or -1 leaves x at 0.
            float max = AppSettings.WORLD_WIDTH - (AppSettings.WORLD_WIDTH / 2) + 1;
            posToDropRockX = AppSettings.WORLD_WIDTH / 2 + (int) (Math.random() * (max));
        }

        float posToDropRockY = AppSettings.WORLD_HEIGHT + 100 * AppSettings.getWorldSizeRatio();
        iEnemy.setPosition(posToDropRockX, posToDropRockY);

        return iEnemy;
    }

    private static IEnemy createBomb (GameManager gameManager, int dir) { // 1 == left, -1 == right
        // The 11-frame bomb animation and the 10-frame smoke animation are handed to the bomb
        // together through setAnim.
        Bomb iEnemy = new Bomb(123, 118, true);
        Animation anim = AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "bomb", 11, 0.20f);
        Animation anim2 = AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "bomb-smoke", 10, 0.09f);
        iEnemy.setAnim(anim, anim2);
        iEnemy.setUpShadow(gameManager.getAtlas().findRegion("shadow"));

        float posToDropBombX = 0;

        // Uses the same half-width x rule and above-top y as createRock.
        if(dir == 1) {
            float half = AppSettings.WORLD_WIDTH / 2 + 1;
            posToDropBombX = (int) (Math.random() * (half));
        }else if(dir == -1){
            float max = AppSettings.WORLD_WIDTH - (AppSettings.WORLD_WIDTH / 2) + 1;
            posToDropBombX = AppSettings.WORLD_WIDTH / 2 + (int) (Math.random() * (max));
        }

        float posToDropBombY = AppSettings.WORLD_HEIGHT + 100 * AppSettings.getWorldSizeRatio();
        iEnemy.setPosition(posToDropBombX, posToDropBombY);

        return iEnemy;
    }

    /**
     * Starts like a rock, above the top over the dir half, but carries a 6-frame animation and a
     * shadow.
     */
    private static IEnemy createSlime (GameManager gameManager, int dir) {
        Slime iEnemy = new Slime(108, 102, true);
        Animation anim = AnimationCreator.getAnimationFromSingleTexture(gameManager.getAtlas(), "slime", 6, 0.10f);
        iEnemy.setAnimation(anim);
        iEnemy.setUpShadow(gameManager.getAtlas().findRegion("shadow"));

        float posToDropSlimeX = 0;

        if(dir == 1) {
            float half = AppSettings.WORLD_WIDTH / 2 + 1;
            posToDropSlimeX = (int) (Math.random() * (half));
        }else if(dir == -1){
            float max = AppSettings.WORLD_WIDTH - (AppSettings.WORLD_WIDTH / 2) + 1;
            posToDropSlimeX = AppSettings.WORLD_WIDTH / 2 + (int) (Math.random() * (max));
        }

        float posToDropSlimeY = AppSettings.WORLD_HEIGHT + 100 * AppSettings.getWorldSizeRatio();
        iEnemy.setPosition(posToDropSlimeX, posToDropSlimeY);

        return iEnemy;
    }
}
