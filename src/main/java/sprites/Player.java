/*
 * Represents the player character as a sprite that each frame turns the public input flags jum,
 * lef, rig and sho into motion, tile collisions, wall clinging, shots and an animation action.
 * update runs the fixed order: optional demo steering (smart) and autoShoot, then jump, gravity,
 * vertical collision, horizontal acceleration, shooting, setStatus, the horizontal move,
 * crashMoveX, and finally the fall-off-map check. crashMap reads the map grid and stores the last
 * tile value it hit in mapCrash, which skating, climpOnIce and smart then react to. init, play,
 * die, show and bonus set up, reset, remove, respawn and re-arm the player, and initWeapon
 * rebuilds the weapon list from level.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import ixtebex.game.ninjanano.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import res.ResHandler;

import sounds.Sound;

import sprites.bonus.SavePoint;
import sprites.weapons.Weapon;
import sprites.weapons.Weapon2;
import sprites.weapons.WeaponEnemy;

import tiles.MapGame;

public class Player extends Sprite {
    /**
     * Frame counter for the demo mode; smart starts a new demo round once it passes 2000, and play
     * resets it.
     */
    private int tsmart;
    public boolean jum;
    public boolean lef;
    public boolean rig;
    /**
     * Jumps left before landing; set to gv.app.canJumpMax on landing, on wall contact, in init and
     * in play, and each jump uses one.
     */
    public int canJump;
    public boolean sho;
    /**
     * Set to x at the end of every update; update, smart and show use it as the reference for the
     * left bound.
     */
    public float xCam;
    public boolean isShooting;
    public int level;
    /**
     * Index 0 is the primary weapon: render draws only it and die resets only its status.
     */
    public List<Weapon> weapons;
    /**
     * Top speed reached through lef/rig; at 0.5 per frame, going from 0 to 5 takes 10 frames.
     */
    private float vxMax;
    // -1 = not clinging, 3 = clinging to a wall on the left, 1 = on the right
    public int climp;
    /**
     * A 2x2 grid of 24x30 source rectangles from player.png indexed [u][v], e.g. frames[1][0] is
     * (24,0)-(48,30).
     */
    private Rect[][] frames;
    public float live;
    public float liveMax;
    /**
     * Counts down once per update; 10 after a death and 100 after show. While it is 0 or more,
     * render blinks and tile 3 does not destroy the player.
     */
    public int tshow;
    private int tlive;
    public boolean isKicking;
    public boolean isJumping;
    public int coin;
    private Random random;
    /**
     * Value of the last non-empty tile crashMap met, including tile 10, which is not solid;
     * several paths reset it to 0 after handling it.
     */
    public byte mapCrash;
    /**
     * Extra horizontal push added to vx each frame, then cut to 90% and dropped to 0 below
     * magnitude 1, e.g. 3 becomes 2.7, then 2.43, and so on.
     */
    public float vxHurt;
    /**
     * Cooldown in frames for smart's tile checks; each rule that fires sets it to 64.
     */
    private int thinkJump;
    public boolean hide;
    /**
     * Set to 10 when a weapon fires and decreased every update, so it can go below zero.
     */
    public int tshoot;
    /**
     * Frames until the demo forces a jump, re-armed to a value from 1000 to 1099.
     */
    private int tjumpSmart;
    public static int LIVEDEFAULT = 3;
    /**
     * play sets it to 5, and each death lowers it but never below 1.
     */
    public int star;
    public static final int LIVEROUND = 9;
    /**
     * x at the start of update, compared afterwards by isCornered.
     */
    private float prevX;
    /**
     * Negative because y grows upward here: landing is checked on the row below when vy < 0, and
     * falling below -h/2 is death.
     */
    public static final float GRAVITY = -0.15f;

    /**
     * Builds the sprite with 3 lives, a 24x30 size facing right, the player.png sheet, and actions
     * loaded from player.txt, starting in action 'N'.
     */
    public Player(GameView gv) {
        super(gv);
        this.frames = new Rect[2][2];
        this.weapons = new ArrayList<>();
        this.vxMax = 5.0f;
        this.climp = -1;
        this.tlive = 100;
        this.isKicking = false;
        this.isJumping = false;
        this.random = new Random();
        this.hide = false;
        this.live = 3.0f;
        this.liveMax = 3.0f;
        this.pa.setStyle(Paint.Style.STROKE);
        this.pa.setColor(-12566464);
        this.bm = ResHandler.GetBitmap("player.png");
        this.path = "player.png";
        for (int i = 0; i < 2; ++i) {
            for (int j = 0; j < 2; ++j) {
                // For i=1, j=1 this gives (24,30,48,60), so u picks the column and v the row.
                this.frames[i][j] = new Rect(i * 24, j * 30, (i + 1) * 24, (j + 1) * 30);
            }
        }
        this.direction = 1;
        this.w = 24.0f;
        this.h = 30.0f;
        this.textureU = 4;
        this.textureV = 3;
        this.actions = ResHandler.LoadSetting("player.txt");
        this.setAction('N');
    }

    /**
     * Switches u between 0 and 1 about every 21 frames, since t runs from 19 down to -1 between
     * switches. It draws the frame centred on (x, y), mirrored when flipx is set.
     */
    @Override
    public void draw(final Canvas canvas) {
        if (this.hide) {
            return;
        }
        if (this.t < 0) {
            this.t = 20;
            if (++this.u >= 2) {
                this.u = 0;
            }
        }
        --this.t;
        canvas.save();
        canvas.translate(this.x, this.y);
        if (this.flipx) {
            canvas.scale(-1.0f, 1.0f);
        }
        // Centred box, (-12,-15) to (12,15) for the 24x30 size.
        final Rect dst = new Rect((int)(-this.w / 2.0f), (int)(-this.h / 2.0f), (int)(this.w / 2.0f), (int)(this.h / 2.0f));
        // The spin angle a is shown only in the air once every jump has been used.
        if (this.isJumping && this.canJump <= 0) {
            canvas.rotate(this.a);
        }
        this.v = 0;
        canvas.drawBitmap(this.bm, this.frames[this.u][this.v], dst, null);
        canvas.restore();
    }

    /**
     * Tests columns fromCol to toCol inclusive on one row and stops at the first solid tile, so
     * crashMap side effects occur only up to that tile.
     */
    private boolean crashMapUpDown(final int fromCol, final int toCol, final int row) {
        for (int i = fromCol; i <= toCol; ++i) {
            if (this.crashMap(i, row)) {
                return true;
            }
        }
        return false;
    }

    private void showShadow() {
        // Stops at -1, so render and the tile-3 checks treat any negative value as "not showing".
        if (this.tshow >= 0) {
            --this.tshow;
        }
    }

    /**
     * Moves by vy, then checks only the row the player is heading into, across columns spanning x
     * ± w/5 (±4.8 px for width 24).
     */
    private void moveUpDown() {
        this.y += this.vy;
        final int leftCol = (int)((this.x - this.w / 5.0f) / MapGame.xgrid);
        final int rightCol = (int)((this.x + this.w / 5.0f) / MapGame.xgrid);
        final int lowRow = (int)((this.y - this.h / 2.0f) / MapGame.ygrid);
        final int highRow = (int)((this.y + this.h / 2.0f) / MapGame.ygrid);
        if (this.vy < 0.0f) {
            // The check is skipped while the right probe edge is at or left of x = 0.
            if (this.x + this.w / 5.0f > 0.0f && this.crashMapUpDown(leftCol, rightCol, lowRow)) {
                this.vy = 0.0f;
                // Snaps the feet to the top of lowRow. If the row above is solid too, the player
                // is lifted one more row so it does not stay inside the tile.
                this.y = (lowRow + 1) * MapGame.ygrid + this.h / 2.0f;
                if (this.crashMap(leftCol, lowRow + 1) || this.crashMap(rightCol, lowRow + 1)) {
                    this.y = (lowRow + 2) * MapGame.ygrid + this.h / 2.0f;
                }
                // Landing restores all jumps and ends the jump and kick states.
                this.canJump = this.gv.app.canJumpMax;
                this.isJumping = false;
                this.isKicking = false;
            }
        }
        else if (this.vy > 0.0f && this.x + this.w / 5.0f > 0.0f && this.crashMapUpDown(leftCol, rightCol, highRow)) {
            this.vy = 0.0f;
            // Hitting a ceiling places the head at the bottom edge of highRow and stops the rise.
            this.y = highRow * MapGame.ygrid - this.h / 2.0f;
        }
    }

    // direction: 3 = left, 1 = right, -1 = idle
    private void updateFlipxByLefRig() {
        // lef wins over rig. vx steps 0.5 toward ±vxMax, and with no key the speed is left to
        // skating and flipx keeps its last value.
        if (this.lef) {
            this.direction = 3;
            if (this.vx > -this.vxMax) {
                this.vx -= 0.5f;
            }
        }
        else if (this.rig) {
            this.direction = 1;
            if (this.vx < this.vxMax) {
                this.vx += 0.5f;
            }
        }
        else {
            this.direction = -1;
        }
        if (this.direction == 3) {
            this.flipx = true;
        }
        else if (this.direction == 1) {
            this.flipx = false;
        }
    }

    /**
     * Pressing away from the wall releases the cling: left (3) releases a right-side cling (1),
     * and right (1) releases a left-side cling (3).
     */
    private void updateClimpByDirection() {
        switch (this.direction) {
            case 3: {
                if (this.climp == 1) {
                    this.climp = -1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.climp == 3) {
                    this.climp = -1;
                    break;
                }
                break;
            }
        }
    }

    private void dowOutMap() {
        // Triggers once the sprite lies fully below y = 0, e.g. y < -15 for height 30; gv.lose is
        // called even when die returns early.
        if (this.y < -this.h / 2.0f) {
            this.die(null);
            this.gv.lose();
        }
    }

    /**
     * The order matters: jump sets vy before gravity and vertical collision, setStatus changes vx
     * before the move, and crashMoveX runs after x changes so it can snap back and set climp.
     */
    @Override
    public void update() {
        if (this.hide) {
            return;
        }
        if (GameView.AUTO == GameView.PLAYSMART) {
            this.smart();
        }
        if (GameView.AutoShoot) {
            this.autoShoot();
        }
        this.prevX = this.x;
        this.showShadow();
        if (this.jum) {
            this.jump();
        }
        if (this.climp == -1) {
            // From a jump's vy of 4, losing 0.15 per frame reaches the peak after about 27 frames.
            this.vy += Player.GRAVITY;
        }
        this.moveUpDown();
        if (this.isShooting) {
            this.status = 0;
        }
        this.updateFlipxByLefRig();
        this.updateClimpByDirection();
        // Both sho and the joystick shoot flag are cleared, so one press gives only one shoot
        // attempt.
        if (this.sho) {
            this.shoot();
            this.gv.joytic.shoot = false;
            this.sho = false;
        }
        --this.tshoot;
        // Keeps x at least half a screen minus half a sprite left of xCam.
        if (this.x < this.xCam - this.gv.w / 2.0f + this.w / 2.0f) {
            this.x = this.xCam - this.gv.w / 2.0f + this.w / 2.0f;
        }
        this.setStatus();
        // vxHurt is added into vx itself, so the push lasts through later frames until friction or
        // collisions remove it.
        this.vx += this.vxHurt;
        this.x += this.vx;
        this.vxHurt *= 0.9f;
        if (Math.abs(this.vxHurt) < 1.0f) {
            this.vxHurt = 0.0f;
        }
        // Clinging cancels any vertical speed, on top of gravity being skipped.
        if (this.climp != -1) {
            this.vy = 0.0f;
        }
        this.crashMoveX();
        this.xCam = this.x;
        this.nextFrame();
        this.dowOutMap();
    }

    /**
     * Presses shoot when an Enemy whose status is not 1, within 24 px vertically and 48 px
     * horizontally, lies in the direction the joystick holds. It also presses it for a WeaponEnemy
     * within 32 px vertically and 48 px horizontally that moves toward the player. For example,
     * player x=100, enemy x=130 and joystick right trigger it. Only the first match counts.
     */
    private void autoShoot() {
        List<Sprite> enemies = this.gv.getEnemies();
        for (int size = enemies.size(), i = 0; i < size; ++i) {
            final Sprite sprite = enemies.get(i);
            if (sprite instanceof Enemy && sprite.status != 1 && Math.abs(this.y - sprite.y) < 24.0f) {
                if (this.x < sprite.x && this.x + 48.0f > sprite.x && this.gv.joytic.rig) {
                    this.gv.joytic.shoot = true;
                    return;
                }
                if (this.x > sprite.x && this.x - 48.0f < sprite.x && this.gv.joytic.lef) {
                    this.gv.joytic.shoot = true;
                    return;
                }
            }
            if (sprite instanceof WeaponEnemy && Math.abs(this.y - sprite.y) < 32.0f) {
                if (sprite.vx < 0.0f && this.x < sprite.x && this.x + 48.0f > sprite.x && this.gv.joytic.rig) {
                    this.gv.joytic.shoot = true;
                    return;
                }
                if (sprite.vx > 0.0f && this.x > sprite.x && this.x - 48.0f < sprite.x && this.gv.joytic.lef) {
                    this.gv.joytic.shoot = true;
                    return;
                }
            }
        }
    }

    private void smart() {
        // Cleared every frame, so jump and shoot are pressed only when a rule below sets them this
        // frame.
        this.gv.joytic.jump = false;
        this.gv.joytic.shoot = false;
        List<Sprite> enemies = this.gv.getEnemies();
        for (int size = enemies.size(), i = 0; i < size; ++i) {
            final Sprite sprite = enemies.get(i);
            // An Enemy within 1280 px horizontally steers the joystick toward it. Within 48 px the
            // demo also shoots and stops scanning, so later sprites in the list are ignored.
            if (sprite instanceof Enemy && sprite.status != 1 && Math.abs(this.y - sprite.y) < 24.0f) {
                if (this.x < sprite.x && this.x + 1280.0f > sprite.x) {
                    this.gv.joytic.rig = true;
                    this.gv.joytic.lef = false;
                }else if (this.x > sprite.x && this.x - 1280.0f < sprite.x) {
                    this.gv.joytic.rig = false;
                    this.gv.joytic.lef = true;
                }
                if (this.x < sprite.x && this.x + 48.0f > sprite.x) {
                    this.gv.joytic.lef = false;
                    this.gv.joytic.rig = true;
                    this.gv.joytic.shoot = true;
                    break;
                }
                if (this.x > sprite.x && this.x - 48.0f < sprite.x) {
                    this.gv.joytic.lef = true;
                    this.gv.joytic.rig = false;
                    this.gv.joytic.shoot = true;
                    break;
                }
            }
            // Shoots back only at a WeaponEnemy that is moving toward the player.
            if (sprite instanceof WeaponEnemy && Math.abs(this.y - sprite.y) < 32.0f) {
                if (sprite.vx < 0.0f && this.x < sprite.x && this.x + 48.0f > sprite.x) {
                    this.gv.joytic.lef = false;
                    this.gv.joytic.rig = true;
                    this.gv.joytic.shoot = true;
                    break;
                }
                if (sprite.vx > 0.0f && this.x > sprite.x && this.x - 48.0f < sprite.x) {
                    this.gv.joytic.lef = true;
                    this.gv.joytic.rig = false;
                    this.gv.joytic.shoot = true;
                    break;
                }
            }
        }
        this.xT = (int)(this.x / MapGame.xgrid);
        this.yT = (int)(this.y / MapGame.ygrid);
        // Map checks run only when the 64-frame cooldown has expired; each rule that fires re-arms
        // it.
        if (this.thinkJump <= 0) {
            if (!this.flipx) {
                // No tile hT rows below, wT/2 columns ahead, means a gap ahead, and the demo jumps
                // on a coin flip.
                if (!this.crashMap(this.xT + this.wT / 2, this.yT - this.hT)) {
                    this.thinkJump = 64;
                    if (this.random.nextBoolean()) {
                        this.gv.joytic.jump = true;
                    }
                }
            }
            else if (!this.crashMap(this.xT - this.wT / 2, this.yT - this.hT)) {
                this.thinkJump = 64;
                if (this.random.nextBoolean()) {
                    this.gv.joytic.jump = true;
                }
            }
            if (!this.flipx) {
                // A solid tile ahead just below the feet while the last recorded tile is 3 forces
                // a jump and clears that record.
                if (this.crashMap(this.xT + this.wT * 2, this.yT - 1) && this.mapCrash == 3) {
                    this.mapCrash = 0;
                    this.thinkJump = 64;
                    this.gv.joytic.jump = true;
                }
            }
            else if (this.crashMap(this.xT - this.wT * 2, this.yT - 1) && this.mapCrash == 3) {
                this.mapCrash = 0;
                this.thinkJump = 64;
                this.gv.joytic.jump = true;
            }
            if (!this.flipx) {
                // A solid tile ahead at one or two body heights up is treated as a wall to jump
                // over, unless the last tile is 3.
                if ((this.crashMap(this.xT + this.wT * 2, this.yT + this.hT) || this.crashMap(this.xT + this.wT * 2, this.yT + this.hT * 2)) && this.mapCrash != 3) {
                    this.thinkJump = 64;
                    this.gv.joytic.jump = true;
                }
            }
            else if ((this.crashMap(this.xT - this.wT * 2, this.yT + this.hT) || this.crashMap(this.xT - this.wT * 2, this.yT + this.hT * 2)) && this.mapCrash != 3) {
                this.thinkJump = 64;
                this.gv.joytic.jump = true;
            }
            // A tile just above the player stops movement and starts a new demo round.
            if (this.crashMap(this.xT, this.yT + this.hT)) {
                this.thinkJump = 64;
                this.gv.joytic.lef = false;
                this.gv.joytic.rig = false;
                this.gv.joytic.jump = true;
                this.gv.topScreenAutoPlay();
            }
        }
        else {
            // During the cooldown, tile 3 ahead only reverses the held direction.
            --this.thinkJump;
            if (!this.flipx) {
                if (this.crashMap(this.xT + this.wT * 2, this.yT - 1) && this.mapCrash == 3) {
                    this.mapCrash = 0;
                    if (this.gv.joytic.rig) {
                        this.gv.joytic.lef = true;
                        this.gv.joytic.rig = false;
                    }
                }
            }
            else if (this.crashMap(this.xT - this.wT * 2, this.yT - 1) && this.mapCrash == 3) {
                this.mapCrash = 0;
                if (this.gv.joytic.lef) {
                    this.gv.joytic.lef = false;
                    this.gv.joytic.rig = true;
                }
            }
        }
        // Forces rightward movement once the player is more than 320 px left of xCam.
        if (this.x < this.xCam - 320.0f) {
            this.gv.joytic.rig = true;
            this.gv.joytic.lef = false;
        }
        // Independent of the map, a jump is forced every 1000 to 1099 frames.
        if (this.tjumpSmart < 0) {
            this.tjumpSmart = this.random.nextInt(100) + 1000;
            this.gv.joytic.jump = true;
        }
        else {
            --this.tjumpSmart;
        }
        // After 2000 frames of the demo a new demo round starts and the counter starts over.
        if (++this.tsmart > 2000) {
            this.tsmart = 0;
            this.gv.topScreenAutoPlay();
        }
        else if (this.x < this.xCam - this.gv.w / 2.0f + this.w / 2.0f) {
            this.gv.topScreenAutoPlay();
        }
    }

    /**
     * Probes the tile at x ± w/4 (6 px) on the centre row, in the direction of vx. A hit snaps
     * that edge against the wall, stops vx, restores jumps and sets climp to the wall side.
     */
    @Override
    protected void crashMoveX() {
        this.xT = (int)(this.x / MapGame.xgrid);
        if (this.vx < 0.0f) {
            final int col = (int)((this.x - this.w / 4.0f) / MapGame.xgrid);
            final int row = (int)(this.y / MapGame.ygrid);
            if (this.x - this.w / 4.0f > 0.0f && this.crashMapLeftRight(col, row, row)) {
                // The rock sound plays only on first contact, not on every frame of clinging.
                if (this.climp == -1) {
                    Sound.PLAYROCK();
                }
                this.climp = 3;
                this.canJump = this.gv.app.canJumpMax;
                this.isJumping = false;
                this.isKicking = false;
                this.vx = 0.0f;
                this.x = (col + 1) * MapGame.xgrid + this.w / 4.0f;
            }
            else {
                // Moving without a wall ahead ends the cling; with vx == 0 climp is left as it
                // was, which is how a cling persists.
                this.climp = -1;
            }
        }
        else if (this.vx > 0.0f) {
            final int col = (int)((this.x + this.w / 4.0f) / MapGame.xgrid);
            final int row = (int)(this.y / MapGame.ygrid);
            if (this.x + this.w / 4.0f > 0.0f && this.crashMapLeftRight(col, row, row)) {
                if (this.climp == -1) {
                    Sound.PLAYROCK();
                }
                this.canJump = this.gv.app.canJumpMax;
                this.climp = 1;
                this.isJumping = false;
                this.isKicking = false;
                this.vx = 0.0f;
                this.x = col * MapGame.xgrid - this.w / 4.0f;
            }
            else {
                this.climp = -1;
            }
        }
    }

    /**
     * In the air a changes by 32 degrees per frame against the sign of vx. On the ground it tilts
     * ±16 by direction, with the wall side taking priority. The action is chosen by priority:
     * kicking, jumping, shooting, idle, then moving.
     */
    private void setStatus() {
        if (this.isJumping) {
            this.a += ((this.vx > 0.0f) ? -32.0f : 32.0f);
        }
        else {
            if (this.direction == 3) {
                this.a = 16.0f;
            }
            else if (this.direction == 1) {
                this.a = -16.0f;
            }
            else {
                this.a = 0.0f;
            }
            this.a = ((this.climp == 3) ? -16.0f : ((this.climp == 1) ? 16.0f : this.a));
        }
        if (this.isKicking) {
            this.setAction('A');
            this.a = (this.flipx ? 16.0f : -16.0f);
        }
        else if (this.isJumping) {
            this.setAction('j');
        }
        else if (this.isShooting) {
            // Shooting stops both tilt and horizontal movement for this frame.
            this.a = 0.0f;
            this.vx = 0.0f;
            if (this.climp == -1) {
                this.setAction('a');
                this.skating();
            }
            else {
                this.setAction('C');
            }
        }
        else if (this.direction != 3 && this.direction != 1) {
            if (this.climp == 3 || this.climp == 1) {
                this.setAction('c');
                this.climpOnIce();
            }
            else {
                this.a = 0.0f;
                this.skating();
                this.setAction('N');
            }
        }
        else if (this.climp == 3 || this.climp == 1) {
            this.setAction('c');
            this.climpOnIce();
        }
        else {
            this.setAction('M');
        }
    }

    /**
     * Applies ground friction by the last tile. Tile 3 destroys the player unless tshow is 0 or
     * more, tile 2 keeps 90% of vx, tile 4 jumps with vy 10, and any other tile halves vx (5, then
     * 2.5, then 1.25).
     */
    private void skating() {
        switch (this.mapCrash) {
            case 3: {
                if (this.tshow < 0) {
                    this.destroy();
                    break;
                }
                this.mapCrash = 0;
                break;
            }
            case 2: {
                this.vx *= 0.9f;
                break;
            }
            case 4: {
                this.jump();
                // Set after jump, so it replaces jump's vy of 4 even when no jumps were left.
                this.vy = 10.0f;
                break;
            }
            default: {
                this.vx *= 0.5f;
                break;
            }
        }
    }

    /**
     * While clinging, tile 3 works as in skating, tile 2 lets the player slide by vy, and any
     * other tile holds it in place.
     */
    private void climpOnIce() {
        switch (this.mapCrash) {
            case 3: {
                if (this.tshow < 0) {
                    this.destroy();
                    break;
                }
                this.mapCrash = 0;
                break;
            }
            case 2: {
                this.y += this.vy;
                break;
            }
            default: {
                this.vy = 0.0f;
                break;
            }
        }
    }

    /**
     * Does nothing without jumps left. From a wall, holding toward the wall kicks off at full
     * speed the other way, otherwise vx drops to 0. It always ends the cling.
     */
    public void jump() {
        if (this.canJump > 0) {
            this.isJumping = true;
            Sound.JUMP(this.gv.ga);
            --this.canJump;
            this.vy = 4.0f;
            if (this.climp == 3) {
                if (this.lef) {
                    this.vx = this.vxMax;
                    this.direction = 1;
                }
                else {
                    this.vx = 0.0f;
                }
            }
            else if (this.climp == 1) {
                if (this.rig) {
                    this.vx = -this.vxMax;
                    this.direction = 3;
                }
                else {
                    this.vx = 0.0f;
                }
            }
            this.climp = -1;
        }
    }

    private void shoot() {
        // No shooting while clinging.
        if (this.climp != -1) {
            return;
        }
        this.isShooting = true;
        // Weapons are tried in list order and the first that reports a shot sets the 10-frame
        // timer.
        for (int i = 0; i < this.weapons.size(); ++i) {
            if (this.weapons.get(i).shoot()) {
                this.tshoot = 10;
                break;
            }
        }
        this.status = 2;
    }

    /**
     * Adds the player to the scene on the PLAYER layer and places it. wT and hT are the sprite
     * size in whole tiles, found by integer division. A startDirection of 0 or 1 gives an initial
     * speed of 2 left or right, and any other value keeps vx 0 and the previous direction.
     */
    public void init(final int startX, final int startY, final byte startDirection) {
        this.layerType = GameView.PLAYER;
        this.addToScene();
        this.hide = false;
        this.isJumping = false;
        this.canJump = this.gv.app.canJumpMax;
        this.x = startX;
        this.y = startY;
        this.vx = 0.0f;
        this.vy = -1.0f;
        this.w = 24.0f;
        this.h = 30.0f;
        this.wT = (int)(this.w / MapGame.xgrid);
        this.hT = (int)(this.h / MapGame.ygrid);
        this.xT = startX / MapGame.xgrid;
        this.yT = startY / MapGame.ygrid;
        switch (startDirection) {
            case 0: {
                this.direction = 3;
                this.vx = -2.0f;
                break;
            }
            case 1: {
                this.direction = 1;
                this.vx = 2.0f;
                break;
            }
        }
        this.initWeapon();
    }

    /**
     * Old weapons are destroyed before the list is cleared. Each level from 2 up uses a 16x16
     * primary weapon, and any other level, including negative ones, takes the default branch.
     */
    public void initWeapon() {
        for (int i = 0; i < this.weapons.size(); ++i) {
            this.weapons.get(i).destroy();
        }
        this.weapons.clear();
        switch (this.level) {
            case 0: {
                this.weapons.add(new Weapon(this.gv));
                break;
            }
            case 1: {
                this.weapons.add(new Weapon(this.gv));
                // Weapon2 is built with a reference to the primary weapon.
                this.weapons.add(new Weapon2(this.gv, this.weapons.get(0)));
                break;
            }
            case 2: {
                final Weapon weapon = new Weapon(this.gv);
                weapon.h = 16.0f;
                weapon.w = 16.0f;
                this.weapons.add(weapon);
                this.weapons.add(new Weapon2(this.gv, weapon));
                break;
            }
            default: {
                final Weapon weapon = new Weapon(this.gv);
                weapon.h = 16.0f;
                weapon.w = 16.0f;
                this.weapons.add(weapon);
                final Weapon2 weapon2 = new Weapon2(this.gv, weapon);
                weapon2.h = 16.0f;
                weapon2.w = 16.0f;
                this.weapons.add(weapon2);
                break;
            }
        }
    }

    /**
     * Passes the sprite that caused the death on to the PlayerDie.
     */
    public void destroy(final Sprite sprite) {
        this.die(sprite);
    }

    public void hide() {
        this.hide = true;
    }

    @Override
    public void destroy() {
        this.die(null);
    }

    /**
     * Returns null when no death happens. Otherwise it hides the player, starts tshow at 10 and
     * returns a PlayerDie built from this player and the killer.
     */
    private PlayerDie die(final Sprite sprite) {
        // In the demo (PLAYSMART) the player never dies; a new demo round starts instead.
        if (GameView.AUTO == GameView.PLAYSMART) {
            this.gv.topScreenAutoPlay();
            return null;
        }
        // A death counts only while the game view status is 0, unless AUTO is PLAYTRACI.
        if (this.gv.status != 0 && GameView.AUTO != GameView.PLAYTRACI) {
            return null;
        }
        Sound.PLAYERDIE(this.gv.ga);
        this.climp = -1;
        this.isShooting = false;
        this.isJumping = true;
        this.tshow = 10;
        this.hide = true;
        final PlayerDie playerDie = new PlayerDie(this, sprite);
        if (this.weapons.size() > 0) {
            this.weapons.get(0).status = 0;
        }
        // star 1 would become 0 and is raised back to 1.
        if (--this.star < 1) {
            this.star = 1;
        }
        return playerDie;
    }

    /**
     * Tiles outside the grid count as empty, so the map edges never block. Tile 0 is empty and
     * leaves mapCrash alone, and tile 10 is recorded but passable. Tiles 5, 6 and 7 block and
     * create a falling-brick object at that cell, and every other value blocks.
     */
    @Override
    protected boolean crashMap(final int col, final int row) {
        if (col < 0) {
            return false;
        }
        if (col >= MapGame.wT) {
            return false;
        }
        if (row >= MapGame.hT) {
            return false;
        }
        if (row < 0) {
            return false;
        }
        // The grid is indexed [column][row].
        final byte tile = this.gv.map.maps[col][row];
        switch (tile) {
            case 0: {
                break;
            }
            case 10: {
                this.mapCrash = tile;
                return false;
            }
            case 5: {
                this.mapCrash = tile;
                new BrickFall(this.gv, col, row);
                return true;
            }
            case 6: {
                this.mapCrash = tile;
                new BrickFall2(this.gv, col, row);
                return true;
            }
            case 7: {
                this.mapCrash = tile;
                new BrickFall3(this.gv, col, row);
                return true;
            }
            default: {
                this.mapCrash = tile;
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the player for a new round: coins, speed, jump and shooting states, tile record and
     * cling. live is raised to LIVEDEFAULT if below it, and star is set to 5.
     */
    public void play() {
        this.coin = 0;
        this.vy = 0.0f;
        this.vx = 0.0f;
        this.canJump = this.gv.app.canJumpMax;
        this.isJumping = false;
        this.direction = -1;
        if (this.live < Player.LIVEDEFAULT) {
            this.live = Player.LIVEDEFAULT;
        }
        this.iframe = 0;
        this.isShooting = false;
        this.tshoot = 0;
        this.xCam = this.x;
        this.tsmart = 0;
        this.mapCrash = 0;
        this.climp = -1;
        this.star = 5;
    }

    /**
     * Respawns at the PlayerDie's position with all speeds cleared. tshow 100 gives about 100
     * frames of blinking and tile-3 protection.
     */
    public void show(final PlayerDie playerDie) {
        this.mapCrash = 0;
        this.hide = false;
        this.isJumping = false;
        this.tshow = 100;
        this.xCam = this.x;
        this.vx = 0.0f;
        this.vy = 0.0f;
        this.vxHurt = 0.0f;
        this.x = playerDie.x;
        this.y = playerDie.y;
        this.xT = playerDie.xT;
        this.yT = playerDie.yT;
    }

    /**
     * Each bonus raises level by one and rebuilds the weapons, e.g. level 0 to 1 adds a Weapon2.
     */
    public void bonus() {
        ++this.level;
        this.initWeapon();
    }

    public void setSavePoint(final SavePoint savePoint) {
    }

    @Override
    public void render() {
        if (this.hide) {
            return;
        }
        // Nothing is drawn while the weapon list is empty.
        if (this.weapons.size() > 0) {
            // blink while tshow counts down after a respawn
            if (this.tshow >= 0) {
                // Draws on one frame in five while tshow runs, which makes the sprite blink.
                if (this.tshow % 5 == 0) {
                    super.render();
                    this.weapons.get(0).render();
                }
            }
            else {
                super.render();
                this.weapons.get(0).render();
            }
        }
    }

    /**
     * True when the last update ended with x unchanged, e.g. when held against a wall or standing
     * still.
     */
    public boolean isCornered() {
        return this.x == this.prevX;
    }

    public boolean isClimping() {
        return this.climp != -1;
    }
}
