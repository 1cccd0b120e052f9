package joytics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameView;

/**
 * On-screen controls in GameView's logical units (gv.w wide, 300 high): left and right at the
 * bottom left, jump and attack at the bottom right. A touch sets the flag of the zone under it.
 */
public class Joytic {
	/**
	 * Each zone is a 60-unit square, with 10 units between zones and from the bottom edge.
	 */
	private static final float SIZE = 60;
	private static final float GAP = 10;
	private static final String[] WORDS = {"Left", "Right", "Jump", "Attack"};

	public boolean lef, rig, jump, shoot;

	private GameView gv;
	private Paint paint = new Paint();
	private Paint paText = new Paint();

	public Joytic(GameView gv) {
		this.gv = gv;
		paText.setColor(Color.WHITE);
		paText.setTextSize(14);
		paText.setTextAlign(Paint.Align.CENTER);
	}

	// zone 0 left, 1 right, 2 jump, 3 attack
	private RectF zone(int i) {
		// Zones 0 and 1 count from the left edge, zones 2 and 3 from the right. With gv.w 533: 0
		// is 10..70, 1 is 80..140, 2 is 393..453, 3 is 463..523, all at y 230..290.
		float left = i < 2 ? GAP + i * (SIZE + GAP) : gv.w - (4 - i) * (SIZE + GAP);
		return new RectF(left, 300 - SIZE - GAP, left + SIZE, 300 - GAP);
	}

	public void touch(MotionEvent event, float x, float y) {
		// Left and right exclude each other: pressing one clears the other.
		if (zone(0).contains(x, y)) {
			lef = true;
			rig = false;
		} else if (zone(1).contains(x, y)) {
			rig = true;
			lef = false;
		} else if (zone(2).contains(x, y)) {
			jump = true;
		} else if (zone(3).contains(x, y)) {
			shoot = true;
		}
	}

	/**
	 * Only the flag of the zone under the lifting finger is cleared. play() clears all four.
	 */
	public void notouch(float x, float y) {
		if (zone(0).contains(x, y)) {
			lef = false;
		} else if (zone(1).contains(x, y)) {
			rig = false;
		} else if (zone(2).contains(x, y)) {
			jump = false;
		} else if (zone(3).contains(x, y)) {
			shoot = false;
		}
	}

	public void play() {
		lef = rig = jump = shoot = false;
	}

	public void draw(Canvas c) {
		boolean[] pressed = {lef, rig, jump, shoot};
		for (int i = 0; i < WORDS.length; i++) {
			RectF r = zone(i);
			paint.setColor(pressed[i] ? 0xc0e07020 : 0x80406080);
			c.drawRoundRect(r, 10, 10, paint);
			c.drawText(WORDS[i], r.centerX(), r.centerY() + 5, paText);
		}
	}
}
