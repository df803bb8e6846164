package ValnoVel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;

import javax.media.Buffer;
import javax.media.CannotRealizeException;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.control.FrameGrabbingControl;
import javax.media.format.VideoFormat;
import javax.swing.JFrame;

/**
 * E' la classe che si occuperà della collezione di dati e dell'astrazione dalla
 * webcam, mostrandone l'immagine in una finestra.
 *
 */
public class CamManager extends javax.swing.JFrame {
    /**
     * Single preview window that also supplies raw frames; created only through getIstance.
     */
    private static CamManager istance = null;
    private Player player;
    private MediaLocator mediaLocator;
    private Component comp;
    private int width = 0;
    private int height = 0;

    /**
     * Blocks the constructing thread, polling every 500 ms, until the player reports Started.
     * Interruptions are printed and waiting continues.
     */
    private CamManager() throws NoPlayerException, CannotRealizeException, IOException {
        super();
        this.player = null;
        this.mediaLocator = null;
        this.comp = null;
        settaggioPlayer();
        if (player != null) {
            setVisualComponents();
            // Closing the preview window exits the whole program.
            setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            setVisible(true);

            //Attendo che il player sia avviato
            while (true) {
                int state = this.player.getState();
                if (state == Player.Started)
                    return;
                
                try {
                    Thread.sleep(500);
                }
                catch (InterruptedException ex) {
                    System.out.println(ex);
                }
                
            }

        }
    }
    

    /**
     * Questo metodo semplicemente istanzia quello che sarà il player per la resa
     * grafica della videocamera e lo avvia.
     * Le eventuali eccezioni dovute al mancato riconoscimento della webcam
     * vengono restituite al chiamante affinché provveda ad informare l'utente
     * della necessità del controllo del collegamento della webcam
     *
     * @throws javax.media.NoPlayerException non è presente alcun player
     * @throws javax.media.CannotRealizeException non è stato possibile realizzare il player
     * @throws java.io.IOException non è possibile avviare la webcam
     */
    private void settaggioPlayer() throws NoPlayerException, CannotRealizeException, IOException {
        // JMF locator for capture device 0 through Video for Windows.
        mediaLocator = new MediaLocator("vfw://0");
        // Blocks until the player is realized; throws if no player can be created for the locator.
        player = Manager.createRealizedPlayer(mediaLocator);
        player.start();
    }

    /**
     * Semplicemente questo metodo si occuperà di comporre la videcamera attraverso
     * il componente visuale del player.
     * La videocamera verrà resa nella parte superiore della finestra.
     */
    private void setVisualComponents() {
        comp = player.getVisualComponent();
        // Video goes on the north edge; pack sizes the window to it.
        add(comp, BorderLayout.NORTH);
        pack();
    }

    /**
     * Il metodo getRawData non fa altro che restituire la componente di colore
     * relativa al BLU di ciascuno dei pixel della videocamera.
     * Il valore rappresenterà la luminosità del pixel.
     *
     * @return il vettore contenente la luminosità di tutti i pixel
     * dell'immagine
     */
    public byte[] getRawData() {
        byte image[] = null;
        // The player must offer frame grabbing; otherwise fbc is null and grabFrame throws.
        FrameGrabbingControl fbc = (FrameGrabbingControl) player.getControl("javax.media.control.FrameGrabbingControl");
        Buffer buffer = fbc.grabFrame();
        // Null when no byte frame is available; BlobDetector keeps asking until it gets one.
        if ((buffer != null) && (buffer.getData() != null) && (buffer.getData() instanceof byte[])) {

            // Extract the image size
            if (buffer.getFormat() != null) {
                VideoFormat format = (VideoFormat) buffer.getFormat();
                width = format.getSize().width;
                height = format.getSize().height;
            }
            // for one byte per pixel, 24 bits per pixel
            // the data array has R,G,B at individual byte array positions
            // so divide by 3 to get the number of pixels
            byte rawData[] = (byte[]) buffer.getData();
            // extract the blue component if we have rgb input data
            // and store in array 'image' as one byte per pixel
            image = new byte[(rawData.length / 3)];
            for (int i = 0; i < image.length; i++) {
                image[i] = rawData[i * 3];
            }
        }
        return image;
    }

    /**
     * Questo metodo ritorna quella che è la larghezza dell'immagine prelevata
     * attraverso la videocamera.
     *
     * @return la larghezza dell'immagine
     */
    public int getImageWidth() {
        // 0 until a frame with a format has been grabbed.
        return width;
    }

    /**
     * Questo metodo ritorna quella che è l'altezza dell'immagine prelevata
     * attraverso la videocamera.
     *
     * @return l'altezza dell'immagine
     */
    public int getImageHeight() {
        return height;
    }

    /**
     * Implementazione del Singleton Design Pattern, ossia si preoccupa di
     * restituire l'istanza della classe invocante. Se tale istanza è presente
     * non ne viene creata una nuova, se non presente ne istanzio una nuova.
     * Si noti che il metodo non presenta alcuna considerazione gestionale
     * in caso di avvenute eccezioni in fare di istanziazone. Ciò significa che
     * qualora le eccezioni si presentassero il mittente dovrà farsi carico di
     * gestirle in maniera opportuna.
     *
     * @return l'istanza della classe CamManager
     * @throws NoPlayerException rappresenta l'impossibilità del sistema di inizializzare un
     *                           player appropriato
     * @throws CannotRealizeException rappresenta l'impossibilità del sistema di realizzare
     *                                il player
     * @throws IOException rappresenta l'impossibilità del sistema di determinare un media
     *                     player appropriato
     */
    public static synchronized CamManager getIstance() throws NoPlayerException, CannotRealizeException, IOException {
        // Synchronized so two threads cannot open the camera twice; a failed construction leaves
        // istance null for a retry.
        if (istance == null)
            istance = new CamManager();
        return istance;
    }
}
