package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

/**
 * A crumbling tile the player touched: the cell holds for tdrop frames, then leaves the map and
 * falls as a brick until it is below the map.
 */
public class BrickFall extends Sprite {
	private int col, row;
	protected int tdrop;

	public BrickFall(GameView gv, int col, int row) {
		super(gv);
		this.col = col;
		this.row = row;
		// Still solid, but no longer a crumbling tile, so the next probe makes no second brick.
		gv.map.maps[col][row] = 1;
		x = col * MapGame.xgrid + MapGame.xgrid / 2f;
		y = row * MapGame.ygrid + MapGame.ygrid / 2f;
		w = MapGame.xgrid;
		h = MapGame.ygrid;
		path = "rect_black.png";
		layerType = GameView.TRAP2;
		addToScene();
		texture();
	}

	@Override
	public void update() {
		// The post-decrement clears the cell on update tdrop+1: at once for a plain BrickFall,
		// whose tdrop is 0, and on the 31st update for tdrop 30.
		if (tdrop-- == 0) {
			gv.map.maps[col][row] = 0;
			gv.map.draw(col, row, 0);
		} else if (tdrop < 0) {
			vy += Player.GRAVITY;
			y += vy;
			// Removed only once the whole brick is below y 0.
			if (y < -h) {
				removeFromScene();
			}
		}
	}
}
