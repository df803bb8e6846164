package ValnoVel;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import javax.media.CannotRealizeException;
import javax.media.NoPlayerException;

/**
 * La classe BlobDetector permette di individuare le aree illuminate facendole
 * corrispondere a dei blob, i quali nascono a seguito di dita, matite o utensili
 * che schiacciano sullo schermo proiettato/retroproiettato.
 * La classe è una classe Singleton, ossia può esistere una sola istanza di essa
 * all'interno del programma.
 */
public class BlobDetector {
    /**
     * Scanning stops once this many contacts are found, leaving later pixels unexamined.
     */
    private static final int MAX_POINT = 5;
    private static BlobDetector istance = null;
    /**
     * Static so getWidth works without an instance; 0 until the first frame.
     */
    private static int height = 0;
    private static int width = 0;
    private CamManager cam;
    private byte rawData[];
    private boolean visitedPoint[][];
    private Vector<Point> points = new Vector<Point>();
    private int areaThreshold;
    /**
     * Alternates every frame: true sums brightness for the mean, false sums squared deviations for
     * the spread.
     */
    private boolean avgNvar = true;
    private int avgLight;
    private int varLight;
    private int lightThreshold;
    private static int minX;
    private static int minY;
    private static int maxX;
    private static int maxY;

    private BlobDetector() throws NoPlayerException, CannotRealizeException, IOException {
        super();
        this.cam = CamManager.getIstance();
        this.areaThreshold = 4;
        // At 255 the threshold starts at 765, above any pixel. Nothing counts as pressed until
        // both statistics are measured.
        this.avgLight = 255;
        this.varLight = 255;
        this.lightThreshold = 0;
        this.minY = 0;
        this.minX = 0;
        // -1 means no calibration; processCam then uses a 320×240 area.
        this.maxY = -1;
        this.maxX = -1;
    }

    /**
     * Il metodo getPixel prende in ingresso le coordinate (x,y) le quali
     * identificano il punto dal quale si vuole conoscere il livello dell'intenzità
     * luminosa. Coordinate x=0 e y=0 si riferiscono al punto più in alto a
     * sinistra della videcamera.
     *
     * @param x è la coordinata orizzontale del pixel di cui si vuol conoscere il
     *          valore di luminosità.
     * @param y è la coordinata vericale del pixel di cui si vuol conoscere il
     *          valore di luminosità.
     * @return il valore della luminosità del pixel indicato
     */
    private int getPixel(int x, int y) {
        int pixel = 0;
        try {
            // Outside the calibrated area reads as 0, which never counts as pressed.
            if( x < this.maxX && y<this.maxY && x >= this.minX && y >= this.minY ) {
                pixel = this.rawData[x + y * width];
            }
        }
        catch (Exception ex) {
            System.out.println(ex);
        }
        // Java bytes are signed: -56 becomes 200.
        return (pixel < 0) ? (pixel + 256) : pixel;
    }

    /**
     * Il metodo isPressed riceve in input la coordinata del punto da esaminare.
     * Ritornerà vero se tale pixel è al di sopra della luminosità media più il
     * doppio della variazione quadratica media, considerando uno scostamento
     * lightThreshold, ed è comunque maggiore di 20.
     *
     *
     * @param x è la coordinata orizzontale del pixel da esaminare.
     * @param y è la coordinata verticale del pixel da esaminare.
     * @return vero se il pixel appartiene ad un punto di contatto
     * @see getPixel
     */
    private boolean isPressed(int x, int y) {
        boolean esito = false;
        int pixel = this.getPixel(x,y);
        // The pixel must exceed the mean plus twice the spread plus 20% of it. E.g. mean 40 and
        // spread 10 need over 62, and the floor of 20 also applies.
        if(pixel>this.avgLight + 2*this.varLight + this.lightThreshold)
            if( pixel > 20 )
                esito = true;
        return  esito;
    }

    /**
     * Il metodo findShape riceve in ingresso un punto origine, ossia un punto che
     * può far parte di uno shape, al quale si tenterà di collegarne altri
     * possibilmente contigui.
     * Ua volta trovati si proseguirà a scandagliare quelli vicini.
     * @param x rappresenta la coordinata orizzontale del punto di inizio ricerca
     * @param y rappresenta la coordinata verticale del punto di inizio ricerca
     * @param shape rappresenta la struttura dati che caratterizzerà lo shape
     */
    private void findShape(int x, int y, Shape shape) {
        // Una pila di punti da esaminare, non la ricorsione: un'area grande non esaurisce lo stack
        Stack<Point> daVisitare = new Stack<Point>();
        daVisitare.push(new Point(x, y));
        while (!daVisitare.isEmpty()) {
            Point p = daVisitare.pop();
            x = p.getX();
            y = p.getY();
            //SE il punto soddisfa il requisito luminoso E NON è stato precedentemente visitato
            if(this.isPressed(x,y) && !this.visitedPoint[x][y]) {
                //Segnalo che lo sto visitando
                this.visitedPoint[x][y] = true;

                //Provo ad aggiungere la coppia
                shape.tryAttachPoint(p);

                //Metto in pila i possibili punti vicini
                if (y + 1 < height)
                    daVisitare.push(new Point(x, y + 1));
                if (y > 0)
                    daVisitare.push(new Point(x, y - 1));
                if (x > 0)
                    daVisitare.push(new Point(x - 1, y));
                if (x + 1 < width)
                    daVisitare.push(new Point(x + 1, y));
            }
        }
    }

