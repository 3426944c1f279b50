/*
 * Shared state and drawing for strip-animated enemies. render advances tick, draws by renderState,
 * adds a bobbing smoke shadow, runs the subclass update and steps the animation every other tick,
 * but only while the enemy is on or near the screen. Contact damage flows from startAttack through
 * hurt to takeDamage, which sets hitState for drawState and, on death, awards points and places
 * the drop item. drawFade and drawSplat play 4-frame strips from GameScreen.effectImages.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Base for enemies drawn from one horizontal strip in stage.monsterImages. renderState picks what
 * render draws: 1 is the plain frame, 2 is drawState and 3 is drawAttack.
 */
public abstract class Sprite2 extends Sprite
{

    public int mode;
    public int renderState;
    /**
     * False from a hit until its effect ends; startAttack accepts a hit only while this is true
     * and dead is false.
     */
    public boolean ready;
    public boolean dead;
    public boolean finished;
    public boolean onScreen;
    public boolean blinkOn;
    public SpriteLayer bubble;
    public Enemy dropItem;
    public int waitCounter;
    public int waitLimit;
    public int health;
    public int maxHealth;
    public int speed;
    public int livesLeft;
    public int facing;
    /**
     * 1 after a hit the enemy survived, 2 after it was killed.
     */
    public int hitState;
    public int baseFrame;
    public int lastFrame;
    public int animFrame;
    public int points;
    public int bubbleStyle;
    public int fadeStep;
    public int imageIndex;
    public boolean bobUp;
    public int bubbleIndex;
    public Random random;
    /**
     * Count of render calls, used as the clock for blinking, animation, shadow bobbing and bubble
     * timing.
     */
    public int tick;
    public GameScreen game;
    public int kind;
    /**
     * Zone codes for checkZone, tried in order until one holds the player.
     */
    public int attackOrder[];
    // per direction: first and last animation frame
    public int pathPoints[][];
    /**
     * Ticks between bubble shots.
     */
    public int frameDelay;
    
public Sprite2(GameScreen game, int imageIndex, int x, int y, int frameWidth, int frames, int speed, int lives, int health, int kind)
    {
        super(x, y);
        frameDelay = 10;
        // A 240 px strip with 4 frames gives frameWidth = 60.
        super.frameWidth = game.stage.monsterImages[imageIndex].getWidth() / frames;
        // The whole image height is one frame.
        super.frameHeight = game.stage.monsterImages[imageIndex].getHeight();
        livesLeft = lives;
        this.game = game;
        this.speed = speed;
        this.imageIndex = imageIndex;
        random = new Random();
        this.kind = kind;
        ready = true;
        this.health = health;
        maxHealth = health;
        renderState = 1;
    }

    public abstract void hurt(int damage);

    public abstract boolean isActive();

    public abstract boolean isHidden();
    
/**
 * The visible flag flips on every even tick, so the sprite shows for two frames and hides for two.
 */
public final void drawBlink(Graphics g)
    {
        if(blinkOn)
            drawSprite(g);
        if(tick % 2 == 0)
            if(blinkOn)
            {
                blinkOn = false;
            } else
            {
                blinkOn = true;
            }
    }

    /**
     * animFrame restarts only when the range really changes. Calling this every update with the
     * same range keeps the animation running.
     */
    public final void setFrameRange(int first, int last)
    {
        if(first != baseFrame|| last != lastFrame)
        {
            baseFrame = first;
            lastFrame = last;
            animFrame = baseFrame;
        }
    }

    /**
     * Wraps from lastFrame back to baseFrame: a range 0..3 cycles 0, 1, 2, 3, 0.
     */
    public final void advanceFrame()
    {
        if(animFrame < lastFrame)
            animFrame++;
        else
            animFrame = baseFrame;
    }

    public final void render(Graphics g)
    {
        // tick counts even while the enemy is off-screen.
        tick++;
        // A dead enemy still draws while ready is false, so a death effect begun by startAttack
        // can finish.
        if(isActive() && (!ready || !dead))
        {
            switch(renderState)
            {
            case 1:
                drawSprite(g);
                break;

            case 2:
                drawState(g);
                break;

            case 3:
                drawAttack(g);
                break;
            }
            // Images 3 and 5 are drawn without the shadow.
            if(imageIndex != 3 && imageIndex != 5)
                drawShadow(g);
            // update runs after drawing, so each move shows on the next frame.
            update();
            if(tick % 2 == 0)
                advanceFrame();
        } else
        {
            return;
        }
    }

    public abstract void drawState(Graphics graphics);

    public final boolean hitsPlayer()
    {
        int height = frameHeight;
        // Image 4 uses a box 20 px shorter for contact.
        if(imageIndex == 4)
            height -= 20;
        // The player y is turned into world coordinates by adding scrollY.
        return GameScreen.collides(super.x, super.y, frameWidth, height, game.player.x, game.player.y + Stage.scrollY, game.player.frameWidth, game.player.frameHeight);
    }

