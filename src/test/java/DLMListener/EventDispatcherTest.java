/*
 * Checks EventDispatcher.dispatch directly by handing it hand-built events in screen coordinates,
 * bypassing the camera. The components are built and shown once for the whole class. Before each
 * test, a fresh Registro is registered on each component. The tests cover the choice of the
 * innermost component, an owned window lying above its owner, merging two contacts into one zoom,
 * and removal.
 */
package DLMListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import SolreRen.O2Button;
import SolreRen.O2Frame;
import SolreRen.O2Panel;
import SolreRen.O2Window;
import VelroRio.ClickEvent;
import VelroRio.Event;
import VelroRio.MoveEvent;
import VelroRio.PressEvent;
import VelroRio.ReleaseEvent;
import VelroRio.ZoomEvent;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Regole del dispatcher su componenti O2 veri mostrati (Xvfb): frame 400×300 in (0,0), pannello
 * in (50,50)-(250,200) con un bottone in (60,60)-(140,100), finestra posseduta in (300,200)-(380,260).
 */
public class EventDispatcherTest {
    /**
     * Shared by all tests and created once in mostra; only the Registro objects are renewed per
     * test.
     */
    static O2Frame frame;
    static O2Panel panel;
    static O2Button button;
    static O2Window window;
    Registro suFrame, suPanel, suButton, suWindow;

    /** Ascoltatore che registra quanto riceve. */
    static class Registro implements DLMListener_2 {
        /**
         * A Vector, because the dispatcher thread can add events while the test thread reads them.
         */
        Vector<Event> ricevuti = new Vector<Event>();
        public void press(PressEvent e) { ricevuti.add(e); }
        public void move(MoveEvent e) { ricevuti.add(e); }
        public void release(ReleaseEvent e) { ricevuti.add(e); }
        public void click(ClickEvent e) { ricevuti.add(e); }
        public void zoom(ZoomEvent e) { ricevuti.add(e); }
    }

    @BeforeClass
    public static void mostra() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new O2Frame();
            frame.setUndecorated(true);
            frame.setLayout(null);
            frame.setBounds(0, 0, 400, 300);
            panel = new O2Panel();
            panel.setLayout(null);
            panel.setBounds(50, 50, 200, 150);
            button = new O2Button("b");
            button.setBounds(10, 10, 80, 40);
            panel.add(button);
            frame.add(panel);
            frame.setVisible(true);
            window = new O2Window(frame);
            window.setBounds(300, 200, 80, 60);
            window.setVisible(true);
        });
        // trovaComponente skips components that are not showing, and getLocationOnScreen needs
        // them shown, so the tests must not start before both are visible.
        while (!window.isShowing() || !button.isShowing())
            Thread.sleep(20);
    }

    @Before
    public void registra() {
        // addListener puts into a Hashtable, so each call replaces the previous Registro; this
        // also re-registers the button after dopoRemoveDLMListenerNonArrivaNulla.
        frame.addDLMListener(suFrame = new Registro());
        panel.addDLMListener(suPanel = new Registro());
        button.addDLMListener(suButton = new Registro());
        window.addDLMListener(suWindow = new Registro());
    }

    private static void invia(Event... eventi) {
        // dispatch is package-private, and this class shares its package, so events can be
        // injected without VelroRio_2.
        EventDispatcher.getIstance().dispatch(new Vector<Event>(Arrays.asList(eventi)));
    }

    @Test
    public void ilComponentePiuInternoSottoIlPuntoRiceveLEvento() {
        PressEvent suBottone = new PressEvent(100, 80);
        // Point (100,80) lies in the button, panel and frame, and the innermost one wins;
        // (200,150) lies only in the panel and frame; (20,20) lies only in the frame; (600,600)
        // matches nothing and is dropped.
        invia(suBottone, new PressEvent(200, 150), new PressEvent(20, 20), new PressEvent(600, 600));
        assertEquals(Arrays.asList(suBottone), suButton.ricevuti);
        assertSame(button, suBottone.getSource());
        assertEquals(1, suPanel.ricevuti.size());
        assertSame(panel, suPanel.ricevuti.get(0).getSource());
        assertEquals(1, suFrame.ricevuti.size());
        assertEquals(0, suWindow.ricevuti.size());
    }

    @Test
    public void laFinestraPossedutaStaSopraAlSuoFrame() {
        // Point (340,250) lies in both the window and the frame; their windows differ and the
        // window's parent is the frame, so sopra picks the window.
        invia(new ClickEvent(340, 250));
        assertEquals(1, suWindow.ricevuti.size());
        assertSame(window, suWindow.ricevuti.get(0).getSource());
        assertEquals(0, suFrame.ricevuti.size());
    }

    @Test
    public void dueContattiSulloStessoComponenteDannoUnoZoom() {
        // Due dita che si allontanano: da 20 a 40 pixel di distanza.
        invia(new MoveEvent(200, 150, 195, 150), new MoveEvent(220, 150, 225, 150));
        assertEquals(1, suPanel.ricevuti.size());
        ZoomEvent zoom = (ZoomEvent) suPanel.ricevuti.get(0);
        assertEquals(1.5, zoom.getZoom(), 1e-9);
        assertSame(panel, zoom.getSource());

        // Un dito fermo ed uno che si allontana, in qualunque ordine.
        invia(new MoveEvent(220, 150, 240, 150), new PressEvent(200, 150));
        assertEquals(2.0, ((ZoomEvent) suPanel.ricevuti.get(1)).getZoom(), 1e-9);
    }

    @Test
    public void contattiSuComponentiDiversiNonDannoZoom() {
        // The two points fall on different components, so each per-component list holds one event
        // and is delivered unchanged.
        invia(new MoveEvent(100, 80, 110, 80), new MoveEvent(200, 150, 220, 150));
        assertTrue(suButton.ricevuti.get(0) instanceof MoveEvent);
        assertTrue(suPanel.ricevuti.get(0) instanceof MoveEvent);
    }

    @Test
    public void dopoRemoveDLMListenerNonArrivaNulla() {
        button.removeDLMListener();
        invia(new PressEvent(100, 80));
        assertEquals(0, suButton.ricevuti.size());
        // Il bottone non è più registrato: il tocco va al pannello che gli sta sotto.
        assertEquals(1, suPanel.ricevuti.size());
    }
}
