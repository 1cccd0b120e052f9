/*
 * Trap read from a stream as four ints x, y, w, h, with y flipped against the map height; it
 * slides between its rest height yy and yy - h at speed 10, pausing at each end, and kills an
 * overlapping player unless player.tshow is positive.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import tiles.MapGame;

public class Trap extends Sprite {
	private float yy;
	private int sleep, sleepMax;

	public Trap(GameView gv, DataInputStream d) throws IOException {
		super(gv);
		x = d.readInt();
		yy = y = (int) (gv.map.h - d.readInt());
		w = d.readInt();
		h = d.readInt();
		wT = (int) (w / MapGame.xgrid);
		hT = (int) (h / MapGame.ygrid);
		xT = (int) (x / MapGame.xgrid);
		yT = (int) (y / MapGame.ygrid);
		path = "trap.png";
		texture();
		layerType = GameView.TRAP;
		addToScene();
		vy = -10;
		sleep = sleepMax = 100;
	}

	@Override
	public void update() {
		// sleep drops every update, so a pause of 100 lasts 101 updates before moving resumes.
		if (sleep < 0) {
			y += vy;
			if (y > yy) {
				y = yy;
				vy = -vy;
				sleep = sleepMax;
			} else if (y < yy - h) {
				y = yy - h;
				vy = -vy;
				sleep = sleepMax;
			}
		}

		sleep--;
		// Check player
		if (gv.player.tshow > 0) {
			return;
		}
		float yTop = (y + h / 2);
		float yBottom = (yy - h / 2);
		float y1 = Math.max(yTop, yBottom);
		float y2 = Math.min(yTop, yBottom);
		if (y1 == y2) {
			return;
		}
		if (!(x - w / 2 >= gv.player.x + gv.player.w / 4 || x + w / 2 <= gv.player.x - gv.player.w / 4 || gv.player.y - gv.player.h
				/ 4 >= y1 || gv.player.y + gv.player.h / 4 <= y2)) {
			gv.player.destroy();
		}
	}
}
