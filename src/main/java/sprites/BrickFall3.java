/*
 * A crumbling brick whose cell holds for 60 frames before falling.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

public class BrickFall3 extends BrickFall {

	public BrickFall3(GameView gv, int col, int row) {
		super(gv, col, row);
		tdrop = 60;
	}
}
