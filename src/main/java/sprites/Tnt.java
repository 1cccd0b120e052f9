package sprites;

import ixtebex.game.ninjanano.GameView;

import java.util.ArrayList;

import sounds.Sound;

/**
 * An explosive among the enemies: a weapon hit blows it up, which kills the enemies and hurts a
 * player within its blast, and leaves debris.
 */
public class Tnt extends Sprite {
	private static final float BLAST = 48;

	public Tnt(GameView gv, int x, int y) {
		super(gv);
		this.x = x;
		this.y = y;
		w = 16;
		h = 16;
		path = "tnt.png";
		layerType = GameView.ENEMIES;
		addToScene();
		texture();
	}

	@Override
	public void destroy() {
		// Taken off the scene first.
		removeFromScene();
		Sound.BOMB();
		for (int i = 0; i < 8; i++) {
			new CircleItem(this, x, y, 2 + rd.nextInt(3));
		}
		// Loops over a copy, so enemies that destroyHead removes do not disturb the loop.
		for (Sprite e : new ArrayList<>(gv.getEnemies())) {
			if (e instanceof Enemy && inBlast(e)) {
				((Enemy) e).destroyHead();
			}
		}
		if (inBlast(gv.player)) {
			gv.player.destroy(this);
		}
	}

	private boolean inBlast(Sprite s) {
		// A square blast, 96 units on a side, centred on the Tnt.
		return Math.abs(s.x - x) < BLAST && Math.abs(s.y - y) < BLAST;
	}
}
