/*
 * Checks the game's basic rules directly, without stepping frames: how sprites overlap and hit
 * points, how the map treats cells outside its borders, what map and setting files load, and which
 * joystick flags a touch sets or clears. Each test gets its own host and view through field
 * initializers. One test writes a small map as bytes, puts the lowest rolls into the map's private
 * random field and calls its private stream loader by reflection.
 */
package sprites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixtebex.game.ninjanano.GameHost;
import ixtebex.game.ninjanano.GameView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import joytics.Joytic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import res.ResHandler;

import sprites.bonus.Bonus;

import tiles.MapGame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class RulesTest {
	private final GameHost host = new GameHost();
	private final GameView gv = host.gv;

	/**
	 * A plain 10 by 10 sprite at the given point, built only with the view, for overlap checks.
	 */
	private Sprite box(float x, float y) {
		Sprite s = new Sprite(gv);
		s.x = x;
		s.y = y;
		s.w = s.h = 10;
		return s;
	}

	@Test
	public void touchingEdgesDoNotCount() {
		// Edges are exclusive: boxes 10 apart on either axis only touch, while 9.9 apart they
		// overlap. Likewise a point 5 away on an axis is on the border and outside, but 4.9 is
		// inside.
		Sprite a = box(0, 0);
		assertFalse(a.crash(box(10, 0)));
		assertFalse(a.crash(box(0, -10)));
		assertTrue(a.crash(box(9.9f, -9.9f)));
		assertFalse(a.pointInShape(5, 0));
		assertFalse(a.pointInShape(0, -5));
		assertTrue(a.pointInShape(4.9f, -4.9f));
	}

	@Test
	public void mapBordersAreEmptyOrWalls() {
		gv.map.load();
		Sprite s = box(50, 50);
		// Cell 1, 0 is solid in the loaded map, and any cell index outside the grid returns false
		// from crashMap. crashMapGame counts the columns beyond both sides as walls but not the
		// rows beyond the ends.
		int w = MapGame.wT, h = MapGame.hT;
		assertTrue(s.crashMap(1, 0));
		assertFalse(s.crashMap(-1, 0));
		assertFalse(s.crashMap(w, 0));
		assertFalse(s.crashMap(1, h));
		assertFalse(s.crashMap(1, -1));
		assertTrue(s.crashMapGame(-1, 5));
		assertTrue(s.crashMapGame(w, 5));
		assertFalse(s.crashMapGame(1, h));
		assertFalse(s.crashMapGame(1, -32));

		// A sprite in ENE_DIE checked at row -33 is expected to leave that layer.
		s.layerType = GameView.ENE_DIE;
		s.addToScene();
		assertFalse(s.crashMapGame(1, -33));
		assertFalse(gv.layers.get(GameView.ENE_DIE).contains(s));
	}

	@Test
	public void loadReadsShippedMap() {
		// Level 0 loads a 104 by 30 tile grid, places the player at 40, 60 and lists him among the
		// players. It also places one DoorStart, two Doors and two Enemies.
		gv.app.level = 0;
		gv.map.load();
		assertEquals(104, MapGame.wT);
		assertEquals(30, MapGame.hT);
		assertEquals(1, gv.map.maps[5][2]);
		assertEquals(0, gv.map.maps[5][3]);
		assertEquals(40, gv.player.x, 0.01f);
		assertEquals(60, gv.player.y, 0.01f);
		assertTrue(gv.getPlayers().contains(gv.player));
		assertEquals(1, host.count(GameView.MAP, DoorStart.class));
		assertEquals(2, host.count(GameView.MAP, Door.class));
		assertEquals(2, host.count(GameView.ENEMIES, Enemy.class));
	}

	// A 20x10 empty map with one enemy record 2 pixels from the left edge; every roll gives its
	// lowest value, so the enemy's bonus lands 16 pixels further left.
	@Test
	public void loadKeepsBonusOfEdgeEnemyInsideMap() throws Exception {
		// Stream layout: width 20 and height 10 as ints, then 200 zero tile bytes (20 times 10).
		// Next comes record 'G' with ints 2 and 50 and byte 0, then a closing byte -1. Clearing
		// the sprites first leaves only the enemy and its bonus; 2 minus 16 gives -14, and the
		// bonus must land at 0 instead.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(20);
		out.writeInt(10);
		out.write(new byte[200]);
		out.writeByte('G');
		out.writeInt(2);
		out.writeInt(50);
		out.writeByte(0);
		out.writeByte(-1);
		Field random = MapGame.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(gv.map, GameHost.lowestRolls());
		Method load = MapGame.class.getDeclaredMethod("load", DataInputStream.class);
		load.setAccessible(true);
		gv.clearAllSprite();
		load.invoke(gv.map, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(2, gv.getEnemies().size());
		Sprite bonus = gv.getEnemies().get(1);
		assertTrue(bonus instanceof Bonus);
		assertEquals(0, bonus.x, 0.01f);
	}

	@Test
	public void loadSettingReadsEveryAction() {
		// player.txt holds 7 actions: key M maps to 2, 3, 4, 5 and key A to the single value 10.
		// weapon.txt holds 4.
		Map<Character, Integer[]> player = ResHandler.LoadSetting("player.txt");
		assertEquals(7, player.size());
		assertArrayEquals(new Integer[] {2, 3, 4, 5}, player.get('M'));
		assertArrayEquals(new Integer[] {10}, player.get('A'));
		assertEquals(4, ResHandler.LoadSetting("weapon.txt").size());
	}

	@Test
	public void joyticZones() {
		// On the row at y 260, x 40 sets lef, and x 110 sets rig and clears lef. Lifting at 40
		// keeps rig; lifting at 110 clears it. A touch at the middle sets jump but not shoot, one
		// 40 from the right sets shoot, and play clears all four flags.
		Joytic j = gv.joytic;
		float y = 260;
		j.touch(null, 40, y);
		assertTrue(j.lef);
		j.touch(null, 110, y);
		assertTrue(j.rig);
		assertFalse(j.lef);
		j.notouch(40, y);
		assertTrue(j.rig);
		j.notouch(110, y);
		assertFalse(j.rig);
		j.touch(null, gv.w - 110, y);
		j.touch(null, gv.w / 2, y);
		assertTrue(j.jump);
		assertFalse(j.shoot);
		j.touch(null, gv.w - 40, y);
		assertTrue(j.shoot);
		j.play();
		assertFalse(j.jump || j.shoot || j.lef || j.rig);
	}
}
