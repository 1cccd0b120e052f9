/*
 * A blood sprite drawn from blood.png. In timed mode it skips the parent update and destroys
 * itself once the inherited counter t drops below zero.
 */
package sprites;

public class Blood extends CircleItem {
    private boolean timed;

    public Blood(Sprite instance, float x, float y, float radius) {
        super(instance, x, y, radius);
        // nextInt(4) minus 2 shifts each axis by -2 to 1, so splashes do not stack exactly.
        this.x = x+rd.nextInt(4) - 2;
        this.y = y+rd.nextInt(4)-2;
        path = "blood.png";
        texture();
    }
    public Blood(Sprite instance, float x, float y, float radius,boolean timed) {
        super(instance, x, y, radius);


        path = "blood.png";
        texture();
        this.timed=timed;
    }
    @Override
    public void update() {
        if (timed)
        {
            t--;
            if (t<0)
            {
                destroy();
            }
        }
        else super.update();
    }

}
