/*
 * Feeds CamManager one frame whose blue channel varies per pixel and checks that getRawData
 * returns exactly the blue bytes, one per pixel in row order, along with a 320×240 size.
 */
package ValnoVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class CamManagerTest {
    @Test
    public void getRawDataDaIlBluDelFotogramma() throws Exception {
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        byte[] blu = new byte[320 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 320; x++) {
                blu[x + y * 320] = (byte) (x + y);
                // Red and green are fixed and blue is (x+y) modulo 256, matching the expected byte
                // at index x + y*320.
                im.setRGB(x, y, 0xC86400 | ((x + y) & 0xFF));
            }
        new Fotogrammi().aggiungi(im);

        CamManager cam = CamManager.getIstance();
        byte[] dati = cam.getRawData();
        // getRawData is polled until it is non-null, since it has nothing before the first frame
        // arrives.
        while (dati == null)
            dati = cam.getRawData();
        assertArrayEquals(blu, dati);
        assertEquals(320, cam.getImageWidth());
        assertEquals(240, cam.getImageHeight());
    }
}
