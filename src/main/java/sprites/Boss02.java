package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * Charges like Boss01 and also leaps whenever it stands on the ground long enough.
 */
public class Boss02 extends Boss01 {
	private int tjump;

	public Boss02(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		path = "boss02.png";
	}

	@Override
	public void update() {
		super.update();
		// Leaps at most every 90 frames, and only when vy is 0.
		if (--tjump < 0 && vy == 0) {
			tjump = 90;
			vy = 4;
		}
	}
}
