/*
 * Checks combat rules on a level started directly on the app's GameScreen, without the menu: box
 * overlap, enemy health and the hit flash, score and item drop, and shots from both sides. The
 * setup starts level 0, flies the player in, and brings the boss wave's enemy on screen by ending
 * its wait, drawing it once and placing it 60 below scrollY.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import src.MidletTest;

/**
 * Collisions, shots and the damage they do on both sides.
 */
public class CombatTest extends MidletTest
{
	private GameScreen game;
	private Enemy2 boss;

	@Before
	public void spawnBoss()
	{
		game = app.gameCanvas;
		game.startLevel(0);
		flyIn(game.player);
		// The boss wave's enemy carries an item; it appears once its wait is over.
		boss = (Enemy2) game.stage.layerFour[0];
		boss.waitCounter = boss.waitLimit;
		boss.draw(new Text());
		boss.y = Stage.scrollY + 60;
	}

	@Test
	public void boxesCollideOnlyWhenTheyOverlap()
	{
		// Boxes are x, y, width, height; edges that only touch, such as a box starting at x 10
		// beside one ending at 10, do not collide, while a one-pixel overlap or full containment
		// does.
		assertTrue(GameScreen.collides(0, 0, 10, 10, 9, 9, 10, 10));
		assertTrue(GameScreen.collides(0, 0, 100, 100, 10, 10, 5, 5));
		assertFalse(GameScreen.collides(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(GameScreen.collides(0, 0, 10, 10, 0, 10, 10, 10));
		assertFalse(GameScreen.collides(10, 10, 10, 10, 0, 0, 10, 10));
	}

	@Test
	public void anEnemySurvivesHitsUntilItsHealthIsGoneThenScoresAndDropsItsItem()
	{
		assertNotNull(boss.dropItem);
		assertTrue(boss.startAttack(boss.health - 1));
		assertFalse(boss.dead);
		assertEquals(1, boss.health);
		// No second hit until its hit flash is over.
		assertFalse(boss.startAttack(1));
		// Five draws run out the hit flash so the next hit counts.
		for (int i = 0; i < 5; i++)
		{
			boss.draw(new Text());
		}
		assertTrue(boss.startAttack(1));
		assertTrue(boss.dead);
		assertEquals(500, game.player.score);
		assertTrue(boss.dropItem.active);
		assertEquals(boss.x, boss.dropItem.x);
		assertEquals(boss.y, boss.dropItem.y);
	}

	@Test
	public void shotsHitWhatTheyMeet() throws Exception
	{
		Player2 player = game.player;
		SpriteSpawner gun = player.weapons[0];
		player.weaponReady = true;
		player.fire(3);
		gun.spriteData[0][0] = boss.x;
		gun.spriteData[0][1] = boss.y;
		gun.render(new Text());
		assertFalse(gun.alive[0]);
		// A shot moved onto the boss is used up on contact and takes enemyDamage from its 3000
		// health.
		assertEquals(3000 - gun.enemyDamage, boss.health);
		SpriteLayer enemyGun = boss.bubble;
		// An enemy shot spawned at the player's position plus scrollY costs the player 20 of its
		// 100 health.
		enemyGun.spawnSprites(2, 4, new int[][]{{player.x + 10, player.y + 5 + Stage.scrollY}}, 20, false);
		enemyGun.render(new Text());
		assertEquals(80, player.health);
	}
}
