/*
 * An enemy that waits off-screen, drops in above the view, runs one movement pattern chosen by
 * kind, damages the player on contact and can fire bubbles toward the player. Sprite2.render calls
 * update once per drawn frame, and update dispatches on mode, which reset sets to -1 so the enemy
 * first descends and then copies kind. Contact calls startAttack, which damages the enemy itself
 * and switches rendering to drawState for the hit or death effect. draw renders while finished is
 * true; once the enemy hides, each draw goes to reset, which counts waitLimit frames and then
 * respawns it at a random spot above the scrolled view.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Enemy2 extends Sprite2
{

    /**
     * Distance covered along the current facing in mode 1; reaching moveLimit makes update ask
     * findTarget for a new facing.
     */
    public int moveCounter;
    /**
     * Leg length set by findTarget: 40 for down, left and right, 100 for up. It starts at 0, so
     * the first mode 1 update asks findTarget at once.
     */
    public int moveLimit;
    /**
     * Pixels walked in the current leg of modes 0 and 5; reset to 0 whenever the facing changes.
     */
    public int stepCounter;
    public int stepLimit;
    /**
     * Kind 4 only, allocated in reset: six rows of splat x, screen y and animation frame.
     */
    public int splatPoints[][];
    /**
     * Makes kind 0 respawns alternate edges: 1 means the next spawn goes to the left side at x =
     * 30.
     */
    public int side;
    /**
     * True while the matching splatPoints row is still animating.
     */
    public boolean splatSlots[];

    public Enemy2(GameScreen game, int imageIndex, int x, int y, int frameWidth, int frames, int speed, int lives, int health, 
            int bombInterval, int kind, int delay)
    {
        super(game, imageIndex, x, y, frameWidth, frames, speed, lives, health, kind);
        stepLimit = 40;
        side = 1;
        // Number of draw calls reset waits before the first spawn and before each respawn.
        waitLimit = delay;
        if(kind == 4)
        {
            facing = 3;//up
        } else
        {
            facing = 4;//down
        }
        // Score that takeDamage adds for the player when this enemy dies.
        points = 500;
        renderState = 1;//move
        // The first draw goes straight into reset, so the enemy is placed before it is ever
        // rendered.
        finished = false;
    }

    public final void update()
    {
        if(dead)
            return;
        switch(mode)
        {
        default:
            break;

        // Entry state after reset. Kinds 3 and 4 sink by speed until their top is within 10 +
        // fontHeight px of the view top, while other kinds start their pattern on the first
        // update. With fontHeight 12 the sinking stops once y + speed - scrollY reaches 22.
        case -1:
            if(kind != 3 && kind != 4)
            {
                mode = kind;
                return;
            }
            if(super.y + speed - Stage.scrollY < 10 + game.fontHeight)
            {
                super.y += speed;
                return;
            }
            mode = kind;
            System.out.println("goBack");
            return;

        // Walks stepLimit px in the current facing, then picks the next leg: a 1 in 3 chance of
        // down, otherwise it flips between left and right. Down also becomes left.
        case 0:
            if(stepCounter < stepLimit)
            {
                moveDirection(facing);
                stepCounter += speed;
            } else
            {
                // nextInt() % 3 can be negative, so abs maps it to 0..2.
                int option = Math.abs(random.nextInt() % 3);
                if(option == 2)
                    facing = 4;
                else
                if(facing == 1)
                    facing = 2;
                else
                    facing = 1;
                stepCounter = 0;
            }
            tryDropBubble();
            // Contact costs the player 10 and the enemy its whole health, so startAttack kills it.
            if(super.hitsPlayer())
            {
                game.player.attack(10);
                startAttack(health);
            }
            break;

        // Bounces between the screen edges and dies on contact like mode 0.
        case 2:
            tryDropBubble();
            moveHorizontal();
            if(super.hitsPlayer())
            {
                game.player.attack(10);
                startAttack(health);
            }
            break;

        // Chases the player in legs. Upward legs add 2 * speed per update because moveDirection
        // also moves up by 2 * speed.
        case 1:
            tryDropBubble();
            if(moveCounter < moveLimit)
            {
                moveDirection(facing);
                if(facing == 3)
                    moveCounter += speed * 2;
                else
                    moveCounter += speed;
            } else
            {
                // -1 means the enemy is inside the padded player box. The facing stays,
                // moveCounter is not reset, and findTarget runs again next update.
                int option = findTarget();
                if(option != -1)
                    facing = option;
            }
            break;

        // Lifts 2 px every update before the facing-specific move. Facing 5 falls to default,
        // where it only fires bubbles.
        case 3:
            super.y -= 2;
            switch(facing)
            {
            case 1:
            case 2:
                tryDropBubble();
                moveHorizontal();
                break;

            case 3:
            case 4:
                tryDropBubble();
                // Vertical facings sink until a third of the screen below the header and clamp
                // there. With screenHeight 320 and fontHeight 12 it stops at y - scrollY = 118.
                if(super.y + speed - Stage.scrollY < GameScreen.screenHeight / 3 + game.fontHeight)
                    super.y += speed;
                else
                    super.y = Stage.scrollY + GameScreen.screenHeight / 3 + game.fontHeight;
                setFrameRange(pathPoints[0][0], pathPoints[0][1]);
                break;

            default:
                tryDropBubble();
                break;
            }
            // Every 20 ticks the facing is re-rolled to 1..5.
            if(tick % 20 == 0)
                facing = Math.abs(random.nextInt() % 5) + 1;
            if(super.hitsPlayer())
            {
                game.player.attack(15);
                // Contact costs the player 15 and the enemy a quarter of its health.
                startAttack(health / 4);
            }
            break;

        case 4:
            super.y -= 2;
            switch(facing)
            {
            case 1:
            case 2:
                tryDropBubble();
                moveHorizontal();
                break;

            case 3:
                tryDropBubble();
                // Rises until half the frame is above the header line. With frameHeight 80 and
                // fontHeight 12 it clamps at y - scrollY = -28.
                if(super.y - speed - Stage.scrollY - game.fontHeight > -(frameHeight / 2))
                    super.y -= speed;
                else
                    super.y = (Stage.scrollY - frameHeight / 2) + game.fontHeight;
                setFrameRange(pathPoints[0][0], pathPoints[0][1]);
                break;

            case 4:
                // Dives at speed + 6 with no bubbles until the frame bottom is hudHeight * 2 above
                // the screen bottom, then turns back up.
                if(super.y + (speed + 6) - Stage.scrollY < (GameScreen.screenHeight - frameHeight) - game.hudHeight * 2)
                    super.y += speed + 6;
                else
                    facing = 3;
                setFrameRange(pathPoints[0][0], pathPoints[0][1]);
                break;

            default:
                tryDropBubble();
                break;
            }
            // The facing is re-rolled to 1..4 only while the enemy is parked above the top, so a
            // dive always finishes first.
            if(tick % 20 == 0 && super.y - speed - Stage.scrollY - game.fontHeight < -(frameHeight / 2))
                facing = Math.abs(random.nextInt() % 4) + 1;
            if(super.hitsPlayer())
            {
                game.player.attack(50);
                startAttack(health / 6);
            }
            break;

        // Shuffles in 8 px legs. reset leaves facing at 4, so the first leg goes down, and later
        // legs alternate left and right.
        case 5:
            if(stepCounter < 8)
            {
                moveDirection(facing);
                stepCounter += speed;
            } else
            {
                if(facing == 1)
                    facing = 2;
                else
                    facing = 1;
                stepCounter = 0;
            }
            if(super.hitsPlayer())
            {
                game.player.attack(15);
                startAttack(health);
            }
            break;
        }
    }

    /**
     * Moves by speed and selects the frame range: pathPoints row 0 for vertical moves, row 1 for
     * left, row 2 for right. Directions other than 1..4 do nothing.
     */
    private void moveDirection(int direction)
    {
        switch(direction)
        {
        case 4:
            setFrameRange(pathPoints[0][0], pathPoints[0][1]);
            super.y += speed;
            break;

        case 3:
            setFrameRange(pathPoints[0][0], pathPoints[0][1]);
            super.y -= speed * 2;
            break;

        case 2:
            setFrameRange(pathPoints[2][0], pathPoints[2][1]);
            super.x += speed;
            break;

        case 1:
            setFrameRange(pathPoints[1][0], pathPoints[1][1]);
            super.x -= speed;
            break;
        }
    }

    /**
     * Any facing other than 1 is treated as right. At an edge the x is clamped to 0 or screenWidth
     * - frameWidth and the facing reverses.
     */
    private void moveHorizontal()
    {
        if(facing == 1)
        {
            setFrameRange(pathPoints[1][0], pathPoints[1][1]);
            if(super.x - speed > 0)
            {
                super.x -= speed;
                return;
            }
            super.x = 0;
            facing = 2;
            return;
        }
        setFrameRange(pathPoints[2][0], pathPoints[2][1]);
        if(super.x + speed + frameWidth < GameScreen.screenWidth)
        {
            super.x += speed;
            return;
        }
        super.x = GameScreen.screenWidth - frameWidth;
        facing = 1;
    }

    /**
     * Picks the next facing for mode 1 and sets moveLimit. The player y is converted to world
     * coordinates by adding scrollY, and the player box is padded 16 px on each side.
     */
    private int findTarget()
    {
        int option = -1;
        int pX = game.player.x;
        int pY = game.player.y + Stage.scrollY;
        int pW = game.player.frameWidth;
        int pH = game.player.frameHeight;
        if(!GameScreen.collides(super.x, super.y, frameWidth, frameHeight, pX - 16, pY - 16, pW + 32, pH + 32))
        {
            moveCounter = 0;
            boolean flag = false;
            // Vertical alignment comes first, and left or right is tried only when the enemy
            // already overlaps the player vertically. Example: player world y 200, height 40,
            // enemy y 100: 100 < 184, so it moves down for 40 px.
            if(super.y < pY - 16)
            {
                option = 4;
                moveLimit = 40;
                flag = true;
            } else
            if(super.y > pY + pH + 16)
            {
                option = 3;
                flag = true;
                moveLimit = 100;
            }
            if(!flag)
                if(super.x < pX - 16)
                {
                    option = 2;
                    moveLimit = 40;
                } else
                if(super.x > pX + pW + 16)
                {
                    option = 1;
                    moveLimit = 40;
                }
        } else
        {
            // Inside the padded box the enemy only edges up 2 px.
            super.y -= 2;
        }
        return option;
    }

    /**
     * dropItem and bubble are drawn even while hidden. Once the enemy is 80 px below the screen it
     * hides, and later draws count toward respawn.
     */
    public final void draw(Graphics g)
    {
        if(dropItem != null)
            dropItem.draw(g);
        if(bubble != null)
            bubble.render(g);
        if(finished)
        {
            super.render(g);
            if(super.y - Stage.scrollY > GameScreen.screenHeight + 80)
                finished = false;
        } else
        {
            // While hidden, reset counts the wait and then respawns the enemy.
            reset();
        }
    }

    /**
     * Fires every frameDelay ticks, only while ready (not in a hit effect), alive, and after
     * setBubble has created a spawner.
     */
    private void tryDropBubble()
    {
        if(ready && !dead && bubble != null && tick % frameDelay == 0)
            spawnBubble();
    }

    /**
     * hitState 1 means the hit was survived, so a 4-frame fade plays and the enemy returns to
     * plain rendering and can be hit again. hitState 2 means it was killed, and the effect depends
     * on mode.
     */
    public final void drawState(Graphics g)
    {
        switch(hitState)
        {
        default:
            break;

        case 1:
            drawSprite(g);
            if(!drawFade(g, super.x, super.y - Stage.scrollY, frameWidth, frameHeight, 0))
            {
                fadeStep = 0;
                renderState = 1;
                ready = true;
            }
            break;

        case 2:
            drawSprite(g);
            // Kind 4 death: splats sprinkle over the body while it sinks, until it drops below the
            // screen.
            if(mode == 4)
            {
                if(super.y - Stage.scrollY < GameScreen.screenHeight)
                {
                    int drawCount = 0;
                    // Scans from the last slot. Free slots get up to 3 new splats per frame, and
                    // busy slots draw their next frame, drift down by speed and are freed after 4
                    // frames. The break after the third new splat also skips the remaining lower
                    // slots for that frame.
                    for(int j = splatSlots.length - 1; j >= 0; j--)
                        if(!splatSlots[j])
                        {
                            splatSlots[j] = true;
                            // frameWidth must not be 45 and frameHeight not 20, or the modulo
                            // throws ArithmeticException. With frameWidth 80, x gains 0..34.
                            splatPoints[j][0] = super.x + Math.abs(random.nextInt() % (frameWidth - 45));
                            // Splat y is kept in screen coordinates, so scrollY is subtracted
                            // here.
                            splatPoints[j][1] = super.y + Math.abs(random.nextInt() % (frameHeight - 20)) - Stage.scrollY;
                            splatPoints[j][2] = 0;
                            drawCount++;
                            if(drawCount >= 3)
                                break;
                        } else
                        {
                            drawSplat(g, splatPoints[j][0], splatPoints[j][1], frameWidth, frameHeight, 0, splatPoints[j][2]);
                            splatPoints[j][2]++;
                            splatPoints[j][1] += speed;
                            if(splatPoints[j][2] >= 4)
                                splatSlots[j] = false;
                        }

                    super.y += speed;
                } else
                {
                    // Once the body is past the bottom, the stage is updated and the enemy hides,
                    // so the next draw starts the respawn wait.
                    game.stage.update();
                    finished = false;
                }
            } else
            if(mode == 5)
            {
                // Mode 5 shows a single fade frame and hides at once.
                drawFade(g, super.x, super.y - Stage.scrollY, frameWidth, frameHeight, 0);
                finished = false;
            } else
            {
                drawFade(g, super.x, super.y - Stage.scrollY, frameWidth, frameHeight, 0);
                // takeDamage has set facing to 1 or 2, so the wreck slides 4 px per frame toward
                // the nearer side.
                switch(facing)
                {
                case 1:
                    super.x -= 4;
                    break;

                case 2:
                    super.x += 4;
                    break;

                default:
                    break;
                }
            }
            break;
        }
    }

    /**
     * Builds 1 to 3 launch points from bubbleStyle, then fires in the direction of the first
     * attackOrder zone that holds the player. Style 1 is centred: with frameWidth 60 and tileWidth
     * 10 the x offset is 25.
     */
    private void spawnBubble()
    {
        int bubblePoints[][] = null;
        // If attackOrder is empty the loop never runs, so added stays 4 and the shot still fires
        // with code 4.
        int added = 4;
        switch(bubbleStyle)
        {
        default:
            break;

        case 1:
            bubblePoints = new int[1][2];
            bubblePoints[0][0] = super.x + (frameWidth - bubble.tileWidth) / 2;
            bubblePoints[0][1] = super.y + (frameHeight - bubble.tileHeight) / 2;
            break;

        case 2:
            bubblePoints = new int[2][2];
            bubblePoints[0][0] = super.x + 5;
            bubblePoints[0][1] = (super.y + frameHeight) - 4;
            bubblePoints[1][0] = (super.x + frameWidth) - (5 + bubble.tileWidth);
            bubblePoints[1][1] = bubblePoints[0][1];
            break;

        case 3:
            bubblePoints = new int[3][2];
            bubblePoints[0][0] = super.x + 10;
            bubblePoints[0][1] = (super.y + frameHeight) - 30;
            bubblePoints[1][0] = (super.x + frameWidth) - (10 + bubble.tileWidth);
            bubblePoints[1][1] = bubblePoints[0][1];
            bubblePoints[2][0] = super.x + (frameWidth - bubble.tileWidth) / 2;
            bubblePoints[2][1] = bubblePoints[0][1];
            break;
        }
        for(int i = 0; i < attackOrder.length && (added = checkZone(attackOrder[i])) == -1; i++);
        // No zone held the player, so nothing is fired.
        if(added == -1)
            return;
        try
        {
            bubble.spawnSprites(2, added, bubblePoints, health / 100, false);
        }
        catch(Exception e)
        {
            // A failing spawn is printed and that shot is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Tests the player box, sized by this enemy's frame, against a screen-sized region beside,
     * below or above the enemy. It returns a direction code 1, 2 or 4..8, or -1 when the player is
     * in none of them. Example: enemy x 100, frameWidth 60, screenWidth 240: zone 1 spans x 160 to
     * 400.
     */
    private int checkZone(int zone)
    {
        int pX = game.player.x;
        int pY = game.player.y + Stage.scrollY;
        int added = -1;
        switch(zone)
        {
        case 0:
            if(!GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x - GameScreen.screenWidth, super.y, GameScreen.screenWidth, frameHeight))
                break;
            added = 1;
            // a hit on the left still lets the right-hand check take over

        case 1:
            if(GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x + frameWidth, super.y, GameScreen.screenWidth, frameHeight))
                added = 2;
            break;

        case 2:
            if(GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x, super.y + frameHeight, frameWidth, GameScreen.screenHeight))
                added = 4;
            break;

        case 3:
            if(GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x + frameWidth, super.y + frameHeight, GameScreen.screenWidth, GameScreen.screenHeight))
                added = 5;
            break;

        case 4:
            if(GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x - GameScreen.screenWidth, super.y + frameHeight, GameScreen.screenWidth, GameScreen.screenHeight))
                added = 6;
            break;

        case 5:
            if(GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x + frameWidth, super.y - GameScreen.screenHeight, GameScreen.screenWidth, GameScreen.screenHeight))
                added = 7;
            break;

        case 6:
            if(GameScreen.collides(pX, pY, frameWidth, frameHeight, super.x - GameScreen.screenWidth, super.y - GameScreen.screenHeight, GameScreen.screenWidth, GameScreen.screenHeight))
                added = 8;
            break;
        }
        return added;
    }

    public final void hurt(int damage)
    {
        super.takeDamage(damage);
    }

    /**
     * Returns finished, which is true while the enemy is spawned and rendering.
     */
    public final boolean isHidden()
    {
        return finished;
    }

    public final boolean isActive()
    {
        return super.checkOnScreen();
    }

    /**
     * Each call before waitLimit only counts. The next call respawns the enemy with full health,
     * one life, mode -1 and a fresh Random.
     */
    private void reset()
    {
        if(waitCounter < waitLimit)
        {
            waitCounter++;
            return;
        }
        mode = -1;
        renderState = 1;
        dead = false;
        ready = true;
        finished = true;
        livesLeft = 1;
        health = maxHealth;
        facing = 4;
        setFrameRange(pathPoints[0][0], pathPoints[0][1]);
        waitCounter = 0;
        random = new Random();
        // screenWidth must exceed frameWidth, or the modulo by zero throws. The x lies in
        // 0..screenWidth - frameWidth - 1.
        super.x = Math.abs(random.nextInt() % (GameScreen.screenWidth - frameWidth));
        // % and * bind left to right, so the offset is (nextInt % screenHeight) * 2. With
        // screenHeight 320 the top starts up to 638 px plus one frame height above the view.
        super.y = -Math.abs(random.nextInt() % GameScreen.screenHeight * 2) - frameHeight + Stage.scrollY;
        // Kind 5 starts at most one frame height above the view.
        if(kind == 5)
            super.y = -Math.abs(random.nextInt() % frameHeight) + Stage.scrollY;
        if(kind == 0)
            if(side == 1)
            {
                super.x = 30;
                side = 0;
            } else
            {
                super.x = (GameScreen.screenWidth - frameWidth) - 30;
                side = 1;
            }
        // Kind 4 enters centred, moving up, with empty splat buffers.
        if(kind == 4)
        {
            facing = 3;
            super.x = (GameScreen.screenWidth - frameWidth) / 2;
            splatSlots = new boolean[6];
            splatPoints = new int[6][3];
        }
        // Kind 3 carries a random item 1..6, which takeDamage places where it dies.
        if(kind == 3)
        {
            int item = Math.abs(random.nextInt() % 6) + 1;
            dropItem = new Enemy(game, item, GameScreen.getItemFrame(item - 1), 0, 0);
        }
    }

    /**
     * Blinks for 10 frames, then returns to plain rendering.
     */
    public final void drawAttack(Graphics g)
    {
        if(fadeStep < 10)
        {
            super.drawBlink(g);
            fadeStep++;
        } else
        {
            fadeStep = 0;
            renderState = 1;
        }
    }

}
