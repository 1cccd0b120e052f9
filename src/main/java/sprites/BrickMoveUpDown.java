/*
 * Vertical variant of BrickMove that reuses its loading and collision code. It zeroes vx, starts
 * vy at ±2, and replaces the horizontal wall check with crashMoveY.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import sprites.weapons.WeaponEnemy;

import tiles.MapGame;

public class BrickMoveUpDown extends BrickMove {
    public BrickMoveUpDown(GameView view, DataInputStream in) throws IOException {
        super(view, in);
        vx = 0;
        vy = rd.nextBoolean()?2:-2;
    }

    @Override
    public void update() {
        y += vy;
        crashMoveY();
        //Enemy
        List<Sprite> enems = gv.getEnemies();
        for (int i = 0; i < enems.size(); i++) {
            Sprite e = enems.get(i);
            if ((e.status!=1 && e instanceof Enemy) || e instanceof WeaponEnemy) {
                crashOther(e);
            }

        }
        //PLAYER
        List<Sprite> ps= gv.getPlayers();
        for (int i = 0; i < ps.size(); i++) {
            Sprite p = ps.get(i);
            if (!(p instanceof PlayerDie))
            {
                crashPlayer();
            }
        }
    }
    private void crashMoveY()
    {
        yT = (int) (y / MapGame.ygrid);
        xT = (int) (x / MapGame.xgrid);
        if (vy > 0) {
            // Moving with positive vy tests row yT at both edge columns; on a hit it steps back
            // one row, centres y in that row and reverses.
            if (crashMap(xT - wT / 2, yT) || crashMap(xT + wT / 2, yT)) {
                vy = -vy;
                yT = yT - 1;
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
            }
        } else if (vy < 0) {
            // Moving with negative vy loops while the row below the bottom edge is solid at either
            // inner column, snapping y to the centre of row yT and stepping yT up each time until
            // the way is clear.
            while (crashMap(xT - wT / 2 + 1, yT - hT / 2 - 1) || crashMap(xT + wT / 2 - 1, yT - hT / 2 - 1)) {
                vy = Math.abs(vy);
                y = yT * MapGame.ygrid + MapGame.ygrid / 2;
                yT++;
            }
        }
        // Bounds the travel to the map height, reversing at either end.
        if (y < 0) {
            vy = -vy;

        } else if (y > gv.map.h) {
            vy = -vy;
        }
    }

}
