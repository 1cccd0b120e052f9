/*
 * An Enemy with its own sprite whose shield gets 18 points and the shield2.png image.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

public class EnemyShield extends Enemy {

	public EnemyShield(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		
		path = "enemy_shield.png";
		
		shield.liveShield = 18;
		
		shield.updatePath("shield2.png");
	}
}
