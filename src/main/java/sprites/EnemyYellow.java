/*
 * A shooting enemy whose level name picks its extra behaviour: "12" jumps periodically, "9" walks,
 * and "7" throws knives. Each update runs the base update, then attackThinking fires when its
 * timer expires and the player is within 320 pixels. A shot needs canShoot, which only attack
 * sets. Shooting halts walking for tstop frames, faces the player, and move restores the earlier
 * direction afterwards.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.weapons.WeaponEnemy;
import sprites.weapons.WeaponEnemyKnife;

public class EnemyYellow extends Enemy {
	private int tjump;
	
	private int jumpMode = 0;

	protected int moving = 0;

	protected int prevdiretion = -1;
	
	protected boolean knife;
	
	public EnemyYellow(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
		path = "enemy_yellow.png";
		
		texture();
		textureV = 2;
		
		String levelName = gv.map.getLevelName(gv.app.level);
		
		switch(levelName){
		case "12":
			jumpMode = 1;
			break;
		case "9":
			moving = 1;
			break;
		case "7":
			knife = true;
			break;
		}
	}
	
	

	@Override
	protected void initBitmap() {
		path = "enemy.png";
		pathDie = "enemy_die.png";

		layerType = GameView.ENEMIES;
	}

	protected int tshoot;
	
	protected int tstop;
	
	/**
	 * Ignores the level name; mode 1 only enables walking.
	 */
	public EnemyYellow(GameView gv, int x, int y, byte move, int mode) {
		super(gv, x, y, move);
		path = "enemy_yellow.png";
		
		texture();
		textureV = 2;
		if(mode == 1){
			moving = 1;
		}
	}
	
	@Override
	public void update() {
		super.update();
		if(updateUp()){
			return;
		}
		
		attackThinking();
		
		// While halted or stationary, the frame shows whether a shot is ready.
		if(tstop > 0 || moving == 0){
			if(canShoot){
				u = 0;
				v = 1;
			}else{
				u = v = 1;
			}
		}
	}
	
	@Override
	protected void move() {
		switch(direction){
		case 1:
			flipx = false;
			break;
		case 3:
			flipx = true;
			break;
		}
		if(moving == 1){
			// tstop counts down while movement is held. Once it is negative, the direction saved
			// by shoot is restored once and walking resumes.
			if(tstop < 0){
				if(prevdiretion != -1){
					direction = prevdiretion;
					prevdiretion = -1;
					v = 0;
				}
				super.move();
			}else{
				tstop--;
			}
		}
	}
	
	protected void attackThinking(){
		if(gv.player.hide){
			return;
		}
		
		// Out of range the timer keeps falling, so it fires as soon as the player enters range.
		if(x - gv.player.x >= 640/2 || x - gv.player.x <= -640/2){
			
		}else{
			if(tshoot < 0){
				// The timer resets even when canShoot is false, so a blocked shot still waits
				// another 100 frames.
				tshoot = 100;
				shoot();
			}
		}
		
		
		tshoot--;
		
		if(jumpMode == 1){
			// With jumpMode 1, it jumps in the last 16 frames before a shot, at most once every
			// 200 frames.
			if(tshoot < 16){
				if(tjump < 0){
					tjump = 200;
					vy = 4;
				}
			}
		}
		

		tjump--;
	}
	
	protected void shoot(){
		if(canShoot){
			Sound.Makibishi();
			tstop = 50;
			a = 0;
			canShoot = false;
			prevdiretion = direction;
			if(x < gv.player.x){
				direction = 1;
			}else{
				direction = 3;
			}
			if(knife){
				new WeaponEnemyKnife(this);
			}else{
				new WeaponEnemy(this);
			}
		}
	}
	
	@Override
	public void attack() {
		canShoot = true;
	}

	@Override
	protected void initShield() {
	}

	@Override
	protected void actionWhenCrashPlayer() {
		// Only a touch from above its top edge hurts it: the player bounces with vy 2 and this
		// enemy is destroyed. Side contact does nothing here.
		if(y + h/2 < gv.player.y){
			gv.player.vy = 2;
			Sound.JUMPHIT(gv.ga);
			destroy();
		}
	}
}
