/*
 * Loads a level from a binary asset, builds its cell grid and spawned objects, and rasterizes the
 * cells into a bitmap shown as OpenGL texture name 1 in the MAP layer. The file holds a width and
 * a height in cells, then one byte per cell, then tagged object records. load() clears the scene,
 * reads the file, paints every cell into the bitmap, restores temporarily marked cells and flags
 * an upload, which the next update performs. Other code edits single cells through draw(i, j,
 * layer), which also flags an upload.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import dialogs.GameDevFurtherDialog;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import res.ResHandler;

import sprites.Boss01;
import sprites.Boss02;
import sprites.Boss03;
import sprites.BrickHideShow;
import sprites.BrickMove;
import sprites.BrickMoveUpDown;
import sprites.Door;
import sprites.DoorStart;
import sprites.Enemy;
import sprites.EnemyBack;
import sprites.EnemyBefore;
import sprites.EnemyFat;
import sprites.EnemyGray;
import sprites.EnemyJump;
import sprites.EnemyPurple;
import sprites.EnemyRedBack;
import sprites.EnemyShield;
import sprites.EnemyYellow;
import sprites.EnemyYellowStatic;
import sprites.Sprite;
import sprites.Tnt;
import sprites.Trap;
import sprites.TrapDrop;
import sprites.Win;
import sprites.bonus.Bonus;
import sprites.bonus.BonusLiveRound;
import sprites.controls.Springs;
import sprites.traps.Mask;
import sprites.trees.Tree;

public class MapGame extends Sprite {

	/**
	 * Pixel size of one cell on each axis. Every conversion between cell indices and pixel
	 * coordinates multiplies or divides by these.
	 */
	public static int xgrid = 10;
	public static int ygrid = 10;
	/**
	 * Map size in cells. These are static and overwritten by each load, so all instances share the
	 * size of the last level read.
	 */
	public static int wT = 600;
	public static int hT = 40;
	/**
	 * Reused for every cell; its colour is set just before each rectangle.
	 */
	private Paint paint = new Paint();
	private Canvas bitmapCanvas;
	private Random random;
	private Paint mPaint;
	private Bitmap bmTiles;
	public boolean textureUpdate;

	public MapGame(GameView gv) {
		super(gv);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		
		random = new Random();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAlpha(255);
		// The CLEAR transfer mode makes shapes drawn with mPaint erase pixels to transparent.
		// draw(i, j, 0) uses this to cut a cell out.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		titleColors = new int[8];
			titleColors[0] = -6898820;
			titleColors[1] = -2691129;
			titleColors[2] = -338554;
			titleColors[3] = -1462049;
			titleColors[4] = -5378353;
			titleColors[5] = -1511445;
			titleColors[6] = -487679;
			titleColors[7] = -1935358;

		textureUpdate = false;
		
		paint.setStyle(Paint.Style.FILL);
		// With the defaults, the map starts at 6000×400 pixels, centred at (3000, 200). The file
		// header replaces these values.
		w = xgrid * wT;
		h = ygrid * hT;
		x = w / 2;
		y = h / 2;
		path = "";
		
		bmTiles = ResHandler.GetBitmap("tiles.png" );
	}

	public String getLevelName( int level ) {
		return String.valueOf(level);
	}
	public void loadV1( int level ) {
		Enemy.ENEMY_DESTROY = 0;
		// For example, level 3 opens maps/map3.map. If the open fails, the error is only printed
		// and maps and the bitmap keep their previous contents.
		try (DataInputStream inpFile = new DataInputStream(GameView.CTX.getAssets().open("maps/map"+getLevelName(level)+".map"))) {
			load( inpFile );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void load(DataInputStream inpFile)  {
		byte c;
		try {
			// Header: width, then height, in cells; the pixel size follows by multiplying by the
			// grid.
			wT = inpFile.readInt();
			hT = inpFile.readInt();
			
			w = wT * xgrid;
			h = hT * ygrid;
			
			if(bm!=null) bm.recycle();
			bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_4444);
			bitmapCanvas = new Canvas(bm);
			// The backgrounds are sized from the w and h just computed, so these calls must come
			// after them.
			gv.bkg.load(this);
			gv.bkgFront.load(this);
			layerType = GameView.MAP;
			addToScene();
			x = w / 2;
			y = h / 2;
	
			//Create
			maps = new byte[wT][hT];
			// Rows are stored top first. j counts down, so maps[i][0] is the bottom row, which
			// draw places at canvas y (hT - 1) * ygrid.
			for (int j = hT - 1; j >= 0; --j) {
				for (int i = 0; i < wT; ++i) {
					maps[i][j] = inpFile.readByte();
				}
			}
			
			// Object records follow: a one-byte tag, then its fields, until tag -1. An unknown tag
			// reads no fields, so its next byte is taken as the next tag.
			c = inpFile.readByte();
			while( c != -1 ) {
				switch (c) {
				case 'm':
					new BrickMove( gv, inpFile );
					break;
				case 'P':
					// Files store y upward from the bottom, and h - y turns it into canvas y. With
					// h = 400, a stored 30 becomes 370.
					int startX = inpFile.readInt();int startY = (int)(h-inpFile.readInt());
					byte startDirection = inpFile.readByte();
					gv.player.init(startX, startY, startDirection);
    					gv.player.texture();
					break;
				case 'h':
					new BrickHideShow( gv, inpFile );
					break;
				case 'y':
					new EnemyFat(gv, inpFile.readInt(), (int)(h-inpFile.readInt()),inpFile.readByte());
					break;
				case 'C':
					new Win(gv, inpFile.readInt()	, (int)(h-inpFile.readInt()) );
					break;
				case 'M':
					new Mask(gv, inpFile );
					break;
				case '`':
					new TrapDrop(gv, inpFile);
					break;
				case 's':
					new Springs(gv, inpFile.readInt(), (int)(h-inpFile.readInt()) );
					break;
				case 'b':
					new Bonus(gv, inpFile.readInt(), (int)(h-inpFile.readInt()) );
					break;
				case '1':
					new Trap(gv, inpFile );
					break;
				case 'B':
					// A type other than 1–3 still consumes its fields but creates no boss, leaving
					// gv.boss as it was.
					int bossX = inpFile.readInt(); int bossY = (int)(h-inpFile.readInt()); byte bossType = inpFile.readByte();
					if( bossType == 1 ) {
						gv.boss = new Boss01(gv, bossX, bossY, (byte)1 );
					} else
					if( bossType == 2 ) {
						gv.boss = new Boss02(gv, bossX, bossY, (byte)1 );
					} else
					if( bossType == 3 ) {
						gv.boss = new Boss03(gv, bossX, bossY, (byte)1 );
					}
					break;
				case 'u':
					new BrickMoveUpDown(gv, inpFile );
					break;
				case 'F':
					// Doors pass their first three ints through as read and flip only the fourth.
					new Door(gv, inpFile.readInt(), inpFile.readInt(), inpFile.readInt(), (int)(h-inpFile.readInt()) );
					break;
				case 'S':
					new DoorStart(gv, inpFile.readInt(), inpFile.readInt(), inpFile.readInt(), (int)(h-inpFile.readInt()) );
					break;
				case 'v':
					new BonusLiveRound(gv, inpFile);
					break;
				// Tags G, R, I, E and Y do the same thing: a random enemy kind, then a possible
				// tree and bonus. The move byte is read either way, which keeps the stream
				// aligned.
				case 'G': {
					int gmX = inpFile.readInt();
					int gmY = (int)(h-inpFile.readInt());
					byte move = inpFile.readByte();
					createEnemy( gv, gmX, gmY, move );
					createTree(gmX, gmY);
					break;
				}
				case 'U': {
					int gmX = inpFile.readInt();
					int gmY = (int)(h-inpFile.readInt());
					byte move = inpFile.readByte();
					new EnemyPurple(gv,  gmX, gmY, move);
					break;
				}
				case 'R': {
					int gmX = inpFile.readInt();
					int gmY = (int)(h-inpFile.readInt());
					byte move = inpFile.readByte();
					createEnemy( gv, gmX, gmY, move );
					createTree(gmX, gmY);
					break;
				}
				case 'I': {
					int gmX = inpFile.readInt();
					int gmY = (int)(h-inpFile.readInt());
					byte move = inpFile.readByte();
					createEnemy( gv, gmX, gmY, move );
					createTree(gmX, gmY);
					break;
				}
				case 'E': {
					int gmX = inpFile.readInt();
					int gmY = (int)(h-inpFile.readInt());
					byte move = inpFile.readByte();
					createEnemy( gv, gmX, gmY, move );
					createTree(gmX, gmY);
					break;
				}
				case 'Y': {
					int gmX = inpFile.readInt();
					int gmY = (int)(h-inpFile.readInt());
					byte move = inpFile.readByte();
					createEnemy( gv, gmX, gmY, move );
					createTree(gmX, gmY);
					break;
				}
				case 'O':
					new EnemyYellow(gv, inpFile.readInt(), (int)(h-inpFile.readInt()), inpFile.readByte(), 1 );
					break;
				case 'T':
					new Tnt(gv, inpFile.readInt(), (int)(h-inpFile.readInt()) );
					break;
				}
				c = inpFile.readByte();
			}
		} catch (EOFException e) {
			e.printStackTrace();
		} catch (IOException e) {
			message();
			e.printStackTrace();
		}
	}
	private void createEnemy(GameView gameView, int gmX, int gmY, int move) {
		// nextInt yields 0 to level + 1. Level 0 picks Enemy or EnemyBefore, level 9 can pick any
		// of the 11 kinds, and higher levels also yield indexes above 10, which create nothing.
		switch( random.nextInt( gameView.app.level + 2 ) ) {
		case 0: new Enemy( gameView, gmX, gmY, (byte) 0 );break;
		case 1: new EnemyBefore( gameView, gmX, gmY, (byte) 0 );break;
		case 2: new EnemyBack( gameView, gmX, gmY, (byte) 0 );break;
		case 3: new EnemyYellow( gameView, gmX, gmY, (byte) 0 );break;
		case 4: new EnemyRedBack( gameView, gmX, gmY, (byte) 0 );break;
		case 5: new EnemyPurple( gameView, gmX, gmY, (byte) 0 );break;
		case 6: new EnemyShield( gameView, gmX, gmY, (byte) 0 );break;
		case 7: new EnemyJump( gameView, gmX, gmY, (byte) 0 );break;
		case 8: new EnemyGray( gameView, gmX, gmY, (byte) 0 );break;
		case 9: new EnemyFat(  gameView, gmX, gmY, (byte) 0 );break;
		case 10: new EnemyYellowStatic( gameView, gmX, gmY, (byte) 0 );break;
		}
	}
	/**
	 * For example, gmX 125 and gmY 47 give cell (12, 4), clamped to the last column and row. A
	 * Tree is added if any of maps[12][4] down to maps[12][0] is non-empty.
	 */
	private void createTree(int gmX, int gmY) {
		int xT = gmX / xgrid;
		int yT = gmY / ygrid;
		if( xT >= wT ) xT = wT - 1;
		if( yT >= hT ) yT = hT - 1;
		for (int j = yT; j >= 0; --j) {
			if( this.maps[xT][j] != 0 ) {
				new Tree(gv, gmX);
				break;
			}
		}
		boolean createBonus = random.nextBoolean();
		if( createBonus ) {
			// The offset runs from -16 to 15 pixels, and the result is clamped to the map's pixel
			// width.
			int bonusX = gmX + (random.nextInt(32)-16);
			if( bonusX < 0 ) bonusX = 0;
			if( bonusX >= wT * xgrid ) bonusX = wT * xgrid - 1;
			int gX = bonusX/xgrid;
			// Needs hT ≥ 3, since nextInt requires a positive bound. Starting from a random row in
			// 0 to hT-3, the loop scans down for two stacked empty cells and puts the bonus one
			// cell above the lower one. If none is found, no bonus is made.
			int rndMin = random.nextInt(hT-2);
			for (int j = rndMin; j >= 0; --j) {
				if( maps[gX][j] == 0 && maps[gX][j+1]==0 ) {
					new Bonus(gv, bonusX, j*ygrid+ygrid );
					break;
				}
			}
		}
	}
	private void message( ) {
		// Android dialogs must be created on the UI thread, so creation is posted through
		// runOnUiThread.
		gv.ga.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new GameDevFurtherDialog( gv.ga ).show();
			}
		});
	}
	/**
	 * Order matters: sprites are cleared before loading spawns new ones, and the bitmap canvas
	 * exists only after the file has been read.
	 */
	public void load() {
		gv.clearAllSprite();
		level = gv.app.level;
		loadV1(level);
		draw( bitmapCanvas );
		updateAgain();
		textureUpdate = true;
	}
	public void draw(Sprite sprite) {
		// Paints into the map bitmap without flagging an upload.
		sprite.draw( bitmapCanvas );
	}
	@Override
	public void draw(Canvas canvas) {
		xs = 0;
		xf = wT;
		for (int i = xs; i < xf; ++i) {
			for (int j = 0; j < hT; ++j) {
				switch (this.maps[i][j]) {
				case 1:
				case 5:
				case 6:
				case 7:
					paint.setColor(Color.BLACK);
					canvas.drawRect( i*xgrid, (hT - j - 1) * ygrid, (i+1)*xgrid, (hT - j) * ygrid, paint );
					break;
				case 9:
					this.maps[i][j] = 0;
					break;
				case 4:
					paint.setColor(Color.BLUE);
					canvas.drawCircle(i * xgrid, (hT - j - 1) * ygrid, xgrid / 2, paint);
					canvas.drawCircle((i+1) * xgrid, (hT - j - 1) * ygrid, xgrid / 2, paint);
					canvas.drawCircle((i+1) * xgrid, (hT - j) * ygrid, xgrid / 2, paint);
					canvas.drawCircle(i * xgrid, (hT - j) * ygrid, xgrid / 2, paint);
					break;
				case 2:
					paint.setColor(0xffffffff);
					canvas.drawRect( i*xgrid, (hT - j - 1) * ygrid, (i+1)*xgrid, (hT - j) * ygrid, paint );
					break;
				case 3:
					draw(i, j, 3 );
					break;
				}
			}
		}
	}
	public void drawAgain( Canvas canvas ) {
		// Visits every 8th cell as the corner of an 8×8 block. A block qualifies when its corner
		// is 1 and every inner cell from i+1..i+7 and j+1..j+7 is also 1.
		for (int i = 0; i <= wT - 8; i+=8) {
			for (int j = 0; j <= hT - 8; j+=8) {
				byte cMap = maps[i][j];
				if( cMap > 0 ) {
					if( cMap == 1 ) {
						boolean ok = false;
						for (int i2 = i+1; i2 < i+8; ++i2) {
							for (int j2 = j+1; j2 < j+8; ++j2) {
								if( maps[i2][j2] != 1 ) {
									ok = true;
									break;
								}
							}
						}
						// Values 51–99 pass, so about 49% of qualifying blocks get one of five
						// random tile images. Their inner cells are marked 101 so later passes
						// skip them, until updateAgain sets them back to 1.
						if( random.nextInt(100) > 50 ) {
							if( !ok ) {
								canvas.drawBitmap(
									ResHandler.GetBitmap( 
										"maps/tiles/tiles"+random.nextInt(5)+".png"
									), 
								i*xgrid, ( hT - j - 8) * ygrid, null);
							}
							if( !ok ) {
								for (int i2 = i+1; i2 < i+8; ++i2) {
									for (int j2 = j+1; j2 < j+8; ++j2) {
										maps[i2][j2] = 101;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	public void drawRed( Canvas canvas ) {
		xs = 0;
		xf = wT;
		for (int i = xs; i < xf; ++i) {
			for (int j = 0; j < hT; ++j) {
				byte cMap = maps[i][j];
				if( cMap > 0 ) {
					switch (cMap) {
					case 3:
						canvas.save();
						// Each value-3 cell gets a red square 2 pixels larger on every side,
						// rotated 2–41 degrees about the cell centre. save and restore keep each
						// rotation from affecting the next cell.
						canvas.translate( i*xgrid + xgrid/2, (hT - j - 1)*ygrid + ygrid/2 );
						canvas.rotate( random.nextInt(40)+2 );
						paint.setColor(0xffff0000);
						canvas.drawRect( -xgrid/2-2, -ygrid/2-2, xgrid/2+2, ygrid/2+2, paint );
						canvas.restore();
						break;
					}
				}
			}
		}
	}
	public void updateAgain() {
		for (int i = 0; i < wT; ++i) {
			for (int j = 0; j < hT; ++j) {
				byte cMap = maps[i][j];
				if( cMap > 0 ) {
					switch (cMap) {
					case 101:
						maps[i][j] = 1;
						break;
					}
				}
			}
		}
	}

	/**
	 * Layer 0 erases the cell, layers 1, 5 and 7 paint it black, layer 2 fills it with one fixed
	 * colour, and layer 3 copies tile-sheet entry 3. Every call flags an upload, even for a layer
	 * with no case.
	 */
	public void draw( int i, int j, int layer ) {
		switch (layer) {
		case 0:
			bitmapCanvas.drawRect( i*xgrid, (hT - j - 1)*ygrid, (i+1)*xgrid, (hT - j)*ygrid, mPaint );
			break;
		case 5:
		case 1: {
			paint.setColor(Color.BLACK);
			bitmapCanvas.drawRect( i*xgrid, (hT - j - 1) * ygrid, (i+1)*xgrid, (hT - j) * ygrid, paint );
			break;
		}
		case 2: {
			paint.setColor(-12965357);
			bitmapCanvas.drawRect( i*xgrid, (hT - j - 1) * ygrid, (i+1)*xgrid, (hT - j) * ygrid, paint );
			break;
		}
		case 3:
			drawMap(3, i, j );
			break;
		case 7:
			paint.setColor(Color.BLACK);
			bitmapCanvas.drawRect( i*xgrid, (hT - j - 1) * ygrid, (i+1)*xgrid, (hT - j) * ygrid, paint );
			break;
		}
		textureUpdate = true;
	}

	int[] titleColors;
	public void drawMap(int color, int i, int j ) {
		// Values ≤ 0 and the value 49 draw nothing. The sheet is a 10×10 grid: color 3 becomes
		// index 2, row 0, column 2, which on a 320×320 sheet is the source rect (64, 0, 96, 32).
		if( color > 0 && color != 49 ) {
			color = color - 1;
			int tilesCount = 10;
			int w = bmTiles.getWidth();
			int h = bmTiles.getHeight();
			int itemW = w/tilesCount;
			int itemH = h/tilesCount;
			int row = color / tilesCount;
			int col = color % tilesCount;
			Rect src = new Rect( col*itemW, row*itemH, (col+1)*itemW, (row+1)*itemH );
			Rect dst = new Rect( i*xgrid, (hT - j - 1)*xgrid, (i+1)*xgrid, (hT - j)*ygrid );
			bitmapCanvas.drawBitmap( bmTiles, src, dst, null );
		}
	}
	@Override
	public void update() {
		if( textureUpdate ) {
			textureUpdate = false;
			texture();
		}
	}
	public boolean crashMap(float x, float y) {
		// Pixels become cells by truncating division: (37.9, 12) checks cell (3, 1).
		return super.crashMap((int)(x/xgrid), (int)(y/ygrid));
	}

	@Override
	public void texture() {
		// Uses the fixed name 1 each time, so repeated uploads replace the same texture.
		texture = 1;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP,  GLES20.GL_TRUE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		if( !bm.isRecycled() ) {
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
		}
	}

	/**
	 * Column range for draw and drawRed; both reset it to the whole width first.
	 */
	public int xs;
	public int xf;

	/**
	 * Indexed [column][row], with row 0 at the bottom of the map.
	 */
	public byte[][] maps;
	private int level;

	public void createExitPath() {
		// Starting 3 rows below the player and running to the right edge, the lowest row becomes
		// solid and the four rows above it are erased. With player yT = 10, row 7 is filled and
		// rows 8–11 are cleared.
		int xT = gv.player.xT;
		int yT = gv.player.yT-3;
		for (int i = xT; i < wT; ++i) {
			for (int j = yT; j < yT + 5; ++j) {
				if( j > yT ) {
					maps[i][j] = 0;
					draw( i, j, 0 );
				} else {
					maps[i][j] = 1;
					draw( i, j, 1 );
				}
			}
		}
	}

	@Override
	public void render() {
		super.render();
	}
}
