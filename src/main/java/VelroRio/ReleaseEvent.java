/*
 * Event at the last position of a contact that moved before ending.
 */
package VelroRio;

public class ReleaseEvent extends Event {
    public ReleaseEvent(int x, int y) {
        super();
        this.x = x;
        this.y = y;
    }
}