    /**
     * Polls the camera until a full frame arrives, then clears the visited map.
     */
    private void processCam() {
        rawData = null;
        while (rawData == null) {
            rawData = cam.getRawData();
            width = cam.getImageWidth();
            height = cam.getImageHeight();
            if(this.maxX == -1 || this.maxY ==-1) {
                this.maxX = 320;
                this.maxY = 240;
            }
            // A short buffer would push x + y*width past its end in getPixel.
            if (rawData != null && rawData.length < width * height) {
                rawData = null;
            }
        }

        // Sized from the first frame; later frames must keep that size.
        if(visitedPoint == null)
            visitedPoint = new boolean[width][height];
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                visitedPoint[i][j] = false;
    }

    public static int getWidth() {
        return BlobDetector.width;
    }

    public static int getHeight() {
        return BlobDetector.height;
    }

    /**
     * Quando questo metodo viene chiamato, viene effettuata una singola iterazone
     * attraverso tutti i punti dell'immagine. Per ogni punto si è interessati a
     * controllare se la sua luminosità è sopra la soglia determinata da distanza
     * della variazione quadratica media dallo scostamento impartito. A tal punto,
     * se la soglia è soddisfatta, viene creato un oggetto Shape, si individuano
     * tutti gli altri punti contigui.
     * Ogni Shape ha associata un'area (il numero dei punti).
     * Tutti gli Shape che hanno un'area inferiore ad un certo valore vengono
     * trascuati, poichè, potrebbe essere un falso positivo (un punto sporadico
     * luminoso).
     * <p/>
     * Degli Shape rimasti si calcola il baricentro e, se la forma è
     * sufficientemente rotonda, lo si riporta alle coordinate dello schermo.
     * Ad iterazioni alterne si aggiornano la luminosità media e la sua
     * variazione quadratica media.
     */
    public void process() {
        long totalLight = 0;
        long totalLightVar = 0;

        points.clear();

        processCam();

        for (int y = 0; y < this.maxY && points.size() < MAX_POINT ; y++) {
            for (int x = 0; x < this.maxX && points.size() < MAX_POINT; x++) {
                int pixel = this.getPixel(x,y);
                if( this.avgNvar )
                    totalLight += pixel;
                else
                    totalLightVar += Math.pow( ( pixel - this.avgLight ) , 2 );

                // Same test as isPressed, plus the pixel must not already belong to a shape.
                if(pixel > this.avgLight + 2*this.varLight + this.lightThreshold && pixel > 20 && !visitedPoint[x][y]) {
                    Shape shape = new Shape(width, height);
                    this.findShape(x,y,shape);
                    // Needs at least areaThreshold (4) pixels, which drops isolated bright specks.
                    if (shape.getArea() >= areaThreshold) {
                        // On ne prend en compte que les surfaces d'au moins areaThreshold pixels
                        // On ne prend en compte que les surfaces relativement rondes
                        Point virtualBarycenter = shape.getBarycenter();
                        // isRound reads the eccentricity set by getBarycenter, so that call must
                        // come first.
                        if(shape.isRound()) {
                            //Pensiamo a correggere il punto reale
                            int realX = (int)(
                                        (
                                        (double)( (this.maxX-1)-virtualBarycenter.getX())
                                        / (this.maxX-this.minX-1)
                                        * Toolkit.getDefaultToolkit().getScreenSize().width));

                            // Mirrored and scaled to the screen: with width 320, minX 0, maxX 320
                            // and a 1280 screen, x 0 maps to 1280 and 319 to 0.
                            int realY = (int)(
                                        (
                                        (double)( (this.maxY-1)-virtualBarycenter.getY())
                                        / (this.maxY-this.minY-1)
                                        * Toolkit.getDefaultToolkit().getScreenSize().height));
                            points.add(new Point(realX, realY));
                        }
                    }
                }
            }
        }
        
        // Integer mean over width×height, e.g. a total of 1,536,000 over 76,800 pixels gives 20.
        if(this.avgNvar)
            this.avgLight = (int)(totalLight/(height*width));
        else {
            // Spread is the root mean square deviation; lightThreshold is 20% of it, e.g. 10 gives
            // 2.
            this.varLight = (int) Math.sqrt(totalLightVar/(height*width));
            //Applico il threshold relativo al 20%
            this.lightThreshold = (int)(this.varLight*0.2);
        }

        this.avgNvar = !this.avgNvar;

    }

    /**
     * Il metodo getPoints ritorna un vettore di punti: tali punti rappresentano
     * i contatti individuati. I punti vengono calcolati ed espressi rispetto
     * alle dimensioni dello schermo.
     *
     * @return Vector<Point> il vettore con tutti i punti di contatto ancora
     * attivati
     */
    public Vector<Point> getPoints() {
        return this.points;
    }

    /**
     * If the camera fails, the exception propagates and istance stays null, so the next call tries
     * again.
     */
    public static synchronized BlobDetector getIstance() throws NoPlayerException, CannotRealizeException, IOException {
        if(istance == null)
            istance = new BlobDetector();
        return istance;
    }
    
    /**
     * Calibration bounds in camera pixels; min is inclusive and max exclusive.
     */
    public static void setMinX(int x) {
        minX = x;
        System.out.println("minX: "+minX);
    }
    
    public static void setMaxX(int x) {
        maxX = x;
        System.out.println("maxX: "+maxX);
    }
    
    public static void setMinY(int y) {
        minY = y;
        System.out.println("minY: "+minY);
    }
    
    public static void setMaxY(int y) {
        maxY = y;
        System.out.println("maxY: "+maxY);
    }
}
