/*
 * Draws the heads-up display. While gv.status is 0, draw shows the 1-based level, a player life
 * bar, and the round-lives count beside a half-size player icon. While a boss exists, it also
 * shows the boss number and a right-aligned row of boss life boxes. Every translate and scale is
 * wrapped in save and restore, so later drawing keeps the original canvas state.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

import ixtebex.game.ninjanano.GameView;

import res.ResHandler;

public class GameInfor {

	private GameView gv;
	
	private Paint paint = new Paint();
	
	private Paint paLive, paLiveGray;
	
	private Bitmap bmPlayer;
	private Rect rect;
	
	public GameInfor(GameView gv) {
		paint.setTextSize(12);
		paint.setColor(Color.WHITE);
		paLive = new Paint();
		paLive.setColor(Color.RED);
		paLiveGray = new Paint();
		paLiveGray.setColor(Color.GRAY);
		
		rect = new Rect(0, 0, 8, 16);
		
		this.gv = gv;
		
		paint.setTypeface(Typeface.createFromAsset(GameView.CTX.getAssets(), "fonts/FORCED SQUARE.ttf"));
		
		bmPlayer = ResHandler.GetBitmap("player_liveround.png");
	}
	
	public void draw(Canvas c){
		if(gv.status == 0){
			paint.setTextAlign(Align.LEFT);
			c.drawText(" Level " + (gv.app.level + 1), 0, paint.getTextSize(), paint);
		}
		
		if(gv.status == 0){
			c.save();
			c.translate(32, 16);
			
			c.save();
			// A gray bar spans liveMax at 20 pixels per point, and red over it covers the current
			// live. For example, live 3 of 5 gives 60 red of 100 pixels.
			c.drawRect(0, 0, 20 * gv.player.liveMax, 16, paLiveGray);
			if(gv.player.live > 0){
				c.drawRect(0, 0, 20 * gv.player.live, 16, paLive);
			}
			c.restore();
			
			c.restore();
		}
		
		if(gv.status == 0){
			c.save();
			c.translate(4, 16);
			// The count sits 12 pixels right of the icon, with its baseline at three quarters of
			// the text size.
			c.drawText(String.format("x%d", gv.app.live_round),12, paint.getTextSize()/4*3, paint);
			c.scale(0.5f, 0.5f);
			c.drawBitmap(bmPlayer, 0, 0, null);
			c.restore();
		}
		
		if(gv.boss != null){
			paint.setTextAlign(Align.RIGHT);
			// Boss number is level/5 + 1, e.g. level 7 gives Boss 2.
			c.drawText(" Boss " + (gv.app.level/5 + 1), gv.w, paint.getTextSize(), paint);
			
			paint.setTextAlign(Align.LEFT);
			c.save();
			// Starts liveMax × 10 pixels from the right edge so the 10-pixel-spaced boxes end
			// flush: red for remaining live, gray for lost.
			c.translate(gv.w - gv.boss.liveMax * 10, 16);

			c.save();
			int i = 0;
			for(;i<gv.boss.live;i++){
				c.drawRect(rect, paLive);
				c.translate(10, 0);
			}
			for(;i<gv.boss.liveMax;i++){
				c.drawRect(rect, paLiveGray);
				c.translate(10, 0);
			}
			c.restore();
			
			c.restore();
		}
	}
}
