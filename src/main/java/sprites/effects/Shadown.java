package sprites.effects;

import ixtebex.game.ninjanano.GameView;

/**
 * Dust: it shrinks away over live rounds of 16 frames, then removes itself.
 */
public class Shadown extends Effect {
	public int live = 1;

	public Shadown(GameView gv, float x, float y, float w, float h, int u, String path) {
		super(gv);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.u = u;
		this.path = path;
		layerType = GameView.MASK;
		addToScene();
		texture();
	}

	@Override
	public void update() {
		w *= 0.97f;
		h *= 0.97f;
		// With live 1 and t starting at 0 this takes two rounds of 17 updates, 34 in all, leaving
		// about 0.97^34 ≈ 0.36 of the size.
		if (++t > 16) {
			t = 0;
			if (--live < 0) {
				destroy();
			}
		}
	}
}
