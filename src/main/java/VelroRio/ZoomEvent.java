/*
 * Pinch built from two contacts: zoom is the new separation over the old one, or 1 when the old
 * one is zero, centred at the old midpoint, truncated.
 */
package VelroRio;

import ValnoVel.Point;

public class ZoomEvent extends Event{
    private double zoom;
    
    /**
     * Old positions (0,0) and (10,0) moving by -5 and +5 give distances 10 then 20, so zoom is 2
     * and the centre is (5,0).
     */
    public ZoomEvent(MoveEvent e1, MoveEvent e2) {
        double oldDistance = new Point(e1.x,e1.y).distance(new Point(e2.x,e2.y));
        double newDistance = new Point(e1.x+e1.getDeltaX(),e1.y+e1.getDeltaY()).distance(new Point(e2.x+e2.getDeltaX(),e2.y+e2.getDeltaY()));
        this.zoom = (oldDistance==0?1:newDistance/oldDistance);
        this.x = (e1.x+e2.x)/2;
        this.y = (e1.y+e2.y)/2;
        this.setSource(e1.getSource());
    }
    
    /**
     * The press point stays fixed while the other contact moves.
     */
    public ZoomEvent(PressEvent p1, MoveEvent e1) {
        double oldDistance = new Point(p1.x,p1.y).distance(new Point(e1.x,e1.y));
        double newDistance = new Point(p1.x,p1.y).distance(new Point(e1.x+e1.getDeltaX(),e1.y+e1.getDeltaY()));
        this.zoom = (oldDistance==0?1:newDistance/oldDistance);
        this.x = (p1.x+e1.x)/2;
        this.y = (p1.y+e1.y)/2;
        this.setSource(e1.getSource());
    }

    public double getZoom() {
        return this.zoom;
    }
}
