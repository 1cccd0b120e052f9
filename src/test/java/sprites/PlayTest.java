/*
 * Drives a GameHost through touches, taps and counted frames and checks how the player, enemies,
 * traps, bonuses, doors and sounds behave. Before each test, setUp builds a fresh host, clears the
 * level and keeps the view and its player in fields. Tests then construct sprites beside the
 * player, and the assertions expect construction alone to put them into play. Assertions read
 * state only after a set number of frames, so those counts are part of each rule being checked.
 * Some tests assign the static counters on Enemy and Bonus directly before acting.
 */
package sprites;

import static ixtebex.game.ninjanano.GameHost.ATTACK;
import static ixtebex.game.ninjanano.GameHost.JUMP;
import static ixtebex.game.ninjanano.GameHost.RIGHT;
import static ixtebex.game.ninjanano.GameHost.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameHost;
import ixtebex.game.ninjanano.GameView;
import ixtebex.game.ninjanano.R;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import sprites.bonus.Bonus;
import sprites.controls.Springs;
import sprites.traps.Mask;
import sprites.weapons.Weapon2;
import sprites.weapons.WeaponEnemy;

/**
 * Play, each test set up in level 0 cleared of its enemies, the player standing at x 40, y 45.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayTest {
	private GameHost host;
	private GameView gv;
	private Player player;

	@Before
	public void setUp() {
		host = new GameHost();
		host.playClearLevel();
		gv = host.gv;
		player = gv.player;
	}

	/**
	 * Places an enemy on the player's row, dx pixels ahead (negative means behind), with its
	 * position truncated to int; the tests expect it to be in the enemy list without any further
	 * call.
	 */
	private Enemy enemyAt(float dx) {
		return new Enemy(gv, (int) (player.x + dx), (int) player.y, (byte) 0);
	}

	/**
	 * Dead means exactly one PlayerDie sprite in the PLAYER layer and a hidden player, so a second
	 * PlayerDie would also read as not dead.
	 */
	private boolean dead() {
		return host.count(GameView.PLAYER, PlayerDie.class) == 1 && player.hide;
	}

	@Test
	public void joystickMovesAndJumps() {
		// Holding RIGHT for 20 frames must cover more than 50 pixels; after the jump, y must pass
		// 60 from its start, so y grows upward.
		float x = player.x;
		host.touch(MotionEvent.ACTION_DOWN, RIGHT);
		host.frames(20);
		host.touch(MotionEvent.ACTION_UP, RIGHT);
		assertTrue(player.x > x + 50);
		host.touch(MotionEvent.ACTION_DOWN, JUMP);
		host.frames(10);
		assertTrue(player.y > 60);
	}

	@Test
	public void swingKillsEnemyAhead() {
		// After one tap and three frames, the enemy 50 pixels ahead is expected to be gone, the
		// kill counter to read 1, and one EnemyDie to sit in ENE_DIE.
		Enemy enemy = enemyAt(50);
		host.tap(ATTACK);
		host.frames(3);
		assertFalse(gv.getEnemies().contains(enemy));
		assertEquals(1, Enemy.ENEMY_DESTROY);
		assertEquals(1, host.count(GameView.ENE_DIE, EnemyDie.class));
		assertFalse(dead());
	}

	@Test
	public void hitCostsALifeAndLastLifeLosesTheRound() {
		// The first death leaves lives: 62 frames later the player is back with 2 lives at the
		// same x and has a positive tshow. Losing the last life sets status -1 and live_round 8.
		player.x = 300;
		player.destroy();
		assertTrue(dead());
		host.frames(62);
		assertEquals(2, player.live, 0.01f);
		assertFalse(player.hide);
		assertEquals(300, player.x, 1);
		assertTrue(player.tshow > 0);

		player.live = 1;
		player.destroy();
		host.frames(62);
		assertEquals(-1, gv.status);
		assertEquals(8, gv.app.live_round);

		// With no rounds left, the tap at 320, 100 is expected to set status 2, give live_round 9,
		// and lower unlock_level and level from 3 to 2.
		gv.app.live_round = 0;
		gv.app.unlock_level = 3;
		host.tap(320, 100);
		assertEquals(2, gv.status);
		assertEquals(9, gv.app.live_round);
		assertEquals(2, gv.app.unlock_level);
		assertEquals(2, gv.app.level);
	}

	/**
	 * Matches the exact class, so Door subclasses are skipped; fails the test when the map layer
	 * has no such door.
	 */
	private Door door() {
		for (Sprite s : gv.layers.get(GameView.MAP)) {
			if (s.getClass() == Door.class) {
				return (Door) s;
			}
		}
		throw new AssertionError("no door");
	}

	@Test
	public void doorWinsAndProgressIsSaved() throws Exception {
		// Fifteen frames on the door win the level: status 1, the win sound, and level and
		// unlock_level both 1. Zeroing both and calling load proves they were saved.
		Door door = door();
		player.x = door.x;
		host.frames(15);
		assertEquals(1, gv.status);
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.wingame));
		assertEquals(1, gv.app.level);
		assertEquals(1, gv.app.unlock_level);
		gv.app.level = gv.app.unlock_level = 0;
		gv.app.load();
		assertEquals(1, gv.app.level);
		assertEquals(1, gv.app.unlock_level);
	}

	@Test
	public void livingBossKeepsDoorShut() {
		Door door = door();
		gv.boss = new Boss01(gv, (int) door.x - 300, (int) player.y, (byte) 1);
		player.x = door.x;
		// out of the boss's reach for this test
		player.tshow = 1000;
		// While the boss lives, standing on the door leaves status at 0.
		host.frames(15);
		assertEquals(0, gv.status);
		assertEquals(10, gv.boss.live);
		assertEquals(10, gv.boss.liveMax);
		// the first hit breaks its shield; hits in the next 30 frames do nothing
		gv.boss.destroy();
		gv.boss.destroy();
		assertEquals(10, gv.boss.live);
		host.frames(31);
		gv.boss.destroy();
		assertEquals(9, gv.boss.live);
		// A boss with no life left lets the same 15 frames on the door win.
		gv.boss.live = 0;
		host.frames(15);
		assertEquals(1, gv.status);
	}

	/**
	 * Knocks a bonus down from 60 pixels ahead and 80 high using the given rolls. It waits 40
	 * frames for it to land, then moves the player onto it for 2 frames so it is picked up.
	 */
	private Bonus knockedDown(Random random) {
		Bonus bonus = new Bonus(gv, (int) player.x + 60, 80);
		bonus.rd = random;
		bonus.destroy();
		host.frames(40);
		player.x = bonus.x;
		host.frames(2);
		return bonus;
	}

	@Test
	public void bonusGivesHeartOrRound() {
		// Mid-range rolls and true are expected to give a heart, leaving live at 3.1. With
		// BONUSLIVENUM at 0, the lowest rolls give a round instead, raising live_round to 10.
		knockedDown(new Random() {
			@Override
			public int nextInt(int bound) {
				return bound / 2;
			}

			@Override
			public boolean nextBoolean() {
				return true;
			}
		});
		assertEquals(3.1f, player.live, 0.001f);
		Bonus.BONUSLIVENUM = 0;
		knockedDown(GameHost.lowestRolls());
		assertEquals(10, gv.app.live_round);
	}

	@Test
	public void bonusKillsGiveSecondWeaponThatStrikesBehind() {
		// One short of ENEMY_DESTROY_BONUS, so this kill reaches it. Player level becomes 1 and a
		// Weapon2 becomes the second weapon. Later, an enemy 50 pixels behind survives the first
		// swing and falls to the second.
		Enemy.ENEMY_DESTROY = Enemy.ENEMY_DESTROY_BONUS - 1;
		enemyAt(50);
		host.tap(ATTACK);
		host.frames(3);
		assertEquals(1, player.level);
		assertEquals(2, player.weapons.size());
		assertTrue(player.weapons.get(1) instanceof Weapon2);

		host.frames(20);
		Enemy behind = enemyAt(-50);
		host.tap(ATTACK);
		host.frames(2);
		assertTrue(gv.getEnemies().contains(behind));
		host.tap(ATTACK);
		host.frames(3);
		assertFalse(gv.getEnemies().contains(behind));
	}

	@Test
	public void crumblingTilesFallOnce() {
		// Tile 5 at column 30, row 2 is expected to turn to 0 within 3 frames and leave a
		// BrickFall. Tile 6 at column 60 still reads 1 after 20 frames and has a BrickFall2, then
		// reads 0 after 15 more.
		player.x = 305;
		gv.map.maps[30][2] = 5;
		host.frames(3);
		assertEquals(0, gv.map.maps[30][2]);
		assertEquals(1, host.count(GameView.TRAP2, BrickFall.class));

		player.x = 605;
		gv.map.maps[60][2] = 6;
		host.frames(20);
		assertEquals(1, gv.map.maps[60][2]);
		assertEquals(1, host.count(GameView.TRAP2, BrickFall2.class));
		host.frames(15);
		assertEquals(0, gv.map.maps[60][2]);
	}

	@Test
	public void springThrowsPlayerUp() {
		new Springs(gv, (int) player.x, 40);
		host.frames(5);
		assertTrue(player.y > 80);
	}

	@Test
	public void trapsKillPlayer() throws Exception {
		// Each case calls setUp again for a fresh host and player. A Trap or Mask kills within one
		// frame; a TrapDrop from 200 below the top is harmless at 20 frames and deadly by 60, and
		// destroying it empties TRAP2 of drops.
		int top = (int) gv.map.h;
		player.x = 300;
		new Trap(gv, record(300, top - 40, 20, 20));
		host.frames(1);
		assertTrue(dead());

		setUp();
		new Mask(gv, record((int) player.x, top - 45, 20, 30));
		host.frames(1);
		assertTrue(dead());

		setUp();
		TrapDrop drop = new TrapDrop(gv, record((int) player.x, top - 200, 20, 20));
		host.frames(20);
		assertFalse(dead());
		host.frames(40);
		assertTrue(dead());
		drop.destroy();
		assertEquals(0, host.count(GameView.TRAP2, TrapDrop.class));
	}

	@Test
	public void enemyWeaponEndsOnStrikeOrOutOfRange() {
		// A thrown weapon placed on the player kills in one frame and leaves the enemy list. One
		// 330 pixels ahead is out of range and is removed after one frame.
		Enemy thrower = enemyAt(200);
		WeaponEnemy strike = new WeaponEnemy(thrower);
		strike.x = player.x;
		strike.y = player.y;
		host.frames(1);
		assertTrue(dead());
		assertFalse(gv.getEnemies().contains(strike));

		WeaponEnemy far = new WeaponEnemy(thrower);
		far.x = player.x + 330;
		host.frames(1);
		assertFalse(gv.getEnemies().contains(far));
	}

	@Test
	public void soundsFollowPlayAndStaySilentInDemo() throws Exception {
		// The create listener captures the music player. The tap starts music, the attack and the
		// blown TrapDrop play their sounds, and lose stops the music. After showTopScreen,
		// clearPlayed drops earlier plays, so the last check shows a weapon shot makes no sound
		// there.
		ShadowSoundPool sounds = GameHost.sounds();
		MediaPlayer[] music = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> music[0] = mediaPlayer);
		gv.ready();
		host.tap(320, 100);
		assertTrue(music[0].isPlaying());
		host.touch(MotionEvent.ACTION_DOWN, ATTACK);
		host.frames(1);
		assertTrue(sounds.wasResourcePlayed(R.raw.sword_attack));
		new TrapDrop(gv, record((int) player.x, (int) gv.map.h - 200, 20, 20)).destroy();
		assertTrue(sounds.wasResourcePlayed(R.raw.bomb));
		gv.lose();
		assertFalse(music[0].isPlaying());

		gv.showTopScreen();
		sounds.clearPlayed();
		player.weapons.get(0).status = 0;
		player.weapons.get(0).shoot();
		assertFalse(sounds.wasResourcePlayed(R.raw.sword_attack));
	}

	@Test
	public void tntBlastKillsEnemiesAndHurtsPlayerNearby() {
		// One swing at the Tnt 60 pixels ahead removes it and the enemy 100 pixels ahead while the
		// player lives. A Tnt blown only 30 pixels away kills the player.
		Tnt tnt = new Tnt(gv, (int) player.x + 60, (int) player.y);
		Enemy enemy = enemyAt(100);
		host.tap(ATTACK);
		host.frames(2);
		assertFalse(gv.getEnemies().contains(tnt));
		assertFalse(gv.getEnemies().contains(enemy));
		assertFalse(dead());

		new Tnt(gv, (int) player.x + 30, (int) player.y).destroy();
		assertTrue(dead());
	}
}
