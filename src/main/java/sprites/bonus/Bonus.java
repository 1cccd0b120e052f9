/*
 * A pickup that bobs in place until struck, then falls under gravity, bounces off a tile, and
 * becomes a heart or an extra-round reward the player can collect. The field live doubles as the
 * state: 1000 means untouched, anything lower means released and counting down to removal.
 */
package sprites.bonus;

import android.graphics.Canvas;
import android.graphics.Paint;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import sprites.Blood;
import sprites.Player;
import sprites.Sprite;
import sprites.effects.SwordEffect;

import tiles.MapGame;

public class Bonus extends Sprite {
	private int type = 0;
	private int counter = 0; 
	private int live = 1000;
	private boolean crash = false; 
	
	/**
	 * Shared by all bonuses: the extra-round outcome is allowed only while this is zero or less,
	 * and taking it raises the value, so later rolls give hearts unless something lowers it again.
	 */
	public static int BONUSLIVENUM;
	
	public Bonus(GameView gv, int x,int y) {
		super(gv);
		
		this.x = x;
		this.y = y;
		
		textureU = 2;
		textureV = 1;
		
		w = 20;
		h = 20;
		
		wT = 2;
		hT = 2;
		
		pa.setColor(0XFFFFFFFF);
		pa.setStyle(Paint.Style.STROKE);
		vy = 0.2f;
		
		layerType = GameView.ENEMIES;
		addToScene();
		
		path = "bonus/bonus_player_liveround.png";
		texture();
	}
	
	
	
	public void draw(Canvas ca){
		ca.save();
		
		ca.translate(x, y);
		ca.drawRect(-w/2, -h/2, w/2, h/2, pa);
		
		ca.drawBitmap(bm, -bm.getWidth()/2, -bm.getHeight()/2, null);
		
		ca.restore();
		
	}



	@Override
	public void update() {
		xT = (int) (x/MapGame.ygrid);
		yT = (int) (y/MapGame.ygrid);
		// Untouched: vy flips sign every 17 frames, so it bobs about 3.4 pixels. Player contact
		// does nothing yet because type is still 0.
		if(live == 1000){
			y += vy;
			counter++;
			if(counter > 16){
				counter = 0;
				vy = -vy;
			}
			
			if(crash(gv.player)){
				
				actionWhenCrashPlayer();
				
			}
			
		}else{
			
			vy += Player.GRAVITY;
			y += vy;
			// Only a tile met while vy is negative stops it: it bounces back at half speed and
			// snaps to the next tile row. The check on u means the reward is rolled only once.
			if(vy < 0 && crashMapGame(xT, yT-hT/2)){
				vx = 0;
				vy = -vy*0.5f;
				yT += 1;
				y = yT*MapGame.ygrid;
				crash = true;
				
				if(u != 1){
					u=1;
					
					new Blood(this, x, y, 1);
					
					if(type == 0){
						if(rd.nextInt(100) > 10){
							path = "bonus/bonus_heart.png";
							texture();
							type = 1;
						}else if(BONUSLIVENUM <= 0){
							BONUSLIVENUM++;
							type = 2;
						}else{
							
							path = "bonus/bonus_heart.png";
							texture();
							type = 1;
						}
					}
				}
				
			}
			
			if(crash && crash(gv.player)){
				
				actionWhenCrashPlayer();
				
			}
			
			// A released bonus goes from 999 down to -1, so it is removed after 1000 more updates.
			live--;
			if(live < 0){
				removeFromScene();
			}
		}
		
	}
	
	
	
	public void destroy(){
		// Only an untouched bonus can be released, with a one-in-two chance. The effects play on
		// every hit.
		if(live == 1000){
			if(rd.nextBoolean()){
				live--;
			}else{
				super.destroy();
			}
		}
		
		new SwordEffect(this);
		
		new Blood(this, x, y, rd.nextInt(2)+1);
		
	}



	protected void actionWhenCrashPlayer() {
		if(type > 0){
			Sound.BONUS(gv.ga);
			if(type == 1)
				gv.player.live += 0.1f;
			else if(type == 2){				
				gv.app.live_round++;
			}

			super.destroy();
			
			new Blood(this, x, y, rd.nextInt(2)+1);
		}
	}

}
