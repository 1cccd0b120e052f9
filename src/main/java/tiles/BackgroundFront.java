/*
 * Keeps a transparent bitmap the size of the map for other sprites to paint into, and pushes it to
 * the GPU. load creates the bitmap and uploads it at once. It also sets textureUpdate, so the
 * first update uploads again and picks up anything painted in between. update also pins x to the
 * map's x on every call.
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

/**
 * Foreground layer the same size as the map, starting blank, drawn above it in the FRONT layer
 * with GL texture name 3.
 */
public class BackgroundFront extends Sprite {

	private Canvas canvas;
	private boolean textureUpdate = false;

	public BackgroundFront(GameView gv) {
		super(gv);
		path = "";
		this.y = gv.map.y;
		pa.setStyle(Paint.Style.FILL);
	}

	public void load(MapGame mapGame) {
		layerType = GameView.FRONT;
		addToScene();
		textureUpdate = true;
		// Takes the map's current pixel size, so it must be called after the map has set w and h.
		this.w = mapGame.w;
		this.h = mapGame.h;
		bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bm);
		texture();
	}

	/**
	 * Paints onto the layer bitmap but does not set textureUpdate, so the change reaches the GPU
	 * only if an upload is already pending.
	 */
	public void draw(Sprite sprite) {
		sprite.draw(canvas);
	}

	@Override
	public void update() {
		if( textureUpdate ) {
			textureUpdate = false;
			texture();
		}
		this.x = gv.map.x;
	}
	@Override
	public void texture() {
		texture = 3;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP,  GLES20.GL_TRUE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// A recycled bitmap is skipped, so texture name 3 keeps whatever was uploaded before.
		if( !bm.isRecycled() ) {
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
		}
	}
}
