package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * An EnemyYellow that never walks; it stays where it is and throws.
 */
public class EnemyYellowStatic extends EnemyYellow {

	public EnemyYellowStatic(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
		// Set after super(), so it overrides the move value read from the map.
		moving = 0;
	}
}
