/*
 * Swing button that registers listeners with the EventDispatcher returned by getIstance(), and
 * removes them, using the button itself as the key.
 */
package SolreRen;

import DLMListener.DLMListener_2;
import DLMListener.EventDispatcher;

import javax.swing.JButton;

public class O2Button extends JButton implements O2Component{
    public O2Button() {
        super();
    }
    
    public O2Button(String name) {
        super(name);
    }

    public void addDLMListener(DLMListener_2 listener) {
        EventDispatcher.getIstance().addListener(this, listener);
    }

    public void removeDLMListener() {
        EventDispatcher.getIstance().removeListener(this);
    }

}
