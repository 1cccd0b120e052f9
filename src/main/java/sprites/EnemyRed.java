/*
 * A charging enemy that speeds toward the player while the player is grounded, not climbing and
 * within 2 units of its height. Otherwise it slows its speed by a factor of 0.9 per frame.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

public class EnemyRed extends Enemy{

	public EnemyRed(GameView gv, int x, int y, byte move) {
		super(gv, x, y, move);
		textureU = 3;
		
		// Top speed is random in [4, 8); the five-argument constructor fixes it at 4.
		this.vxMax = 4 * (1 + rd.nextFloat());
		
		jumpMode = 1;
	}
	
	public EnemyRed(GameView gv, int x, int y, byte move, int mode) {
		super(gv, x, y, move);
		textureU = 3;
		
		this.vxMax = 4;
		
		jumpMode = 1;
	}

	@Override
	protected void initBitmap() {
		super.initBitmap();
		
		path = "enemy_red.png";
		pathDie = "enemy_red_die.png";
	}
	
	@Override
	public void update() {
		if(updateUp()){
			return;
		}
		
		// Any status other than 0 or 2 holds frame 2 and skips movement.
		if(!(status == 0 || status == 2)){
			iframe = 2;
			return;
		}
		
		nextFrame();
		
		moveUpDown();
		
		move();
		
		if(gv.player.tshow <= 0){
			if((!gv.player.isJumping && gv.player.climp == -1)){
				if(Math.abs(y - gv.player.y) < 2.0f){
					if(x < gv.player.x){
						direction = 1;
						// Speed grows by 0.1 per frame, capped at vxMax, e.g. about 40 frames from
						// rest to a cap of 4.
						if(vx < vxMax){
							vx += 0.1f;
						}
						dtupdate = 8;
					}else if(x > gv.player.x){
						direction = 3;
						if(vx > -vxMax){
							vx -= 0.1f;
						}
						dtupdate = 8;
					}
				}else if(Math.abs(vx) > 0.5f){
					vx *= 0.9f;
					dtupdate = 32;
				}
			}else if(Math.abs(vx) > 0.5f){
				vx *= 0.9f;
				dtupdate = 32;
			}
		}
	
		
		if(crash(gv.player)){
			actionWhenCrashPlayer();
		}
		
	}

}
