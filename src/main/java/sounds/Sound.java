/*
 * Plays the game's audio over two channels: INIT builds a SoundPool of up to ten streams and loads
 * eight short effects, keeping their sample ids in static fields and in soundIds, while MAIN, STOP
 * and PLAY() drive a single MediaPlayer music track. Most effect methods hand a Runnable to the
 * activity's UI thread. Each such Runnable keeps the id of the stream it last started in a
 * matching i-prefixed field and stops that stream before playing again, so one effect does not
 * pile up on itself. INIT has to run before any effect call, because soundPool stays null until
 * then. All state is static except envRandom and tEnv, which each instance keeps for enviroment.
 */
package sounds;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import ixtebex.game.ninjanano.GameActivity;
import ixtebex.game.ninjanano.GameView;
import ixtebex.game.ninjanano.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Sound {
    public static int BOMB;

    private static SoundPool soundPool;

    /**
     * Maps raw resource ids to SoundPool sample ids so that PLAY(int) can take R.raw values; only
     * INIT fills it.
     */
    private static Map<Integer, Integer> soundIds = new HashMap<>();

    private static MediaPlayer music;

    public static int LOSE;
    public static int WIN;
    public static int BIRD;
    private static int SWORDATTACK;
    private static int SWORDCRASH;
    private static int KILLENEMY;
    private static int JUMP;
    private static int JUMPHIT;
    private static int PLAYER_DIE;
    private static int START;
    public static int COIN;
    public static int BONUS;
    public static int TROCK;

    public static void INIT(Context context)
    {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        SoundPool.Builder builder = new SoundPool.Builder();
        // Caps simultaneous effects at ten; past that SoundPool stops a playing stream to make
        // room, and every play in this class uses priority 1.
        builder.setMaxStreams(10);
        builder.setAudioAttributes(audioAttributes);
        soundPool=builder.build();

        // load returns a sample id right away but decodes in the background, so a play made before
        // decoding finishes may be silent.
        SWORDATTACK = soundPool.load(context, R.raw.sword_attack,1);

        SWORDCRASH = soundPool.load(context, R.raw.crash_weapon,1);

        JUMPHIT = soundPool.load(context, R.raw.hit,1);

        BOMB = soundPool.load(context, R.raw.bomb,1);
        BONUS = soundPool.load(context, R.raw.bonus,1);
        LOSE = soundPool.load(context, R.raw.player_die,1);
        WIN= soundPool.load(context, R.raw.wingame,1);
        BIRD= soundPool.load(context,R.raw.bird1,1);

        // The keys must match the resources loaded above, because PLAY(int) looks sounds up only
        // through this map.
        soundIds.put(R.raw.sword_attack, SWORDATTACK);
        soundIds.put(R.raw.crash_weapon, SWORDCRASH);
        soundIds.put(R.raw.hit, JUMPHIT);
        soundIds.put(R.raw.bomb, BOMB);
        soundIds.put(R.raw.bonus, BONUS);
        soundIds.put(R.raw.player_die, LOSE);
        soundIds.put(R.raw.wingame, WIN);
        soundIds.put(R.raw.bird1, BIRD);
    }
    /**
     * Prepares the music track type, releasing the one before; create returns null when the
     * track cannot be opened, and then no music plays.
     */
    public static void MAIN(Context context,int type,boolean isLoop)
    {
        if (music != null)
        {
            // Releasing the old player first means only one MediaPlayer is held at a time.
            music.release();
        }
        // create returns an already prepared player, so PLAY() can start it without a prepare
        // call.
        music = MediaPlayer.create(context, type);
        if (music != null)
        {
            music.setLooping(isLoop);
        }
    }
    public static void JUMP(GameActivity game)
    {

    }
    public static void COIN()
    {}
    public static void BONUS(GameActivity game)
    {
        // Sounds are muted while GameView.AUTO is not PLAYNORML.
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            // runOnUiThread runs the Runnable at once when the caller is on the UI thread and
            // queues it otherwise, so game-loop threads can call this method.
            game.runOnUiThread(runBonus);
        }
    }

    public static void SWORDATTACK(GameActivity game)
    {
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            game.runOnUiThread(runAttack);
        }
    }
    public static void SWORDCRASH(GameActivity game)
    {
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            game.runOnUiThread(runSWORDCRASH);
        }
    }
    public static void KILLENEMY(GameActivity game)
    {
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            game.runOnUiThread(runJumpHit);
        }
    }

    public static void BOMB()
    {
        // Plays straight from the calling thread and keeps no stream id, so bombs can overlap;
        // each channel gets its own random volume below 0.5, e.g. 0.4 left and 0.1 right leans the
        // sound left.
        if (GameView.AUTO == GameView.PLAYNORML)
        soundPool.play(BOMB,random.nextFloat()*0.5f,random.nextFloat()*0.5f,1,0,5+random.nextFloat()*5);
    }

    public static void JUMPHIT(GameActivity game)
    {
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            game.runOnUiThread(runJumpHit);
        }
    }
    public static void PLAYERDIE(GameActivity game)
    {

    }
    public static void LOSE(GameActivity game)
    {
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            game.runOnUiThread(runLOSE);
        }
    }
    public static void WINGAME(GameActivity game)
    {
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            game.runOnUiThread(runWIN);
        }
    }
    public static void START()
    {

    }
    /**
     * Stream ids returned by the last play of each Runnable; stopping an id that has finished or
     * was never set has no effect.
     */
    private static int iPlayerDie;
    private static int iKillEnemy;
    private static int iSwordAttack;
    private static int iSWORDCRASH;
    private static int iJump;
    private static int iJumpHit;
    private static int iBonus;
    private static int iLOSE;
    private static int iWIN;

    /**
     * Unlike the rest of the class, these two fields are per instance, so each Sound object keeps
     * its own bird countdown.
     */
    private Random envRandom = new Random();
    private static Random random = new Random();
    private int tEnv = 100;

    private static Runnable runPlayerDie=new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iPlayerDie);
            iPlayerDie= soundPool.play(PLAYER_DIE,1,1,1,0,1);
        }
    };
    private static Runnable runBonus=new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iBonus);
            iBonus= soundPool.play(BONUS,1,1,1,0,1);
        }
    };
    private static Runnable runAttack=new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iSwordAttack);
            iSwordAttack= soundPool.play(SWORDATTACK,1,1,1,0,1);
        }
    };
    private static Runnable runSWORDCRASH = new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iSWORDCRASH);
            iSWORDCRASH= soundPool.play(SWORDCRASH,1,1,1,0,1);
        }
    };
    private static Runnable runKillEnemy = new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iKillEnemy);
            iKillEnemy= soundPool.play(KILLENEMY,1,1,1,0,1);
        }
    };
    private static Runnable runJump = new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iJump);
            iJump= soundPool.play(JUMP,1,1,1,0,1);
        }
    };
    private static Runnable runJumpHit = new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iJumpHit);
            // Rate is drawn in [0, 2) on every hit, so repeated hits vary in pitch.
            iJumpHit= soundPool.play(JUMPHIT,1,1,1,0,1*2*random.nextFloat());
        }
    };
    private static Runnable runLOSE=new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iLOSE);

            // Both channel volumes and the rate are drawn fresh each time, so repeated losses do
            // not sound identical.
            iLOSE= soundPool.play(LOSE,2*random.nextFloat(),2*random.nextFloat(),1,0, 1 + random.nextFloat()*2);
        }
    };
    private static Runnable runWIN=new Runnable() {
        @Override
        public void run() {
            soundPool.stop(iWIN);
            iWIN= soundPool.play(WIN,1,1,1,0,1);
        }
    };
    /**
     * Each call lowers tEnv by one, and once it is below zero a bird call plays with random volume
     * and rate; starting from 100, calls 1 to 101 take tEnv down to -1 and call 102 plays. Unlike
     * the effect methods, this one ignores GameView.AUTO.
     */
    public void enviroment()
    {

        if (tEnv<0)
        {
            soundPool.play(BIRD,2*envRandom.nextFloat(),2*envRandom.nextFloat(),1,0, 2*envRandom.nextFloat());
            // nextInt(500) gives 0 to 499, so the next bird comes after 500 to 999 more calls.
            tEnv=500+envRandom.nextInt(500);
        }
        else tEnv--;
    }
    /**
     * STOP and PLAY() act only on the track MAIN last prepared, and do nothing if there is none.
     */
    public static void STOP()
    {
        if (music != null)
        {
            music.stop();
        }
    }

    public static void   PLAY()
    {
        if (music != null)
        {
            music.start();
        }
    }
    public static void   PLAY(int type, float v)
    {

    }

    public static void PLAY(int type)
    {
        // Plays on the calling thread without stopping any earlier stream. type must be one of the
        // eight R.raw ids mapped in INIT, since any other id makes get return null and unboxing it
        // throws NullPointerException.
        if (GameView.AUTO == GameView.PLAYNORML)
        {
            soundPool.play(soundIds.get(type),1,1,1,0,1);
        }
    }
    public static void PLAYSWORD()
    {
    }
    public static void PLAYROCK()
    {
    }
    public static void Makibishi()
    {
    }
}
