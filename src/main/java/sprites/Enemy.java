/*
 * Base walking enemy that falls under gravity on the tile map, turns at walls, chases the player
 * along the same row, and trades damage through a shield, a sword and a life count. Each update
 * advances the animation with nextFrame, then handles vertical motion and landing with moveUpDown,
 * then walking and wall turns with move; after that the chase logic adjusts speed and facing. The
 * status field drives the flow: a negative value is dormant, 1 is a vertical drift lasting tup
 * ticks, and any other value runs normally. Hits go through destroy, which passes them to the
 * shield while one is set and otherwise to destroyHead, which either knocks the enemy back or
 * replaces it with an EnemyDie.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.util.Random;

import sounds.Sound;

import sprites.effects.SwordEffect;
import sprites.weapons.Shield;
import sprites.weapons.Sword;

import tiles.MapGame;

public class Enemy extends Sprite {
    /**
     * Static, so kills by enemies of every subclass add to one shared count.
     */
    public static int ENEMY_DESTROY = 0;
    public static int ENEMY_DESTROY_BONUS = 10;
    public Shield shield;
    public Sword sword;
    /**
     * Time in milliseconds of the last wall hit while moving toward lower x; move compares against
     * it on hits toward higher x.
     */
    private long tcrash;
    protected float xatk, yatk;
    public int move;
    protected int tfind;
    public boolean canShoot = true;
    protected Random rd = new Random();
    /**
     * Hits remaining; destroyHead removes the enemy only when this reaches 0 or below.
     */
    public int live = 1;
    /**
     * Walking speed cap; the constructor re-rolls it into the range [2, 4).
     */
    public float vxMax = 2.0f;
    protected String pathDie = "enemy_die.png";
    /**
     * Speed destroyHead applies away from the player on a hit that does not kill.
     */
    public float vxHurt = 4.0f;
    protected int jumpMode = 1;
    /**
     * Number of ticks the status 1 drift in updateUp lasts.
     */
    protected int tup = 15;
    private boolean found = false;



    public Enemy(GameView g, int x, int y, byte move) {
        super(g);
        this.x = x;
        this.y = y;
        w = 24;
        h = 30;
        this.move = move;
        wT = (int) (w / MapGame.xgrid);
        hT = (int) (h / MapGame.ygrid);
        xT = x / MapGame.xgrid;
        yT = y / MapGame.ygrid;
        initShield();

        // Move code 0 starts toward lower x at 0.5 with direction 3, and code 1 toward higher x
        // with direction 1; any other code leaves vx and direction unchanged.
        switch (move) {
            case 0:
                vx = -0.5f;
                direction = 3;
                break;
            case 1:
                vx = 0.5f;
                direction = 1;
                break;
        }
        initBitmap();
        textureU = 3;
        textureV = 1;
        layerType = GameView.ENEMIES;
        addToScene();
        texture();
        status = 0;
        // nextFloat is in [0, 1), so a roll of 0.3 gives vxMax 2.6.
        this.vxMax = (rd.nextFloat() + 1) * 2.0f;
        dtupdate = 16;

    }


    protected void initShield() {
        shield = new Shield(this);
    }

    protected void initBitmap() {

        path = "enemy.png";
        sword = new Sword(this);
        switch (gv.map.getLevelName(gv.app.level)) {
            case "13":
            default:
                break;
        }
    }

    protected void checkWakeUp() {
        // Only a negative status is checked; it becomes 0 once the enemy is within 320 units of
        // the player horizontally.
        if (status >= 0) return;
        if (Math.abs(x - gv.player.x) < 320) {
                status = 0;
        }
    }

    protected boolean updateUp() {
        // Status 1 replaces the whole update, moving y by 1 per tick; with tup 15 that is 15 ticks
        // before status returns to 0.
        if (status == 1) {
            y += 1;
            if (--tup <= 0) {
                status = 0;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void nextFrame() {
        // t counts down from dtupdate to -1 before the frame switches, so each frame is held
        // dtupdate + 2 ticks, and u cycles 1, 2, 1, and so on.
        if (t < 0) {
            t = dtupdate;
            u++;
            if (u >= 3) u = 1;
        } else t--;
    }

    @Override
    public void update() {
        // Inside this class, only checkWakeUp clears a negative status.
        if (status < 0) {
            return;
        }
        if (updateUp()) return;

        nextFrame();
        moveUpDown();
        move();

        // The chase runs only while player.tshow is 0 or less, the player is neither jumping nor
        // climbing (climp -1), and the two y values are within 2. It adds 0.1 per tick toward the
        // player, on top of move's own acceleration, up to a magnitude of 3, which can exceed
        // vxMax.
        if (gv.player.tshow <= 0) {
            if (!gv.player.isJumping && gv.player.climp == -1) {
                if (Math.abs(y - gv.player.y) < 2) {
                    if (x < gv.player.x) {
                        a = -16;
                        direction = 1;
                        if (vx < 3) {
                            vx += 0.1f;
                        }
                        dtupdate = 8;
                    } else if (x > gv.player.x) {
                        a = 16;
                        direction = 3;
                        if (vx > -3) {
                            vx -= 0.1f;
                        }
                        dtupdate = 8;
                    }
                } else {
                    // Off the player's row, vx is multiplied by 0.9 each tick after move has added
                    // 0.1. For a vxMax of at least 1, the two settle where v = 0.9 × (v + 0.1),
                    // which is 0.9, and since that stays above 0.5 the decay keeps running.
                    a = 0;
                    if (Math.abs(vx) > 0.5f) {
                        vx *= 0.9f;
                        dtupdate = 32;
                    }
                }
            } else {
                // The same slowdown applies while the player is jumping or climbing.
                a = 0;
                if (Math.abs(vx) > 0.5f) {
                    vx *= 0.9f;
                    dtupdate = 32;
                }
            }
        }

    }

    /**
     * Falling out of the map costs a hit through destroy here; EnemyJump overrides this to
     * reposition instead.
     */
    protected void reattack() {
        destroy();
    }

    protected void moveUpDown() {
        // vy may not drop below -ygrid/4, so a single tick moves at most a quarter tile in the
        // negative direction.
        vy += Player.GRAVITY;
        if (vy < -MapGame.ygrid / 4) vy = -MapGame.ygrid / 4;
        y += vy;
        yT = (int) (y / MapGame.ygrid);
        xT = (int) (x / MapGame.xgrid);
        // With positive vy, a solid tile at either edge column of row yT stops the motion and
        // snaps y to the centre of the previous row.
        if (vy > 0) {
            if (crashMap(xT - wT / 2, yT) || (crashMap(xT + wT / 2, yT))) {
                vy = 0;
                yT--;
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
            }
        } else if (vy < 0) {
            // With negative vy this is a loop, not a single check: y snaps one row at a time until
            // both inset edge columns are free, so an enemy sunk several tiles deep is pushed all
            // the way out.
            while (crashMap(xT - wT / 2 + 1, yT - hT / 2 - 1)
                    || (crashMap(xT + wT / 2 - 1, yT - hT / 2 - 1))) {
                // Only an impact faster than vy -1 turns the enemy toward the player and calls
                // crashDown; vy is zeroed in the same pass, so later iterations never repeat this.
                if (vy < -1) {
                    if(x < gv.player.x){
                        direction = 1;

                    } else {
                        direction = 3;
                    }
                    crashDown();
                }
                vy = 0;
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
                yT++;

            }

        }
        if (y < -gv.map.h) reattack();
    }

    /**
     * A hook with no effect here; moveUpDown calls it on hard impacts.
     */
    protected void crashDown(){


    }

    protected void move() {
        // Only directions 1 (increasing x) and 3 (decreasing x) walk; any other value, such as -1,
        // leaves x unchanged.
        switch (direction) {
            case 1:
                flipx = false;
                if (vx < vxMax) {
                    vx += 0.1f;
                }
                x += vx;
                xT = (int) (x / MapGame.xgrid);
                break;
            case 3:
                flipx = true;
                if (vx > -vxMax) vx -= 0.1f;
                x += vx;
                xT = (int) (x / MapGame.xgrid);
        }
        // A solid tile at row yT - hT in the current column starts a wall test on the side vx
        // points to. In that test, d1 is the edge column at row yT - 2 and d2 is the edge column
        // at row yT - hT.
        if (crashMap(xT, yT - hT)) {

            if (vx < 0) {
                boolean d1 = crashMap(xT - wT / 2, yT - 2);
                boolean d2 = crashMap(xT - wT / 2, yT - hT);
                // The enemy turns when d1 is solid or d2 is open. It is pulled one tile back to
                // that tile's centre and stopped only if d1 is solid or it was already facing this
                // side.
                if (!d2 || d1) {
                    tcrash = System.currentTimeMillis();
                    if (d1 || direction == 3) {
                        xT++;
                        x = xT * MapGame.xgrid + MapGame.xgrid / 2;
                        vx = 0;
                    }
                    direction = 1;
                }
            } else {
                boolean d1 = crashMap(xT + wT / 2, yT - 2);
                boolean d2 = crashMap(xT + wT / 2, yT - hT);
                if (!d2 || d1) {
                    // a second wall hit within a second makes the enemy jump
                    if (System.currentTimeMillis() - tcrash < 1000) {
                        // tcrash is written only on hits toward lower x, so this fires when a hit
                        // toward higher x follows one of those within 1000 ms, for example while
                        // bouncing in a narrow gap.
                        vy = 4;
                    }
                    if (d1 || direction == 1) {
                        xT--;
                        x = xT * MapGame.xgrid + MapGame.xgrid / 2;
                        vx = 0;
                    }
                    direction = 3;
                }

            }

        }
    }


    public void destroyHead() {
        Sound.KILLENEMY(gv.ga);
        --live;
        // On the last life, the sprite leaves the scene, an EnemyDie built from pathDie takes its
        // place, and the sword and shield are torn down, with the shield's liveShield zeroed
        // first.
        if (live <= 0) {
            removeFromScene();
            layerType = GameView.ENEMIES;
            new EnemyDie(this, pathDie);
            ENEMY_DESTROY++;
            // Every ENEMY_DESTROY_BONUS kills upgrade the player's weapons.
            if (ENEMY_DESTROY % ENEMY_DESTROY_BONUS == 0) gv.player.bonus();
            if (sword != null) sword.destroy();
            if (shield != null) {
                shield.liveShield = 0;
                shield.destroy();
            }
        } else {
            // A hit it survives pushes the enemy away from the player at vxHurt and swings the
            // sword with status 2. When x equals the player's x, neither branch runs and there is
            // no knockback.
            if (x < gv.player.x) {
                vx = -vxHurt;
                status = 2;
                sword.crash();
            } else if (x > gv.player.x) {
                vx = vxHurt;
                status = 2;
                sword.crash();
            }
        }
    }

    @Override
    public void destroy() {
        // While shield is non-null, every hit goes to it and destroyHead is not reached from here;
        // initShield assigns a shield in the constructor.
        if (shield != null) {
            shield.destroy();
        } else {
            destroyHead();

        }
    }


    public void attack() {
        // flipx becomes true, with direction 3, when the player is at lower x.
        status = 2;
        sword.crash();
        flipx = gv.player.x < x;
        direction = flipx ? 3 : 1;
    }

    @Override
    protected void actionWhenCrashPlayer() {
        // If the enemy's y + h/2 is still below the player's y and the player is not climbing, the
        // player bounces with vy 2 and kicks, and the enemy takes a hit; otherwise the enemy
        // strikes the player.
        if (y + h /2 < gv.player.y && gv.player.climp == -1) {
            gv.player.vy = 2;
            Sound.JUMPHIT(gv.ga);
            gv.player.isKicking = true;
            gv.player.setAction('A');
            destroy();
            new Blood(this, x, y, rd.nextInt(2) + 1);
        } else {
            attack();
            // The blood is placed at the sword's coordinates as they stand after this update call.
            sword.update();
            xatk = sword.x;
            yatk = sword.y;
            gv.player.destroy(this);
            new SwordEffect(gv.player);
            new Blood(this, xatk, yatk, rd.nextInt(2) + 1);
        }
    }

    @Override
    public void render() {
        super.render();
        if (sword != null) sword.render();
    }

    /**
     * Always false here, so subclass code that calls crash(gv.player) reacts only if crash is
     * overridden.
     */
    protected boolean crash(Player player) {
        return false;
    }
}
