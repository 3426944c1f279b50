/*
 * Pool of moving sprites drawn from one image, where each slot's position, velocity, frame and
 * travelled distance live in spriteData. Each render call draws the live slots, tests them against
 * the six Stage layers when mode is 1 or against the player otherwise, then moves them with
 * advance and lets the subclass react through tick. Subclasses size the pool and fill slots
 * through spawnSprites, and setDirection turns a direction code into a velocity using the current
 * speed. The static range and the layer-wide mode, damage and direction fields are shared by every
 * slot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SpriteLayer
{
	public int columns,rows;
	// per sprite: [0] x, [1] y, [2] dx, [3] dy, [4] frame column, [5] frame row, [6] distance moved, [7] direction
	public int[][] spriteData;
	public boolean[] alive;
	public Image image;
	public int speed,frameTick;
	public int direction;
	public GameScreen game;
	public boolean flashing;
	public static int range;
	public int tileWidth,tileHeight;
	public int mode;
	public int damage;
	public int enemyDamage;
	public int flashTimer;
	public int kind;
	/**
	 * Indexed by kind as {columns, rows}. Every entry is 1x1, so the whole image is one frame.
	 */
	public final int[][] gridSize=new int[][]
	{
		{1,1},{1,1},{1,1},{1,1},{1,1}
	};
	public Sprite2[] collisionTargets;
	public SpriteLayer(final GameScreen par6GameScreen, final int par1Int, final Image par3Image)
	{
		game = par6GameScreen;
		image = par3Image;
		kind=par1Int;
		columns = gridSize[kind][0];
		rows = gridSize[kind][1];
		// range is static and overwritten by each new layer. It is the travel distance after
		// which a sprite dies.
		range = GameScreen.screenHeight;
		tileWidth = par3Image.getWidth() / columns;
		tileHeight = par3Image.getHeight() / rows;
		System.out.println("main");
		// Only kinds 0..3 set enemyDamage; any other kind keeps 0. checkCollision passes it on as
		// the damage value.
		switch (kind)
		{
			case 0:
				enemyDamage = 500;
				break;
			case 1:
				enemyDamage = 600;
				break;
			case 2:
				enemyDamage = 800;
				break;
			case 3:
				enemyDamage = 1000;
				break;
		}
	}
	public abstract void spawnSprites(int strategy, int direction, int[][] offsets, int damage, boolean verticalSpawn) throws Exception;
	public final void render(final Graphics par1Graphics)
	{
		// While flashing, slot 0 is tested against all six layers with the overlap test bypassed,
		// so any target passing the other checks is hit; this runs for 21 frames, until flashTimer
		// passes 20.
		frameTick++;
		if (flashing)
		{
			flashTimer++;
			for (int i = 0; i <= 5; i++)
			{
				checkCollision(i, 0);
			}
			if (flashTimer > 20)
			{
				flashTimer = 0;
				flashing = false;
			}
		}
		for (int i = 0; i < spriteData.length; i++)
		{
			if (alive[i])
			{
				if (mode == 1)
				{
					boolean flag = false;
					for (int layer = 0; layer <= 5; layer++)
					{
						// Layers are tried in order and the first hit ends the search, since a hit
						// also kills the slot; only kind 3 starts flashing after a hit.
						if (flag = checkCollision(layer, i))
						{
							break;
						}
					}
					if (kind == 3)
					{
						if (flag)
						{
							flashing = true;
						}
					}
				}
				else
				{
					checkPlayerHit(i);
				}
				par1Graphics.setClip(spriteData[i][0], spriteData[i][1] - Stage.scrollY, tileWidth, tileHeight);
				// The clip limits drawing to one tile, and shifting the image left and up by frame
				// column and row times the tile size brings that frame under the clip.
				par1Graphics.drawImage(image, spriteData[i][0] - spriteData[i][4] * tileWidth,
									   spriteData[i][1] - spriteData[i][5] * tileHeight - Stage.scrollY, 0);
			}
		}
		advance();
		tick(frameTick);
	}
	public abstract void tick(int par1Int);
	public final void advance()
	{
		int i;
		for (i = 0; i < spriteData.length; i++)
		{
			if (alive[i])
			{
				// A sprite that reached range is marked dead but still moves this once.
				if (spriteData[i][6] >= range)
				{
					alive[i] = false;
				}
				switch (spriteData[i][7])
				{
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						spriteData[i][1] += spriteData[i][3];
						spriteData[i][0] += spriteData[i][2];
						break;
				}
				// Distance grows by speed on each move: with speed 8 and range 240 it reaches 240
				// after 30 moves, and the check on the 31st marks the slot dead.
				spriteData[i][6] += speed;
				if (spriteData[i][4] + 1 < columns)
				{
					spriteData[i][4]++;
				}
				else
				{
					spriteData[i][4] = 0;
				}
			}
		}
	}
	public final void setDirection(final int direction, final int sprite)
	{
		this.direction = direction;
		spriteData[sprite][7] = this.direction;
		// Codes 1 to 8 mean left, right, up, down, down-right, down-left, up-right and up-left in
		// screen coordinates; any other code leaves the velocity as it was, and advance will not
		// move the slot.
		switch (this.direction)
		{
			case 1:
				spriteData[sprite][2] = -speed;
				spriteData[sprite][5] = 0;
				spriteData[sprite][3] = 0;
				break;
			case 2:
				spriteData[sprite][2] = speed;
				spriteData[sprite][3] = 0;
				if (rows == 1)
				{
					spriteData[sprite][5] = 0;
				}
				else
				{
					spriteData[sprite][5] = 1;
				}
				break;
			case 3:
				spriteData[sprite][3] = -speed;
				spriteData[sprite][2] = 0;
				if (rows == 1)
				{
					spriteData[sprite][5] = 0;
				}
				else
				{
					spriteData[sprite][5] = 2;
				}
				break;
			case 4:
				spriteData[sprite][3] = speed;
				spriteData[sprite][2] = 0;
				if (rows == 1)
				{
					spriteData[sprite][5] = 0;
				}
				else
				{
					spriteData[sprite][5] = 1;
				}
				break;
			case 5:
				spriteData[sprite][2] = speed;
				spriteData[sprite][3] = speed;
				if (rows == 1)
				{
					spriteData[sprite][5] = 0;
				}
				else
				{
					spriteData[sprite][5] = 1;
				}
				break;
			case 6:
				spriteData[sprite][2] = -speed;
				spriteData[sprite][5] = 0;
				spriteData[sprite][3] = speed;
				break;
			case 7:
				spriteData[sprite][2] = speed;
				spriteData[sprite][3] = -speed;
				if (rows == 1)
				{
					spriteData[sprite][5] = 0;
				}
				else
				{
					spriteData[sprite][5] = 1;
				}
				break;
			case 8:
				spriteData[sprite][2] = -speed;
				spriteData[sprite][5] = 0;
				spriteData[sprite][3] = -speed;
				break;
		}
	}
	public final boolean hasAliveSprites()
	{
		for (int i = 0; i < alive.length; i++)
		{
			if (alive[i])
			{
				return true;
			}
		}
		return false;
	}
	public final boolean checkCollision(final int layer, final int sprite)
	{
		// Full enemyDamage, except layer five, which gets a sixth of it: for kind 2, 800 becomes
		// 133.
		int dmg = enemyDamage;
		switch (layer)
		{
			case 0:
			{
				collisionTargets = game.stage.layerOne;
				break;
			}
			case 1:
			{
				collisionTargets = game.stage.layerTwo;
				break;
			}
			case 2:
			{
				collisionTargets = game.stage.layerThree;
				break;
			}
			case 3:
			{
				collisionTargets = game.stage.layerFour;
				break;
			}
			case 4:
			{
				dmg = enemyDamage / 6;
				collisionTargets = game.stage.layerFive;
				break;
			}
			case 5:
			{
				collisionTargets = game.stage.layerSix;
				break;
			}
		}
		if (collisionTargets == null)
		{
			return false;
		}
		final int px = spriteData[sprite][0];
		final int py = spriteData[sprite][1];
		for (int i = 0; i < collisionTargets.length; i++)
		{
			// startAttack is evaluated last, so it runs only for an active, hidden target that
			// overlaps or is caught by flashing; a false return leaves the slot alive.
			if (collisionTargets[i].isActive() && collisionTargets[i].isHidden() && (flashing || GameScreen.collides(px, py, tileWidth, tileHeight, collisionTargets[i].x, collisionTargets[i].y, collisionTargets[i].frameWidth, collisionTargets[i].frameHeight)) && collisionTargets[i].startAttack(dmg))
			{
				alive[sprite] = false;
				System.out.println("coll");
				return true;
			}
		}
		collisionTargets = null;
		return false;
	}
	public final void checkPlayerHit(final int par1)
	{
		// The player box is shrunk by 10 pixels on each side and 5 at top and bottom: a 40x30
		// player is hit only inside 20x20 starting at (x + 10, y + 5).
		if (GameScreen.collides(spriteData[par1][0], spriteData[par1][1] - Stage.scrollY, tileWidth, tileHeight, game.player.x + 10, game.player.y + 5, game.player.frameWidth - 20, game.player.frameHeight - 10))
		{
			alive[par1] = false;
			game.player.attack(damage);
		}
	}
}
