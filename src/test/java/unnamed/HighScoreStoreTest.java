/*
 * Checks that HighScoreStore keeps five scores best first with the names moved alongside, that
 * with a full table a score must beat the lowest one to qualify, and that cancelling the name
 * entry saves nothing. Each new store reloads the static scores and names arrays that the checks
 * read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import src.MidletTest;

/**
 * The high-score table's order, what qualifies for it, and a cancelled entry.
 */
public class HighScoreStoreTest extends MidletTest
{
	@Test
	public void scoresStayBestFirstAndOnlyABetterScoreQualifies()
	{
		new HighScoreStore().insertScore(300, "A");
		new HighScoreStore().insertScore(500, "B");
		new HighScoreStore().insertScore(400, "C");
		new HighScoreStore().insertScore(450, "D");
		HighScoreStore store = new HighScoreStore();
		assertArrayEquals(new int[]{500, 450, 400, 300, 0}, HighScoreStore.scores);
		assertArrayEquals(new String[]{"B", "D", "C", "A", ""}, HighScoreStore.names);
		store.insertScore(100, "E");
		store = new HighScoreStore();
		assertArrayEquals(new int[]{500, 450, 400, 300, 100}, HighScoreStore.scores);
		assertTrue(store.qualifies(101));
		// A score equal to the lowest, 100, does not qualify; 101 does.
		assertFalse(store.qualifies(100));
	}

	@Test
	public void cancellingTheNameSavesNothing() throws Exception
	{
		// gameAction with a BACK command and code 3 opens the name Form directly, without playing
		// a game.
		app.gameAction(new Command("", Command.BACK, 1), 3);
		waitFor(() -> current() instanceof Form);
		app.commandAction(app.cancelCommand, current());
		waitFor(() -> current() instanceof MainMenu);
		new HighScoreStore();
		// All five slots are still zero after the cancel.
		assertArrayEquals(new int[]{0, 0, 0, 0, 0}, HighScoreStore.scores);
	}
}
