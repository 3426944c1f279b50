/*
 * Drives the main menu and the screens it opens with simulated key presses, checking the strings
 * each screen paints, the selection and scroll indices, and what Settings and HighScoreStore hold
 * afterwards. Each test reaches the gated main menu through menu() or open(n), which presses DOWN
 * n times and then YES. NO brings back a MainMenu whose menuId is -1, which the tests check to
 * confirm the return.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import unnamed.HighScoreStore;
import unnamed.MainMenu;
import unnamed.MenuCanvas;
import unnamed.ScrollMenu;
import unnamed.Settings;

/**
 * The main menu and the screens it opens, behind the registration gate.
 */
public class MenuTest extends MidletTest
{
	@Test
	public void menuWrapsAroundAndOpensTheSelectedItem() throws Exception
	{
		MainMenu menu = menu();
		// frames returns the strings drawn in one paint, in draw order: the six items, then a
		// Select label.
		assertEquals(Arrays.asList("New Game", "Options", "High Score", "Controls", "About", "Exit", "Select"), frames(menu, 1));
		// UP from the first item wraps to the last, index 5, and DOWN from there wraps back to 0.
		press(UP);
		assertEquals(5, menu.selection);
		press(DOWN);
		assertEquals(0, menu.selection);
		press(DOWN);
		// Without Continue the second item is Options.
		MainMenu options = (MainMenu) pressFor(YES);
		assertEquals(1, options.menuId);
	}

	@Test
	public void optionsToggleSoundAndVibrationInTheRecordStore() throws Exception
	{
		MainMenu options = (MainMenu) open(1);
		assertEquals(Arrays.asList("Sound : On", "Vibration : On", "Change", "Back"), frames(options, 1));
		press(YES);
		assertEquals("Sound : Off", options.items[0]);
		// Setting 1 follows sound and setting 2 vibration, with 0 for off and 1 for on, matching
		// the labels checked beside them.
		assertEquals(0, Settings.getSetting(1));
		press(DOWN);
		press(YES);
		assertEquals("Vibration : Off", options.items[1]);
		assertEquals(0, Settings.getSetting(2));
		// A second YES on the same item toggles it back.
		press(YES);
		assertEquals("Vibration : On", options.items[1]);
		assertEquals(1, Settings.getSetting(2));
		assertEquals(-1, ((MainMenu) pressFor(NO)).menuId);
	}

	@Test
	public void highScoreListsTheStoredEntries() throws Exception
	{
		new HighScoreStore().insertScore(700, "ACE");
		ScrollMenu scores = (ScrollMenu) open(2);
		// The inserted 700 sorts into the first of five slots; the four empty slots paint a zero
		// score with an empty name.
		assertEquals(Arrays.asList("High Score", "", "1  ACE 700", "2   0", "3   0", "4   0", "5   0", "Back"), frames(scores, 1));
		// All seven lines fit, so the list does not scroll.
		press(DOWN);
		assertEquals(0, scores.scrollIndex);
		assertEquals(-1, ((MainMenu) pressFor(NO)).menuId);
	}

	@Test
	public void controlsAndAboutScrollWithinTheirTextAndGoBack() throws Exception
	{
		ScrollMenu controls = (ScrollMenu) open(3);
		assertEquals(app.menuTexts[3][0], frames(controls, 1).get(0));
		// Five DOWN presses go past the end, and scrolling stops at the last window.
		for (int i = 0; i < 5; i++)
		{
			press(DOWN);
		}
		// Nine lines, seven shown: the last window starts at the third line.
		assertEquals(2, controls.scrollIndex);
		assertEquals(app.menuTexts[3][8], frames(controls, 1).get(6));
		// Three UP presses from 2 stop at 0 instead of going negative.
		press(UP);
		press(UP);
		press(UP);
		assertEquals(0, controls.scrollIndex);
		pressFor(NO);
		ScrollMenu about = (ScrollMenu) open(4);
		// Only the first seven lines, the window shown at scrollIndex 0, are compared.
		assertEquals(Arrays.asList(app.menuTexts[4]).subList(0, 7), frames(about, 1).subList(0, 7));
		assertEquals(-1, ((MainMenu) pressFor(NO)).menuId);
	}

	@Test
	public void exitAsksAndNoReturnsToTheMenuYesQuits() throws Exception
	{
		MenuCanvas prompt = (MenuCanvas) open(5);
		assertEquals(Arrays.asList("Do you want to", "quit the game?", "No", "Yes"), frames(prompt, 1));
		// NO on the quit prompt returns to a MainMenu without ending the MIDlet.
		assertTrue(pressFor(NO) instanceof MainMenu);
		assertFalse(quit());
		open(5);
		press(YES);
		// quit() turns true once the emulator's current MIDlet is no longer app; waitFor polls for
		// up to 15 seconds.
		waitFor(this::quit);
	}
}
