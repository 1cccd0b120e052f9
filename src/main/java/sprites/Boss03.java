package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.WeaponEnemyKnife;

/**
 * Charges and leaps like Boss02, and also throws a knife at a player in reach once the last one
 * is gone.
 */
public class Boss03 extends Boss02 {
	private int tthrow;

	public Boss03(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		path = "boss03.png";
	}

	@Override
	public void update() {
		super.update();
		// The knife range is checked only across, not up or down. At most one throw every 60
		// frames.
		if (canShoot && --tthrow < 0 && Math.abs(x - gv.player.x) < 320) {
			tthrow = 60;
			// Cleared here, so there is no new throw until something sets canShoot again.
			canShoot = false;
			new WeaponEnemyKnife(this);
		}
	}
}
