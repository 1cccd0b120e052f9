package ixtebex.game.ninjanano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sprites.Enemy;
import sprites.Sprite;

/**
 * The host's part that Robolectric lacks: it knows the music tracks, starts GameActivity, calls
 * the renderer's callbacks as the GL thread would, and delivers touches in screen pixels.
 */
public class GameHost {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final GameView gv;
	public final Bitmap screen;

	public GameHost() {
		for (int track : new int[] {R.raw.desert08, R.raw.clancys}) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://ixtebex.game.ninjanano/" + track),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		gv = activity.gv;
		gv.onSurfaceCreated(null, null);
		gv.onSurfaceChanged(null, GameView.width, GameView.height);
		screen = Bitmap.createBitmap(GameView.width, GameView.height, Bitmap.Config.ARGB_8888);
	}

	// Each frame the UI thread draws the overlay that the frame invalidated.
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			gv.onDrawFrame(null);
			draw();
		}
	}

	// The overlay over the colour that the GL surface clears to.
	public Bitmap draw() {
		screen.eraseColor(0xff406cab);
		gv.gvc.draw(new Canvas(screen));
		return screen;
	}

	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		gv.gvc.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public int enemies() {
		int n = 0;
		for (Sprite s : gv.getEnemies()) {
			if (s instanceof Enemy) {
				n++;
			}
		}
		return n;
	}

	public String state() {
		return String.format("status=%d level=%d unlock=%d rounds=%d player=(%.0f,%.0f) live=%.1f enemies=%s%s",
				gv.status, gv.app.level, gv.app.unlock_level, gv.app.live_round, gv.player.x, gv.player.y,
				gv.player.live, enemies() + " wT=" + tiles.MapGame.wT + " lay=" + gv.getEnemies().size() + " un=" + gv.unactivelayers.size() + " vx=" + gv.player.vx + " rig=" + gv.joytic.rig + " climp=" + gv.player.climp, gv.boss == null ? "" : " boss=" + gv.boss.live);
	}
}
