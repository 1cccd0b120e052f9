/*
 * Exit door sprite on the MAP layer with a 10-frame texture. While closed, each update checks
 * whether the player is within 16 horizontally and 32 vertically. In that case a living boss
 * blocks it, otherwise one remaining enemy is removed per update, and once none remain the door
 * opens. When open, it holds the player at the door's x and advances one frame per update.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import ixtebex.game.ninjanano.GameView;

public class Door extends Sprite {
    public boolean isOpen;

    public Door(GameView view, int w, int h, int x, int y) {
        super(view);
        this.w = w;
        this.h = h;
        this.x = x;
        this.y = y;
        path = "door_enemy.png";
        textureU = 10;
        layerType = GameView.MAP;
        addToScene();
        texture();
    }

    @Override
    public void update() {
        super.update();
        if (isOpen) {
            gv.player.x = x;
            // With textureU = 10, u runs up to 9, and from then on every update calls gv.win().
            if (u < textureU - 1) {
                u++;
            } else {
                gv.win();
            }
        } else {
            if (Math.abs(gv.player.x - x) < 16 && Math.abs(gv.player.y - y) < 32) {
                if (gv.boss!=null && gv.boss.live>0);
                else if (gv.getEnemies().size() > 0) {
                    Sprite e = gv.getEnemies().get(0);
                    e.removeFromScene();
                } else {
                    isOpen = true;
                }
            }
        }
    }
    @Override
    public void draw(Canvas g)
    {
        g.save();
        g.translate(x,y);
        // Destination rectangle centred on the door after the translate, so x and y are the
        // door's center.
        Rect dst=new Rect((int)-(w/2),(int)-(h/2),(int)(w/2),(int)(h/2));
        g.drawBitmap(bm,frames[iframe],dst,null);
        g.restore();
    }

}
