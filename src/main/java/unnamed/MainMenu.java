/*
 * A full-screen text menu. paint blanks the menu area, draws the header and the items as a centred
 * list with the selected one in red, plus a title at the bottom left and an optional "Back" at the
 * bottom right. keyPressed moves the selection and passes soft key presses to the app with the
 * current index.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

import src.MainApp;

public final class MainMenu extends MenuCanvas
{

    /**
     * Index into items, kept within 0..items.length - 1 by the wrap in keyPressed.
     */
    public int selection;
    public boolean showBack = false;
    /**
     * Static, so it is shared by every menu, and each constructor sets it back to "Select".
     */
    public static String title;

    public MainMenu(MainApp app, int id, String displayedItems[])
    {
        super(app, id, displayedItems);
        title = "Select";
        anchor = Graphics.HCENTER | Graphics.TOP;
    }

    public final void paint(Graphics g)
    {
        super.drawCentered(g);
        g.setColor(0);
        g.fillRect(0, 0, menuWidth, menuHeight);
        drawHeader(g);
        for(int i = 0; i < items.length; i++)
        {
            if(selection == i)
                textDrawer.color = 0x9f2d20;
            else
                textDrawer.color = 0xffffff;
            // Rows sit font height + 5 px apart, starting at listY.
            textDrawer.drawText(g, items[i], screenWidth / 2, listY + i * (textDrawer.getHeight() + 5), anchor);
        }

        textDrawer.color = 0xffffff;
        textDrawer.drawText(g, title, 2, menuHeight - textDrawer.getHeight() - 2, 0);
        // "Back" ends 2 px from the right edge.
        if(showBack)
            textDrawer.drawText(g, "Back", menuWidth - 2, menuHeight - textDrawer.getHeight() - 2, Graphics.TOP | Graphics.RIGHT);
    }

    public final void keyPressed(int keyCode)
    {
        int key = super.mapKeyCode(keyCode);
        switch(key)
        {
        // Both soft keys return before the repaint below, and the app tells them apart only by
        // command type.
        case -7: // right soft key
            app.action(menuId, new Command("", Command.BACK, 1), selection);
            return;

        case -6: // left soft key
            app.action(menuId, new Command("", Command.OK, 1), selection);
            return;
        }
        switch(key)
        {
        default:
            break;

        // The selection wraps at both ends.
        case UP:
            selection--;
            if(selection < 0)
                selection = super.items.length - 1;
            break;

        case DOWN:
            selection++;
            if(selection > super.items.length - 1)
                selection = 0;
            break;
        }
        // Repaints after every other key, even one that changes nothing.
        repaint();
    }
}
