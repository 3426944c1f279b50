/*
 * Scrolling menu that shows a window of items starting at scrollIndex and moves it with the UP and
 * DOWN game actions, repainting after every key. It draws only a Back label and reacts to soft key
 * -7 alone.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

import src.MainApp;

public final class ScrollMenu extends MenuCanvas
{
	public int scrollIndex;
	public int visibleRows;
	public ScrollMenu(final MainApp par2, final int par3, final String[] par4)
	{
		
		super(par2, par3, par4);
		scrollIndex=0;
		visibleRows=6;
		// The window covers visibleRows + 1 items, so with four items visibleRows becomes 3 and
		// all four fit.
		if (visibleRows > items.length-1)
		{
			visibleRows = items.length-1;
		}
	}
	public final void paint(final Graphics par1Graphics)
	{
		super.drawCentered(par1Graphics);
		par1Graphics.setColor(0);
		par1Graphics.fillRect(0, 0, menuWidth, menuHeight);
		drawHeader(par1Graphics);
		par1Graphics.setColor(16777215);
		for (int i = scrollIndex; i <= scrollIndex + visibleRows; i++)
		{
			if (i <= super.items.length-1 && items[i] != null)
			{
				textDrawer.drawText(par1Graphics,items[i],  menuWidth / 2, listY + (i - scrollIndex) * (textDrawer.getHeight() + 4), anchor);
			}
		}
		textDrawer.color = 16777215;
		textDrawer.drawText(par1Graphics, "Back", menuWidth - 2, menuHeight - textDrawer.getHeight() - 2, Graphics.TOP | Graphics.RIGHT);
	}
	public final void keyPressed(final int par1)
	{
		final int key = super.mapKeyCode(par1);
		switch (key)
		{
			case UP:
				{
					if (scrollIndex - 1 >= 0)
					{
						scrollIndex--;
					}
					else
					{
						scrollIndex = 0;
					}
					break;
				}
			case DOWN:
				{
					if (scrollIndex + 1 + visibleRows <= super.items.length-1)
					{
						scrollIndex++;
					}
					else
					{
						// Clamps to the last full window: with ten items and visibleRows 6,
						// scrollIndex stops at 3, showing items 3 to 9.
						scrollIndex = super.items.length-1 - visibleRows;
					}
					break;
				}
		}
		switch (key)
		{
			case -7:
			{
				super.app.action(menuId, new Command("", Command.BACK, 1), 0);
				break;
			}
		}
		repaint();
	}
}
