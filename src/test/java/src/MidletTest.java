package src;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.HighScoreStore;
import unnamed.MainMenu;
import unnamed.MenuCanvas;
import unnamed.MessageScreen;
import unnamed.Player2;

/**
 * Starts the game in MicroEmulator's headless launcher before each test, with a new in-memory
 * record store, and drives it through the keys of the current screen.
 */
public abstract class MidletTest
{
	public static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, YES = -6, NO = -7;

	protected MainApp app;

	@Before
	public final void startMidlet() throws Exception
	{
		// A new record store is seeded from these static arrays, which an earlier test may have
		// filled.
		HighScoreStore.scores = new int[5];
		HighScoreStore.names = new String[]{"", "", "", "", ""};
		Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "src.MainApp"});
		app = (MainApp) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> current() instanceof MessageScreen);
	}

	@After
	public final void stopMidlet()
	{
		if (app.gameCanvas != null)
		{
			app.gameCanvas.stopGame();
		}
		if (!quit())
		{
			app.exit();
		}
	}

	protected final boolean quit()
	{
		return MIDletBridge.getCurrentMIDlet() != app;
	}

	protected final Displayable current()
	{
		return Display.getDisplay(app).getCurrent();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	protected final void press(int key)
	{
		Displayable screen = current();
		if (screen instanceof GameScreen)
		{
			((GameScreen) screen).keyPressed(key);
		}
		else
		{
			((MenuCanvas) screen).keyPressed(key);
		}
	}

	/** Presses a key and returns the screen that replaces the current one. */
	protected final Displayable pressFor(int key) throws InterruptedException
	{
		Displayable before = current();
		press(key);
		waitFor(() -> current() != before);
		return current();
	}

	/** The main menu, reached behind the registration gate. */
	protected final MainMenu menu() throws InterruptedException
	{
		Displayable before = current();
		app.showMenu();
		waitFor(() -> current() != before && current() instanceof MainMenu);
		return (MainMenu) current();
	}

	/** Moves down to a main menu item and opens it with the left soft key. */
	protected final Displayable open(int item) throws InterruptedException
	{
		menu();
		for (int i = 0; i < item; i++)
		{
			press(DOWN);
		}
		return pressFor(YES);
	}

	/** New Game from the menu, waiting until the briefing is over and the player has flown in. */
	protected final GameScreen newGame() throws InterruptedException
	{
		GameScreen game = (GameScreen) open(0);
		waitFor(() -> GameScreen.state == 0 && game.player.mode == 0);
		return game;
	}

	/**
	 * Stops the game's own thread and lets the display finish the paints it asked for, so that
	 * the test can run the frames itself.
	 */
	protected static GameScreen halt(GameScreen game) throws InterruptedException
	{
		Thread thread = game.thread;
		game.stopGame();
		thread.join(1000);
		boolean[] painted = new boolean[1];
		Display.getDisplay(game.app).callSerially(() -> painted[0] = true);
		waitFor(() -> painted[0]);
		return game;
	}

	/** Moves a new player up from below the screen until it is in play. */
	protected static void flyIn(Player2 player)
	{
		while (player.mode == 2)
		{
			player.move(-1);
		}
	}

	/** Paints a screen the given number of times and returns the text of the last frame. */
	protected static List<String> frames(GameCanvas screen, int count)
	{
		Text text = null;
		for (int i = 0; i < count; i++)
		{
			text = new Text();
			screen.paint(text);
		}
		return text.lines;
	}

	/** A Graphics that keeps the text drawn on it and draws nothing else. */
	public static final class Text extends Graphics
	{
		public final List<String> lines = new ArrayList<String>();

		public void drawString(String text, int x, int y, int anchor)
		{
			lines.add(text);
		}

		public void drawImage(Image image, int x, int y, int anchor)
		{
			if (image == null)
			{
				throw new NullPointerException("no image");
			}
		}

		public void drawRect(int x, int y, int width, int height)
		{
		}

		public void fillRect(int x, int y, int width, int height)
		{
		}

		public void setClip(int x, int y, int width, int height)
		{
		}

		public void setColor(int rgb)
		{
		}

		public void setFont(Font font)
		{
		}
	}
}
