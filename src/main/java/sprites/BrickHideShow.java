package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A brick that stays in place and shows and hides in turn; while hidden it is neither drawn nor
 * carries the player or the enemies.
 */
public class BrickHideShow extends BrickMove {
	private static final int PERIOD = 120;

	public BrickHideShow(GameView view, DataInputStream in) throws IOException {
		super(view, in);
		// No movement, so BrickMove's update only carries riders.
		vx = 0;
		t = PERIOD;
	}

	@Override
	public void update() {
		// The brick toggles every 121 updates, since t runs from 119 down to -1.
		if (--t < 0) {
			t = PERIOD;
			visible = !visible;
		}
		// A hidden brick skips BrickMove's update entirely, so nothing rides on it.
		if (visible) {
			super.update();
		}
	}

	@Override
	public void render() {
		if (visible) {
			super.render();
		}
	}
}
