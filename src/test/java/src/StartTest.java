package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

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
