/*
 * Holds a sprite's image and position for subclasses; the two-argument constructor leaves image
 * null, and draw does nothing unless a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
	public Image image;
	public int x;
	public int y;
	
	public int state;
	public int frameHeight, frameWidth;
	public int direction;
	
	public Sprite(Image sprite, int xPos, int yPos)
	{
		super();
		this.image = sprite;
		this.x = xPos;
		this.y = yPos;
	}
	
	public Sprite(int xPos, int yPos)
	{
		super();
		this.image = null;
		this.x = xPos;
		this.y = yPos;
	}
	
	public void draw(Graphics g){}
}
