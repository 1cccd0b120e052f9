package ixtebex.game.ninjanano;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import ads.Admob;

import sounds.Sound;

/**
 * Stacks the GameViewCanvas overlay on the GL surface that GameView renders to, and pauses and
 * resumes play with the activity.
 */
public class GameActivity extends Activity {
	public Admob admob;
	public GameView gv;
	private GLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		admob = new Admob();
		// The sound pool must exist before the GameView, which starts the music.
		Sound.INIT(this);
		gv = new GameView(this);

		glView = new GLSurfaceView(this);
		// OpenGL ES 2.0, the version that the riGraphicTools shaders are written for.
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(gv);
		GameViewCanvas gvc = new GameViewCanvas(this, gv);
		gv.setGameViewCanvas(gvc);

		FrameLayout layout = new FrameLayout(this);
		// A FrameLayout draws later children on top, so the GL view must be added before the
		// overlay.
		layout.addView(glView);
		layout.addView(gvc);
		setContentView(layout);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
		gv.stop();
		// Only a game in play (status 0) is paused; menus and the demo keep their status.
		if (gv.getStatus() == 0) {
			gv.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		// A game paused in play goes on with the same level, where the player was.
		if (gv.getStatus() == 102) {
			gv.play();
		}
	}
}
