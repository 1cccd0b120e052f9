package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * A small particle thrown from (x, y) at a random speed: it falls with gravity and removes itself
 * once its countdown t runs out.
 */
public class CircleItem extends Sprite {

	public CircleItem(Sprite owner, float x, float y, float radius) {
		super(owner.gv);
		this.x = x;
		this.y = y;
		w = h = radius * 2;
		// vx from -2 to 2, vy from 1 to 4, so a particle first rises and then drops.
		vx = rd.nextFloat() * 4 - 2;
		vy = rd.nextFloat() * 3 + 1;
		// Lasts 31 to 60 updates.
		t = 30 + rd.nextInt(30);
		path = "shadown2.png";
		layerType = GameView.ENE_DIE;
		addToScene();
		texture();
	}

	@Override
	public void update() {
		vy += Player.GRAVITY;
		x += vx;
		y += vy;
		if (--t < 0) {
			destroy();
		}
	}
}
