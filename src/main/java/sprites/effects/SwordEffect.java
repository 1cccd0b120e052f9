package sprites.effects;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

/**
 * The flash of a hit: it shows for a few frames where the hit landed, then removes itself.
 */
public class SwordEffect extends Effect {

	public SwordEffect(GameView gv, float x, float y) {
		super(gv);
		this.x = x;
		this.y = y;
		w = h = 24;
		// A random angle from 0 to 359, so repeated hits do not look alike.
		a = rd.nextInt(360);
		// Removed on the 9th update.
		t = 8;
		path = "sword_effect.png";
		layerType = GameView.MASK;
		addToScene();
		texture();
	}

	public SwordEffect(Sprite s) {
		this(s.gv, s.x, s.y);
	}

	public SwordEffect(Sprite s, boolean flipx) {
		this(s);
		// Set after the sprite has already joined the scene in this(s).
		this.flipx = flipx;
	}

	@Override
	public void update() {
		if (--t < 0) {
			destroy();
		}
	}
}
