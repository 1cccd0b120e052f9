/*
 * Draws and handles whichever pre- or post-play screen gv.status names. Touches arrive in screen
 * pixels and are scaled by RATEW and RATEH into the same logical units the buttons are laid out
 * in, so drawing and hit tests share one set of rectangles. Every show method only restarts the
 * blink counter, which update advances once a frame; the status value itself is set by GameView.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameView;

/**
 * The Canvas screens around play, chosen by gv.status: top (100), level select (99), ready (2),
 * won (1) and lost (-1). Drawn in GameView's logical units, gv.w wide and 300 high.
 */
public class TopScreen {
	// one level per map, maps/map0.map to maps/map29.map
	public static final int LEVELS = 30;

	private GameView gv;
	private Paint paint = new Paint();
	private Paint paButton = new Paint();
	/**
	 * Frames since the current screen was shown; it drives blink.
	 */
	private int tblink;

	public TopScreen(GameView gv) {
		this.gv = gv;
		paint.setTypeface(Typeface.createFromAsset(GameView.CTX.getAssets(), "fonts/FORCED SQUARE.ttf"));
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	private RectF playButton() {
		return new RectF(gv.w / 2 - 60, 150, gv.w / 2 + 60, 185);
	}

	private RectF helpButton() {
		return new RectF(gv.w / 2 - 60, 200, gv.w / 2 + 60, 235);
	}

	private RectF menuButton() {
		return new RectF(gv.w - 90, 250, gv.w - 10, 285);
	}

	// ten buttons a row, three rows
	private RectF levelButton(int i) {
		// For i = 13: column 3 and row 1, so left = gv.w/2 - 238 + 144 and top = 128. A row spans
		// 9*48+40 = 472 units.
		float left = gv.w / 2 - 238 + i % 10 * 48;
		float top = 80 + i / 10 * 48;
		return new RectF(left, top, left + 40, top + 40);
	}

	public void showTop() {
		tblink = 0;
	}

	public void showLevel() {
		tblink = 0;
	}

	public void showReady() {
		tblink = 0;
	}

	public void showWin() {
		tblink = 0;
	}

	public void showLose() {
		tblink = 0;
	}

	public void update() {
		tblink++;
	}

	public void draw(Canvas c) {
		switch (gv.status) {
		case 100:
			text(c, "NINJA NANO", 100, 40);
			button(c, playButton(), "Play", true);
			button(c, helpButton(), "Help", true);
			break;
		case 99:
			c.drawColor(0xff203040);
			text(c, "Select level", 50, 24);
			for (int i = 0; i < LEVELS; i++) {
				// Levels above unlock_level are drawn grey with a trailing star.
				button(c, levelButton(i), String.valueOf(i + 1), i <= gv.app.unlock_level);
			}
			break;
		case 2:
			c.drawColor(Color.BLACK);
			text(c, "Level " + (gv.app.level + 1), 130, 32);
			blink(c, "Tap to start");
			break;
		case 1:
			c.drawColor(0xc0204020);
			text(c, "Level clear!", 110, 32);
			// app.level reaching LEVELS means the last level was just won.
			blink(c, gv.app.level < LEVELS ? "Tap for the next level" : "All levels clear: tap");
			button(c, menuButton(), "Menu", true);
			break;
		case -1:
			c.drawColor(0xc0402020);
			text(c, "You lost", 100, 32);
			text(c, "Rounds left: " + gv.app.live_round, 140, 18);
			blink(c, "Tap to try again");
			button(c, menuButton(), "Menu", true);
			break;
		}
	}

	private void text(Canvas c, String s, float y, float size) {
		paint.setTextSize(size);
		c.drawText(s, gv.w / 2, y, paint);
	}

	private void blink(Canvas c, String s) {
		// The hint shows for 30 frames and hides for the next 30.
		if (tblink / 30 % 2 == 0) {
			text(c, s, 200, 16);
		}
	}

	private void button(Canvas c, RectF r, String word, boolean open) {
		paButton.setColor(open ? 0xff2e7d32 : 0xff555555);
		c.drawRoundRect(r, 8, 8, paButton);
		paint.setTextSize(16);
		c.drawText(open ? word : word + "*", r.centerX(), r.centerY() + 6, paint);
	}

	public void onTouch(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return;
		}
		float x = event.getX() / GameView.RATEW;
		float y = event.getY() / GameView.RATEH;
		switch (gv.status) {
		case 100:
			if (playButton().contains(x, y)) {
				gv.showLevelScreen();
			} else if (helpButton().contains(x, y)) {
				gv.status = 101;
			}
			break;
		case 99:
			// locked levels, above unlock_level, do nothing
			for (int i = 0; i <= gv.app.unlock_level && i < LEVELS; i++) {
				if (levelButton(i).contains(x, y)) {
					gv.app.level = i;
					gv.ready();
					return;
				}
			}
			break;
		case 2:
			// Any press on the ready screen starts play, wherever it lands.
			gv.play();
			break;
		case 1:
			// win() has already raised app.level to the next one
			if (menuButton().contains(x, y) || gv.app.level >= LEVELS) {
				gv.showTopScreen();
			} else {
				gv.ready();
			}
			break;
		case -1:
			if (menuButton().contains(x, y)) {
				gv.showTopScreen();
			} else {
				gv.ready();
			}
			break;
		}
	}
}
