package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * The player's death, shown where it happened. After a short while it takes one life: the player
 * comes back at this spot while lives remain, otherwise the round is lost.
 */
public class PlayerDie extends Sprite {
	private Player player;

	public PlayerDie(Player player, Sprite killer) {
		super(player.gv);
		this.player = player;
		x = player.x;
		y = player.y;
		xT = player.xT;
		yT = player.yT;
		w = player.w;
		h = player.h;
		// faces whoever killed the player
		flipx = killer == null ? player.flipx : killer.x < x;
		path = player.path;
		textureU = player.textureU;
		textureV = player.textureV;
		u = player.u;
		v = player.v;
		// Lasts 61 updates before a life is taken.
		t = 60;
		layerType = GameView.PLAYER;
		addToScene();
		texture();
	}

	@Override
	public void update() {
		// 12 degrees a frame, about two turns over the whole death.
		a += flipx ? 12 : -12;
		if (--t < 0) {
			removeFromScene();
			player.live--;
			if (player.live > 0) {
				player.show(this);
			} else {
				gv.lose();
			}
		}
	}
}
