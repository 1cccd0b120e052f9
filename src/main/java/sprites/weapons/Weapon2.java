package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

/**
 * The second blade of the weapon upgrades. Player.shoot hands it the press only while its partner
 * is busy, and it strikes the side behind the player, which the partner's swing does not cover.
 */
public class Weapon2 extends Weapon {
	private Weapon partner;

	public Weapon2(GameView gv, Weapon partner) {
		super(gv);
		this.partner = partner;
	}

	@Override
	public void update() {
		super.update();
		// Set after super.update so it always faces away from the partner this frame.
		flipx = !partner.flipx;
	}

	@Override
	protected boolean crash(Sprite s) {
		boolean behind = partner.flipx ? s.x > gv.player.x : s.x < gv.player.x;
		// Boxes overlap when the centres are closer than half the summed sizes. With w 20 and s.w
		// 16, that is within 18 units across.
		return behind && Math.abs(s.x - x) < (w + s.w) / 2 && Math.abs(s.y - y) < (h + s.h) / 2;
	}
}
