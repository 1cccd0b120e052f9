/*
 * Bonus with texture column 1, built either from coordinates or from a level stream; all behaviour
 * is inherited.
 */
package sprites.bonus;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;

import tiles.MapGame;

public class BonusLiveRound extends Bonus {	
	
	public BonusLiveRound(GameView gv, int x,int y) {
		super(gv,x,y);
		
		textureU = 1;
		
		path = "bonus/bonus_player_liveround.png";
		texture();
	}
	
	
	/**
	 * Reads four ints in order: x, y counted from the map bottom (stored as map.h - y + 1), width,
	 * height.
	 */
	public BonusLiveRound(GameView gv, DataInputStream dis) throws IOException {
		super(gv, dis.readInt(), (int)(gv.map.h - dis.readInt()+1));
		
		w = dis.readInt();
		h = dis.readInt();	
		
		wT = (int)(w/MapGame.xgrid);
		hT = (int)(h/MapGame.ygrid);
		xT = (int) (x/MapGame.xgrid);
		yT = (int) (y/MapGame.ygrid);
		
		path = "bonus/bonus_player_liveround.png";
		texture();
	}


	public void update() {
		super.update();
	}


	protected void actionWhenCrashPlayer() {
		super.actionWhenCrashPlayer();
	}



	

	
	
}
