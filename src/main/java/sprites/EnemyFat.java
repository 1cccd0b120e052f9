/*
 * Enemy with five lives whose knockback and blood depend on thurt, a cooldown that every update
 * decrements.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

public class EnemyFat extends Enemy {
    private int thurt;
    public EnemyFat(GameView g ,int x, int y, byte move) {
        super(g,x, y, move);
        live = 5;
    }

    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_fat.png";
        pathDie = "enemy_fat_die.png";
    }

    @Override
    public void update() {
        thurt--;
        super.update();
    }

    @Override
    public void destroy() {
        // A hit after the cooldown has run out gives knockback 4 and 2 to 5 blood, then opens a
        // 32-tick window; hits inside that window give knockback 2 and 1 to 2 blood. vxHurt is set
        // before super.destroy so that destroyHead uses it.
        if (thurt <= 0) {
            vxHurt = 4;
            new Blood(this, x, y , 2+rd.nextInt(4));
            super.destroy();
            thurt = 32;
        } else {
            vxHurt = 2;
            new Blood(this, x, y , 1+rd.nextInt(2));
            super.destroy();
        }

    }
}
