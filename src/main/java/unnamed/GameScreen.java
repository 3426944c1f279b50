/*
 * Runs a play session: startLevel or advanceLevel sets the Stage level and spawns a Player2 with
 * carried-over stats. A worker thread from startGame repaints about every 50 ms and drives the
 * static state value. Each paint renders the stage, moves the player by the held action while
 * isPlaying, draws the HUD and any game-over, win or briefing overlay, then letterboxes the
 * canvas. The briefing returns state to 0 by itself, and onLevelEnd asks the loop to advance or
 * ends the game. loadImages must run before a player spawns or the HUD draws.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.MainApp;

public final class GameScreen
	extends GameCanvas implements Runnable
{
	public static Image smokeImage;
	public static Image smokeImage2;
	public Stage stage;
	public Player2 player;
	
	public int fontHeight, hudHeight;
	/**
	 * Direction from mapKey: 1 left, 2 right, 3 up, 4 down, -1 none. It holds until keyReleased,
	 * so a held key moves the player on every paint.
	 */
	public int action;
	public static Image[] planeImages;
	public int screenID;
	public boolean isGamePaused, isGameComplete, isGameOver;
	/**
	 * Static, and it indexes missionNames, so it must stay in 0 to 2; onLevelEnd treats 2 as the
	 * last level.
	 */
	public static int currentLevel;
	// 0 = playing, 1 = mission briefing, 3 = game complete, 4 = advance to next level
	public static int state = 0;

	public static Image itemsImage, iconImage;
	public boolean isPlaying;
	public boolean stopThread;
	public int frameCount;
	public static Image[] effectImages, powerupImages;
	public MainApp app;
	public int[] saveScores;
	public Thread thread;
	
	public final String[][] missionNames= new String[][]{
			{"Mission 1",
			"You must kill",
			"one big airplan"} , 
			{"Mission 2",
			"You must kill",
			"four big airplan"} , 
			{"Mission 3",
			"You must kill",
			"six big airplan"} };
	
	public GameScreen(MainApp app, int screenId)
	{
		this.app = app;
		this.screenID = screenId;

		stage = new Stage(this);
	}
	
	/**
	 * Cuts frame number frame out of itemsImage, read as six equal frames side by side, by drawing
	 * the whole strip shifted left into a frame-sized image. A 96 px strip and frame 2 give width
	 * 16 and a draw at x -32. Returns null on failure.
	 */
	public static Image getItemFrame(int frame)
	{
		try
		{
			int itemWidth = itemsImage.getWidth() / 6;
			Image itemImage = Image.createImage(itemWidth, itemsImage.getHeight());
			Graphics itemGraphics = itemImage.getGraphics();
			itemGraphics.drawImage(itemsImage, -(itemWidth * frame), 0, 0);
			return itemImage;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Saves the player's stats before the level number changes, so spawnPlayer can restore them.
	 * spawnPlayer then sets state 1, so the run loop calls this only once per level end.
	 */
	private void advanceLevel()
	{
		try
		{
			app.stopSound(currentLevel);
			if (player != null)
			{
				// Slots: 0 score, 1 lives, 2 missiles, 3 to 5 ammo types 1 to 3, 6 health.
				saveScores[0] = player.score;
				saveScores[1] = player.lives;
				saveScores[6] = player.health;
				saveScores[2] = player.missiles;
				saveScores[3] = player.getAmmo(1);
				saveScores[4] = player.getAmmo(2);
				saveScores[5] = player.getAmmo(3);
			}
			currentLevel++;
			app.playSound(currentLevel, true);
			stage.setLevel(currentLevel);
			spawnPlayer();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public final void startLevel(int levelNumber)
	{
		currentLevel = levelNumber;
		stopThread = false;
		isGamePaused = false;
		isPlaying = false;
		stage.setLevel(levelNumber);
		// All zeros, so the first player keeps Player2's own lives, missiles and health.
		saveScores = new int[7];
		spawnPlayer();
	}
	
	/**
	 * Centres the new Player2 using a third of planeImages[0]'s width: a 240 px screen and a 60 px
	 * image give (240 - 20) / 2 = 110. Clears the end flags, tick and action before the briefing.
	 */
	private void spawnPlayer()
	{
		try
		{
			player = null;
			int[] baseFrames = new int[]{3};
			int baseOffset = (screenWidth - (planeImages[0].getWidth() / 3)) / 2;
			player = new Player2(this, planeImages, baseOffset, 0, baseFrames, 6);
			player.score = saveScores[0];
			// A zero life count means nothing was saved, so the three values stay at Player2
			// defaults. Score and ammo are always restored.
			if (saveScores[1] != 0)
			{
				player.lives = saveScores[1];
				player.missiles = saveScores[2];
				player.health = saveScores[6];
				
			}
			player.setAmmo(1, saveScores[3]);
			player.setAmmo(2, saveScores[4]);
			player.setAmmo(3, saveScores[5]);
			isGameComplete = false;
			isGameOver = false;
			
			tick = 0;
			action = -1;
			// show the mission briefing first
			state = 1;
			repaint();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops input at once. Level 2 ends the game; any other level sets state 4 for the run loop to
	 * advance.
	 */
	public final void onLevelEnd()
	{
		isPlaying = false;
		if (currentLevel == 2)
		{
			isGameComplete = true;
			state = 3;
		}
		else
		{
			state = 4;
		}
	}
	
	/**
	 * Counts one frame per paint. After 51 paints state returns to 0 and the stage scroll resets,
	 * and the run loop then enables play.
	 */
	private void drawMission(Graphics bufferGraphics)
	{
		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);
		bufferGraphics.setColor(0x000000);
		bufferGraphics.fillRect(0, 0, screenWidth, screenHeight / 3);
		bufferGraphics.fillRect(0, screenHeight - (screenHeight / 3), screenWidth, screenHeight / 3);
		for (int i = 0; i < missionNames[currentLevel].length; i++)
		{
			String msg = missionNames[currentLevel][i];
			super.textDrawer.color = 0xFFFFFF;
			super.textDrawer.drawText(bufferGraphics, msg, (screenWidth - super.textDrawer.getWidth(msg)) / 2, 2 + ((super.textDrawer.getHeight() + 2) * i), 0);
		}
		frameCount++;
		if (frameCount > 50)
		{
			state = 0;
			frameCount = 0;
			Stage.scrollY = 0;
		}
	}
	
	public final void paint(Graphics bufferGraphics)
	{
		drawScene(bufferGraphics);
	}
	
	/**
	 * Layers paint in order, each covering the last: stage, player, HUD, overlays, then letterbox.
	 * The player moves inside paint, so its speed follows the repaint rate.
	 */
	private void drawScene(Graphics bufferGraphics)
	{
		super.drawCentered(bufferGraphics);

		stage.render(bufferGraphics);
		updatePlayer(action);

		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);
		player.draw(bufferGraphics);
		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);

		drawHud(bufferGraphics);
		// isGameOver stays set once the player dies, but drawGameOver still holds its text back
		// until the player has fallen a screen height.
		if (player.dead)
		{
			isGameOver = true;
		}
		if (isGameOver)
		{
			drawGameOver(bufferGraphics);
		}
		if (isGameComplete)
		{
			try
			{
				if (Settings.getSetting(2) == 1)
				{
					Display.getDisplay(app).vibrate(1000);
				}
			}
			catch(Exception e)
			{
			}
			drawWin(bufferGraphics);
		}
		if (state == 1)
		{
			drawMission(bufferGraphics);
		}

		// The bars fill the (getHeight() - screenHeight) / 2 rows above and below the play area,
		// for example 16 px each for a 320 px canvas around a 288 px area.
		bufferGraphics.translate((screenWidth - getWidth()) / 2, (screenHeight - getHeight()) / 2);
		bufferGraphics.setClip(0, 0, getWidth(), getHeight());
		bufferGraphics.setColor(0x000000);

		bufferGraphics.fillRect(0, 0, getWidth(), (getHeight() - screenHeight) / 2);
		bufferGraphics.fillRect(0, ((getHeight() - screenHeight) / 2) + screenHeight, getWidth(), (getHeight() - screenHeight) / 2);
	}
	
	public final void resumeGame()
	{
		stopThread = false;
		isGamePaused = false;
	}
	
	/**
	 * The top bar holds the HP bar at left and the score right-aligned. The bottom bar holds the
	 * lives icon and count at left, and the missile icon and count at right.
	 */
	private void drawHud(Graphics bufferGraphics)
	{
		// draw bounding boxes
		// - top and bottom bar
		fontHeight = super.textDrawer.getHeight();
		hudHeight = super.textDrawer.getHeight() + 3;
		bufferGraphics.setColor(0x000000);
		bufferGraphics.fillRect(0, 0, screenWidth, super.textDrawer.getHeight());
		bufferGraphics.fillRect(0, screenHeight - super.textDrawer.getHeight() - 3, screenWidth, super.textDrawer.getHeight() + 3);

		// draw your score
		int yourScore = player.score;
		super.textDrawer.color = 0xED1C24;
		super.textDrawer.drawText(bufferGraphics, Integer.toString(yourScore), screenWidth - super.textDrawer.getWidth(Integer.toString(yourScore)), 0, 0);
		int startY = screenHeight - iconImage.getHeight();
		int imageTextOffset = screenHeight - super.textDrawer.getHeight();
		bufferGraphics.drawImage(iconImage, 2, startY, 0);
		
		int canLabelOffset = 2 + iconImage.getWidth() + 2;
		String labelLives = "X";
		super.textDrawer.color = 0xffffff;
		super.textDrawer.drawText(bufferGraphics, labelLives, canLabelOffset, imageTextOffset, 0);
		int healthOffset = canLabelOffset + super.textDrawer.getWidth(labelLives) + 2;
		int lives = player.lives;
		super.textDrawer.color = 0xED1C24;
		super.textDrawer.drawText(bufferGraphics, Integer.toString(lives), healthOffset, imageTextOffset, 0);
		

		super.textDrawer.color = 0xED1C24;
		super.textDrawer.drawText(bufferGraphics, "HP", 0, 0, 0);
		int energyBarPad = 1;
		int maxEnergy = 100;
		int energyHeight = 8;
		// The bar is 100 px wide. health 30 leaves 30 px blue and paints the other 70 px red,
		// so the value is expected to stay in 0 to 100.
		int energyLevel = player.health;
		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);
		bufferGraphics.setColor(0x1409F8);
		bufferGraphics.fillRect(super.textDrawer.getWidth("HP"), energyBarPad, maxEnergy, energyHeight);
		bufferGraphics.setColor(0xFC1800); 
		bufferGraphics.fillRect(energyLevel + super.textDrawer.getWidth("HP"), energyBarPad, maxEnergy - energyLevel, energyHeight);

		bufferGraphics.setColor(0xFCD000);
		bufferGraphics.drawRect(super.textDrawer.getWidth("HP"), energyBarPad, maxEnergy, energyHeight);
		
	      startY = screenHeight - powerupImages[3].getHeight();
		  String labelPowerups = "x";
	      // The right group starts 12 px plus the icon and label width in from the right edge, so
	      // with a 16 px icon and 6 px label on a 240 px screen it starts at 240 - (16 + 6 + 12) =
	      // 206.
	      canLabelOffset=screenWidth-(powerupImages[3].getWidth()+super.textDrawer.getWidth(labelPowerups)+12);
	     
			  bufferGraphics.drawImage(powerupImages[3], canLabelOffset,startY , 0);
			  healthOffset=canLabelOffset+(powerupImages[3].getWidth()+2);
			  
			  super.textDrawer.color= 0xffffff;
			  super.textDrawer.drawText(bufferGraphics, "X", healthOffset, imageTextOffset, 0);
			  healthOffset=healthOffset+super.textDrawer.getWidth("X")+2;
			  super.textDrawer.color= 0xED1C24;
			  super.textDrawer.drawText(bufferGraphics, Integer.toString(player.missiles), healthOffset,imageTextOffset,  0);
	}
	
	/**
	 * Acts only once player.y is a full screen height past gameOverStart. It then sets
	 * isGamePaused, which makes the next run-loop pass block until stopGame.
	 */
	private void drawGameOver(Graphics bufferGraphics)
	{
		if ((player.y - gameOverStart) < screenHeight)
		{
			return;
		}
		isGamePaused = true;
		isPlaying = false;
		
		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);
		String msg = "Game Over";
		super.textDrawer.color = 0xED1C24;
		super.textDrawer.drawText(bufferGraphics, msg, (screenWidth - super.textDrawer.getWidth(msg)) / 2, (screenHeight - super.textDrawer.getHeight()) / 2, 0);
	}
	
	private static void drawWin(Graphics bufferGraphics)
	{
		bufferGraphics.setClip(0, 0, screenWidth, screenHeight);
		bufferGraphics.setColor(0xEF4751);
		String msg = "You Win";
		textDrawer.color = 0xED1C24;
		textDrawer.drawText(bufferGraphics, msg, (screenWidth - textDrawer.getWidth(msg)) / 2, (screenHeight - textDrawer.getHeight()) / 2, 0);
	}
	
	private void updatePlayer(int action)
	{
		
		// isPlaying is set only by the run loop in state 0, so input and movement stay off during
		// the briefing and level change.
		if (!isPlaying)
		{
			return;
		}
		player.move(action);
	}
	
	public final void saveScore(String name)
	{
		try
		{
			new HighScoreStore().insertScore(player.score, name);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void handleKey(int key)
	{
		if (key == KEY_NUM0)
		{
			player.fire(1);
		}
		if (key == GameCanvas.FIRE)
		{
			player.fire(3);
		}
	}
	
	/**
	 * Every key, direction or not, then goes on to the fire checks.
	 */
	private void mapKey(int key)
	{
		switch (key)
		{
		case GameCanvas.UP:		action = 3; break;
		case GameCanvas.LEFT:	action = 1; break;
		case GameCanvas.RIGHT:	action = 2; break;
		case GameCanvas.DOWN:	action = 4; break;
		}
		handleKey(key);
	}
	
	public final void keyPressed(int key)
	{
		int gameKey = super.mapKeyCode(key);
		switch (gameKey)
		{
		// soft key: leave the game
		case -7:
			// The last argument tells the app how play ended: 0 while still running, 3 when over
			// with a score that qualifies for the table, 1 for any other end.
			if (!isGameComplete && !isGameOver)
			{
				app.action(screenID, new Command("", Command.BACK, 1), 0);
			}
			else
			{
				if (new HighScoreStore().qualifies(player.score))
				{
					app.action(screenID, new Command("", Command.BACK, 1), 3);
				}
				else
				{
					app.action(screenID, new Command("", Command.BACK, 1), 1);
				}
			}
			stopGame();
			break;
		default:
			// Other keys are ignored during the briefing and once play stops.
			if (!isPlaying)
			{
				return;
			}
			mapKey(gameKey);
			repaint();
			break;
		}
	}
	
	/**
	 * An unfinished game pauses, so the next loop pass blocks, and the app is told as it is for a
	 * mid-game soft key.
	 */
	public final void hideNotify()
	{
		if (!isGameOver && !isGameComplete)
		{
			isGamePaused = true;
			app.action(screenID, new Command("", Command.BACK, 1), 0);
		}
	}
	
	public final void keyReleased(int key)
	{
		action = -1;
	}
	
	/**
	 * The stored thread is the only one the loop lets do work.
	 */
	public final synchronized void startGame()
	{
		stopThread = false;
		isGamePaused = false;
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * notifyAll wakes a thread blocked in the paused wait so that it returns. A thread not waiting
	 * leaves the loop at its next stopThread check.
	 */
	public final synchronized void stopGame()
	{
		stopThread = true;
		isGamePaused = true;
		thread = null;
		notifyAll();
	}
	
	public final void run()
	{
		while (!stopThread)
		{
			try
			{
				synchronized(this)
				{
					Thread callingThread = Thread.currentThread();
					if (thread == callingThread)
					{
						if (isGamePaused)
						{
							// Blocks while paused until stopGame notifies. A paused thread is never
							// resumed, as showGame starts a new one, so it ends here.
							wait();
							return;
						}
						// wait releases the lock for up to 50 ms, which paces each pass and lets
						// stopGame in; notifyAll cuts it short.
						wait(50);
						// State 4 runs advanceLevel only once, since that sets state 1. States 1
						// and 3 only repaint.
						switch (state)
						{
						case 0:
						    isPlaying = true;
						    break;
						case 4:
							advanceLevel();
						    break;
						}
						repaint();
						tick++;
					}
				}
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	public int gameOverStart;
	public int xPos;
	public int tick;
	
	/**
	 * A failure stops the remaining loads and only prints a message, leaving the later static
	 * images null.
	 */
	public static void loadImages()
	{
		try
		{

			itemsImage = Image.createImage("/items.png");
			iconImage = Image.createImage("/icon.png");
			planeImages = new Image[1];
			for (int i = 0; i < planeImages.length; i++)
			{
				planeImages[i] = Image.createImage("/p_" + i + ".png");
			}
			effectImages = new Image[1];
			for (int i = 0; i < effectImages.length; i++)
			{
				effectImages[i] = Image.createImage("/eff_" + i + ".png");
			}
			powerupImages = new Image[4];
			for (int i = 0; i < powerupImages.length; i++)
			{
				powerupImages[i] = Image.createImage("/pw_" + i + ".png");
			}
			
			smokeImage = Image.createImage("/smoke.png");
			smokeImage2 = Image.createImage("/smoke2.png");
		}
		catch(Exception e)
		{
			System.out.println("createRes" + e.getMessage());
		}
	}
	
	public int effectImgIndex;
	
	/**
	 * Plays a four-frame strip, one frame per call, centred in the box x, y, Width, Height, using
	 * the shared effectImgIndex. The clip shows one frame, and the strip shifts left by width
	 * times the index. The fifth call resets the index and returns false. A 64 px strip in a 32 px
	 * box at x 10 clips at x 18, and frame 2 draws at x -14.
	 */
	public final boolean drawEffect(Graphics g, int x, int y, int Width, int Height, int index)
	{
		if (effectImgIndex < 4)
		{
			int width = effectImages[index].getWidth() / 4;
			int height = effectImages[index].getHeight();
			g.setClip(x + ((Width - width) / 2), y + ((Height - height) / 2), width, height);
			g.drawImage(effectImages[index], (x + ((Width - width) / 2) - (width * effectImgIndex)), y + ((Height - height) / 2), 0);
			effectImgIndex++;
			return true;
		}
		effectImgIndex = 0;
		return false;
	}
	
	/**
	 * Uses strict comparisons, so boxes that only touch do not collide: x0 0, width0 10 and x1 10
	 * fail on 10 > 10.
	 */
	public static boolean collides(int x0, int y0, int width0, int height0, int x1, int y1, int width1, int height1)
	{
	    if (((x0 + width0) > x1) && (x0 < (x1 + width1)) && ((y0 + height0) > y1) && (y0 < (y1 + height1)))
	    {
	        return true;
	    }
	    return false;
	}
}
