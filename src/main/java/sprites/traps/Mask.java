package sprites.traps;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import sprites.Sprite;

/**
 * A trap drawn over players and enemies: a player who walks into it dies, as Trap does, unless the
 * blink after coming back still protects him.
 */
public class Mask extends Sprite {

	public Mask(GameView gv, DataInputStream d) throws IOException {
		super(gv);
		x = d.readInt();
		// The record gives y from the top of the map; the game uses map.h minus it.
		y = (int) (gv.map.h - d.readInt());
		w = d.readInt();
		h = d.readInt();
		path = "mask.png";
		layerType = GameView.MASK;
		addToScene();
		texture();
	}

	@Override
	public void update() {
		// No harm while the player blinks after coming back.
		if (gv.player.tshow > 0) {
			return;
		}
		if (crash(gv.player)) {
			gv.player.destroy();
		}
	}
}
