/*
 * Move event: x and y hold the previous position and the deltas hold the step to the new one, so
 * 10 to 14 gives deltaX 4.
 */
package VelroRio;

public class MoveEvent extends Event {
    private int deltaX;
    private int deltaY;

    public MoveEvent(int xPrec, int yPrec, int x, int y) {
        super();
        this.x = xPrec;
        this.y = yPrec;
        this.deltaX = x - xPrec;
        this.deltaY = y - yPrec;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }
}
