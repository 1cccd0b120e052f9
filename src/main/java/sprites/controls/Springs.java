/*
 * A spring pad that launches the player on contact and keeps its pressed frame for about 50
 * updates after contact ends.
 */
package sprites.controls;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

public  class Springs extends Sprite {
	int dt;
	public Springs(GameView gv, int x, int y) {
		super(gv);

		pa.setColor(0xFFFF0000);

		this.x = x;
		this.y = y;
		w = 30;
		h = 20;
		layerType = GameView.ENEMIES;
		addToScene();

		path = "springs.png";
		texture();

		textureU = 2;
	}
	public void update(){

		super.update();
		if ( crash(gv.player)){
			gv.player.jump();
			// Set after jump() so this speed replaces any vy that jump() assigned.
			gv.player.vy = 10;
			u=1;
			dt = 50;

		}else if (dt<0){
			u=0;
		}
		else
			dt--;
	}


	public void destroy(){
		// Springs cannot be destroyed
	}
}
