package VelroRio;

import java.awt.Component;

/**
 * Base of the touch events: subclasses fill the protected x and y, and a source component can be
 * attached later.
 */
public abstract class Event {
    protected int x;
    protected int y;
    /**
     * Null until setSource is called.
     */
    private Component focus;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setSource(Component c) {
        this.focus = c;
    }

    public Component getSource() {
        return this.focus;
    }
}
