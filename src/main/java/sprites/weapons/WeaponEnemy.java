/*
 * A spinning projectile thrown by an enemy. It breaks on solid tiles, vanishes once it is 320
 * pixels from the player horizontally, and hurts the player on contact. Each way out goes through
 * destroyNoEffect, which sets the owner's canShoot so it can throw again.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.Enemy;
import sprites.Player;
import sprites.Sprite;
import sprites.destroies.WeaponDestroy;
import sprites.effects.SwordEffect;

import tiles.MapGame;

public class WeaponEnemy extends Sprite {
	private float xatk;
	private float yatk;
	protected int[] dxarr = {0};
	protected Enemy ene;
	
	public WeaponEnemy(Enemy ene) {
		super(ene.gv);
		
		this.ene = ene;
		
		path ="weapons/weapon_e.png";
		
		w = 16;
		h = 16;
		
		x = ene.x;
		y = ene.y;
		
		vx = ene.direction == 3?-4:4;
		
		layerType = GameView.ENEMIES;
		
		addToScene();
		texture();
		
		va = 16;
	}
	
	public void update(){
		flipx = vx < 0;
		
		a += va;
		
		x += vx;
		y += vy;
		
		crashMap();
				
		if(x - gv.player.x >= 320 || x - gv.player.x <= -320){
			destroyNoEffect();
		}
		
		if(crash(gv.player)){
			actionWhenCrashPlayer();
		}
	}
	
	protected void crashMap() {
		xT = (int) (x / MapGame.xgrid);
		yT = (int) (y / MapGame.ygrid);
				
		if(crashMap(xT, yT)){
			destroy();
		}
	}
	
	@Override
	protected boolean crashMap(int xT,int yT){
		// Nothing blocks outside the map vertically, while both horizontal edges block. Inside the
		// map, every tile other than 0 and 10 blocks.
		if(yT < 0) return false;
		if(yT >= MapGame.hT) return false;
		if(xT < 0) return true;
		if(xT >= MapGame.wT) return true;
		
		byte type = gv.map.maps[xT][yT];
		if(type != 0 && type != 10)
			return true;
		
		return false;
	}
	
	public void destroy(){
		super.destroy();
		
		WeaponDestroy d = new WeaponDestroy(this);
		// The debris is drawn at half this projectile's size.
		d.w *= 0.5f;
		d.h *= 0.5f;
		
		destroyNoEffect();
	}

	protected void destroyNoEffect(){
		layerType = GameView.ENEMIES;
		removeFromScene();
		ene.canShoot = true;
	}
	
	public void directionTo(Sprite e){
		float deltaX = e.x - x;
		float deltaY = e.y - y;
		// Aims at e with speed 2: with deltaX 30 and deltaY 40, cos is 0.6 and sin is 0.8, giving
		// vx 1.2 and vy 1.6.
		float rad = (float) Math.atan2(deltaY, deltaX);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		vx = 2*cos;
		vy = 2*sin;
	}
	
	protected boolean crash(Player p) {
		// Ignored while p.tshow is positive. Each dxarr offset is mirrored by flipx and tested as
		// a point inside the player's box; a hit plays the clash sound.
		if( p.tshow <= 0 ){
			for(int k=0;k<dxarr.length;k++){
				xatk = x + (flipx? -dxarr[k]:dxarr[k]);
				yatk = y; 
										
				if(xatk < p.x + p.w/2 && xatk > p.x - p.w/2 &&
						yatk < p.y + p.h/2 && yatk > p.y - p.h/2 ){

					Sound.SWORDCRASH(gv.ga);
					return true;
				}
			} 
		}
		return false;
	}
	
	protected void actionWhenCrashPlayer(){
		super.actionWhenCrashPlayer();
		
		gv.player.destroy(this);
		
		destroyNoEffect();
		
		new SwordEffect(this,false);
	}
	
}
