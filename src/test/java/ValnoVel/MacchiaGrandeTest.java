/*
 * Checks that a sudden large bright area after a dark background yields one point, at the screen
 * position of the disc's centre.
 */
package ValnoVel;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class MacchiaGrandeTest {
    @Test
    public void unaGrandeAreaLuminosaImprovvisaDiventaUnSoloPunto() throws Exception {
        Fotogrammi f = new Fotogrammi();
        // Eight dark frames let the detector measure the background before the bright disc
        // appears.
        for (int i = 0; i < 8; i++)
            f.aggiungi(Fotogrammi.scuro());
        // Si accende la luce: un disco di oltre 30000 pixel dopo i fotogrammi scuri.
        f.aggiungi(Fotogrammi.scuro(160, 120, 100));

        Vector<Point> punti = Fotogrammi.rileva(BlobDetector.getIstance());
        assertEquals(1, punti.size());
        // The disc is centred on camera pixel (160,120), so the expected point is its mirrored
        // screen mapping.
        assertEquals(new Point(Fotogrammi.schermoX(160), Fotogrammi.schermoY(120)), punti.get(0));
    }
}
