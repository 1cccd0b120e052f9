/*
 * An ambush enemy that waits in status 1 until the player is more than dx pixels to its right. It
 * then leaps (vy 4) with dust and a sound and starts chasing. After that, each update applies
 * gravity and landing in moveUpDown, then move accelerates toward the current direction and reacts
 * to walls hit by tile probes at each side. Falling below minus the map height calls reattack,
 * which drops it in from above the map.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import tiles.MapGame;

public class EnemyRedBack extends Enemy {

	/**
	 * Time in milliseconds of the last hit on the left-side probe, used to decide a jump on a
	 * later right-side hit.
	 */
	private long tcrash;

	public EnemyRedBack(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
		textureU = 3;
		
		this.vxMax = 4 * (1 + rd.nextFloat());
		
		jumpMode = 1;
		
		status = 1;
		
		// Trigger distance is 160 to 319 pixels.
		dx = 160 + rd.nextInt(160);
		
		dtupdate = 4;
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		
		path = "enemy_red.png";
		pathDie = "enemy_die.png";
	}

	private int dx;
	
	@Override
	public void update() {
		if(status == 1){
			if(x - gv.player.x < -dx){
				vy = 4;
				status = 0;
				direction = 1;
				for(int i=0;i<8;i++){
					new CircleItem(this, x, y - h/2, rd.nextInt(4) + 2);
				}
				Sound.JUMPHIT(gv.ga);
			}
			return;
		}
		if(!(status == 0 || status == 2)){
			iframe = 2;
			return;
		}
		nextFrame();
		
		moveUpDown();
		
		move();
		
		if(crash(gv.player)){
			actionWhenCrashPlayer();
		}
	}
	
	@Override
	protected void move() {
		// It always faces the player, whatever direction it is moving.
		flipx = x > gv.player.x;
		switch(direction){
		case 1:
			if(vy < 0){
				a = -16.0f;
			}
			if(vx < vxMax){
				vx += 0.1f;
			}
			x += vx;
			break;
		case 3:
			if(vy < 0){
				a = 16.0f;
			}
			if(vx > -vxMax){
				vx -= 0.1f;
			}
			x += vx;
			break;	
		}
		
		 // Probes the tile at the left edge (x - w/2); a hit stops it and turns it toward a
		 // grounded player.
		 boolean leftBlocked = crashMap((int)((x - w/2)/MapGame.xgrid), (int)((y - h/2)/MapGame.ygrid));
		 if(leftBlocked){
			 tcrash = System.currentTimeMillis();
			 if(vx <= -3){
				 for(int i=0;i<8;i++){
					 new CircleItem(this, x, y - h/2, rd.nextInt(4) + 2);
				 }
			 }
		  	 a = -16.0f;
		  	 vx = 0;
		  	 
		  	 if(!gv.player.isJumping && gv.player.climp == -1){
		  		 if(gv.player.x < x){
		  			 direction = 3;
		  		 }else if(gv.player.x > x){
		  			 direction = 1;
		  		 }
		  	 }
		  	 if(y < gv.player.y){
		  		vy = 4;
		  	 }
	 	 }
		 
		 // A right-side hit within one second of a left-side hit makes it jump. Because tcrash is
		 // stamped in this same frame, hitting both sides always qualifies.
		 boolean rightBlocked = crashMap((int)((x + w/2)/MapGame.xgrid), (int)((y - h/2)/MapGame.ygrid));
		 if(rightBlocked){
			 if(System.currentTimeMillis() - tcrash < 1000){
				 vy = 4;
			 }
			 if(vx >= 3){
				 for(int i=0;i<8;i++){
					 new CircleItem(this, x, y - h/2, rd.nextInt(4) + 2);
				 }
			 }
			 a = 16.0f;
			 vx = 0;
			 
			 // If the player is airborne or climbing, it simply bounces off the wall instead of
			 // turning toward them.
			 if(!gv.player.isJumping && gv.player.climp == -1){
		  		 if(gv.player.x < x){
		  			 direction = 3;
		  		 }else if(gv.player.x > x){
		  			 direction = 1;
		  		 }
		  	 }else{
		  		 direction = (direction == 3)?1:3;
		  	 }
		  	 if(y < gv.player.y){
		  		vy = 4;
		  	 }
		 }
		 
		 if(leftBlocked && rightBlocked){
			 vy = 4;
		 }
	}
	
	@Override
	protected void moveUpDown() {
		vy += Player.GRAVITY;
		
		// Caps falling speed at a quarter of a tile height per frame.
		if(vy < -MapGame.ygrid/4){
			vy = -MapGame.ygrid/4;
		}
		
		y += vy;
		
		yT = (int) (y/MapGame.ygrid);
		xT = (int) (x/MapGame.xgrid);
		
		if(vy > 0){
			
		}else if(vy < 0){
			
			if(crashMap(xT - wT/2 + 1, yT - hT/2 - 1)
			|| crashMap(xT + wT/2 - 1, yT - hT/2 - 1)){
				// Only a landing faster than 1 per frame calls crashDown.
				if(vy < -1){
					crashDown();
				}
				vy = 0;
				
				y = yT * MapGame.ygrid + MapGame.ygrid/2;

				yT = yT + 1;
			}
		}
		if(y < -gv.map.h){
    		reattack();
		}
	}
	
	@Override
	protected void reattack() {
		vx = 0;
		// nextInt(w) minus w/2 places it up to half a screen width either side of the player,
		// clamped to [0, map width].
		x = gv.player.x + rd.nextInt((int) gv.w) - gv.w/2;
		if(x < 0){
			x = 0;
		}else if(x > gv.map.w){
			x = gv.map.w;
		}
		
		if(x > gv.player.x){
			direction = 3;
		}else{
			direction = 1;
		}
		y = gv.map.h*2;
	}
}
