/*
 * Enemy that hops repeatedly while walking, always facing the player. Its moveUpDown uses its own
 * gravity of -0.075: on ground contact while armed, it jumps with a random vy of 4 to 7, then
 * rests while tjump counts down, then re-arms with tjump set to 128. Its move walks in the set
 * direction, and while tjump is below 128 it holds x in place if it is wedged against walls.
 * Passing twice the map height moves it back to y = h/2 instead of destroying it.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import sounds.Sound;

import tiles.MapGame;

public class EnemyJump extends Enemy {

    private int tjump = 16;
    private boolean canJump = true;
    private float gravity = -0.075f;


    public EnemyJump(GameView g ,int x, int y, byte move) {
        super(g,x, y, move);
        textureU = 4;
    }

    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_jump.png";
        pathDie = "enemy_die_jump.png";
    }

    @Override
    public void update() {
        moveUpDown();
        nextFrame();
        move();

    }

    @Override
    protected void move() {
        float moveX = x;

        boolean rightN = false;
        boolean leftM = false;
        boolean leftN = false;
        boolean rightM = false;

        // Facing follows the player's side regardless of the walking direction.
        flipx = x > gv.player.x;

        switch (direction) {
            case 1:
                a = -16;
                if (vx < vxMax) {
                    vx += 0.1f;
                }
                x += vx;
                xT = (int) (x / MapGame.xgrid);

                break;
            case 3:
                a = 16;
                if (vx > -vxMax) vx -= 0.1f;
                x += vx;
                xT = (int) (x / MapGame.xgrid);
        }
        // Unlike the base, both sides are tested in the same tick. leftM and rightM mean a solid
        // tile at the edge column in row yT - 2, and leftN and rightN mean an open tile there in
        // row yT - hT.
        if (crashMap(xT, yT - hT)) {
            leftM = crashMap(xT - wT / 2, yT - 2);
            leftN = !crashMap(xT - wT / 2, yT - hT);
            if (leftN || leftM) {
                if (leftM || direction == 3) {
                    xT++;
                    vx = 0;
                }
                direction = 1;
            }
            rightM = crashMap(xT + wT / 2, yT - 2);
            rightN = !crashMap(xT + wT / 2, yT - hT);

            if (rightN || rightM) {
                if (rightM || direction == 1) {
                    xT--;
                    vx = 0;
                }
                direction = 3;
            }
        }

        // boxed in on both sides: stay in place
        if (tjump < 128) {
            // x returns to its value from before this tick's step when both M flags are set, or
            // when one M is set and the opposite N is open; u becomes 3 and the tilt a is cleared.
            if (leftM && rightM) {
                u = 3;
                a = 0;
                x = moveX;
            } else if(leftM && rightN) {
                u=3;
                a = 0;
                x = moveX;

            } else if(rightM && leftN) {
                u=3;
                a = 0;
                x = moveX;

            }


        }
    }

    @Override
    protected void moveUpDown() {
        vy += gravity;
        if (vy < -MapGame.ygrid / 4) vy = -MapGame.ygrid / 4;
        y += vy;

        yT = (int) (y / MapGame.ygrid);
        xT = (int) (x / MapGame.xgrid);
        if (vy < 0) {
            // vy is not cleared on a rest, so it stays negative and this branch fires on every
            // frame the enemy sits on a tile, making tjump a per-frame timer. For example, after
            // the first jump tjump counts from 16 down to -1 over 17 grounded frames; the next
            // grounded frame re-arms with 128, and the one after that jumps. Later rests last 129
            // frames.
            if (crashMap(xT - wT / 2 + 1, yT - hT / 2 - 1)
                    || (crashMap(xT + wT / 2 - 1, yT - hT / 2 - 1))) {
                if (canJump) {
                    canJump = false;
                    Sound.JUMPHIT(gv.ga);
                    vy = rd.nextInt(4)+4;
                } else {
                    if (tjump < 0) {
                        canJump = true;
                        tjump = 128;
                    } else {
                        tjump--;
                    }
                }
                // y snaps to one unit past the row centre.
                y = yT * MapGame.ygrid + MapGame.ygrid / 2 + 1;
                yT++;
            }
        }
        // This limit is on the opposite side from the base class's -map.h check.
        if (y > gv.map.h * 2 ) reattack();
    }

    @Override
    protected void reattack() {
        // y becomes h/2 and x shifts by -320 to 319, clamped to [0, map.w]; for example, x 100
        // with a shift of -250 ends at 0.
        y = h / 2;
        x += rd.nextInt(640) - 320;
        if (x < 0) {
            x = 0;
        } else if (x > gv.map.w ) {
            x =gv.map.w;
        }
    }
}