    public abstract void update();

    public final boolean checkOnScreen()
    {
        // The region starts at the screen's top-left corner and reaches two frame widths past the
        // right edge and two frame heights plus 80 px past the bottom.
        onScreen = GameScreen.collides(super.x, super.y - Stage.scrollY, frameWidth, frameHeight, 0, 0, GameScreen.screenWidth + frameWidth * 2, GameScreen.screenHeight + frameHeight * 2 + 80);
        return onScreen;
    }

    public final void drawSprite(Graphics g)
    {
        g.setClip(super.x, super.y - Stage.scrollY, frameWidth, frameHeight);
        // The clip shows one frame, and the strip is shifted left by animFrame * frameWidth.
        // With frameWidth 60 and animFrame 2 it is drawn 120 px left.
        g.drawImage(game.stage.monsterImages[imageIndex], super.x - animFrame * frameWidth, super.y - Stage.scrollY, 0);
    }

    /**
     * renderState is set before hurt, so the hitState chosen by takeDamage is what drawState
     * shows.
     */
    public final boolean startAttack(int force)
    {
        if(ready && !dead)
        {
            ready = false;
            renderState = 2;
            hurt(force);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Example: health 100 and amount 30 leaves 70 with hitState 1. Amount 100 or more kills the
     * enemy and sets health to -1.
     */
    public final void takeDamage(int amount)
    {
        if(health - amount > 0)
        {
            health -= amount;
            hitState = 1;
        } else
        {
            health = -1;
            game.player.addScore(points);
            hitState = 2;
            livesLeft--;
            dead = true;
            if(dropItem != null)
                dropItem.place(super.x, super.y);
            // A dead enemy that was not moving sideways is set to slide away: left if its right
            // edge is in the left half of the screen, otherwise right.
            if(facing != 2 && facing != 1)
            {
                if(super.x + frameWidth < GameScreen.screenWidth / 2)
                    facing = 1;
                else
                    facing = 2;
            }
        }
    }

    public final void setBubble(int bubbleNo, int style, int bubbleSpeed)
    {
        // 0 means no bubbles. Other values are 1-based indexes into Stage.waveImages.
        if(bubbleNo == 0)
        {
            return;
        } else
        {
            bubbleIndex = bubbleNo - 1;
            bubbleStyle = style;
            bubble = new SpriteSpawner(game, bubbleIndex, Stage.waveImages[bubbleIndex], bubbleSpeed, 10);
            return;
        }
    }

    /**
     * Plays 4 frames, one per call, centred on the given rectangle, and returns true. The fifth
     * call resets fadeStep and returns false.
     */
    public final boolean drawFade(Graphics g, int x, int y, int width, int height, int imageNumber)
    {
        if(fadeStep < 4)
        {
            int frameWidth = GameScreen.effectImages[imageNumber].getWidth() / 4;
            int frameHeight = GameScreen.effectImages[imageNumber].getHeight();
            g.setClip(x + (width - frameWidth) / 2, y + (height - frameHeight) / 2, frameWidth, frameHeight);
            g.drawImage(GameScreen.effectImages[imageNumber], x + (width - frameWidth) / 2 - frameWidth * fadeStep, y + (height - frameHeight) / 2, 0);
            fadeStep++;
            return true;
        } else
        {
            fadeStep = 0;
            return false;
        }
    }

    public abstract void drawAttack(Graphics graphics);

    /**
     * Draws the one given frame and keeps no state, so the caller advances the frame.
     */
    public static void drawSplat(Graphics g, int x, int y, int width, int height, int imageNumber, int frame)
    {
        int frameWidth = GameScreen.effectImages[imageNumber].getWidth() / 4;
        int frameHeight = GameScreen.effectImages[imageNumber].getHeight();
        g.setClip(x + (width - frameWidth) / 2, y + (height - frameHeight) / 2, frameWidth, frameHeight);
        g.drawImage(GameScreen.effectImages[imageNumber], x + (width - frameWidth) / 2 - frameWidth * frame, y + (height - frameHeight) / 2, 0);
    }

    public final void drawShadow(Graphics g)
    {
        int width = GameScreen.smokeImage.getWidth();
        // Centred horizontally just above the sprite's top edge, and 2 px higher while bobUp is
        // true, which flips every 4 ticks.
        int x = super.x + (frameWidth - width) / 2;
        int y = super.y - GameScreen.smokeImage.getHeight() - Stage.scrollY;
        if(bobUp)
            y -= 2;
        g.setClip(x, y, width, GameScreen.smokeImage.getHeight());
        g.drawImage(GameScreen.smokeImage2, x, y, 0);
        if(tick % 4 == 0)
            if(bobUp)
            {
                bobUp = false;
            } else
            {
                bobUp = true;
            }
    }
}
