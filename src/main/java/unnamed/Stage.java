/*
 * Runs one level of the scrolling playfield: setLevel loads the level's images, resets scrolling
 * and builds up to six Sprite2 layers through WaveBuilder, then each render scrolls by 2 pixels,
 * draws the background and draws the visible layers. Which layers exist at a level comes from
 * layerVisible, indexed by level then layer. scrollY is static, so sprites and enemies read the
 * same offset, and update counts frames and asks the game to end the level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Stage
{
	public final boolean[][] layerVisible;
	public Image background;
	public static Image[] waveImages;
	public int level;
	public Sprite2[] layerOne;
	public Sprite2[] layerTwo;
	public Sprite2[] layerThree;
	public Sprite2[] layerFour;
	public Sprite2[] layerFive;
	public Sprite2[] layerSix;
	public static int scrollY;
	public final int[] scrollLimits;
	public GameScreen game;
	public Image[] monsterImages;
	public int frameCount;
	public final int[] framesPerLevel;
	public Stage(final GameScreen par1Main)
	{
		layerVisible = new boolean[][]
		{
			{
				true, false, true, true, true, true
			},
			{
				true, true, true, true, true, false
			},
			{
				true, true, true, true, true, true
			}
		};
		scrollLimits = new int[]
		{
			GameScreen.screenHeight*10,
			GameScreen.screenHeight*6,
			GameScreen.screenHeight*6
		};
		framesPerLevel = new int[]
		{
			1,4,6
		};
		game = par1Main;
	}
	private void loadImages()
	{
		try
		{
			background = null;
			monsterImages = null;
			waveImages = null;
			// All three fields are cleared first, so if a load throws, every image after it stays
			// null and the error is swallowed.
			background = Image.createImage("/bg_" + level + ".png");
			monsterImages = new Image[6];
			for (int i = 0; i < monsterImages.length; i++)
			{
				monsterImages[i] = Image.createImage("/m_" + i + ".png");
			}
			waveImages = new Image[3];
			for (int i = 0; i < waveImages.length; i++)
			{
				waveImages[i] = Image.createImage("/mw_" + i + ".png");
			}
		}
		catch (Exception e)
		{
		}
	}
	public final void setLevel(final int par1)
	{
		try
		{
			level = par1;
			loadImages();
			scrollY = 0;
			frameCount=0;
			applyLevel(par1);
		}
		catch (Exception e)
		{
			System.out.println("nextLv");
			e.printStackTrace();
		}
	}
	private void loadLayers(final int lv)
	{
		final WaveBuilder builder = new WaveBuilder(game, lv);
		// Only layers marked visible for this level are rebuilt; the others keep whatever array
		// they held before.
		if (layerVisible[lv][0])
		{
			layerOne = builder.buildWave(0);
		}
		if (layerVisible[lv][1])
		{
			layerTwo = builder.buildWave(1);
		}
		if (layerVisible[lv][2])
		{
			layerThree = builder.buildWave(2);
		}
		if (layerVisible[lv][3])
		{
			layerFour = builder.buildWave(3);
		}
		if (layerVisible[lv][4])
		{
			layerFive = builder.buildWave(4);
		}
		if (layerVisible[lv][5])
		{
			layerSix = builder.buildWave(5);
		}
	}
	private void applyLevel(final int level)
	{
		try
		{
			this.level = level;
			loadLayers(level);
		}
		catch (Exception e)
		{
			System.out.println("updateMap");
			e.printStackTrace();
		}
	}
	private void drawBackground(final Graphics par1Graphics)
	{
		for (int i = -1; i <= 0; i++)
		{
			// scrollY only decreases, so scrollY % height lies between -height + 1 and 0 and the
			// offset between 0 and height - 1; with a 240 pixel image and scrollY -50, copies go
			// at -190 and 50, covering the screen.
			par1Graphics.drawImage(background, 0,
								   i * background.getHeight() - scrollY % background.getHeight(), 0);
		}
	}
	private static void scrollBackground()
	{
		scrollY -= 2;
	}
	private void drawLayerOne(final Graphics par1Graphics)
	{
		for (int i = 0; i < layerOne.length; i++)
		{
			if (layerOne[i] != null)
			{
				layerOne[i].draw(par1Graphics);
			}
		}
	}
	private void drawLayerTwo(final Graphics par1Graphics)
	{
		for (int i = 0; i < layerTwo.length; i++)
		{
			layerTwo[i].draw(par1Graphics);
		}
	}
	private void drawLayerThree(final Graphics par1Graphics)
	{
		for (int i = 0; i < layerThree.length; i++)
		{
			layerThree[i].draw(par1Graphics);
		}
	}
	private void drawLayerFour(final Graphics par1Graphics)
	{
		for (int i = 0; i < layerFour.length; i++)
		{
			layerFour[i].draw(par1Graphics);
		}
	}
	private void drawLayerFive(final Graphics par1Graphics)
	{
		// this layer only appears once the stage has scrolled far enough
		if (Math.abs(scrollY) > scrollLimits[level])
		{
			// At level 0 the limit is ten screen heights; with a 240 pixel screen that is 2400
			// pixels, passed after 1201 renders at 2 pixels each.
			for (int i = 0; i < layerFive.length; i++)
			{
				layerFive[i].draw(par1Graphics);
			}
		}
	}
	private void drawLayerSix(final Graphics par1Graphics)
	{
		for (int i = 0; i < layerSix.length; i++)
		{
			layerSix[i].draw(par1Graphics);
		}
	}
	public final void render(final Graphics par1Graphics)
	{
		// Scrolling happens before drawing, so everything drawn this frame already uses the new
		// offset.
		scrollBackground();
		drawBackground(par1Graphics);
		drawLayers(par1Graphics);
	}
	public final void update()
	{		
		frameCount++;
		// frameCount is not reset here, so once the limit is reached onLevelEnd runs on every
		// update until setLevel resets it; at level 0 the limit is 1, so the first update ends the
		// level.
		if (frameCount >= framesPerLevel[level])
		{
			game.onLevelEnd();
		}		
	}
	private void drawLayers(final Graphics par1Graphics)
	{
		if (GameScreen.state != 3
			&& GameScreen.state != 4)
		{
			if (layerVisible[level][0])
			{
				drawLayerOne(par1Graphics);
			}
			if (layerVisible[level][1])
			{
				drawLayerTwo(par1Graphics);
			}
			if (layerVisible[level][2])
			{
				drawLayerThree(par1Graphics);
			}
			if (layerVisible[level][3])
			{
				drawLayerFour(par1Graphics);
			}
			if (layerVisible[level][4])
			{
				drawLayerFive(par1Graphics);
			}
			if (layerVisible[level][5])
			{
				drawLayerSix(par1Graphics);
			}
		}
	}
}
