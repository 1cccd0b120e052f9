package ixtebex.game.ninjanano;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens GameActivity on a 640x360 landscape screen and runs the steps of -Dscript,
 * separated by ';': frames N, tap X Y, down X Y, move X Y, up X Y (screen pixels), pause, resume,
 * shot FILE.png. It prints the game's state after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		GameHost host = new GameHost();
		System.out.println("start -> " + host.state());
		// Without -Dscript, the run is 120 frames followed by a capture to top.png.
		for (String step : System.getProperty("script", "frames 120; shot top.png").split(";")) {
			// Trimming drops the space left after each ';'. An empty step, as in "a;;b", gives an
			// empty word and stops the run as unknown.
			String[] a = step.trim().split("\\s+");
			switch (a[0]) {
			case "frames":
				host.frames(Integer.parseInt(a[1]));
				break;
			case "tap":
				host.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			case "down":
			case "move":
			case "up":
				int action = a[0].equals("down") ? MotionEvent.ACTION_DOWN
						: a[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
				host.touch(action, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			case "pause":
				host.controller.pause();
				break;
			case "resume":
				host.controller.resume();
				break;
			case "shot":
				try (FileOutputStream out = new FileOutputStream(a[1])) {
					// PNG is lossless, so the quality value 100 has no effect on the image.
					host.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				// An unrecognised step ends the test with an exception, so later steps do not run.
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + " -> " + host.state());
		}
	}
}
