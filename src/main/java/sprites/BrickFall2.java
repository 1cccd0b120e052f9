/*
 * A crumbling brick whose cell holds for 30 frames before falling.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

public class BrickFall2 extends BrickFall {

	public BrickFall2(GameView gv, int col, int row) {
		super(gv, col, row);
		tdrop = 30;
	}
}
