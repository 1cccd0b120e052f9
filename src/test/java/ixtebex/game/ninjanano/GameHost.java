package ixtebex.game.ninjanano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import sounds.Sound;

import sprites.Enemy;
import sprites.Sprite;

/**
 * The host's part that Robolectric lacks: it knows the music tracks, starts GameActivity, calls
 * the renderer's callbacks as the GL thread would, and delivers touches in screen pixels.
 */
public class GameHost {
	public final ActivityController<GameActivity> controller;
	public final GameView gv;
	public final Bitmap screen;

	public GameHost() {
		// Robolectric's MediaPlayer only plays data sources it has been given; without these
		// entries the music cannot start.
		for (int track : new int[] {R.raw.desert08, R.raw.clancys}) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://ixtebex.game.ninjanano/" + track),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		gv = controller.get().gv;
		// Called directly, since no GL thread runs under Robolectric. The screen size is the one
		// the qualifiers give.
		gv.onSurfaceCreated(null, null);
		gv.onSurfaceChanged(null, GameView.width, GameView.height);
		screen = Bitmap.createBitmap(GameView.width, GameView.height, Bitmap.Config.ARGB_8888);
	}

	// Screen pixels of the joystick zones on the 640x360 screen.
	public static final float[] RIGHT = {132, 312}, JUMP = {508, 312}, ATTACK = {592, 312};

	/**
	 * Starts level 0 in play with no enemies left in it, the player standing at its start.
	 */
	public void playClearLevel() {
		gv.app.level = 0;
		gv.ready();
		gv.play();
		// Clears enemies, weapons and masks, so nothing can kill the player or block the level.
		for (int layer : new int[] {GameView.ENEMIES, GameView.WEAPON, GameView.MASK}) {
			gv.layers.get(layer).clear();
		}
		gv.unactivelayers.clear();
		// The player's weapons were cleared with the WEAPON layer, so they are made again.
		gv.player.initWeapon();
		frames(20);
	}

	// Each frame the UI thread draws the overlay that the frame invalidated.
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			gv.onDrawFrame(null);
			// Idling runs what the frame posted to the UI thread before the overlay is drawn.
			shadowOf(Looper.getMainLooper()).idle();
			draw();
		}
	}

	// The overlay over the colour that the GL surface clears to.
	public Bitmap draw() {
		// The overlay is transparent, so the surface colour must be laid under it.
		screen.eraseColor(0xff406cab);
		gv.gvc.draw(new Canvas(screen));
		return screen;
	}

	public void touch(int action, float x, float y) {
		// Coordinates are screen pixels. Down time and event time 0 are fine, since nothing reads
		// them.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		gv.gvc.dispatchTouchEvent(event);
		event.recycle();
	}

	// A finger stays down for a frame.
	public void tap(float x, float y) {
		// A frame between down and up lets update see the joystick flag or screen change.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float[] p) {
		tap(p[0], p[1]);
	}

	public void touch(int action, float[] p) {
		touch(action, p[0], p[1]);
	}

	// What the game's sound pool has played.
	public static ShadowSoundPool sounds() throws ReflectiveOperationException {
		// Reads Sound's private static soundPool, so renaming that field breaks these tests.
		Field pool = Sound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	// A map record of ints, as MapGame hands it to the sprites that read their own.
	public static DataInputStream record(int... ints) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i : ints) {
			out.writeInt(i);
		}
		// Big-endian ints, as DataInputStream.readInt reads them.
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	// Rolls that always give their lowest value, and true.
	public static Random lowestRolls() {
		// Only nextInt(bound) and nextBoolean are fixed; nextFloat and the rest stay random.
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}

			@Override
			public boolean nextBoolean() {
				return true;
			}
		};
	}

	public <T extends Sprite> int count(int layer, Class<T> kind) {
		int n = 0;
		for (Sprite s : gv.layers.get(layer)) {
			// Subclasses count too, so Boss01 counts as an Enemy.
			if (kind.isInstance(s)) {
				n++;
			}
		}
		return n;
	}


	public String state() {
		// One line for assertion messages; boss appears only while a level has one.
		return String.format("status=%d level=%d unlock=%d rounds=%d player=(%.0f,%.0f) live=%.1f enemies=%d%s",
				gv.status, gv.app.level, gv.app.unlock_level, gv.app.live_round, gv.player.x, gv.player.y,
				gv.player.live, count(GameView.ENEMIES, Enemy.class), gv.boss == null ? "" : " boss=" + gv.boss.live);
	}
}
