/*
 * Corpse sprite spawned when an enemy dies. It copies the dead sprite's position, size and facing,
 * then tumbles under Player.GRAVITY with a random spin and starting vy until it meets a tile,
 * where spin and motion stop. It destroys itself once it is more than 480 units from the player
 * horizontally.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

public class EnemyDie extends Sprite {
    private float alpha = 255;
    private int tupdate;

    public EnemyDie(Sprite dead, String path) {
        super(dead.gv);
        this.flipx = dead.flipx;
        this.x = dead.x;
        this.y = dead.y;
        this.w = dead.w;
        this.h = dead.h;
        this.textureU = 1;
        this.textureV = 1;
        this.path = path;
        direction = dead.direction;
        layerType = GameView.ENE_DIE;
        vx = 0;
        // Both the starting angle and the spin rate are 0 to 44, negated when flipped, so the sign
        // of the spin follows the facing.
        a = flipx ? -(float) rd.nextInt(45) : rd.nextInt(45);
        va = flipx ? -(float) rd.nextInt(45) : rd.nextInt(45);
        // Starting vy is 2 to 5.
        vy = rd.nextInt(4) + 2;
        tupdate = 64;
        addToScene();
        texture();

    }

    @Override
    public void update() {
        a += va;
        x += vx;

        crashMoveX();
        vy += Player.GRAVITY;
        y += vy;

        xT = (int) (x / MapGame.ygrid);
        yT = (int) (y / MapGame.ygrid);
        if (vy < 0) {
            // On a hit at row yT - hT/2 with negative vy, motion and spin stop and y snaps to the
            // next row's boundary. For the first 64 such frames, one more gravity step is applied
            // right after the snap.
            if (crashMapGame(xT, yT - hT / 2)) {
                va = 0;
                vx = 0;
                vy = 0;
                yT++;
                y = yT * MapGame.ygrid;
                if (tupdate > 0) {
                    vy += Player.GRAVITY;
                    x += vx;
                    y += vy;
                }
                tupdate--;
            }

        } else {
            // With vy at 0 or above, a tile at row yT + hT/2 only clears vy and snaps y back one
            // row.
            if (crashMapGame(xT, yT + hT / 2)) {
                vy = 0;
                yT--;
                y = yT * MapGame.ygrid;
            }
        }
        if (Math.abs(x - gv.player.x) > 480) {
            destroy();
        }

    }


    @Override
    protected void crashMoveX() {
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

    @Override
    protected boolean crashMapLeftRight(int defaultXT, int yTop, int yBottom) {
        // Scans rows yTop through yBottom inclusive at column defaultXT; it returns false when
        // yTop exceeds yBottom.
        for (int i = yTop; i <= yBottom; i++) {
            if (crashMap(defaultXT, i)) {
                return true;
            }
        }
        return false;
    }
}
