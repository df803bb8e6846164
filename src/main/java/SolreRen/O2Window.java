/*
 * Undecorated Swing window that registers and removes listeners through the EventDispatcher, keyed
 * on itself.
 */
package SolreRen;

import DLMListener.DLMListener_2;
import DLMListener.EventDispatcher;

import javax.swing.JFrame;
import javax.swing.JWindow;

public class O2Window extends JWindow implements O2Component {

    public O2Window() {
        super();
    }

    /**
     * The owner frame is passed straight to JWindow.
     */
    public O2Window(JFrame owner) {
        super(owner);
    }

    /**
     * The owner window is passed straight to JWindow.
     */
    public O2Window(JWindow owner) {
        super(owner);
    }

    public void addDLMListener(DLMListener_2 listener) {
        EventDispatcher.getIstance().addListener(this, listener);
    }

    public void removeDLMListener() {
        EventDispatcher.getIstance().removeListener(this);
    }

}
