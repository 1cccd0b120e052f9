package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * A boss with several lives that charges the player with its sword. After a hit it cannot be hurt
 * for a moment, so one swing takes one life.
 */
public class Boss01 extends Enemy {
	/**
	 * live is copied from liveMax in the constructor, so a subclass that changes liveMax after
	 * super() must also set live.
	 */
	public int liveMax = 10;
	private int thurt;
	private int tcharge;

	public Boss01(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
		live = liveMax;
		w = 30;
		wT = 3;
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		path = "boss01.png";
	}

	@Override
	public void update() {
		super.update();
		// Counts below zero freely; destroy() only needs it to be at most 0.
		thurt--;
		// A charge starts at most every 120 frames, when the player is within 160 units across and
		// 32 up or down.
		if (--tcharge < 0 && Math.abs(x - gv.player.x) < 160 && Math.abs(y - gv.player.y) < 32) {
			tcharge = 120;
			// direction 1 means right, 3 left; the charge runs at twice the walking speed.
			direction = x < gv.player.x ? 1 : 3;
			vx = direction == 1 ? 2 * vxMax : -2 * vxMax;
			sword.crash();
		}
	}

	@Override
	public void destroy() {
		if (thurt <= 0) {
			thurt = 30;
			super.destroy();
		}
	}
}
