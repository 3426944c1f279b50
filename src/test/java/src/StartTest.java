package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.MenuCanvas;
import unnamed.MessageScreen;

/**
 * Start, title, the registration prompt in front of the game, and the logo screen.
 */
public class StartTest extends MidletTest
{
	@Test
	public void startShowsTheTitleWithItsImage()
	{
		MessageScreen title = (MessageScreen) current();
		assertNotNull(title.image);
		assertSame(app.titleImage, title.image);
		assertEquals(Arrays.asList("Press any key"), frames(title, 1));
		assertNotNull(app.gameCanvas);
		// Beside a smaller image the caption stands on the background and must differ from it.
		title.image = Image.createImage(10, 10);
		Image shot = Image.createImage(title.menuWidth, title.menuHeight);
		Graphics graphics = shot.getGraphics();
		// Undoes the screen's own centring, so the menu area fills the shot.
		graphics.translate((title.menuWidth - title.getWidth()) / 2, (title.menuHeight - title.getHeight()) / 2);
		title.paint(graphics);
		int width = title.textDrawer.getWidth("Press any key");
		int height = title.textDrawer.getHeight();
		int[] caption = new int[width * height];
		shot.getRGB(caption, 0, width, (title.menuWidth - width) / 2, title.menuHeight - 20, width, height);
		assertTrue(Arrays.stream(caption).map(rgb -> rgb & 0xFFFFFF).distinct().count() > 1);
	}

	@Test
	public void anyKeyAsksToRegisterAndNoQuits() throws Exception
	{
		MenuCanvas prompt = (MenuCanvas) pressFor('5');
		assertEquals(Arrays.asList("Press YES to play the game", "No", "Yes"), frames(prompt, 1));
		press(NO);
		waitFor(this::quit);
	}

	@Test
	public void yesQuitsWhenTheRegistrationIsNotSent() throws Exception
	{
		pressFor('5');
		press(YES);
		// MicroEmulator cannot send the message, so the attempt ends the game.
		waitFor(this::quit);
		assertFalse(app.regChecker.sent);
	}

	@Test
	public void logoScreenShowsTheLogoImage() throws Exception
	{
		app.showLogo();
		waitFor(() -> current() instanceof MessageScreen && ((MessageScreen) current()).image == app.logoImage);
		MessageScreen logo = (MessageScreen) current();
		assertNotNull(logo.image);
		assertEquals(Arrays.asList(""), frames(logo, 1));
	}
}
