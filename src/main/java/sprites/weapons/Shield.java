/*
 * A shield that rides 8 pixels in front of its enemy. A blow from the side the enemy faces knocks
 * the enemy back and breaks its sword swing; other blows pass through to the enemy. When the
 * shield's lives run out it is removed.
 */
package sprites.weapons;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.Enemy;
import sprites.Sprite;
import sprites.destroies.WeaponDestroy;

public class Shield extends Sprite {
	private Enemy enemy;
	public int liveShield = 1;
	private float dx = 8;
	
	
	public Shield(Enemy enemy) {
		super(enemy.gv);
		
		this.enemy = enemy;
		
		w = 16;
		h = 16;
		
		path = "shield.png";
		texture();
		
		layerType = GameView.MASK;
		addToScene();
	}


	public void updatePath(String path){
		this.path = path;
		texture();
	}
	
	public void update(){
		flipx = enemy.flipx;
		
		x = enemy.x + (flipx?-dx:dx);
		y = enemy.y;
	}
	
	
	public void destroy(){
		// With the default liveShield of 1 the decrement reaches 0, so the first hit takes the
		// else branch.
		if( ( --liveShield > 0 ) && y > 0){
			if(	(x < gv.player.x && enemy.direction == 1) ||
				(x > gv.player.x && enemy.direction == 3)){
				// Pushes the enemy away from the player at a speed between half of vxHurt and all
				// of it.
				enemy.vx = x > gv.player.x? enemy.vxHurt/2 + rd.nextFloat()*enemy.vxHurt/2 :
						-(enemy.vxHurt/2 + rd.nextFloat()*enemy.vxHurt/2);
				enemy.status = 2;
				if(enemy.sword != null)
					enemy.sword.crash();
				Sound.SWORDCRASH(gv.ga);
			}else{
				liveShield = 0;
				enemy.destroy();
				if(enemy.live <=0){
					super.destroy();
					new WeaponDestroy(this);
				}
			}			
		}else{
			super.destroy();
			new WeaponDestroy(this);
			Sound.JUMPHIT(gv.ga);
			
			enemy.shield = null;
			enemy.texture();
		}
			
	}
	
	public void render(){
		if( enemy.status != 1 )
			super.render();
	}
}
