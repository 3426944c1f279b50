/*
 * Concrete sprite pool with a fixed number of slots and one speed, which places new sprites in
 * free slots and then runs a short cooldown through ready and phase.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteSpawner extends SpriteLayer
{
	public boolean ready;
	public int phase;
	public int[] spawnOffsets;
	public SpriteSpawner(final GameScreen par1GameScreen, final int par2Int, final Image par3Image, final int par4Int, final int par5Int)
	{		
		super(par1GameScreen, par2Int, par3Image);
		spawnOffsets=new int[]{0,0,-2,2};		
		speed = par4Int;
		spriteData = new int[par5Int][8];
		alive = new boolean[par5Int];
		ready = true;
		System.out.println("sub");
	}
	public final void tick(final int par1Int)
	{
		if (par1Int % 2 == 0 && !ready)
		{
			// phase counts even frame numbers after a spawn: it goes 1, 2, 3, and on the fourth
			// even frame ready returns to true and phase to 0.
			if (phase + 1 <= 3)
			{
				phase++;
			}
			else
			{
				ready = true;
				phase = 0;
			}
		}
	}	
	public final void spawnSprites(final int par1Int, final int par2Int, final int[][] par3ArrayOfInteger, final int par4Int, final boolean par5)
	throws Exception
	{
		mode = par1Int;
		damage = par4Int;
		int i, slot;
		if (par5)
		{
			// This branch tries to spawn four sprites, one per spawnOffsets entry, alternating
			// between the first two start points; each takes the first free slot, and when none is
			// free that sprite is skipped.
			for (i = 0; i < spawnOffsets.length; i++)
			{
				slot = 0;
				while (slot < spriteData.length)
				{
					if (alive[slot])
					{
						slot++;
						continue;
					}
					else
					{
						ready = false;
						spriteData[slot][0] = par3ArrayOfInteger[i % 2][0];
						spriteData[slot][1] = par3ArrayOfInteger[i % 2][1];
						// Distance is reset so the sprite travels a full range. The direction
						// is set last, from the current speed.
						spriteData[slot][6] = 0;
						alive[slot] = true;
						setDirection(par2Int, slot);
						break;
					}
				}
			}
		}
		else
		{
			for (i = 0; i < par3ArrayOfInteger.length; i++)
			{
				slot = 0;
				while (slot < spriteData.length)
				{
					if (alive[slot])
					{
						slot++;
						continue;
					}
					else
					{
						ready = false;
						spriteData[slot][0] = par3ArrayOfInteger[i][0];
						spriteData[slot][1] = par3ArrayOfInteger[i][1];
						spriteData[slot][6] = 0;
						alive[slot] = true;
						setDirection(par2Int, slot);
						break;
					}
				}
			}
		}
	}
}
