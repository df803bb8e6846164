/*
 * Event marking a contact pressed at a given position.
 */
package VelroRio;

public class PressEvent extends Event {
    public PressEvent(int x, int y) {
        super();
        this.x = x;
        this.y = y;
    }
}
