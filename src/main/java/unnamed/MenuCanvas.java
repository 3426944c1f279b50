/*
 * Full-screen menu that shows a header image, a centred list of strings and fixed Yes and No
 * labels in the bottom corners. Soft key -6 sends menuId with an OK command to the app's action
 * handler and -7 sends a BACK one; ScrollMenu reuses the layout fields and the header drawing.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

import src.MainApp;

public class MenuCanvas extends GameCanvas
{
	public int menuWidth, menuHeight, listY;
	public int menuId;
	public String[] items;
	/**
	 * The anchor the items are drawn with.
	 * Static, so every menu shares the same value.
	 */
	public static int anchor=0;
	public Command primaryCommand;
	public Command secondaryCommand;
	
	public MainApp app;
	public MenuCanvas(final MainApp par1MainApp, final int par2, final String[] par3)
	{
		super();
		menuId = par2;
		app = par1MainApp;
		items = par3;
		menuWidth = screenWidth;
		menuHeight = screenHeight;
		// Rows start 80 pixels down and are spaced by the text height plus 4: with a text height
		// of 16, rows sit at 80, 100 and 120.
		listY = 80;
	}

	public final void setActionCommand(final String par1)
	{
		// Both current commands, where set, are removed from the canvas; the new BACK command is
		// only stored in primaryCommand.
		if (secondaryCommand != null)
			removeCommand(secondaryCommand);
		if (primaryCommand != null)
			removeCommand(primaryCommand);
		primaryCommand = new Command(par1, Command.BACK, 1);
	}

	public final void drawHeader(final Graphics par1Graphics)
	{
		// The header is centred on the top edge.
		par1Graphics.drawImage(MainApp.header_Img, menuWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
	}

	public void paint(final Graphics par1Graphics)
	{
		super.drawCentered(par1Graphics);
		par1Graphics.setColor(0);
		par1Graphics.fillRect(0, 0, menuWidth, menuHeight);
		drawHeader(par1Graphics);
		par1Graphics.setColor(16777215);
		textDrawer.color=0x00ffffff;
		for (int i = 0; i < items.length; i++)
		{
			// Each string is centred by subtracting its own width from the menu width and halving
			// the rest.
			textDrawer.drawText(par1Graphics, items[i], (menuWidth - textDrawer.getWidth(items[i])) / 2, listY + i * (textDrawer.getHeight() + 4), anchor );
		}
		textDrawer.color = 16777215;
		textDrawer.drawText(par1Graphics, "No", menuWidth - 2, menuHeight - textDrawer.getHeight() - 2, Graphics.TOP | Graphics.RIGHT );
		textDrawer.drawText(par1Graphics, "Yes", 2, menuHeight - textDrawer.getHeight() - 2, 0);
	}

	public void keyPressed(final int par1)
	{
		switch (super.mapKeyCode(par1))
		{
			case -6:
				// A fresh command with an empty label is built on each press; only its type tells
				// OK from BACK.
				app.action(menuId, new Command("", Command.OK, 1), 0);
				break;
			case -7:
				app.action(menuId, new Command("", Command.BACK, 1), 0);
				break;
		}
	}
	public final void setItem(final int par1, final String par2)
	{
		items[par1] = par2;
	}
}
