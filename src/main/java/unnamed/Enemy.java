/*
 * Moves one object that wanders sideways and up or down within the screen and, for types 1 to 6,
 * hands its type to the player as a power-up on contact. place sets its world position, marks it
 * active and picks random courses; each draw call then paints it at world y minus Stage.scrollY,
 * moves it one step and tests it against game.player. Horizontal and vertical motion run on
 * separate timers, each measured against turnInterval.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy extends Sprite
{
	public int type;
	public boolean alive;
	public int moveTimer;
	public boolean active;
	public int turnInterval;
	public int vertMode;
	public int vertTimer;
	public Random random;
	public GameScreen game;
	public Enemy(GameScreen main, int par1, Image par2Image, int par3, int par4)
	{
		super(par2Image, par3, par4);
		turnInterval = 60;
		game = main;
		type = par1;
		// The whole image is one frame, and its size is the hit box.
		frameWidth = par2Image.getWidth();
		frameHeight = par2Image.getHeight();
		alive = true;
		random = new Random();
	}
	public final void draw(final Graphics par1Graphics)
	{
		if (!alive || !active)
		{
			return;
		}
		par1Graphics.setClip(x, y - Stage.scrollY, frameWidth, frameHeight);
		par1Graphics.drawImage(image, x, y - Stage.scrollY, 0);
		move();
		checkHit();
	}
	private void move()
	{
		// moveTimer grows by 2 a frame, so a sideways course lasts 30 frames against the limit of
		// 60; the frame that reaches the limit only picks a new state, 1 or 2, and does not move.
		if (moveTimer < turnInterval)
		{
			switch (state)
			{
				case 1:
					if (x - 2 > 0)
					{
						x -= 2;
					}
					else
					{
						x = 0;
						state = 2;
					}
					break;
				case 2:
					if (x + frameWidth < GameScreen.screenWidth)
					{
						x += 2;
					}
					else
					{
						x = GameScreen.screenWidth - frameWidth;
						state = 1;
					}
					break;
				default:
					y -= 2;
					break;
			}
			moveTimer += 2;
		}
		else
		{
			state = Math.abs(random.nextInt() % 2) + 1;
			moveTimer = 0;
		}
		if (vertTimer < turnInterval)
		{
			// Mode 3 climbs 4 pixels a frame until the top is fontHeight below the screen top,
			// mode 4 sinks 2 until the bottom meets the HUD, and each bounces into the other; mode
			// 5 falls to the default and climbs 2.
			switch (vertMode)
			{
				case 3:
					if (y - 4 - Stage.scrollY > game.fontHeight)
					{
						y -= 4;
					}
					else
					{
						y = Stage.scrollY + game.fontHeight;
						vertMode = 4;
					}
					break;
				case 4:
					if (y + 2 + frameHeight - Stage.scrollY < GameScreen.screenHeight - game.hudHeight)
					{
						y += 2;
					}
					else
					{
						y = Stage.scrollY + (GameScreen.screenHeight - frameHeight - game.hudHeight);
						vertMode = 3;
					}
					break;
				default:
					y -= 2;
					break;
			}
			if (vertMode == 3)
			{
				vertTimer += 4;
			}
			else
			{
				vertTimer += 2;
			}
		}
		else
		{
			vertMode = Math.abs(random.nextInt() % 3) + 3;
			vertTimer = 0;
		}
	}
	public final void place(final int par1, final int par2)
	{
		x = par1;
		y = par2;
		active = true;
		state = Math.abs(random.nextInt() % 2) + 1;
		vertMode = Math.abs(random.nextInt() % 3) + 3;
	}
	private void checkHit()
	{
		switch (type)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				if (GameScreen.collides(x, y - Stage.scrollY, frameWidth, frameHeight, game.player.x, game.player.y, game.player.frameWidth, game.player.frameHeight))
				{
					System.out.println("collition");
					alive = false;
					game.player.applyPowerUp(type);
				}
				break;
		}
	}
}
