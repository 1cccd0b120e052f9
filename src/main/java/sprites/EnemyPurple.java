/*
 * A jumping enemy that lies dormant until the player comes within 320 pixels horizontally, then
 * falls under gravity, lands on tiles and patrols left or right. Each update wakes it, applies
 * vertical motion and landing, then calls move, which probes tiles ahead and may call thinkJump
 * and then jump. Falling below minus the map height calls reattack, which drops it in from above
 * the map near the player with direction -1, so it stands still until it lands.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

public class EnemyPurple extends Enemy{
	protected boolean canJump = true;
	
	protected boolean jumping = false;
	
	private int jumpWillMax = 1, jumpWill = 1;
	
	protected float x0, y0;
	
	public EnemyPurple(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
		path = "enemy_purple.png";
		texture();
		
		x0 = x;
		y0 = y;
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		
		path = "enemy_purple.png";
		pathDie = "enemy_die.png";
	}
	
	@Override
	protected void checkWakeUp() {
		// A negative status marks it dormant, and update returns early until this sets status to 0
		// (320 = 640/2).
		if(status < 0){
			if(Math.abs(this.x - gv.player.x) < 640/2){
				status = 0;
			}
		}
	}

	@Override
	public void update() {
		checkWakeUp();
		if(updateUp()){
			return;
		}
		
		if(status < 0){
			return;
		}
		
		nextFrame();
		
		vy += Player.GRAVITY;
		
		y += vy;
		
		yT = (int) (y/MapGame.ygrid);
		
		if(vy > 0){
			xT = (int) (x/MapGame.xgrid);
			if(crashMap(xT - wT/2, yT)
			|| crashMap(xT + wT/2, yT)){
				yT = yT - 1;
				vy = 0;
				
				y = yT * MapGame.ygrid + MapGame.ygrid/2;
			}
		}else if(vy < 0){
			xT = (int) (x/MapGame.xgrid);
			
			// Any frame with negative vy counts as airborne, so jump refuses until the landing
			// loop below sets canJump again.
			canJump = false;
			
			// Repeats, moving yT up one row each pass, until both probes under the feet are clear;
			// dust spawns only on the first pass because vy is zeroed there.
			while(crashMap(xT - wT/2 + 1, yT - hT/2 - 1)
			|| crashMap(xT + wT/2 - 1, yT - hT/2 - 1)){
				if(vy < -2){
					for(int i=0;i<3;i++){
						new CircleItem(this, x, y - h/2, rd.nextInt(2) + 1);
					}
				}
				
				vy = 0;
				y = yT * MapGame.ygrid + MapGame.ygrid/2;

				canJump = true;
				yT = yT + 1;
				jumping = false;
				// Direction -1 comes from reattack; the first landing aims it at the player: 1
				// moves right (vx 2), 3 moves left.
				if(direction == -1){
					if(x < gv.player.x){
						direction = 1;
					}else{
						direction = 3;
					}
				}
			}
		}
		
		move();
		
		if(crash(gv.player)){
			actionWhenCrashPlayer();
		}
		
		 if(y < -gv.map.h){
	    		reattack();
		}
	}
	
	private void thinkJump(){
		if(!jumping){
			// With jumpWillMax 1, calls alternate: one call only decrements and jumps, the next
			// resets the count, reverses direction on a coin flip, then jumps.
			if(jumpWill > 0){
				jumpWill--;
			}else{
				jumpWill = jumpWillMax;
				if(rd.nextBoolean()){
					direction = (direction==3)?1:3;
				}
			}
			jump();
		}
	}
	
	@Override
	protected void move() {
		switch(direction){
		case 1:
			a = -16.0f;
			flipx = false;
			vx = 2;
			x += vx;
			xT = (int) (x/MapGame.xgrid);
			if(crashMap(xT + wT*3, yT + 2)){
				thinkJump();
			}
			if(!crashMap(xT + wT/2, yT - hT)){
				thinkJump();
			}
			if(crashMap(xT + wT/2, yT)){
				x = xT * MapGame.xgrid + MapGame.xgrid/2;
				direction = 3;	
			}
			
			break;
		case 3:
			a = 16.0f;
			flipx = true;
			vx = -2;
			// Unlike case 1, xT is taken before x moves, and a wall hit snaps x to the centre of
			// the next column right before turning back.
			xT = (int) (x/MapGame.xgrid);
			if(crashMap(xT  - wT*2, yT + 2)){
				thinkJump();
			}
			if(!crashMap(xT - wT/2, yT - hT)){
				thinkJump();
			}
			
			x += vx;
			if(crashMap(xT - wT/2, yT)){
				xT = xT + 1;
				x = xT * MapGame.xgrid + MapGame.xgrid/2;	
				direction = 1;
			}
			break;
		}	
	}
	
	protected void jump(){
		if(canJump){
			canJump = false;
			vy = 4;
			jumping = true;
		}
	}
	
	@Override
	public void destroy() {
		if(shield != null){
			shield.destroy();
			if(direction == 3){
				direction = 1;
			}else{
				direction = 3;
			}
		}else{
			super.destroyHead();
		}
	}
	

	@Override
	protected void reattack() {
		direction = -1;
		vx = vy = 0;
		if(rd.nextBoolean()){
			// Offset is 160 plus nextInt(160), so it reappears 160 to 319 pixels to either side of
			// the player.
			x = gv.player.x + 640/4 + rd.nextInt(640/4);
		}else{
			x = gv.player.x - 640/4 - rd.nextInt(640/4);
		}
		y = gv.map.h*2;
	}
}
