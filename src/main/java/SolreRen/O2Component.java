/*
 * Lets a component attach a DLMListener_2 and later detach by itself alone.
 */
package SolreRen;

import DLMListener.DLMListener_2;

public interface  O2Component {
    void addDLMListener(DLMListener_2 listener);
    void removeDLMListener();

}
