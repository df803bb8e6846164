/*
 * Event at the origin of a contact that ended without moving.
 */
package VelroRio;

public class ClickEvent extends Event {
    public ClickEvent(int x, int y) {
        super();
        this.x = x;
        this.y = y;
    }
}
