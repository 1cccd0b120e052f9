/*
 * Base game object stored as a center point (x, y) of size w by h, with tile-grid coordinates, an
 * animation state and a slot index. forRender writes the sprite's quad corners, texture
 * coordinates and triangle indices into GameView's shared static arrays at that slot, and render
 * then draws the slot with the bound texture. Animation turns a frame number from the current
 * action into a cell of a textureU by textureV atlas. Collision uses center-based boxes against
 * other sprites and against the tile grid gv.map.maps.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import ixtebex.game.ninjanano.GameView;

import java.util.Map;
import java.util.Random;

import res.ResHandler;

import tiles.MapGame;

public class Sprite {
	/**
	 * Maps an action key to its frame numbers; each number n selects atlas cell u = n % textureU,
	 * v = n / textureU, so with textureU 4 frame 6 is column 2, row 1.
	 */
	protected Map<Character, Integer[]> actions;
	protected Integer[] action;// anh dang su dung
	protected char actionKey;
	protected Paint pa = new Paint();
	public int texture;
	public int layerType;// loai layer de update va ve
	public int index;// vi tri cua sprite trong mang vertices[] va uvs[]
	public float x;
	public float y;
	public float w, h;
	public float vx, vy, vxAtk = 2, va;
	public int xT;
	public int yT;
	public int wT;// width with tile base
	public int hT;// height with tile base
	protected Rect[] frames = new Rect[2];
	public int iframe;// frame index
	/**
	 * nextFrame advances only once this drops below zero and then resets it to dtupdate, so with
	 * dtupdate 8 each frame lasts 10 calls: the advancing call plus nine decrements from 8 to -1.
	 */
	protected int tupdate;// frame update countdown
	protected int dtupdate = 8;// frame update interval
	protected int t;
	public int status = -1;
	public GameView gv;
	public Random rd = new Random();
	public float a;// goc xoay (do)
	public boolean flipx;
	public boolean flipy;
	public int textureU = 1;
	public int textureV = 1;
	public int u, v;
	public Bitmap bm;
	public String path;
	public int direction;
	protected boolean visible = true;

	public Sprite(GameView gv) {
		this.gv = gv;
		pa.setColor(Color.RED);
		pa.setStyle(Paint.Style.STROKE);
	}

	public void draw(Canvas c) {
		c.drawBitmap(bm, x - bm.getWidth() / 2, y - bm.getHeight() / 2, null);
	}

	public void update() {

	}

	public void destroy() {
		removeFromScene();
	}

	/**
	 * Overlap test of two center-based boxes where edges that only touch count as apart: x 0, w 10
	 * against x 10, w 10 gives 5 <= 5, so false.
	 */
	protected boolean crash(Sprite s2) {
		if (x + w / 2 <= s2.x - s2.w / 2 || x - w / 2 >= s2.x + s2.w / 2) {
			return false;
		}
		if (y + h / 2 <= s2.y - s2.h / 2 || y - h / 2 >= s2.y + s2.h / 2) {
			return false;
		}
		return true;
	}

	// kiem tra diem co nam trong boundbox hinh chu nhat
	protected boolean pointInShape(float px, float py) {

		if (x + w / 2 <= px || x - w / 2 >= px) {
			return false;
		}
		if (y + h / 2 <= py || y - h / 2 >= py) {
			return false;
		}
		return true;
	}

	protected boolean pointInShape(PointF p) {
		return pointInShape(p.x, p.y);
	}

	protected boolean pointInShape(PointF... points) {
		for (PointF p : points) {
			if (pointInShape(p)) {
				return true;
			}
		}
		return false;
	}

	protected PointF getLeftCenterPoint() {
		return new PointF(x - w / 2, y);
	}

	protected PointF getRightCenterPoint() {
		return new PointF(x + w / 2, y);
	}

	protected PointF getBottomCenterPoint() {
		return new PointF(x, y - h / 2);
	}

	protected PointF getTopCenterPoint() {
		return new PointF(x, y + h / 2);
	}

	// diem ngay duoi tam canh duoi 2 pixel
	protected PointF getBottomCenterUnderPoint() {
		return new PointF(x, y - h / 2 - 2);
	}

	// 2 diem o hai dau canh duoi
	protected PointF[] getBottomPoints() {
		return new PointF[] { new PointF(x + w / 2, y - h / 2), new PointF(x - w / 2, y - h / 2) };
	}

	// 2 diem o hai dau canh tren
	protected PointF[] getTopPoints() {
		return new PointF[] { new PointF(x + w / 2, y + h / 2), new PointF(x - w / 2, y + h / 2) };
	}

	/**
	 * Cells outside the grid on any side count as empty, and any non-zero tile, negative ones
	 * included, counts as solid.
	 */
	protected boolean crashMap(int xT, int yT) {
		if (yT < 0) {
			return false;
		}
		if (yT >= MapGame.hT) {
			return false;
		}
		if (xT < 0) {
			return false;
		}
		if (xT >= MapGame.wT) {
			return false;
		}
		return gv.map.maps[xT][yT] != 0;
	}

	/**
	 * Unlike crashMap, columns left or right of the grid count as walls, rows outside stay empty,
	 * and only positive tiles are solid.
	 */
	protected boolean crashMapGame(int xT, int yT) {
		if (yT < -32) {
			// huy sprite khi roi xuong vuc
			destroy();
			return false;
		}
		if (yT < 0) {
			return false;
		}
		if (yT >= MapGame.hT) {
			return false;
		}
		if (xT < 0) {
			return true;
		}
		if (xT >= MapGame.wT) {
			return true;
		}
		return gv.map.maps[xT][yT] > 0;
	}

	protected void actionWhenCrashPlayer() {
	}

	/**
	 * Draws the four vertices from index * 4 as a triangle strip, so that slot must hold what
	 * vertices() wrote for this sprite and no other sprite may share the index.
	 */
	public void render() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, index * 4, 4);
	}

	public void forRender() {
		vertices(GameView.vertices);
		texturing(GameView.uvs);
		indication(GameView.indices);
	}

	// ghi 4 dinh (da lat, xoay va dich chuyen) cua sprite vao mang vertices
	public void vertices(float[] v) {
		// Builds corners around the center in screen-scaled units, mirrors them by the flip flags,
		// rotates by a degrees, then adds the scaled center; each slot takes twelve floats, so
		// index 2 writes v[24] to v[35].
		float nx = x, ny = y;
		RectF rect = new RectF(-w / 2 * GameView.RATEW, h / 2 * GameView.RATEH, w / 2 * GameView.RATEW,
				-h / 2 * GameView.RATEH);
		float left = rect.left * (flipx ? -1 : 1);
		float right = rect.right * (flipx ? -1 : 1);
		float bottom = rect.bottom * (flipy ? -1 : 1);
		float top = rect.top * (flipy ? -1 : 1);
		PointF ltopF = new PointF(left, bottom);
		PointF rtopF = new PointF(right, bottom);
		PointF lbotF = new PointF(left, top);
		PointF rbotF = new PointF(right, top);
		double rotAng = Math.toRadians(a);
		float s = (float) Math.sin(rotAng);
		float c = (float) Math.cos(rotAng);
		// cac dinh theo thu tu triangle strip
		ltopF.x = left * c - top * s;
		ltopF.y = left * s + top * c;
		rtopF.x = left * c - bottom * s;
		rtopF.y = left * s + bottom * c;
		lbotF.x = right * c - bottom * s;
		lbotF.y = bottom * c + right * s;
		rbotF.x = right * c - top * s;
		rbotF.y = right * s + top * c;

		// Di chuyen ve lai vi tri nhan vat
		nx = nx * GameView.RATEW;
		ny = ny * GameView.RATEH;
		PointF m = new PointF(w / 2 * GameView.RATEW, h / 2 * GameView.RATEH);
		m.x = nx;
		m.y = ny;
		ltopF.x += m.x;
		ltopF.y += m.y;
		rtopF.x += m.x;
		rtopF.y += m.y;
		lbotF.x += m.x;
		lbotF.y += m.y;
		rbotF.x += m.x;
		rbotF.y += m.y;

		// mang 12 float: toa do x y z cua 4 dinh
		{
			v[index * 3 * 4 + 0] = ltopF.x;
			v[index * 3 * 4 + 1] = ltopF.y;
			// dat z = 0
			v[index * 3 * 4 + 2] = 0;
			v[index * 3 * 4 + 3] = rtopF.x;
			v[index * 3 * 4 + 4] = rtopF.y;
			v[index * 3 * 4 + 5] = 0;
			v[index * 3 * 4 + 6] = rbotF.x;
			v[index * 3 * 4 + 7] = rbotF.y;
			v[index * 3 * 4 + 8] = 0;
			v[index * 3 * 4 + 9] = lbotF.x;
			v[index * 3 * 4 + 10] = lbotF.y;
			v[index * 3 * 4 + 11] = 0;
		}

	}

	/**
	 * Picks cell (u, v) of the atlas: with textureU 4 and u 1 the x range is 0.25 to 0.5; eight
	 * floats per slot from index * 8.
	 */
	public void texturing(float[] t) {
		float rw = 1f / textureU;
		float rh = 1f / textureV;
		t[index * 8 + 0] = u * rw;
		t[index * 8 + 1] = v * rh;

		t[index * 8 + 2] = u * rw;
		t[index * 8 + 3] = (v + 1) * rh;
		t[index * 8 + 4] = (u + 1) * rw;
		t[index * 8 + 5] = v * rh;

		t[index * 8 + 6] = (u + 1) * rw;
		t[index * 8 + 7] = (v + 1) * rh;

	}

	/**
	 * Two triangles 0-1-2 and 0-2-3 of the quad, six shorts per slot; the short cast holds only
	 * while index * 4 + 3 fits in a short, so index up to 8190.
	 */
	public void indication(short[] ic) {
		ic[index * 6 + 0] = (short) (index * 4 + 0);
		ic[index * 6 + 1] = (short) (index * 4 + 1);
		ic[index * 6 + 2] = (short) (index * 4 + 2);

		ic[index * 6 + 3] = (short) (index * 4 + 0);
		ic[index * 6 + 4] = (short) (index * 4 + 2);
		ic[index * 6 + 5] = (short) (index * 4 + 3);
	}

	public void texture() {
		texture = new ResHandler().getBitmap(path).texture;
	}

	protected void nextFrame() {
		// cập nhật đến frame tiếp theo
		if (tupdate < 0) {
			tupdate = dtupdate;
			iframe++;
			if (iframe >= action.length) {
				iframe = 0;
			}
			int ii = action[iframe];
			u = ii % textureU;
			v = ii / textureU;
		} else {
			tupdate--;
		}
	}

	/**
	 * A repeated key does nothing, so the running animation keeps its timing; on a new key iframe
	 * is kept, so the next advance steps to iframe + 1 of the new array, or to 0 if that is past
	 * its end.
	 */
	protected void setAction(char key) {
		if (actionKey != key) {
			// chi doi khi khac action dang lam
			actionKey = key;
			action = actions.get(key);
			nextFrame();
		}
	}

	protected void setAction(char key, int dtupdate) {
		this.dtupdate = dtupdate;
		setAction(key);
	}

	/**
	 * A countdown of 0 is not below zero, so the nested nextFrame only decrements it to -1 and the
	 * new frame shows on the following call; the reset happens even when the key is unchanged.
	 */
	protected void setActionNow(char key, int dt) {
		tupdate = 0;
		setAction(key, dt);
	}

	protected void setActionNow(char key) {
		tupdate = 0;
		setAction(key);
	}

	/**
	 * Snaps to the tile edge when the column beyond the moving side is solid in rows yT - hT/2 to
	 * yT + hT/2, using yT as last stored; with xgrid 32 and x 100, xT is 3, so a left hit sets x
	 * to 128 and a right hit to 112.
	 */
	protected void crashMoveX() {
		// check va cham trai phai voi map
		if (vx < 0) {
			xT = (int) (x / MapGame.xgrid);
			if (crashMapLeftRight(xT - wT / 2, yT - hT / 2, yT + hT / 2)) {
				xT++;
				x = xT * MapGame.xgrid;
				vx = 0;
			}
		} else if (vx > 0) {
			xT = (int) (x / MapGame.xgrid);
			if (crashMapLeftRight(xT + wT / 2 + 1, yT - hT / 2, yT + hT / 2)) {
				x = xT * MapGame.xgrid + MapGame.xgrid / 2;
				vx = 0;
			}
		}
	}

	protected boolean crashMapLeftRight(int x, int y1, int y2) {
		for (int i = y1; i <= y2; i++) {
			if (crashMap(x, i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * At exactly 0.8 view widths from the player neither this nor checkActive fires, since both
	 * comparisons are strict.
	 */
	public boolean checkUnActive() {
		if (x - gv.player.x > gv.w * 0.8f || x - gv.player.x < -gv.w * 0.8f) {
			gv.unactivelayers.add(this);
			return true;
		}
		return false;
	}

	public boolean checkActive() {
		if (x - gv.player.x < gv.w * 0.8f && x - gv.player.x > -gv.w * 0.8f) {
			addToScene();
			return true;
		}
		return false;
	}

	/**
	 * Removes from the layer given by the current layerType, so that must still be the layer the
	 * sprite was added to.
	 */
	public void removeFromScene() {
		gv.sceneSprites.remove(this);
		gv.layers.get(layerType).remove(this);
	}

	public void addToScene() {
		if (!gv.sceneSprites.contains(this)) {
			// Insert at the front, with no duplicates in sceneSprites; the layer list gets no such
			// check and can receive the sprite twice.
			gv.sceneSprites.add(0, this);
		}
		gv.layers.get(layerType).add(this);
	}

}
