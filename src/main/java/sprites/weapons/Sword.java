/*
 * An enemy's sword that follows its owner and kills the player on touch. updateAtk moves it to a
 * random point on a circle around the enemy, at most once per interval. reset pulls it back, and
 * crash() marks a parry by setting radCount and reversing drad.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sounds.Sound;

import sprites.Blood;
import sprites.Enemy;
import sprites.Player;
import sprites.Sprite;
import sprites.Target;
import sprites.destroies.WeaponDestroy;
import sprites.effects.SwordEffect;

public class Sword extends Sprite {
	
	private float dx;
	private float dy;
	private float rad;
	private long tack;

	public float angle2;

	private int radCount;

	private float drad = 0.5f;

	protected Enemy enemy;

	private Random rd = new Random();
	
	
	public Sword(Enemy enemy) {
		super(enemy.gv);
		this.enemy = enemy;
		
		w = 16;
		h = 8;
		
		path = "weapon_sword.png";
		texture();
		
		layerType = GameView.WEAPON;
		addToScene();
		
		radCount = rd.nextInt(32);
		
		switch( rd.nextInt(3) ){
		case 0: 	angle2 = 45; 	break;
		case 1: 	angle2 = 0;		break;
		case 2: 	angle2 = -45; 	break;
		}
	}
	public void update(){

		super.update();

		dx = 8;
		flipx = enemy.flipx;
		
		// dx is recomputed from facing every frame, so only dy and the angle set by updateAtk
		// carry into the position.
		if(flipx)
			dx = -16;
		else
			dx = 16;
		
		// In any other enemy status the sword keeps its last position.
		switch (enemy.status) {
		case 0:
		case 2:
			x = enemy.x;
			y = enemy.y;
			
			x += dx;
			y += dy;
			break;
		}
		
		crash(gv.player);
	}

	private void crash(Player player) {
		// Skipped while player.tshow is positive. The single test point is marked with a Target
		// every frame and checked against the player's box; the first hit ends the check.
		if( player.tshow <= 0 ){
			int[] dxarr = {0};
			int[] dyarr = {0};
			
			for(int k=0;k<dxarr.length;k++){
				float xatk = x + (flipx? -dxarr[k]:dxarr[k]);
				float yatk = y + dyarr[k]; 

										
				new Target(gv, xatk, yatk);

				
				if(xatk < player.x + player.w/2 && xatk > player.x - player.w/2 &&
						yatk < player.y + player.h/2 && yatk > player.y - player.h/2 ){

					
					gv.player.destroy(this);
					
					Sound.KILLENEMY(gv.ga);
					
					new SwordEffect(this);
					
					new Blood(this, xatk, yatk, rd.nextInt(2)+1);

					
					return;
				}
			} 
		}
	}
	
	public void destroy(){
		
		removeFromScene();
		
		new WeaponDestroy(this);
	}

	public void crash() {

		radCount = 32;

		drad = -drad;
	}

	public void updatePath(String path){
		this.path = path;
		texture();
	}


	public void updateAtk(int time) {
		// tack starts at 0, so the first call fires at once. Example: enemy.w 20 and degree 90
		// give dx 0 and dy 16.
		if(System.currentTimeMillis() - tack > time){
			tack = System.currentTimeMillis();

			int degree = rd.nextInt(360);
			rad = (float) Math.toRadians(degree);
			dx = (float) Math.cos(rad) * enemy.w * 0.8f;
			dy = (float) Math.sin(rad) * enemy.w * 0.8f;

			a = (float) Math.toDegrees(rad);
		}

	}

	public void reset() {
		a = 0;
		dx = 0;
		dy = 0;
	}


}
