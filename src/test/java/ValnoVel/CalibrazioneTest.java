package ValnoVel;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import org.junit.Test;

public class CalibrazioneTest {
    @Test
    public void contaSoloLAreaCalibrataStirataSulloSchermo() throws Exception {
        new Fotogrammi().aggiungi(Fotogrammi.scuro(60, 50, 5, 250, 100, 5));
        BlobDetector bd = BlobDetector.getIstance();
        // Conta solo x 40..199 e y 20..179: la macchia in x 250 resta fuori.
        BlobDetector.setMinX(40);
        BlobDetector.setMaxX(200);
        BlobDetector.setMinY(20);
        BlobDetector.setMaxY(180);

        Vector<Point> punti = Fotogrammi.rileva(bd);
        // Specchiata come senza calibrazione: x 199 è il bordo sinistro dello schermo, x 40 il destro.
        Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
        assertEquals(1, punti.size());
        assertEquals(new Point((int) ((199 - 60) / 159.0 * schermo.width), (int) ((179 - 50) / 159.0 * schermo.height)), punti.get(0));
    }
}
