/*
 * Plays whole games in the emulator: a new game, ending levels by shooting down each level's big
 * airplane, winning, losing every life, leaving and continuing, pausing for a call, saving a high
 * score, and level music. Most tests call halt so the game's own thread stops and the test
 * advances the game by painting frames itself. The helpers shootDownBigAirplanes and loseAllLives
 * work that way, one paint at a time. GameScreen's static state and currentLevel report the phase:
 * state is 1 right after New Game and 0 once play runs.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.Enemy2;
import unnamed.GameScreen;
import unnamed.HighScoreStore;
import unnamed.MainMenu;
import unnamed.Player2;
import unnamed.Settings;
import unnamed.Sprite2;
import unnamed.Stage;

/**
 * Playing: a new game, level ends and the win, game over, leaving and continuing, saving a high
 * score, and the music.
 */
public class PlayTest extends MidletTest
{
	@Test
	public void newGameBriefsThenPlays() throws Exception
	{
		GameScreen game = (GameScreen) open(0);
		// A new game starts at level 0 in state 1, before play.
		assertEquals(0, GameScreen.currentLevel);
		assertEquals(1, GameScreen.state);
		waitFor(() -> GameScreen.state == 0 && game.player.mode == 0);
		Player2 player = game.player;
		int x = player.x;
		// RIGHT is held until the game thread has moved the player at least once, then released.
		press(RIGHT);
		waitFor(() -> player.x > x);
		game.keyReleased(RIGHT);
		// A shot needs weaponReady, so the test waits for it before each fire key.
		waitFor(() -> player.weaponReady);
		press(FIRE);
		assertTrue(player.weapons[0].hasAliveSprites());
		waitFor(() -> player.weaponReady);
		// The '0' key launches from weapons[3] and leaves missiles at 4.
		press('0');
		assertTrue(player.weapons[3].hasAliveSprites());
		assertEquals(4, player.missiles);
		// The first wave's enemies fly in on their own.
		waitFor(() -> game.stage.layerOne[0].isHidden() || game.stage.layerOne[1].isHidden());
		// halt stops the game thread, so this paint is the only one; the fourth string drawn is HP
		// and the last is 4, the missile count checked above.
		List<String> hud = frames(halt(game), 1);
		assertEquals("HP", hud.get(3));
		assertEquals("4", hud.get(hud.size() - 1));
	}

	@Test
	public void bigAirplanesEndEachLevelAndTheThirdWins() throws Exception
	{
		GameScreen game = halt(newGame());
		// Levels 0 and 1 each end in state 4; startGame then begins the next level with its
		// briefing (state 1) and its MIDI track, and play must start before halting again.
		for (int level = 0; level < 2; level++)
		{
			shootDownBigAirplanes(game);
			assertEquals(4, GameScreen.state);
			game.startGame();
			final int next = level + 1;
			waitFor(() -> GameScreen.currentLevel == next && GameScreen.state == 1);
			// missionNames[next][0] is the mission title, numbered from 1.
			assertEquals("Mission " + (next + 1), game.missionNames[next][0]);
			assertEquals(Player.STARTED, MainApp.soundPlayer.midiPlayers[next].getState());
			waitFor(() -> GameScreen.state == 0 && game.player.mode == 0);
			halt(game);
		}
		// Level 2 is the last, so clearing it sets isGameComplete and the frame shows You Win.
		shootDownBigAirplanes(game);
		assertTrue(game.isGameComplete);
		assertTrue(frames(game, 1).contains("You Win"));
	}

	@Test
	public void losingTheLastLifeShowsGameOver() throws Exception
	{
		GameScreen game = halt(newGame());
		loseAllLives(game);
		assertTrue(game.isGameOver);
		assertTrue(frames(game, 1).contains("Game Over"));
		// NO on the game-over screen leads to another screen; with a qualifying score it is the
		// name Form, as the high-score test shows.
		press(NO);
		waitFor(() -> current() != game);
	}

	@Test
	public void leavingMidGameOffersContinueOnTheSameGame() throws Exception
	{
		GameScreen game = newGame();
		Player2 player = game.player;
		// Without halt the thread keeps running; leaving adds Continue as the first item, giving
		// seven items instead of six.
		MainMenu menu = (MainMenu) pressFor(NO);
		assertEquals("Continue", menu.items[0]);
		assertEquals(7, menu.items.length);
		// Continue reopens the same GameScreen and player, and the rising tick shows its thread
		// runs again.
		assertSame(game, pressFor(YES));
		assertSame(player, game.player);
		int tick = game.tick;
		waitFor(() -> game.tick > tick + 5);
	}

