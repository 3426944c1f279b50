/*
 * Builds the enemy array for one wave type at the level given at construction. buildWave chooses a
 * speed by level, a table of per-enemy rows from the level's getWave method for that type, a
 * health value and a bubble style. initSprites then turns each row into an Enemy2. The per-type
 * arrays supply frame count, points, bubble speed, attack order and frame delay, indexed by wave
 * type 0 to 5.
 */
package unnamed;

public final class WaveBuilder
{
	public final int[][] attackOrders = new int[][]{
		{0, 1, 2, 3, 4},
		{0, 1, 2, 3, 4, 5, 6},
		{2},
		{0, 1, 2, 3, 4, 5, 6},
		{2, 3, 4},
		{-1},
	};
	
	/**
	 * Each column belongs to the wave type of the same index in attackOrders.
	 */
	public final int[] spawnDelays =            new int[]{  30,  30,  20,  30,  10,   0};
	public final int[] frameCounts =            new int[]{   3,   3,   3,   1,   1,   1};
	public int[] bubbleSpeeds =                 new int[]{   1,   1,   1,   1,   2,   0};
	public final int[] points =               new int[]{ 50, 100, 100,  180,  400,  300};

	public GameScreen game;
	public int level;
	
	public WaveBuilder(GameScreen game, int levelNumber)
	{
		this.game = game;
		this.level = levelNumber;
	}
	
