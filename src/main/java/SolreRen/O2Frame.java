/*
 * Frame that registers listeners with the EventDispatcher keyed on itself, and computes a position
 * by recursing up the parent chain.
 */
package SolreRen;

import DLMListener.DLMListener_2;
import DLMListener.EventDispatcher;

import ValnoVel.Point;

import java.awt.Component;

import javax.swing.JFrame;

public class O2Frame extends JFrame implements O2Component {

    public void addDLMListener(DLMListener_2 listener) {
        EventDispatcher.getIstance().addListener(this, listener);
    }

    public void removeDLMListener() {
        EventDispatcher.getIstance().removeListener(this);
    }

    /**
     * Returns a ValnoVel Point, not java.awt.Point.
     */
    public Point getAbsolutePosition() {
        return this.getAbsPosition(this);
    }

    /**
     * With no parent the result is c's own x,y, e.g. (100,50); otherwise this frame's x,y are
     * added to the parent's result.
     */
    private Point getAbsPosition(Component c) {
        Point posizione;
        if (c.getParent() == null)
            posizione = new Point(c.getX(), c.getY());
        else {
            Point posPadre = this.getAbsPosition(c.getParent());
            posizione = new Point(this.getX() + posPadre.getX(), this.getY() + posPadre.getY());
        }
        return posizione;
    }
}
