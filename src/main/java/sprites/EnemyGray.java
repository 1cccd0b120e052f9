/*
 * Enemy that stands still (direction -1) until the player is within 160 units horizontally, then
 * jumps once toward the player and walks that way, using its own landing and wall rules. canJump
 * tracks this: 0 is ready, 1 follows the jump, 2 is set by moveUpDown on landing, and 3 means it
 * has re-aimed once after landing. Leaving the range resets canJump and the frame to 0, so each
 * new approach triggers one more jump. Unlike the base, its update ignores status.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import tiles.MapGame;

public class EnemyGray extends Enemy {
    protected int index;
    private long tcrash;
    private float dx = 160;
    private int canJump = 0;


    public EnemyGray(GameView g, int x, int y, byte move) {
        super(g, x, y, move);
        direction = -1;

    }

    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_gray.png";
        pathDie = "enemy_die_jump.png";
        texture();
    }

    @Override
    public void update(){
        nextFrame();
        moveUpDown();
        move();
        if (Math.abs(x-gv.player.x) < dx) {
            if (canJump == 0) {
                Sound.JUMPHIT(gv.ga);
                vy = 4;
                canJump = 1;
                if (x > gv.player.x) {
                    direction = 3;
                } else {
                    direction = 1;
                }
            } else if (canJump == 2) {
                canJump = 3;
                if (x > gv.player.x) {
                    direction = 3;
                } else {
                    direction = 1;
                }
            }
        } else {
            canJump = 0;
            u = 0;
        }
    }

    @Override
    protected void moveUpDown() {
        vy += Player.GRAVITY;
        if (vy < -MapGame.ygrid / 4) vy = -MapGame.ygrid / 4;
        y += vy;
        yT = (int) (y / MapGame.ygrid);
        xT = (int) (x / MapGame.xgrid);
        if (vy > 0) {
            if (crashMap(xT - wT / 2 + 1, yT) || (crashMap(xT + wT / 2 - 1, yT))) {
                yT--;
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
            }
        } else if (vy < 0) {
            // A single check here rather than the base's loop: one landing snaps y to the row
            // centre, clears vy and advances canJump from 1 to 2.
            if (crashMap(xT - wT / 2 + 1, yT - hT / 2 - 1)
                    || (crashMap(xT + wT / 2 - 1, yT - hT / 2 - 1))) {
                vy = 0;
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
                if (canJump == 1) {
                    canJump = 2;
                }
                yT++;
            }
        }

        // Passing -h/2 sends it to reattack, which in Enemy costs a hit through destroy.
        if (y < -h/2) reattack();
    }

    @Override
    protected void move() {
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
        // Same wall test as Enemy.move, except the lower-x side checks row yT instead of yT - 2,
        // and a turn negates vx instead of zeroing it, so the enemy rebounds at its current speed.
        if (crashMap(xT, yT - hT)) {
            if (vx < 0) {
                boolean d1 = crashMap(xT - wT / 2, yT);
                boolean d2 = crashMap(xT - wT / 2, yT - hT);
                if (!d2 || d1) {
                    tcrash = System.currentTimeMillis();
                    if (d1 || direction == 3) {
                        vx = -vx;
                        xT++;
                        x = xT * MapGame.xgrid + MapGame.xgrid / 2;
                    }
                    direction = 1;
                }
            } else {
                boolean d1 = crashMap(xT + wT / 2, yT);
                boolean d2 = crashMap(xT + wT / 2, yT - hT);
                if (!d2 || d1) {
                    // This class's own tcrash is set only on hits toward lower x; a hit toward
                    // higher x within 1000 ms of one makes it jump with vy 4.
                    if (System.currentTimeMillis() - tcrash < 1000) {
                        vy = 4;
                    }
                    if (d1 || direction == 1) {
                        vx = -vx;
                        xT--;
                        x = xT * MapGame.xgrid + MapGame.xgrid / 2;
                    }
                    direction = 3;
                }

            }

        }

    }
}
