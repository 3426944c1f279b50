package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import src.MidletTest;

/**
 * The player's hits, lives, power-ups and weapons.
 */
public class PlayerTest extends MidletTest
{
	private GameScreen game;
	private Player2 player;

	@Before
	public void spawnPlayer()
	{
		game = app.gameCanvas;
		game.startLevel(0);
		player = game.player;
		flyIn(player);
	}

	/** Draws the player until its hit flash is over. */
	private void recover()
	{
		for (int i = 0; i < 5; i++)
		{
			player.draw(new Text());
		}
	}

	private static int shots(SpriteLayer weapon)
	{
		int count = 0;
		for (int i = 0; i < weapon.alive.length; i++)
		{
			count += weapon.alive[i] ? 1 : 0;
		}
		return count;
	}

	@Test
	public void hitsLowerHealthUntilALifeIsLostAndTheLastLifeKills()
	{
		player.attack(30);
		assertEquals(70, player.health);
		// No second hit while the hit flash shows.
		player.attack(30);
		assertEquals(70, player.health);
		recover();
		assertTrue(player.hittable);
		player.ammo[1] = 1;
		player.ammo[3] = 1;
		player.ammo[6] = 1;
		player.speed = 8;
		player.attack(70);
		assertEquals(4, player.lives);
		assertEquals(0, player.health);
		assertEquals(1, player.ammo[1]);
		assertEquals(0, player.ammo[3]);
		assertEquals(5, player.speed);
		assertFalse(player.dead);
		recover();
		// The new life flies in from below at full health, and cannot be hit on the way.
		assertEquals(2, player.mode);
		assertEquals(100, player.health);
		player.attack(100);
		assertEquals(4, player.lives);
		flyIn(player);
		player.lives = 1;
		player.attack(100);
		assertTrue(player.dead);
	}

	@Test
	public void powerUpsAddLivesMissilesSpeedAndShots()
	{
		player.applyPowerUp(4);
		player.applyPowerUp(5);
		player.applyPowerUp(6);
		player.applyPowerUp(2);
		player.applyPowerUp(7);
		assertEquals(6, player.lives);
		assertEquals(6, player.missiles);
		assertEquals(8, player.speed);
		assertEquals(1, player.ammo[6]);
		player.weaponReady = true;
		player.fire(3);
		// The best weapon held fires as a pair, and as a triple once a type 3 item is held.
		assertEquals(2, player.currentWeapon);
		assertEquals(2, shots(player.weapons[2]));
		player.applyPowerUp(3);
		player.weaponReady = true;
		player.fire(3);
		assertEquals(5, shots(player.weapons[2]));
		player.missiles = 0;
		player.weaponReady = true;
		player.fire(1);
		assertEquals(0, shots(player.weapons[3]));
	}

	@Test
	public void touchingAnItemPicksItUp()
	{
		Enemy item = new Enemy(game, 5, GameScreen.getItemFrame(4), 0, 0);
		item.place(player.x, player.y + Stage.scrollY);
		item.draw(new Text());
		assertFalse(item.alive);
		assertEquals(6, player.missiles);
	}
}
