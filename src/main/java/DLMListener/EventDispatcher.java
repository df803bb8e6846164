package DLMListener;

import VelroRio.ClickEvent;
import VelroRio.Event;
import VelroRio.MoveEvent;
import VelroRio.PressEvent;
import VelroRio.ReleaseEvent;
import VelroRio.VelroRio_2;
import VelroRio.ZoomEvent;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Thread che preleva ad ogni iterazione gli eventi di VelroRio_2 e li consegna
 * all'ascoltatore del componente registrato che si trova sotto il punto di
 * contatto (coordinate dello schermo).
 * La classe è una classe Singleton, ossia può esistere una sola istanza di essa
 * all'interno del programma.
 */
public class EventDispatcher extends Thread {
    private static EventDispatcher istance = null;
    private VelroRio_2 velroRio;
    private Hashtable<Component, DLMListener_2> ascoltatori;

    private EventDispatcher() {
        super();
        ascoltatori = new Hashtable<Component, DLMListener_2>();
        velroRio = VelroRio_2.getIstance();
        this.start();
    }

    public void run() {
        // getEvents attende la fine di un'iterazione; null termina il ciclo.
        Vector<Event> eventi = velroRio.getEvents();
        while (eventi != null) {
            this.dispatch(eventi);
            eventi = velroRio.getEvents();
        }
    }

    /**
     * Consegna gli eventi di un'iterazione. Due eventi sullo stesso componente,
     * due MoveEvent oppure un PressEvent ed un MoveEvent, diventano un solo
     * ZoomEvent. Gli eventi che non cadono su alcun componente registrato
     * vengono scartati.
     *
     * @param eventi gli eventi di un'iterazione di VelroRio_2
     */
    void dispatch(Vector<Event> eventi) {
        Hashtable<Component, Vector<Event>> perComponente = new Hashtable<Component, Vector<Event>>();
        for (Event e : eventi) {
            Component c = this.trovaComponente(e.getX(), e.getY());
            if (c != null) {
                e.setSource(c);
                if (!perComponente.containsKey(c))
                    perComponente.put(c, new Vector<Event>());
                perComponente.get(c).add(e);
            }
        }

        for (Component c : perComponente.keySet()) {
            Vector<Event> lista = perComponente.get(c);
            // Il PressEvent, se c'è, va per primo.
            if (lista.size() == 2 && lista.get(0) instanceof MoveEvent && lista.get(1) instanceof PressEvent)
                Collections.reverse(lista);
            boolean coppia = lista.size() == 2 && lista.get(1) instanceof MoveEvent;
            if (coppia && lista.get(0) instanceof MoveEvent)
                this.consegna(new ZoomEvent((MoveEvent) lista.get(0), (MoveEvent) lista.get(1)));
            else if (coppia && lista.get(0) instanceof PressEvent)
                this.consegna(new ZoomEvent((PressEvent) lista.get(0), (MoveEvent) lista.get(1)));
            else
                for (Event e : lista)
                    this.consegna(e);
        }
    }

    /**
     * Chiama il metodo dell'ascoltatore adatto all'evento; se nel frattempo
     * l'ascoltatore è stato rimosso l'evento non viene consegnato.
     */
    private void consegna(Event e) {
        DLMListener_2 ascoltatore = ascoltatori.get(e.getSource());
        if (ascoltatore == null)
            return;
        if (e instanceof PressEvent)
            ascoltatore.press((PressEvent) e);
        else if (e instanceof MoveEvent)
            ascoltatore.move((MoveEvent) e);
        else if (e instanceof ReleaseEvent)
            ascoltatore.release((ReleaseEvent) e);
        else if (e instanceof ClickEvent)
            ascoltatore.click((ClickEvent) e);
        else if (e instanceof ZoomEvent)
            ascoltatore.zoom((ZoomEvent) e);
    }

    /**
     * Tra i componenti registrati e visibili che contengono il punto sceglie
     * quello più interno; un componente di una finestra posseduta viene prima
     * di quelli della finestra che la possiede, poiché le sta sopra.
     */
    private Component trovaComponente(int x, int y) {
        Component scelto = null;
        for (Component c : new Vector<Component>(ascoltatori.keySet())) {
            if (!c.isShowing())
                continue;
            Rectangle area = new Rectangle(c.getLocationOnScreen(), c.getSize());
            if (area.contains(x, y) && (scelto == null || this.sopra(c, scelto)))
                scelto = c;
        }
        return scelto;
    }

    private boolean sopra(Component a, Component b) {
        Window fa = (a instanceof Window) ? (Window) a : SwingUtilities.getWindowAncestor(a);
        Window fb = (b instanceof Window) ? (Window) b : SwingUtilities.getWindowAncestor(b);
        // Il genitore di una finestra è la finestra che la possiede.
        if (fa != fb)
            return SwingUtilities.isDescendingFrom(fa, fb);
        return SwingUtilities.isDescendingFrom(a, b);
    }

    public void addListener(Component c, DLMListener_2 listener) {
        ascoltatori.put(c, listener);
    }

    public void removeListener(Component c) {
        ascoltatori.remove(c);
    }

    public static synchronized EventDispatcher getIstance() {
        if (istance == null)
            istance = new EventDispatcher();
        return istance;
    }
}
