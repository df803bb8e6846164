/*
 * Gives the detector one frame holding two round spots, a three-pixel L and a thin line, then runs
 * it until it reports points. Only the two discs should survive, mapped to mirrored screen
 * coordinates.
 */
package ValnoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class BlobDetectorTest {
    @Test
    public void soloLeMacchieRotondeDiventanoPuntiDelloSchermo() throws Exception {
        // The discs are centred at camera (60,50) with radius 5 and at (250,180) with radius 6;
        // the other shapes are drawn onto this same frame.
        BufferedImage im = Fotogrammi.scuro(60, 50, 5, 250, 180, 6);
        // Puntino a L di 3 pixel: rotondo ma troppo piccolo.
        im.setRGB(150, 100, 0xFFFFFF);
        im.setRGB(151, 100, 0xFFFFFF);
        im.setRGB(150, 101, 0xFFFFFF);
        // Linea sottile 40×2: grande ma non rotonda.
        for (int x = 100; x < 140; x++) {
            im.setRGB(x, 200, 0xFFFFFF);
            im.setRGB(x, 201, 0xFFFFFF);
        }
        new Fotogrammi().aggiungi(im);

        // rileva keeps calling process until a point appears, because the first iterations only
        // measure the background.
        Vector<Point> punti = Fotogrammi.rileva(BlobDetector.getIstance());
        assertEquals(2, punti.size());
        assertTrue(punti.contains(new Point(Fotogrammi.schermoX(60), Fotogrammi.schermoY(50))));
        assertTrue(punti.contains(new Point(Fotogrammi.schermoX(250), Fotogrammi.schermoY(180))));
    }
}
