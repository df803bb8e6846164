/*
 * Text area with O2Component's listener calls, passed to the EventDispatcher keyed on itself,
 * without declaring that interface.
 */
package SolreRen;

import DLMListener.DLMListener_2;
import DLMListener.EventDispatcher;

import javax.swing.JTextArea;

public class O2TextArea extends JTextArea {
    public void addDLMListener(DLMListener_2 listener) {
        EventDispatcher.getIstance().addListener(this, listener);
    }

    public void removeDLMListener() {
        EventDispatcher.getIstance().removeListener(this);
    }
}
