/*
 * Moving platform read from a map record. The constructor reads five ints: x, y flipped against
 * the map height, width, height, and one that is discarded. It stores both pixel and tile-unit
 * sizes and starts moving left or right at 2 per update on the TRAP layer. Each update moves it,
 * bounces it off map walls in crashMoveX, pushes enemies and enemy weapons out of it in
 * crashOther, and stops, carries or blocks the player in crashPlayer. crashPlayer always acts on
 * gv.player, so it runs once for each entry in the players list that is not a PlayerDie.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import sprites.effects.Effect;
import sprites.weapons.WeaponEnemy;

import tiles.MapGame;

public class BrickMove extends Effect {

    public BrickMove(GameView view, DataInputStream in) throws IOException {
        super(view);
        x = in.readInt();
        // Flips the stored row: with map.h 480, a stored 100 gives y = 381.
        y = view.map.h - in.readInt() + 1;
        w = in.readInt();
        h = in.readInt();
        // unused field of the map record
        in.readInt();
        // Converts pixels to tiles by integer truncation; with a grid of 32, w = 96 gives wT = 3,
        // and a partial tile is dropped.
        wT = (int) (w / MapGame.xgrid);
        hT = (int) (h / MapGame.ygrid);
        xT = (int) (x / MapGame.xgrid);
        yT = (int) (y / MapGame.ygrid);
        vx = rd.nextBoolean()?2:-2;
        layerType = GameView.TRAP;
        addToScene();
        path = "boat_bamboo.png";
        texture();
    }

    @Override
    public void update() {
        x += vx;
        crashMoveX();
        //Enemy
        List<Sprite> enems = gv.getEnemies();
        for (int i = 0; i < enems.size(); i++) {
            Sprite e = enems.get(i);
            // Only enemies whose status is not 1, plus every enemy weapon, are pushed.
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
    @Override
    protected void crashMoveX()
    {
        if (vx < 0) {
            xT = (int) (x / MapGame.xgrid);
            // Moving left tests the tile column at the left edge over the brick's rows. With x =
            // 100, a grid of 32 and wT = 3, xT is 3 and column 2 is tested; on a hit x snaps to
            // 128 and vx reverses.
            if (crashMapLeftRight(xT - wT / 2, yT-hT/2, yT + hT/2) ) {
                xT++; x = xT * MapGame.xgrid;
                vx = -vx;
            }
        } else if (vx > 0) {
            xT = (int) (x / MapGame.xgrid);
            // Moving right tests the column just past the right edge; on a hit x snaps to the
            // centre of the current column before reversing.
            if (crashMapLeftRight(xT + wT / 2 + 1, yT-hT/2, yT + hT/2)) {
                x = xT * MapGame.xgrid+MapGame.xgrid/2;
                vx = -vx;
            }
        }
    }
    protected void crashPlayer()
    {
        // The four player points are tested in order left, right, bottom, top, and only the first
        // point found inside the brick applies.
        if (pointInShape(gv.player.getLeftCenterPoint())) {
            gv.player.climp = 3;
            gv.player.canJump = gv.app.canJumpMax;
            gv.player.isJumping = false;
            gv.player.isKicking = false;
            if (gv.player.vx < 0) {
                gv.player.vy = 1;
                // The player pressing left into the brick's right face is placed just outside it
                // and slides down at vy = 1.
                gv.player.x = x + w/2 + gv.player.w/8;
            } else if (gv.player.vx > 0) {
                gv.player.climp = -1;
            } else
                gv.player.x = x + w/2 + gv.player.w/8;
            // Adds the brick's own velocity so the player moves with it; vy is 0 here but is set
            // by the up-down subclass.
            gv.player.x += vx;
            gv.player.y += vy;
        } else if (pointInShape(gv.player.getRightCenterPoint())) {

            gv.player.climp = 1;
            gv.player.canJump = gv.app.canJumpMax;
            gv.player.isJumping = false;
            gv.player.isKicking = false;
            if (gv.player.vx > 0) {
                gv.player.vy = 1;
                gv.player.x = x - w/2 -  gv.player.w/8;
            } else if (gv.player.vx < 0) {
                gv.player.climp = -1;
            } else
                gv.player.x = x - w/2 -  gv.player.w/8;
            gv.player.x += vx;
            gv.player.y += vy;
        } else if (pointInShape(gv.player.getBottomCenterPoint())) {
            // The player's bottom is inside, so the player is set on top of the brick, carried
            // along and stops falling.
            gv.player.y = y + h / 2 + gv.player.h / 2;
            gv.player.canJump = gv.app.canJumpMax;
            gv.player.isJumping = false;
            gv.player.isKicking = false;
            gv.player.x += vx;
            gv.player.y += vy;
            gv.player.vy = 0;
        }
        else if (pointInShape(gv.player.getTopCenterPoint())) {
            // The player's top is inside, so the player is pushed below the brick and vertical
            // speed is cleared.
            gv.player.y = y - h / 2 - gv.player.h / 2;
            gv.player.vy = 0;
        }

    }
    protected void crashOther(Sprite e)
    {
        // Side hits push the sprite clear, reverse its vx and set its direction to 1 or 3; a
        // bottom hit carries it horizontally only.
        if (pointInShape(e.getLeftCenterPoint()))
        {
            e.x = x+w/2+e.w/2;
            e.vx = -e.vx;
            e.direction = 1;
        }
        else if (pointInShape(e.getRightCenterPoint()))
        {
            e.x = x - w/2-e.w/2;
            e.vx = -e.vx;
            e.direction = 3;
        }
        else if (pointInShape(e.getBottomCenterPoint())) {
            e.y = y + h / 2 + e.h / 2;
            e.x += vx;
            e.vy = 0;
        }
        else if (pointInShape(e.getTopCenterPoint())) {
            e.y = y - h / 2 - e.h / 2;
            e.vy = 0;
        }
    }
    private void crashPlayerDie(Sprite e)
    {
        if (pointInShape(e.getLeftCenterPoint()))
        {
            e.x = x+w/2+e.w/2;
            e.vx = -e.vx;
        }
        else if (pointInShape(e.getRightCenterPoint()))
        {
            e.x = x - w/2-e.w/2;
            e.vx = -e.vx;
        }
        else if (pointInShape(e.getBottomCenterPoint())) {
            e.y = y + h / 2 + e.h / 2;
            e.x += vx;
            e.vy = 0;
        }
        else if (pointInShape(e.getTopCenterPoint())) {
            e.y = y - h / 2 - e.h / 2;
            e.vy = 0;
        }
    }
}
