/*
 * Runs the game as an OpenGL renderer whose onDrawFrame advances the game, eases a camera toward
 * the player, renders every sprite layer and rebuilds the vertex, index and UV buffers for the
 * next frame. A byte status selects what update, doDraw, render and onTouchEvent do, and methods
 * such as play, win, lose, ready and showTopScreen move it between values. Sprites live in
 * per-layer lists in layers, are walked in the order of keys, and are also listed in sceneSprites
 * to build vertex data. A separate Canvas overlay on GameViewCanvas is invalidated from the UI
 * thread each frame and scaled from a 300-unit-high virtual space. Startup and the top screen run
 * a demo on a random level.
 */
package ixtebex.game.ninjanano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import frames.Frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import joytics.Joytic;

import res.ResHandler;

import screens.HelpScreen;
import screens.TopScreen;

import sounds.Sound;

import sprites.Boss01;
import sprites.Enemy;
import sprites.GameInfor;
import sprites.Player;
import sprites.Sprite;
import sprites.bonus.Bonus;

import tiles.Background;
import tiles.BackgroundFront;
import tiles.MapGame;

public class GameView implements GLSurfaceView.Renderer {
    private ArrayList<Frame> frames = new ArrayList<Frame>();
    public static int AUTO = 0;
    public static int height;

	public float w;
	public float h;
	/**
	 * Screen state read by update, doDraw, render and onTouchEvent: showTopScreen sets 100, play
	 * 0, win 1, lose -1, ready 2, level and showLevelScreen 99, pause 102; 101 routes input to
	 * helpScreen.
	 */
	public byte status = 100;
	
	Paint pa;
	Paint paFPS;
	
	
	
	public static final int PLAYNORML = 0;
	public static final int PLAYTRACI = 1;
	public static final int PLAYSMART = 2;
	public static final int BACKGROUND = 0;
	public static final int TRAP = 1;
	public static final int MAP = 2;
	public static final int TRAP2 = 3;
	public static final int WALL = 4;	
	public static final int ENE_DIE = 5;
	public static final int PLAYER = 6;
	public static final int ENEMIES = 7; 
	public static final int WEAPON = 8;
	public static final int MASK = 9;
	public static final int FRONT = 10;
	static final long FPS = 60;

	/**
	 * Update and render order of the layers; it is not numeric order (ENE_DIE comes before MAP),
	 * and WALL is absent, so layers holds no list for WALL.
	 */
	private int[] keys = {BACKGROUND, TRAP, ENE_DIE, MAP, TRAP2, PLAYER, ENEMIES, WEAPON, MASK, FRONT};
	public  static  boolean AutoShoot ;
	public static float  RATEH ,RATEW;
	private Sound sound ;
	/**
	 * Opacity of the black overlay drawn over play; play resets it to 255 and gameDraw lowers it.
	 */
	private float alpha = 255;
	public Boss01 boss;
	public GameInfor gInfor;
	
	
	public static int width ;
	public static int Orien;
	public float xCamera,yCamera;
	public static float XCAMERA;
	public GameViewCanvas gvc;
	
	/**
	 * Set to 200 by play and lowered once per update while status is 1.
	 */
	private int twin;
	public GameActivity ga;
	private float xCen,yCen;
	public Joytic joytic;
	public Player player;
	public MapGame map;
	public GameApp app;
	
	public Background bkg;
	public BackgroundFront bkgFront;
	public TopScreen topScreen;
	public HelpScreen helpScreen;
	private Random random = new Random();


	/**
	 * The context must be a GameActivity, or the cast throws; layer lists must exist before
	 * Player, MapGame and the other sprites are built with this view.
	 */
	public GameView(Context context) {
		pa = new Paint();
		pa.setStyle(Paint.Style.STROKE);
		paFPS = new Paint();
		paFPS.setTextSize(100);
		this.sound = new Sound();
		this.ga = (GameActivity)context;
		this.setFullScreen();
		CTX = ga;
		
		width = ga.getWindowManager().getDefaultDisplay().getWidth();
		Orien = ga.getWindowManager().getDefaultDisplay().getOrientation();
		app = (GameApp)ga.getApplicationContext();
		app.load();
		
		
		for (int i : keys)
		{
			layers.put(i, new ArrayList<Sprite>());
		}
		
		player = new Player(this);
		map = new MapGame(this);
		bkg = new Background(this);
		bkgFront = new BackgroundFront(this);
		gInfor = new GameInfor(this);
		this.joytic = new Joytic(this);
		
		topScreen = new TopScreen(this);
		helpScreen = new HelpScreen(this);
		
		this.LoadAndPlayMusic();
	}

