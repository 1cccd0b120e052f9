/*
 * Block read from a stream that moves only while the player is within half a view width
 * horizontally. Gravity accumulates into vy; with vy positive it stops on the tile it reaches, and
 * with vy negative it can kill the player and, on leaving the bottom of the grid or hitting a tile
 * below, returns to its start position.
 */
package sprites;

import android.graphics.Canvas;

import ixtebex.game.ninjanano.GameView;
import ixtebex.game.ninjanano.R;

import java.io.DataInputStream;
import java.io.IOException;

import sounds.Sound;

import sprites.effects.Shadown;

import tiles.MapGame;

public class TrapDrop extends Sprite {
	private float xStart, yStart;

	public TrapDrop(GameView gv, DataInputStream d) throws IOException {
		super(gv);
		x = d.readInt();
		y = (int) (gv.map.h - d.readInt() + 1.0f);
		w = d.readInt();
		h = d.readInt();
		wT = (int) (w / MapGame.xgrid);
		hT = (int) (h / MapGame.ygrid);
		xT = (int) (x / MapGame.xgrid);
		yT = (int) (y / MapGame.ygrid);
		path = "rect_black.png";
		texture();
		xStart = x;
		yStart = y;
		layerType = GameView.TRAP2;
		addToScene();
	}

	@Override
	public void update() {
		// chi di chuyen khi gan player
		if (!(x - gv.player.x > gv.w / 2f || x - gv.player.x < -gv.w / 2f)) {
			moveUpDown();
		}
	}

	protected void moveUpDown() {
		vy += Player.GRAVITY;
		y += vy;
		yT = (int) (y / MapGame.ygrid);
		if (vy > 0) {
			// The -1 keeps a right edge lying on a tile boundary out of the next column: xgrid 32,
			// x 48 and w 32 give 63 / 32 = 1, not 2.
			int xTRight = (int) ((x + w / 2 - 1) / MapGame.xgrid);
			if (crashMap(xT, yT) || crashMap(xTRight, yT)) {
				yT++;
				vy = 0;
				y = yT * MapGame.ygrid + MapGame.ygrid / 2;
			}
		} else if (vy < 0) {
			if (gv.player.live > 0 && gv.player.tshow < 0) {
				if (crash(gv.player)) {
					gv.player.destroy();
				}
			}

			if (y - h / 2 < 0) {
				x = xStart;
				y = yStart;
				vy = 0;
			} else {
				int xTRight = (int) ((x + w / 2 - 1) / MapGame.xgrid);
				if (crashMap(xT, yT - hT / 2 - 1) || crashMap(xTRight, yT - hT / 2 - 1)) {
					if (vy < -10) {
						crashDown();
					}
					vy = 0;
					x = xStart;
					y = yStart;
					// Spawns one Shadown per column from xT - wT/2 to xT + wT/2, each offset
					// randomly by up to a grid cell and sized between one and two cells.
					for (int i = xT - wT / 2; i <= xT + wT / 2; i++) {
						Shadown sd = new Shadown(gv, MapGame.xgrid * i + MapGame.xgrid / 2 + rd.nextInt(MapGame.xgrid) - MapGame.xgrid / 2, MapGame.ygrid
								* (yT - hT / 2) + MapGame.ygrid / 2 + rd.nextInt(MapGame.ygrid) - MapGame.ygrid / 2, MapGame.xgrid + rd.nextInt(MapGame.xgrid),
								MapGame.ygrid + rd.nextInt(MapGame.ygrid), 0, "shadown2.png");
						sd.live = 2;
					}
				}
			}
		}
	}

	protected void crashDown() {

	}

	@Override
	public void draw(Canvas c) {
		c.drawBitmap(bm, x - w / 2, y - h / 2, null);
	}

	@Override
	public void destroy() {
		Sound.PLAY(R.raw.bomb);
		layerType = GameView.TRAP2;
		removeFromScene();
	}
}
