/*
 * Panel with O2Component's listener calls, routed to the EventDispatcher keyed on itself, though
 * it does not declare that interface.
 */
package SolreRen;

import DLMListener.DLMListener_2;
import DLMListener.EventDispatcher;

import javax.swing.JPanel;

public class O2Panel extends JPanel {
    public O2Panel() {
        super();
    }
    
    public void addDLMListener(DLMListener_2 listener) {
        EventDispatcher.getIstance().addListener(this, listener);
    }

    public void removeDLMListener() {
        EventDispatcher.getIstance().removeListener(this);
    }
}
