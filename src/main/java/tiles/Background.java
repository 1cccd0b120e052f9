/*
 * Paints a backdrop bitmap 1.2 times as wide as the map and as tall, with filled colour strips
 * along its bottom, and shows it as OpenGL texture name 2 in the BACKGROUND layer. load must run
 * before update or draw(Sprite), since it creates the bitmap and canvas both use. After load,
 * update uploads the bitmap once more and then keeps x tied to the map and camera.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

public class Background extends Sprite {

	private Canvas canvas;
	private boolean textureUpdate = false;

	public Background(GameView gv) {
		super(gv);
		path = "";
		this.y = gv.map.y;
		pa.setStyle(Paint.Style.FILL);
	}

	public void load(MapGame mapGame) {
		layerType = GameView.BACKGROUND;
		addToScene();
		textureUpdate = true;
		this.w = mapGame.w * 1.2f;
		this.h = mapGame.h;
		bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bm);

		pa.setColor(-12626781);
		// The strips overlap: with h = 400 they cover rows 300–360, 350–390 and 390–400, and each
		// later strip paints over the earlier one. The rest of the bitmap stays transparent.
		canvas.drawRect(0, h - 100, w, h - 40, pa );
		pa.setColor(-13549439);
		canvas.drawRect(0, h - 50, w, h - 10, pa );
		pa.setColor(-14471068);
		canvas.drawRect(0, h - 10, w, h, pa );
		texture();
	}

	public void draw(Sprite sprite) {
		sprite.draw(canvas);
	}

	@Override
	public void update() {
		if( textureUpdate ) {
			textureUpdate = false;
			texture();
		}
		// x follows the map's x plus xCamera / RATEW / 3, so a camera change of 300 units moves
		// this layer by only 100 / RATEW.
		this.x = gv.map.x + gv.xCamera / GameView.RATEW / 3.0F;
	}
	@Override
	public void texture() {
		texture = 2;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP,  GLES20.GL_TRUE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		// The clamp settings come after the repeat ones, so clamp-to-edge is what stays in effect
		// on both axes.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		if( !bm.isRecycled() ) {
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
		}
	}
}
