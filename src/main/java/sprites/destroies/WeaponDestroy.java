package sprites.destroies;

import ixtebex.game.ninjanano.GameView;

import sprites.Player;
import sprites.Sprite;

/**
 * The pieces of a broken weapon, sword or shield: it takes that sprite's place, size and texture,
 * spins and falls, and is gone once it is off screen.
 */
public class WeaponDestroy extends Sprite {

	public WeaponDestroy(Sprite s) {
		super(s.gv);
		x = s.x;
		y = s.y;
		w = s.w;
		h = s.h;
		a = s.a;
		flipx = s.flipx;
		// Shares the broken sprite's texture name instead of loading its own; texture() is not
		// called.
		texture = s.texture;
		textureU = s.textureU;
		textureV = s.textureV;
		u = s.u;
		v = s.v;
		vx = rd.nextFloat() * 4 - 2;
		vy = 2 + rd.nextFloat() * 2;
		// Spins 16 degrees a frame, against the side the weapon faced.
		va = flipx ? -16 : 16;
		layerType = GameView.ENE_DIE;
		addToScene();
	}

	@Override
	public void update() {
		a += va;
		x += vx;
		vy += Player.GRAVITY;
		y += vy;
		// Gone once it is more than a screen width or height from the player.
		if (Math.abs(x - gv.player.x) > gv.w || Math.abs(y - gv.player.y) > gv.h) {
			destroy();
		}
	}
}