	@Test
	public void aCallMidGameKeepsTheGameAndEndsItsPausedThread() throws Exception
	{
		GameScreen game = newGame();
		Thread thread = game.thread;
		// A call hides the game and pauses the app, which is started again afterwards.
		game.hideNotify();
		// hideNotify leaves the game thread parked in WAITING instead of ending it.
		waitFor(() -> thread.getState() == Thread.State.WAITING);
		app.pauseApp();
		app.startApp();
		assertSame(game, app.gameCanvas);
		// After the restart New Game hands back the same canvas, and the parked thread is expected
		// to end within a second instead of resuming.
		assertSame(game, open(0));
		thread.join(1000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void aQualifyingScoreIsSavedUnderTheGivenName() throws Exception
	{
		GameScreen game = halt(newGame());
		int before = game.player.score;
		Sprite2 enemy = game.stage.layerOne[0];
		// Damage equal to full health destroys the first enemy at once and scores 500.
		enemy.startAttack(enemy.health);
		assertEquals(before + 500, game.player.score);
		loseAllLives(game);
		int score = game.player.score;
		Form form = (Form) pressFor(NO);
		// The name field accepts at most six characters.
		assertEquals(6, app.nameField.getMaxSize());
		app.nameField.setString("ACE");
		app.commandAction(app.saveCommand, form);
		waitFor(() -> current() instanceof MainMenu);
		// A new store refreshes the static scores and names, which the checks below read.
		new HighScoreStore();
		assertEquals(score, HighScoreStore.scores[0]);
		assertEquals("ACE", HighScoreStore.names[0]);
	}

	@Test
	public void levelMusicPlaysWithSoundOnAndStopsOnLeaving() throws Exception
	{
		boolean[] shot = new boolean[1];
		// The listener flags any event from the attack sound's player, showing that firing played
		// it.
		MainApp.soundPlayer.wavPlayers[MainApp.ATTACK_EFFECT].addPlayerListener((player, event, data) -> shot[0] = true);
		GameScreen game = newGame();
		Player midi = MainApp.soundPlayer.midiPlayers[0];
		assertEquals(Player.STARTED, midi.getState());
		waitFor(() -> game.player.weaponReady);
		press(FIRE);
		waitFor(() -> shot[0]);
		// Sound switched off while the track plays still lets leaving stop it.
		Settings.setSetting(1, 0);
		pressFor(NO);
		assertNotEquals(Player.STARTED, midi.getState());
	}

	@Test
	public void noMusicWithSoundOff() throws Exception
	{
		// With sound off (setting 1 set to 0) before the game starts, the level 0 track does not
		// start.
		Settings.setSetting(1, 0);
		newGame();
		assertNotEquals(Player.STARTED, MainApp.soundPlayer.midiPlayers[0].getState());
	}

	/** Shoots down the level's big airplane as often as the level asks, letting each sink away. */
	private static void shootDownBigAirplanes(GameScreen game)
	{
		// framesPerLevel[level] is how many big-airplane kills the level needs; frameCount counts
		// them and must match at the end.
		int level = GameScreen.currentLevel;
		for (int kill = 0; kill < game.stage.framesPerLevel[level]; kill++)
		{
			Enemy2 plane = (Enemy2) game.stage.layerFive[0];
			// Its layer shows once the stage has scrolled far enough, and a hidden plane
			// returns after its wait.
			Stage.scrollY = -game.stage.scrollLimits[level] - 2;
			plane.waitCounter = plane.waitLimit;
			frames(game, 1);
			// Placing it 100 below scrollY puts it on screen; two more frames bring it to mode 4,
			// where the full-health hit lands.
			plane.y = Stage.scrollY + 100;
			frames(game, 2);
			assertEquals(4, plane.mode);
			assertTrue(plane.startAttack(plane.health));
			// Paints on while isHidden() reports true, failing after 200 frames, so the next kill
			// starts from a settled plane.
			for (int i = 0; plane.isHidden(); i++)
			{
				assertTrue(i < 200);
				frames(game, 1);
			}
		}
		assertEquals(game.stage.framesPerLevel[level], game.stage.frameCount);
	}

	/** Takes a fatal hit each time the player is back in play, until the wreck has fallen. */
	private static void loseAllLives(GameScreen game)
	{
		for (int i = 0; game.isPlaying; i++)
		{
			assertTrue(i < 500);
			// Hits land only in play (mode 0) while hittable, so the frames between them let a new
			// life fly in and the hit flash end.
			if (game.player.mode == 0 && game.player.hittable)
			{
				game.player.attack(game.player.health);
			}
			frames(game, 1);
		}
		// isPlaying ends only after the last life, leaving the player dead with no lives.
		assertTrue(game.player.dead);
		assertEquals(0, game.player.lives);
	}
}
