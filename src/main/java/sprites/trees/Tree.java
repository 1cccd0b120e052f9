/*
 * A background tree that is painted once into the background layer, and with a 9-in-100 chance
 * also into the front layer; it never calls addToScene.
 */
package sprites.trees;

import android.graphics.Canvas;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import res.ResHandler;

import sprites.Sprite;

public class Tree extends Sprite {
	private Random rd = new Random();
	private int[][] imgsize = new int[][]{
			{120,400},
			{120,400},
			{160,350},
			{50,50}
	};


	public Tree(GameView gv, int X) {
		super(gv);

		int type = 0;						

		path = "trees/tree" + type + ".png";

		x = X;
		w = imgsize[type][0];
		h = imgsize[type][1];
		// The centre sits half a height above map.h, so the bottom edge rests on map.h.
		y = gv.map.h - h/2;

		bm= ResHandler.GetBitmap(path);
		
		gv.bkg.draw(this);
		
		if(rd.nextInt(100) > 90){
			gv.bkgFront.draw(this);
		}
		
	}

	public void draw(Canvas ca) {
		ca.save();
		
		ca.translate(x, y);

		ca.drawBitmap(bm, -w/2, -h/2, null);

		ca.restore();
	}


}
