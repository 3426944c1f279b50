/*
 * Draws strings and measures them with the device's default font; drawText sets that font and the
 * color field on the Graphics before each draw, replacing whatever the caller had set.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in one colour with the device's default font.
 */
public final class TextDrawer
{
	/**
	 * RGB value passed to setColor on every drawText call, so a change takes effect on the next
	 * draw.
	 */
	public int color;

	public final void drawText(final Graphics par1Graphics, final String par2String, final int par3, final int par4, final int par5)
	{
		par1Graphics.setFont(Font.getDefaultFont());
		par1Graphics.setColor(color);
		par1Graphics.drawString(par2String, par3, par4, par5);
	}

	/**
	 * Uses the same default font as drawText, so the width matches what is drawn.
	 */
	public final int getWidth(final String par1String)
	{
		return Font.getDefaultFont().stringWidth(par1String);
	}

	public final int getHeight()
	{
		return Font.getDefaultFont().getHeight();
	}
}
