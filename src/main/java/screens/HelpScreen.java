/*
 * Dims the running demo and lists how to play; any press hands control back to the top screen by
 * setting status 100.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import ixtebex.game.ninjanano.GameView;

/**
 * How to play, drawn over the demo round that keeps running behind it (status 101).
 */
public class HelpScreen {
	private static final String[] LINES = {
			"How to play",
			"Left and Right run, and hold you on a wall",
			"Jump jumps, also off a wall",
			"Attack swings your sword",
			"Clear the enemies and reach the door",
			"Tap to go back"};

	private GameView gv;
	private Paint paint = new Paint();

	public HelpScreen(GameView gv) {
		this.gv = gv;
		paint.setTypeface(Typeface.createFromAsset(GameView.CTX.getAssets(), "fonts/FORCED SQUARE.ttf"));
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void draw(Canvas c) {
		// The alpha is translucent black, so the demo behind stays faintly visible.
		c.drawColor(0xa0000000);
		for (int i = 0; i < LINES.length; i++) {
			// Lines sit 40 apart from y 60, so the six lines end at 260, inside the 300-high
			// logical screen.
			c.drawText(LINES[i], gv.w / 2, 60 + i * 40, paint);
		}
	}

	public void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Acts only on ACTION_DOWN, so the release of the same finger cannot also hit a
			// top-screen button.
			gv.status = 100;
		}
	}
}
