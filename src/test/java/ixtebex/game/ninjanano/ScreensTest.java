/*
 * Drives the screens through GameHost as a user would, with real taps in screen pixels on a
 * 640x360 landscape screen, and checks the status values that GameView and TopScreen switch on.
 */
package ixtebex.game.ninjanano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ScreensTest {
	/**
	 * PLAY and HELP land on the top screen's buttons; PLAY also serves as a tap anywhere on the
	 * help and ready screens. LEVEL1 and LEVEL2 land on the first two level buttons.
	 */
	private static final float[] PLAY = {320, 200}, HELP = {320, 260}, LEVEL1 = {60, 120}, LEVEL2 = {118, 120};

	@Test
	public void startOpensTopScreenOverRunningDemo() {
		GameHost host = new GameHost();
		float startX = host.gv.player.x;
		host.frames(1);
		assertEquals(100, host.gv.status);
		assertEquals(GameView.PLAYSMART, GameView.AUTO);
		assertNotNull(host.gv.map.maps);
		// The demo round already moves the player within one frame.
		assertNotEquals(startX, host.gv.player.x, 0.01f);
	}

	@Test
	public void demoRoundThatWinsStartsAnother() {
		GameHost host = new GameHost();
		host.frames(1);
		// A won demo restarts the demo, so the player is moved back and nothing is unlocked.
		host.gv.player.x = 5000;
		host.gv.win();
		assertEquals(100, host.gv.status);
		assertNotEquals(5000, host.gv.player.x, 0.01f);
		assertEquals(0, host.gv.app.unlock_level);
	}

	@Test
	public void helpOpensAndCloses() {
		GameHost host = new GameHost();
		host.tap(HELP);
		assertEquals(101, host.gv.status);
		host.frames(2);
		host.tap(PLAY);
		assertEquals(100, host.gv.status);
	}

	@Test
	public void levelSelectOpensOnlyUnlockedLevels() {
		GameHost host = new GameHost();
		host.tap(PLAY);
		assertEquals(99, host.gv.status);
		// On a fresh start only the first level is open, so this tap changes nothing.
		host.tap(LEVEL2);
		assertEquals(99, host.gv.status);
		host.tap(LEVEL1);
		assertEquals(2, host.gv.status);
		assertEquals(0, host.gv.app.level);
		host.tap(PLAY);
		assertEquals(0, host.gv.status);
		assertEquals(GameView.PLAYNORML, GameView.AUTO);
	}

	@Test
	public void pauseKeepsTheLevelAndResumeGoesOn() {
		GameHost host = new GameHost();
		host.playClearLevel();
		host.gv.player.x = 300;
		host.controller.pause();
		assertEquals(102, host.gv.status);
		// Frames run while paused must not move the player.
		host.frames(3);
		assertEquals(300, host.gv.player.x, 0.01f);
		host.controller.resume();
		assertEquals(0, host.gv.status);
		assertEquals(300, host.gv.player.x, 0.01f);
	}
}