	private void setFullScreen() {
		//screen infor
		width = ga.getWindowManager().getDefaultDisplay().getWidth();
		height = ga.getWindowManager().getDefaultDisplay().getHeight();
		// Scales so the screen height always maps to 300 virtual units; for a 1920x1080 screen
		// RATEW = 3.6, w ≈ 533.3, h = 300, xCen ≈ 266.7 and yCen = 200.
		RATEW = RATEH = height/300f;
		w = width/RATEW;
		h = height/RATEH;
		xCen = w/2;
		yCen = h/3 * 2;
	}

	private void LoadAndPlayMusic()
	{
		
		// Levels 0–4 and 10 and above loop desert08, levels 5–9 loop clancys; each branch stops
		// the current track before starting the new one.
		if (app.level < 5) {
			Sound.STOP();
			Sound.MAIN(CTX, R.raw.desert08, true);
		}
		else if (app.level < 10) {
			
		    Sound.STOP();
			Sound.MAIN(CTX, R.raw.clancys, true);
		}
		else {
			Sound.STOP();
			Sound.MAIN(CTX, R.raw.desert08, true);
		}
		Sound.PLAY();
	}
	
	/**
	 * Copies the joystick's left, right, shoot and jump flags onto the player before advancing the
	 * world, so input applies in the same step.
	 */
	private void updateManualOrAuto()
	{
		player.lef = joytic.lef;
		player.rig = joytic.rig;
		player.sho = joytic.shoot;
		player.jum = joytic.jump;
		gameUpdate();
	}
	public void update()
	{
		
		// Decremented once per frame in every status.
		Sound.TROCK--;
		switch (status) {
			case 100:
				// After topScreenAutoPlay clears the flag, the first top-screen frame runs 100
				// world steps at once, so the demo is already under way when first shown.
				if (!this.isUpdatedForTopScreen) {
					this.isUpdatedForTopScreen = true; 
					for (int i = 0; i < 100; i++) {
						this.updateManualOrAuto();
					}
				}
				topScreen.update();
				gvcDraw();
				break;
	
			case 0:
				updateManualOrAuto();
				gvcDraw();
				
				this.sound.enviroment();
				break;
	
			case 1:
				topScreen.update();
				gameUpdate();
				gvcDraw();
				// twin counts down only here, on frames where status is 1.
				twin--;
				break;
				
			// Statuses -1, 2 and 99 advance no sprites; a status with no case, such as 102 from
			// pause, runs nothing here.
			case -1:
				topScreen.update();
				gvcDraw();
				break;
			case 2:
				gvcDraw();
				break;
			case 99:
			{
				gvcDraw();
			}
				break;
			case 101:
				updateManualOrAuto();
				gvcDraw();
				break;
		}
		
	}
	/**
	 * Invalidates the canvas view through runOnUiThread because this is called on the GL thread;
	 * gvc must be set through setGameViewCanvas before the first frame.
	 */
	public void gvcDraw()
	{
		ga.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				gvc.invalidate();
			}
		});
	}
	private void gameUpdate() {
		for (int index : keys)
		{
			List<Sprite> entities = layers.get(index);
			// Size is read on each pass, so sprites added during an update are updated in the same
			// pass.
			for (int j = 0; j < entities.size(); j++)
			{
				Sprite e = entities.get(j);
				if (e != null) {
					
					
					e.update();
					// Logs a sprite whose own layerType differs from the list it sits in.
					if(e.layerType != index)
						Log.v("MyDebug", e.getClass().getName() + " type=" + e.layerType + "\t" + index);
					
					// Only trap and enemy layers drop sprites that report themselves inactive; j--
					// keeps the next sprite from being skipped after the shift.
					if(index == TRAP || index == TRAP2 || index == ENEMIES)
						if (e.checkUnActive())
						{
							entities.remove(e);
							j--;
						}
				}
			}
				
		}
		// Sprites in unactivelayers leave that list once checkActive returns true; they are not
		// moved into any layer here.
		for (int j = 0; j < unactivelayers.size(); j++) {
			Sprite e = unactivelayers.get(j);
			if (e.checkActive()) {
				unactivelayers.remove(e);
				j--;
			}
			
		}
		
		
	}
	

	public List<Sprite> unactivelayers = new ArrayList<Sprite>();
	public List<Sprite> sceneSprites = new ArrayList<Sprite>();
	public ShortBuffer drawListBuffer ;
	public FloatBuffer	vertexBuffer,uvBuffer ;
	public int[] texturenames = new int[2];
	
	private final float[] mtrxView = new float[16];
	private final float[] mtrxProjection = new float[16];
	private final float[] mtrxProjectionAndView = new float[16];
	/**
	 * Per-frame arrays rebuilt by forCount; each sprite's forRender writes its own slice, located
	 * by its index.
	 */
	public static float[] vertices ;

	public static short[] indices;
	public static float[] uvs ;
	
	public void doDraw(Canvas canvas) {
		
		// All overlay drawing uses the virtual 300-high coordinates set up in setFullScreen.
		canvas.scale(RATEW, RATEH);
		switch (status) {
		case 99:
			topScreen.draw(canvas);
			break;
			
		case 100:
			topScreen.draw(canvas);
			break;
			
		case 0:
			gameDraw(canvas);
			topScreen.draw(canvas);
			break;
		case 1:
			topScreen.draw(canvas);
			break;
		case -1:
			gameDraw(canvas);
			topScreen.draw(canvas);
			break;
		case 2:
			
			topScreen.draw(canvas);
			
			break;
		case 101:
			gameDraw(canvas);
			helpScreen.draw(canvas);
			break;
		}
		
	}

	private void gameDraw(Canvas canvas) {
		if (status == 0) {
			// Fades the black cover by 5 per draw: 255, 250, …, 5, 0, then stops after 51 draws
			// because 0 is not above 1.
			if (this.alpha > 1) {
				this.alpha -= 5;
				canvas.drawColor(Color.argb((int)this.alpha, 0, 0, 0));
			}
			joytic.draw(canvas);
		}
		
		gInfor.draw(canvas);
	}
	

	public boolean onTouchEvent(MotionEvent event) {
		
		switch (status) {
		case 100:
			topScreen.onTouch(event);
			
			break;
		case 0:
			
			
			// In demo modes touches are not consumed, so the joystick keeps the forced input that
			// autoPlay set.
			if(GameView.AUTO != PLAYNORML) return false;
			
			int c = event.getPointerCount();
			float[] x = new float[c];
			float[] y = new float[c];
			for (int i = 0; i < c; i++) {
				// Converts pixel coordinates to the virtual coordinates that the joystick uses.
				x[i] = event.getX(i) / RATEW;
				y[i] = event.getY(i) / RATEH;
			}
			// The action is not masked, so pointer-index bits stay in it: POINTER_2 constants
			// match the second pointer, and events from further pointers fall to default.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				joytic.touch(event, x[0], y[0]);
				break;
			case MotionEvent.ACTION_UP:
				joytic.notouch(x[0], y[0]);
				break;
			case (MotionEvent.ACTION_POINTER_DOWN):
				joytic.touch(event, x[0], y[0]);
				break;
			case (MotionEvent.ACTION_POINTER_UP):
				joytic.notouch(x[0], y[0]);
				break;
			case (MotionEvent.ACTION_POINTER_2_DOWN):
				joytic.touch(event, x[1], y[1]);
				break;
			case (MotionEvent.ACTION_POINTER_2_UP):
				joytic.notouch(x[1], y[1]);
				break;
			// With AutoShoot on, finger movement does not update the joystick.
			case (MotionEvent.ACTION_MOVE):
				if(!AutoShoot)
					for (int i = 0; i < c; i++) {
						joytic.touch(event, x[i], y[i]);
					}
				break;
			default:
				for (int i = 0; i < c; i++) {
					joytic.touch(event, x[i], y[i]);
				}
				break;
			}
			break;
		case 99:
			topScreen.onTouch(event);
			
			break;
		case -1:
			topScreen.onTouch(event);
			
			break;
		case 2:
			topScreen.onTouch(event);
			
			break;
		case 1:
			topScreen.onTouch(event);
			
			break;
	
		case 101:
			helpScreen.onTouch(event);
			break;
		}
		return true;
	}
	
	public void win()
	{
		// During a demo a win ends the run; on the top screen a new demo on another random level
		// starts.
		if (AUTO != PLAYNORML) 
		{
			if(status == 100)
				this.topScreenAutoPlay();
			return ;
		}
		
		if (this.status == 0) {
			Sound.WINGAME(ga);
			
			this.status = 1;
			topScreen.showWin();
			app.level++;
			// unlock_level only rises: after winning level 3 with unlock_level 2, level and
			// unlock_level both become 4.
			if (this.app.unlock_level < this.app.level) {
				this.app.unlock_level = this.app.level;
			}
			app.save();
			// Resets the bonus to 10; each later loss lowers it by one, down to 5.
			Enemy.ENEMY_DESTROY_BONUS = 10;
			
			if (boss != null)
			{
				Sound.STOP();
			}
		}
	}
	public void lose()
	{
		Sound.STOP();
		
		// Only PLAYTRACI returns early; in PLAYSMART the status == 0 check below still applies.
		if (AUTO == PLAYTRACI) 
		{
			if(status == 100)
				this.topScreenAutoPlay();
			else
				status = -1;
			return ;
		}

		if (this.status == 0) {

			this.status = -1;
			app.live_round--;
			
			// Save, the lose screen and the ads run on the UI thread, after live_round has already
			// been decremented here.
			ga.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					app.save();
					topScreen.showLose();
					ga.admob.bannershow();
					ga.admob.interstitialshow();
					player.level = 0;

					// Floors at 5: from 10, three losses give 7 and any loss past the fifth leaves
					// 5.
					Enemy.ENEMY_DESTROY_BONUS-- ; 
					if (Enemy.ENEMY_DESTROY_BONUS < 5) {
						Enemy.ENEMY_DESTROY_BONUS = 5;
					}
				}
			});
			Sound.LOSE(ga);
		}
	}

	/**
	 * Cleared by topScreenAutoPlay so the next status-100 update fast-forwards the demo once.
	 */
	private boolean isUpdatedForTopScreen;

	public void showLevelScreen() {
		topScreen.showLevel();
		status = 99;

	}
	
	
	
	public void topScreenAutoPlay()
	{
		this.isUpdatedForTopScreen = false;
		autoPlay();
	}

	public void play() {
		
		joytic.play();
		ga.admob.bannerhide();

		player.play();
		status = 0;
		// Sets status 0 and normal input, restarts the fade at 255, and restarts music for the
		// current level.
		joytic.play();
		
		frames.clear();
		GameView.AUTO = PLAYNORML;

		alpha = 255;
		this.LoadAndPlayMusic();
		this.twin = 200;
	}

	public void ready() {
		// With no rounds left, rounds refill and the player drops one unlocked level: unlock_level
		// 3 becomes 2 and level becomes 2; at 0 it stays 0.
		if (this.app.live_round <= 0)
		{
			this.app.live_round = Player.LIVEROUND;
			this.app.unlock_level--;
			if (app.unlock_level < 0) this.app.unlock_level = 0;
			app.level = app.unlock_level;
		}
		Bonus.BONUSLIVENUM = 0;
		status = 2;
		topScreen.showReady();
		this.boss = null;
		this.map.load();
		// Set again after map.load, so the screen always ends in status 2.
		status = 2;
	}
	
	/**
	 * Empties every layer list, the scene list and unactivelayers, but leaves boss and the player
	 * fields untouched.
	 */
	public void clearAllSprite()
	{
		for (Integer i : this.layers.keySet()) {
			
			layers.get(i).clear();
		}
		this.sceneSprites.clear();
		unactivelayers.clear();
	}

	public void showTopScreen()
	{
		Sound.STOP();
		topScreen.showTop();
		status = 100;
		
		// Normal mode lasts only until autoPlay below sets PLAYSMART.
		GameView.AUTO = PLAYNORML;

		this.topScreenAutoPlay();
	}
	public int getStatus() {
		
		return status;
	}
	
	public void pause() {
		status = 102;
		
	}
	public void level() {
		
		topScreen.showLevel();
		status = 99;
	}

	public void stop() {
		Sound.STOP();
	}
	
	public void setGameViewCanvas(GameViewCanvas gvc)
	{
		this.gvc = gvc;
	}

	public static Context CTX;
	public Map<Integer, List<Sprite>> layers = new HashMap<Integer, List<Sprite>>();
	
	long startTime,sleepTime;
	public long ticksPS=1000/FPS;

	

	/**
	 * Flattens the recorded frames into pairs: frame id, then action, repeated.
	 */
	public List<Integer> getData() {
		
		List<Integer> data = new ArrayList<Integer>();
        for (Frame frame : this.frames) {
            data.add(frame.frameID);
            data.add(frame.getAction());
        }
		return data;
	}
	
	public void autoPlay() {
		int level = this.app.level;
		
		// Loads a random level in [0, TopScreen.LEVELS) for the demo, then restores app.level so
		// the player's own level is kept.
		int randomLevel = random.nextInt(TopScreen.LEVELS);
		frames.clear();
		this.app.level = randomLevel;
		this.map.load();
		
		joytic.play();
		ga.admob.bannerhide();

		player.play();
		// PLAYSMART is the demo mode: touch input is ignored, and the forced right movement makes
		// the demo player run.
		GameView.AUTO = PLAYSMART;
		
		joytic.rig = true;

		
		this.app.level = level;

		Sound.START();
	}
	
	public List<Sprite> getEnemies()
	{
		
		return layers.get(ENEMIES);
	}
	
	public List<Sprite> getPlayers()
	{
		
		return layers.get(PLAYER);
	}

	/**
	 * Sizes the arrays from sceneSprites: 10 sprites give 120 vertex floats, 60 indices and 80 UV
	 * floats; a null entry still reserves room but gets no index.
	 */
	private void forCount() {
		
		
		int length = sceneSprites.size();
		
		// 4 vertices per sprite quad, 6 indices for its two triangles
		vertices = new float[length * 4 * 3];
		indices = new short[length * 6];
		uvs = new float[length*4 * 2];

		
		// Indices count only non-null sprites, so they stay consecutive.
		int j = 0;
		for (int i = 0; i < length; i++) {
			Sprite sp = sceneSprites.get(i);
			if(sp != null)
			{
				sp.index = j++;
			}
		}
		
		for (int i = 0; i < length; i++) {
			// Re-checks the size because forRender may shrink sceneSprites during this loop.
			if (i < sceneSprites.size()) {
				Sprite sp = sceneSprites.get(i);
				if(sp != null)
				{
					sp.forRender();
				}
			}
		}
	}

	private void forDrawGLbuff() {
		// OpenGL needs direct buffers in native byte order; 4 bytes per float, 2 per short.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices);
		// Rewinds so OpenGL reads from the first element.
		vertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(indices.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		drawListBuffer = byteBuf.asShortBuffer();
		drawListBuffer.put(indices);
		drawListBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(uvs.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		uvBuffer = byteBuf.asFloatBuffer();
		uvBuffer.put(uvs);
		uvBuffer.position(0);

	}

	/**
	 * forCount must fill the arrays before forDrawGLbuff copies them.
	 */
	private void forDraw() {
		forCount();
		forDrawGLbuff();
	}
	
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		setFullScreen();
		// Generates two texture names before the texture assets are loaded.
		GLES20.glGenTextures(this.texturenames.length,
				this.texturenames, 0);

		ResHandler.TextureAsset(CTX);

		forDraw();

		GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Blends with GL_ONE and GL_ONE_MINUS_SRC_ALPHA, the premultiplied-alpha form.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		int vertexShader = riGraphicTools.loadShader(GLES20.GL_VERTEX_SHADER,
				riGraphicTools.vs_Image);
		int fragmentShader = riGraphicTools.loadShader(
				GLES20.GL_FRAGMENT_SHADER, riGraphicTools.fs_Image);

		riGraphicTools.sp_Image = GLES20.glCreateProgram();
		GLES20.glAttachShader(riGraphicTools.sp_Image, vertexShader);
		GLES20.glAttachShader(riGraphicTools.sp_Image, fragmentShader);
		GLES20.glLinkProgram(riGraphicTools.sp_Image);
		GLES20.glUseProgram(riGraphicTools.sp_Image);

		// The shader program is bound above before the demo starts.
		topScreenAutoPlay();
	}
 
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		GLES20.glViewport(0, 0, width, height);

		// The width and height parameters here are pixel sizes and shadow the static fields.
		for (int i = 0; i < 16; i++) {

			mtrxProjection[i] = mtrxView[i] = mtrxProjectionAndView[i] = 0f;
		}

		// Orthographic projection in pixels, origin at bottom left, depth 0 to 50; the eye sits at
		// z = 1 looking at the origin with y up.
		Matrix.orthoM(mtrxProjection, 0, 0f, width, 0, height, 0, 50);
		Matrix.setLookAtM(mtrxView, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0.0f);
		Matrix.multiplyMM(mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView, 0);
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		startTime = System.currentTimeMillis();
			
		
		update();

		// Moves the camera a tenth of the remaining distance each frame toward the player-centered
		// spot: from 0 toward 100 it goes 10, 19, 27.1. Both axes scale by RATEW, which equals
		// RATEH.
		this.xCamera = this.xCamera + (player.x * RATEW - GameView.width/2 - this.xCamera)/10;
		this.yCamera = this.yCamera + (player.y * RATEW - GameView.height/2 - this.yCamera)/10;
		Matrix.setLookAtM(mtrxView, 0, this.xCamera, this.yCamera, 1f, this.xCamera,
				this.yCamera, 0f, 0f, 1f, 0.0f);
		Matrix.multiplyMM(mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView,
				0);
		// Draws with the buffers built at the end of the previous frame (or in onSurfaceCreated),
		// then rebuilds them for the next frame.
		render(mtrxProjectionAndView);
		forDraw();
		// ticksPS is 1000/60 = 16 ms by integer division; a frame that took longer does not sleep.
		sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
		try {
			if (sleepTime >= 0) {
				Thread.sleep(sleepTime);
			

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void render(float[] mtrxProjectionAndView) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// The clear color set here applies to the next frame's clear: black after an overrun
		// frame, blue otherwise.
		if(sleepTime < 0)
		{
			GLES20.glClearColor(0.0F ,0.0F, 0.0F, 1.0f);	
		}
		else
		{
			GLES20.glClearColor(0.2509804F ,0.42352942F, 0.67058825F, 1.0f);
		}
		
		
		// Get Handle to shape's transformation matrix
		int mtrxhandle = GLES20.glGetUniformLocation(riGraphicTools.sp_Image,
				"uMVPMatrix");

		// Get Handle to shape position
		int mPositionHandle = GLES20.glGetAttribLocation(
				riGraphicTools.sp_Image, "vPosition");

		// Enable generic vertex attribute array
		GLES20.glEnableVertexAttribArray(mPositionHandle);

		// Zero stride means tightly packed: 3 floats per vertex, 2 per UV.
		int vertexStride = 0;// The stride

		// Prepare the vertex coordinate data
		GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT,
				false, vertexStride, vertexBuffer);

		// Get Handle to texture coordinates location
		int mTexCoordLoc = GLES20.glGetAttribLocation(
				riGraphicTools.sp_Image, "a_texCoord");

		// Enable generic vertex attribute array
		GLES20.glEnableVertexAttribArray(mTexCoordLoc);
		// Prepare the texturecoordinates
		GLES20.glVertexAttribPointer(mTexCoordLoc, 2, GLES20.GL_FLOAT,
				false, vertexStride, uvBuffer);

		// Apply the projection and view transformation
		GLES20.glUniformMatrix4fv(mtrxhandle, 1, false, mtrxProjectionAndView,
				0);

		// Get Handle to textures locations
		int mSamplerLoc = GLES20.glGetUniformLocation(
				riGraphicTools.sp_Image, "s_texture");

		// The sampler reads texture unit 0.
		GLES20.glUniform1i(mSamplerLoc, 0);

		render();

		// Disable vertex array
		GLES20.glDisableVertexAttribArray(mPositionHandle);
	}
	private void render() {
		
		// Statuses 2 and 99 render no sprites.
		switch (status) {
		case 101:
		case 100:
			gameRender();
			break;
		case 0:
			gameRender();
			
			break;
		case 1:
			gameRender();
			break;
		case -1:
			gameRender();
			break;
		case 102:
			gameRender();
			break;
		}
	}

	

	private void gameRender() {
		// Same layer order as gameUpdate, so FRONT sprites are issued last.
		for (int index : keys)
		{
			List<Sprite> entities = this.layers.get(index);
			for (int j = 0; j < entities.size(); j++)
			{
				Sprite e = entities.get(j);
				if (e != null) {
					e.render();
				}
			}
				
		}
	}


	public void removeFromScene(Sprite sp) {
		sceneSprites.remove(sp);
		// The sprite must be in a layer listed in keys, since a missing list makes the get return
		// null.
		layers.get(sp.layerType).remove(sp);
		
	}

}
