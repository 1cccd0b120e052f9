/*
 * Enemy that stays hidden until the player is within a random 160 to 319 units on its lower-x
 * side, or anywhere at higher x. It then jumps out with eight CircleItem particles and walks using
 * the base gravity and a leading-edge wall test. Its own update means status 1 stands for hidden
 * and no row chase takes place.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

public class EnemyBefore extends Enemy {
    private int dx;

    public EnemyBefore(GameView g ,int x, int y, byte move) {
        super(g,x, y, move);
        textureU = 3;
        jumpMode = 1;

        status = 1;
        dx = rd.nextInt( 160 ) + 160;

    }

    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_befor.png";
        pathDie = "enemy_die_befor.png";
    }

    @Override
    public void update() {

        if (status == 1) {
            // appears once the player comes close enough
            if (x - gv.player.x < dx) {
                vy = 4;
                status = 0;
                // With direction -1, move takes no horizontal step until a wall hit sets 1 or 3.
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
        } else {
            // Any other status freezes movement and sets iframe to 2.
            iframe = 2;

        }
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

        // Both sides stop and reverse on a leading-edge tile at row yT, but only a hit toward
        // lower x also steps one tile back.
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
