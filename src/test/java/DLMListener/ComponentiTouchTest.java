/*
 * Drives the whole chain from camera frames to component listeners. It draws a looping sequence of
 * frames: a tap on the button, a tap where no registered component lies, and two spots moving
 * apart around the panel's centre. It then shows a frame with a button and a panel, and registers
 * one Registro on each. It waits until the button has a click and the panel a zoom greater than 1,
 * and checks where and to whom every event went. After both listeners are removed, a full loop of
 * frames must add nothing.
 */
package DLMListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DLMListener.EventDispatcherTest.Registro;
import SolreRen.O2Button;
import SolreRen.O2Frame;
import SolreRen.O2Panel;
import ValnoVel.Fotogrammi;
import ValnoVel.Point;
import VelroRio.ClickEvent;
import VelroRio.Event;
import VelroRio.PressEvent;
import VelroRio.ZoomEvent;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Dalla webcam sostitutiva ai componenti: un tocco sul bottone, uno fuori da ogni componente
 * registrato e due dita che si allontanano sul pannello.
 */
public class ComponentiTouchTest {
    O2Frame frame;
    O2Button button;
    O2Panel panel;

    /** Il punto della videocamera che cade sul punto (x,y) dello schermo. */
    private static int[] camera(int x, int y) {
        // Inverts the mirrored mapping of Fotogrammi.schermoX/schermoY, rounding to the nearest
        // camera pixel; on a 1920-wide screen, x 300 gives 319 - 49.84 = 269.16, rounded to 269,
        // and schermoX(269) gives back 300.
        Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
        return new int[] { (int) Math.round(319 - x * 319.0 / schermo.width),
                (int) Math.round(239 - y * 239.0 / schermo.height) };
    }

    private static void contiene(Rectangle area, Registro r, Object sorgente) {
        // Every recorded event must carry the expected source and lie inside the component's
        // screen rectangle; an empty record passes, and the anyMatch checks above guard against
        // that.
        for (Event e : r.ricevuti) {
            assertSame(sorgente, e.getSource());
            assertTrue(area.contains(e.getX(), e.getY()));
        }
    }

    @Test
    public void tocchiEZoomArrivanoAlComponenteToccato() throws Exception {
        // Bottone in (200,200)-(400,300) e pannello in (500,300)-(900,600) sullo schermo.
        int[] bottone = camera(300, 250), fuori = camera(150, 650), centro = camera(700, 450);
        Fotogrammi f = new Fotogrammi();
        // Six dark frames come first, because the detector spends its first iterations measuring
        // background mean and deviation and reports no contact until then.
        for (int i = 0; i < 6; i++)
            f.aggiungi(Fotogrammi.scuro());
        for (int i = 0; i < 4; i++)
            f.aggiungi(Fotogrammi.scuro(bottone[0], bottone[1], 5));
        // The spot jumps from the button to a point inside the frame's area; the frame has no
        // listener here, so dispatch drops those events.
        for (int i = 0; i < 4; i++)
            f.aggiungi(Fotogrammi.scuro(fuori[0], fuori[1], 5));
        for (int i = 0; i < 4; i++)
            f.aggiungi(Fotogrammi.scuro());
        // d takes the values 10, 16, 22, 28, 34 and 40, so the two spots widen from 20 to 80
        // camera pixels apart while staying symmetric about the panel's centre.
        for (int d = 10; d <= 40; d += 6)
            f.aggiungi(Fotogrammi.scuro(centro[0] - d, centro[1], 5, centro[0] + d, centro[1], 5));
        for (int i = 0; i < 4; i++)
            f.aggiungi(Fotogrammi.scuro());

        SwingUtilities.invokeAndWait(() -> {
            frame = new O2Frame();
            frame.setUndecorated(true);
            frame.setLayout(null);
            // The undecorated frame at (40,30) puts the button at screen (200,200) and the panel
            // at (500,300), which are the rectangles checked below.
            frame.setBounds(40, 30, 900, 700);
            button = new O2Button("b");
            button.setBounds(160, 170, 200, 100);
            panel = new O2Panel();
            panel.setBounds(460, 270, 400, 300);
            frame.add(button);
            frame.add(panel);
            frame.setVisible(true);
        });
        assertEquals(new Point(40, 30), frame.getAbsolutePosition());

        Registro suButton = new Registro(), suPanel = new Registro();
        button.addDLMListener(suButton);
        panel.addDLMListener(suPanel);
        // The frames loop, so the touches repeat; the loop waits up to 20 s for both expected
        // events instead of assuming how long detection takes.
        long fine = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < fine && !(suButton.ricevuti.stream().anyMatch(e -> e instanceof ClickEvent)
                && suPanel.ricevuti.stream().anyMatch(e -> e instanceof ZoomEvent && ((ZoomEvent) e).getZoom() > 1)))
            Thread.sleep(50);

        assertTrue(suButton.ricevuti.get(0) instanceof PressEvent);
        assertTrue(suButton.ricevuti.stream().anyMatch(e -> e instanceof ClickEvent));
        assertTrue(suPanel.ricevuti.stream().anyMatch(e -> e instanceof ZoomEvent && ((ZoomEvent) e).getZoom() > 1));
        contiene(new Rectangle(200, 200, 200, 100), suButton, button);
        contiene(new Rectangle(500, 300, 400, 300), suPanel, panel);

        button.removeDLMListener();
        panel.removeDLMListener();
        // Lascia finire una consegna già iniziata prima della rimozione.
        Thread.sleep(100);
        int ricevuti = suButton.ricevuti.size() + suPanel.ricevuti.size();
        // Un giro intero dei fotogrammi.
        Thread.sleep(2500);
        assertEquals(ricevuti, suButton.ricevuti.size() + suPanel.ricevuti.size());
    }
}