	private void initSprites(Sprite2[] spriteList, int waveType, int[][] posList, int speed, int lives, int health, int[][] pathPoints, int bubbleStyle)
	{
		try
		{
			Sprite2 nextSprite;
			for (int i = 0; i < spriteList.length; i++)
			{
				// Columns 0, 1, 2 and 4 of each row go to the Enemy2 constructor, and column 5
				// goes to setBubble. Points add the index, so enemy 2 of type 0 is worth 52.
				spriteList[i] = new Enemy2(game, waveType, posList[i][0], posList[i][1], 1, frameCounts[waveType], speed, lives, health, posList[i][2], posList[i][4], points[waveType] + i);
				nextSprite = spriteList[i];
				// pathPoints and attackOrder are assigned by reference, so all enemies of a wave
				// share one array.
				nextSprite.pathPoints = pathPoints;
				nextSprite.setBubble(posList[i][5], bubbleStyle, bubbleSpeeds[waveType]);
				nextSprite.attackOrder = attackOrders[waveType];
				nextSprite.frameDelay = spawnDelays[waveType];
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns three pathPoints entries per wave type; types above 5 get null.
	 */
	private static int[][] getOffsets(int offsetType)
	{
		switch (offsetType)
		{
		case 0:		return new int[][]{{0,0},{2,2},{1,1}};
		case 1:		return new int[][]{{0,0},{2,2},{1,1}};
		case 2:		return new int[][]{{0,0},{2,2},{1,1}};
		case 3:		return new int[][]{{0,0},{0,0},{0,0}};
		case 4:		return new int[][]{{0,0},{0,0},{0,0}};
		case 5:		return new int[][]{{0,0},{0,0},{0,0}};
		}
		return null;
	}
	
	/**
	 * Each row is one enemy, so the row count sets the wave size: levels 0 and 1 give three and
	 * level 2 gives four. Other levels get null.
	 */
	private int[][] getWaveCounts()
	{
		switch (level)
		{
		case 0:		return new int[][]{{0,0,0,0,0,1},{0,0,0,0,0,1},{0,0,0,0,0,1}};
		case 1:		return new int[][]{{0,0,0,0,0,1},{0,0,0,0,0,1},{0,0,0,0,0,1}};
		case 2:		return new int[][]{{0,0,0,0,0,1},{0,0,0,0,0,1},{0,0,0,0,0,1},{0,0,0,0,0,1}};
		}
		return null;
	}
	
	private int[][] getWaveLayouts()
	{
		switch (level)
		{
		case 0:		return new int[][]{{0,0,1,1,1,1}};
		case 1:		return new int[][]{{0,0,1,1,1,1},{0,0,1,1,1,1}};
		case 2:		return new int[][]{{0,0,1,1,1,1},{0,0,1,1,1,1}};
		}
		return null;
	}
	
	private int[][] getWaveSpawns()
	{
		switch (level)
		{
		case 0:		return new int[][]{{0,0,1,1,2,1}};
		case 1:		return new int[][]{{0,0,1,1,2,1}};
		case 2:		return new int[][]{{0,0,1,1,2,1},{0,0,1,1,2,1}};
		}
		return null;
	}
	
	private int[][] getWaveBosses()
	{
		switch (level)
		{
		case 0:		return new int[][]{{0,0,1,1,3,3}};
		case 1:		return new int[][]{{0,0,1,1,3,3}};
		case 2:		return new int[][]{{0,0,1,1,3,3}};
		}
		return null;
	}
	
	private int[][] getWaveTargets()
	{
		switch (level)
		{
		case 0:		return new int[][]{{0,0,1,1,4,2}};
		case 1:		return new int[][]{{0,0,1,1,4,2}};
		case 2:		return new int[][]{{0,0,1,1,4,2}};
		}
		return null;
	}
	
	private int[][] getWaveFillers()
	{
		switch (level)
		{
		case 0:		return new int[][]{{0,0,0,0,5,0},{0,0,0,0,5,0},{0,0,0,0,5,0},{0,0,0,0,5,0}};
		// Levels 1 and 2 share the six-row filler table, while level 0 has four rows.
		case 1:case 2:		return new int[][]{{0,0,0,0,5,0},{0,0,0,0,5,0},{0,0,0,0,5,0},{0,0,0,0,5,0},{0,0,0,0,5,0},{0,0,0,0,5,0}};
		}
		return null;
	}
	
	/**
	 * Speed stays 0 for a level no case lists. Lives is always 0. Health rises from 500 for type 5
	 * to 3500 for type 4, and bubble style runs 1, 1, 1, 2, 3, 0 across types 0 to 5. Types
	 * outside 0 to 5 return null.
	 */
	public final Sprite2[] buildWave(int waveType)
	{
		switch (waveType)
		{
		case 0:		{
			int speed = 0;
			switch (level)
			{
			case 0:		speed = 2; break;
			case 1:case 2:		speed = 3; break;
			}
			// getWaveCounts is called twice, once for the length and once for the rows, and each
			// call builds a fresh array.
			Sprite2[] enemies = new Sprite2[getWaveCounts().length];
			initSprites(enemies, waveType, getWaveCounts(), speed, 0, 800, getOffsets(waveType), 1);
			return enemies;
		}
		case 1: {
			int speed = 0;
			switch (level)
			{
			case 0:		speed = 3; break;
			case 1:		speed = 3; break;
			case 2:		speed = 4; break;
			}
			Sprite2[] enemies = new Sprite2[getWaveLayouts().length];
			initSprites(enemies, waveType, getWaveLayouts(), speed, 0, 800, getOffsets(waveType), 1);
			return enemies;
		}
		case 2:		{
			Sprite2[] enemies = new Sprite2[getWaveSpawns().length];
			initSprites(enemies, waveType, getWaveSpawns(), 2, 0, 800, getOffsets(waveType), 1);
			return enemies;
		}
		case 3:		{
			int speed = 0;
			switch (level)
			{
			case 0:		speed = 2; break;
			case 1:case 2:		speed = 3; break;
			}
			Sprite2[] enemies = new Sprite2[getWaveBosses().length];
			// Boss and target waves get more health than the 800 used above.
			initSprites(enemies, waveType, getWaveBosses(), speed, 0, 3000, getOffsets(waveType), 2);
			return enemies;
		}
		case 4: {
			int speed = 0;
			switch (level)
			{
			case 0:		speed = 2; break;
			case 1:case 2:		speed = 3; break;
			}
			Sprite2[] enemies = new Sprite2[getWaveTargets().length];
			initSprites(enemies, waveType, getWaveTargets(), speed, 0, 3500, getOffsets(waveType), 3);
			return enemies;
		}
		case 5:		{
			Sprite2[] enemies = new Sprite2[getWaveFillers().length];
			initSprites(enemies, waveType, getWaveFillers(), 1, 0, 500, getOffsets(waveType), 0);
			return enemies;
		}
		}
		return null;
	}
}
