/*
 * Base full-screen canvas that paints into a fixed 320x240 area centred on the device screen, and
 * turns raw key codes into a small set of values the menus can switch on.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas
{

	public static int screenWidth, screenHeight;
	public static TextDrawer textDrawer = new TextDrawer();

	public GameCanvas()
	{
		setFullScreenMode(true);
		screenWidth = 320;
		screenHeight = 240;
		System.out.println("width = " + getWidth() + " height = " + getHeight());
	}

	@Override
	public void paint(Graphics graphics)
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		// The translation centres the 320x240 area: on a 360x640 screen the origin moves to (20,
		// 200), so later drawing uses logical coordinates.
		graphics.translate((getWidth() - screenWidth) / 2, (getHeight() - screenHeight) / 2);
	}
	public final void drawCentered(Graphics par1)
	{
		par1.setColor(0);
		par1.fillRect(0, 0, getWidth(), getHeight());
		par1.translate((getWidth() - screenWidth) / 2, (getHeight() - screenHeight) / 2);
	}
	public final int mapKeyCode(final int par1)
	{
		System.out.println("myKey = " + par1);
		// Each group of three codes collapses to one value, -6 or -7, which the menus read as OK
		// and BACK.
		switch (par1)
		{
			case -22:
			case -7:
			case 22:
				return -7;
			case -21:
			case -6:
			case 21:
				return -6;
		}
		return getKeyAction(par1);
	}
	public final int getKeyAction(int keyCode)
	{
		try
		{
			switch (getGameAction(keyCode))
			{
				case UP:
					return UP;
				case LEFT:
					return LEFT;
				case DOWN:
					return DOWN;
				case RIGHT:
					return RIGHT;
				case FIRE:
					return FIRE;
			}
			return keyCode;
		}
		catch (Exception exception)
		{
			return keyCode;
		}
	}
}
