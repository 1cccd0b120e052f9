package ixtebex.game.ninjanano;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent view laid over the GL surface: screens, HUD and joystick are drawn here, and the
 * touches it gets go to the GameView.
 */
public class GameViewCanvas extends View {
	private GameView gv;

	public GameViewCanvas(Context context, GameView gv) {
		super(context);
		this.gv = gv;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		gv.doDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false tells Android this view takes no more of the gesture.
		return gv.onTouchEvent(event);
	}
}
