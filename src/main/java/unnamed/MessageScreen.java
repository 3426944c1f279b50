/*
 * Shows a black full-screen message. paint centres image, which must be non-null, and writes
 * message in white 20 px above the bottom. Any key sends the app a back command with code 0 for
 * this screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.MainApp;

public final class MessageScreen
	extends MenuCanvas
{
	public Image image;
	public String message;
	
	public MessageScreen(MainApp app, int screenId, Image image, String message)
	{
		super(app, screenId, null);
		this.image = image;
		this.message = message;
	}
	
	public final void paint(Graphics bufferGraphics)
	{
		super.drawCentered(bufferGraphics);
		bufferGraphics.setColor(0x000000);
		bufferGraphics.fillRect(0, 0, menuWidth, menuHeight);
		bufferGraphics.drawImage(image, (menuWidth - image.getWidth()) / 2, (menuHeight - image.getHeight()) / 2, 0);
		super.textDrawer.color = 0xFFFFFF;
		super.textDrawer.drawText(bufferGraphics, message, (menuWidth - super.textDrawer.getWidth(message)) / 2, menuHeight - 20, 0);
	}
	
	public final void keyPressed(int key)
	{
		super.app.action(super.menuId, new Command("", Command.BACK, 1), 0);
	}
}
