/*
 * Enemy that stays hidden and inert until the player has moved a random 160 to 319 units past it
 * toward higher x. It then pops out with eight CircleItem particles and walks with the base
 * gravity and a simpler leading-edge wall test. Its update replaces Enemy.update, so here status 1
 * means hidden rather than the base drift, and no row chase runs.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

public class EnemyBack extends Enemy {
    private int dx;

    public EnemyBack(GameView g ,int x, int y, byte move) {
        super(g,x, y, move);
        textureU = 3;
        jumpMode = 1;

        status = 1;
        // nextInt(160) gives 0 to 159, so dx falls between 160 and 319.
        dx = rd.nextInt( 160 ) + 160;
    }

    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_back.png";
        pathDie = "enemy_die_back.png";
    }

    @Override
    public void update() {
        if (status == 1) {
            // appears once the player has moved far enough past it
            if (x - gv.player.x < -dx) {
                vy = 4;
                status = 0;
                // -1 matches neither case in move, so no horizontal step happens until a wall test
                // sets a direction.
                direction = -1;
                for (int i = 0; i < 8; i++) {
                    new CircleItem(this, x, y - h/2, 2 + rd.nextInt(4));
                }
            }
            return;
        }
        if (status == 0 || status == 2) {
            nextFrame();
            moveUpDown();
            move();
            if (crash(gv.player)) {
                actionWhenCrashPlayer();
            }
            if (y < -gv.map.h) {
                reattack();
            }
        } else {
            // Any status other than 0, 1 or 2 only sets iframe to 2 and skips movement.
            iframe = 2;
        }

    }

    @Override
    protected void reattack() {
        destroy();
    }

    @Override
    protected void move() {
        switch (direction) {
            case 1:
                a =  -16;
                flipx = false;
                if (vx < vxMax) {
                    vx += 0.1f;
                }
                x += vx;
                xT = (int) (x / MapGame.xgrid);

                break;
            case 3:
                a = 16;
                flipx = true;
                if (vx > -vxMax) vx -= 0.1f;
                x += vx;
                xT = (int) (x / MapGame.xgrid);
        }

        // Only the leading edge at row yT is tested. A hit toward lower x steps one tile back
        // toward higher x, while a hit toward higher x snaps x to the centre of the current tile;
        // both stop the enemy and reverse it.
        if (vx < 0) {
            if (crashMap(xT - wT / 2, yT)) {
                xT++;
                x = xT * MapGame.xgrid + MapGame.xgrid / 2;
                vx = 0;
                direction = 1;
            }
        } else {
            if (crashMap(xT + wT / 2, yT)) {
                x = xT * MapGame.xgrid + MapGame.xgrid / 2;
                vx = 0;
                direction = 3;
            }
        }
    }


    @Override
    public void render() {
        // Nothing is drawn while hidden.
        if (status == 1) {
            return;
        }
        super.render();
    }
}
