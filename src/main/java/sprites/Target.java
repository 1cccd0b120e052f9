package sprites;

import android.util.Log;

import ixtebex.game.ninjanano.GameView;

public class Target extends Sprite {

	/**
	 * This field hides Sprite.tupdate, so the animation countdown is unaffected; the target lasts
	 * three updates.
	 */
	private int tupdate = 2;

	public Target(GameView gv, float x, float y) {
		super(gv);
		this.x = x;
		this.y = y;
		layerType = GameView.MASK;
		w = 3;
		h = 9;
	}

	@Override
	public void update() {
		super.update();
		tupdate--;
		if (tupdate < 0) {
			destroy();
		}
	}

	@Override
	public void destroy() {
		// super.destroy already removes the sprite from its current layer; the later call removes
		// it again from the MASK layer.
		super.destroy();
		layerType = GameView.MASK;
		removeFromScene();
	}

	@Override
	public void texture() {
		Log.v("MyDebug", "path = " + path);
		super.texture();
	}
}
