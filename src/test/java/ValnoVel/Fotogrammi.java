package ValnoVel;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Disegna i fotogrammi per la webcam sostitutiva di stubs/ in una cartella temporanea, che
 * diventa la proprietà vfw.frames. Vanno disegnati tutti prima di CamManager.getIstance().
 */
public class Fotogrammi {
    public static final int SFONDO = 10;
    private File cartella;
    private int numero = 0;

    public Fotogrammi() throws IOException {
        cartella = Files.createTempDirectory("fotogrammi").toFile();
        System.setProperty("vfw.frames", cartella.getPath());
    }

    /**
     * Un fotogramma 320×240 scuro con dischi luminosi pieni.
     *
     * @param macchie terne x, y, raggio in pixel della videocamera
     */
    public static BufferedImage scuro(int... macchie) {
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++)
            for (int y = 0; y < 240; y++) {
                int luce = SFONDO;
                for (int i = 0; i < macchie.length; i += 3) {
                    int dx = x - macchie[i], dy = y - macchie[i + 1];
                    if (dx * dx + dy * dy <= macchie[i + 2] * macchie[i + 2])
                        luce = 255;
                }
                im.setRGB(x, y, luce * 0x010101);
            }
        return im;
    }

    public void aggiungi(BufferedImage im) throws IOException {
        ImageIO.write(im, "png", new File(cartella, String.format("%04d.png", numero++)));
    }

    /** Le coordinate dello schermo di un punto della videocamera senza calibrazione (specchiate). */
    public static int schermoX(int x) {
        return (int) ((319.0 - x) / 319.0 * Toolkit.getDefaultToolkit().getScreenSize().width);
    }

    public static int schermoY(int y) {
        return (int) ((239.0 - y) / 239.0 * Toolkit.getDefaultToolkit().getScreenSize().height);
    }

    /**
     * Itera fino al primo contatto, per al più 5 secondi: le prime due iterazioni misurano media
     * e scarto, e fino ad allora nessun contatto.
     */
    public static Vector<Point> rileva(BlobDetector bd) {
        long fine = System.currentTimeMillis() + 5000;
        while (bd.getPoints().isEmpty() && System.currentTimeMillis() < fine)
            bd.process();
        return bd.getPoints();
    }
}
