package DLMListener;

import VelroRio.ClickEvent;
import VelroRio.MoveEvent;
import VelroRio.PressEvent;
import VelroRio.ReleaseEvent;
import VelroRio.ZoomEvent;

/**
 * Ascoltatore dei tocchi di un componente O2: lo implementa chi usa la
 * libreria e lo consegna al componente con addDLMListener. L'EventDispatcher
 * chiama un metodo per ciascuna classe di evento.
 */
public interface DLMListener_2 {
    void press(PressEvent e);
    void move(MoveEvent e);
    void release(ReleaseEvent e);
    void click(ClickEvent e);
    void zoom(ZoomEvent e);
}
