/*
 * Sprite on the ENEMIES layer that bobs up and down: update adds vy 0.2 to y and flips vy every 17
 * updates, so it travels 3.4 units each way, and its canvas draw does nothing.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import ixtebex.game.ninjanano.GameView;

import org.json.JSONException;
import org.json.JSONObject;

public class Win extends Sprite {
	private int swingCount = 0;

	public Win(GameView gv, int x, int y) {
		super(gv);
		this.x = x;
		this.y = y;
		w = 10;
		h = 20;
		pa.setStyle(Paint.Style.FILL);
		pa.setColor(0xfff1e559);
		vy = 0.2f;
		layerType = GameView.ENEMIES;
	}

	public Win(GameView gv, JSONObject data) {
		super(gv);
		try {
			this.x = data.getInt("x");
			this.y = data.getInt("y");
			this.w = data.getInt("width");
			this.h = data.getInt("height");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pa.setStyle(Paint.Style.FILL);
		pa.setColor(0xfff1e559);
		vy = 0.2f;
		layerType = GameView.ENEMIES;
	}

	@Override
	public void update() {
		y += vy;
		swingCount++;
		if (swingCount > 16) {
			swingCount = 0;
			vy = -vy;
		}
	}

	@Override
	public void draw(Canvas c) {
	}

	@Override
	public void destroy() {
		layerType = GameView.ENEMIES;
	}

	@Override
	public void indication(short[] ic) {
		destroy();
	}

	@Override
	protected void actionWhenCrashPlayer() {
		super.actionWhenCrashPlayer();
		destroy();
	}

}
