/*
 * Plays a looping frame sequence and collects VelroRio_2 events, from the press at camera x 60 to
 * the first following click. It checks that every move steps between the drawn positions with no
 * vertical change. It checks that the deltas add up to the whole path, that exactly one release
 * occurs at x 108, and that the still spot at (240,60) ends in a click.
 */
package VelroRio;

import static ValnoVel.Fotogrammi.schermoX;
import static ValnoVel.Fotogrammi.schermoY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ValnoVel.Fotogrammi;

import java.util.Vector;

import org.junit.Test;

/**
 * Una macchia che compare in x 60, si sposta a destra di 8 pixel per fotogramma fino a x 108 e
 * scompare; poi una che compare in (240,60) e scompare senza muoversi.
 */
public class VelroRio_2Test {
    @Test
    public void pressioneMovimentiRilascioEClick() throws Exception {
        Fotogrammi f = new Fotogrammi();
        for (int i = 0; i < 6; i++)
            f.aggiungi(Fotogrammi.scuro());
        // The three still frames at x 60 give the press before any movement.
        for (int i = 0; i < 3; i++)
            f.aggiungi(Fotogrammi.scuro(60, 120, 5));
        // x takes 60, 68, …, 108, seven frames; the first repeats the still position.
        for (int x = 60; x <= 108; x += 8)
            f.aggiungi(Fotogrammi.scuro(x, 120, 5));
        // The dark frames make the moved spot disappear, which the test expects as a release
        // rather than a click.
        for (int i = 0; i < 6; i++)
            f.aggiungi(Fotogrammi.scuro());
        // After these four frames the loop restarts with dark frames, so this spot vanishes
        // without moving.
        for (int i = 0; i < 4; i++)
            f.aggiungi(Fotogrammi.scuro(240, 60, 5));

        // Gli eventi dalla prima pressione in x 60 fino al click, che chiude il ciclo.
        Vector<Event> eventi = new Vector<Event>();
        long fine = System.currentTimeMillis() + 20000;
        // Events are kept only from the press at x 60 onward, so anything left over from an
        // earlier pass of the loop is ignored.
        while (System.currentTimeMillis() < fine && (eventi.isEmpty() || !(eventi.lastElement() instanceof ClickEvent)))
            for (Event e : VelroRio_2.getIstance().getEvents())
                if (!eventi.isEmpty() || (e instanceof PressEvent && e.getX() == schermoX(60)))
                    eventi.add(e);

        int y = schermoY(120);
        Vector<Integer> posizioni = new Vector<Integer>();
        for (int x = 60; x <= 108; x += 8)
            posizioni.add(schermoX(x));
        int spostamento = 0;
        int rilasci = 0;
        for (Event e : eventi) {
            if (e instanceof MoveEvent) {
                MoveEvent m = (MoveEvent) e;
                assertTrue(posizioni.contains(m.getX()) && posizioni.contains(m.getX() + m.getDeltaX()));
                assertEquals(0, m.getDeltaY());
                // The deltas are summed so that the total can be compared with the full path; a
                // lost or duplicated step would change the sum.
                spostamento += m.getDeltaX();
            } else if (e instanceof ReleaseEvent) {
                assertEquals(schermoX(108), e.getX());
                assertEquals(y, e.getY());
                rilasci++;
            } else if (e instanceof PressEvent)
                assertTrue(e.getX() == schermoX(60) && e.getY() == y || e.getX() == schermoX(240));
        }
        assertEquals(1, rilasci);
        assertEquals(schermoX(108) - schermoX(60), spostamento);
        Event click = eventi.lastElement();
        assertTrue(click instanceof ClickEvent);
        assertEquals(schermoX(240), click.getX());
        assertEquals(schermoY(60), click.getY());
    }
}
