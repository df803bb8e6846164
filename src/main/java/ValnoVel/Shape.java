package ValnoVel;

/**
 * Pixel mask of one blob, sized as the whole camera image.
 */
public class Shape {
    private boolean firstPixel;
    private boolean[][] shape;
    private int area = 0;
    private double eccentricita = 0;

    /**
     * Il metodo costruttore della classe richiede obbligatoriamente in ingresso
     * le dimensioni dell'immagine con la quale si stà andando a lavorare.
     * @param imageWidth rappresenta le dimensioni in pixel della larghezza
     * @param imageHeight rappresenta le dimensioni in pixel dell'altezza
     */
    public Shape(int imageWidth, int imageHeight) {
        firstPixel = true;
        shape = new boolean[imageWidth][imageHeight];
        for (int i = 0; i < imageWidth; i++)
            for (int j = 0; j < imageHeight; j++)
                shape[i][j] = false;
    }
    
    /**
     * Il metodo getBarycenter serve ad ottenere il "baricentro" di uno blob forma.
     * Tale punto è frutto di una politica molto approssimatica ma utilizzabile
     * che calcola la media di tutti i punti costituenti la forma.
     * Calcola inoltre l'eccentricità della forma.
     * @return un oggetto di tipo Point
     * @see Point
     */
    public Point getBarycenter() {
        int x = 0;
        int y = 0;
        int numPoint = 0;
        // Minimums start at the grid size so the first set pixel replaces them.
        int maxX = 0, maxY = 0, minX = shape.length, minY = shape[0].length;
        for (int i = 0; i < shape.length; i++)
            for (int j = 0; j < shape[i].length; j++)
                if (shape[i][j]) {
                    if (i > maxX) maxX = i;
                    if (i < minX) minX = i;
                    if (j > maxY) maxY = j;
                    if (j < minY) minY = j;
                    x += i;
                    y += j;
                    numPoint++;
                }
            
        // Bounding box width over height, e.g. 6×4 gives 1.5; isRound depends on this.
        eccentricita = (maxX - minX + 1) / (double)(maxY - minY + 1);
        // Needs at least one set pixel, since numPoint 0 throws; the integer division truncates
        // the mean.
        x /= numPoint;
        y /= numPoint;
        return new Point(x, y);
    }

    /**
     * Ritorna l'area (numero di punti) costituente lo shape.
     *
     * @return l'area calcolata
     */
    public int getArea() {
        return area;
    }

    /**
     * Ritorna se la forma è rotonda in base all'eccentricità, data dal rapporto
     * delle dimensioni spaziali presenti nella forma. Se la forma è un perfetto
     * quadrato il rapporto tende a 1. Valori più vicini allo 0 ed al 2 sono simili
     * a rettangoli (la cui eccentricità è presto definita).
     *
     * @return vero se è una forma circolare
     */
    public boolean isRound() {
        // Strict bounds: ratios 2 and 0.5 fail. Eccentricity is 0, so not round, until
        // getBarycenter runs.
        return eccentricita < 2 && eccentricita > 0.5;
    }

    /**
     * Il metodo tryAttachPoint si occuperà di tentare di collegare un pixel allo
     * shape in oggetto. Se una sua casella contigua alle quattro direzioni presenta
     * un punto facente parte della forma, allora allo stesso modo anche il punto
     * nel quale ci si trova verrà valorizzato come facente parte della forma.
     * Il primo punto fornito viene sempre accettato come origine della forma.
     *
     * @param p rappresenta la coppia ordianat che si intende provare a cllegare al
     *          punto di contatto
     * @return vero se il punto fa parte della forma
     */
    public boolean tryAttachPoint(Point p) {
        // Accepts the first pixel or one with a set 4-neighbour, once; the bounds checks keep
        // reads inside the grid.
        if(!shape[p.getX()][p.getY()] && (
            firstPixel ||
            (p.getX() > 0 && shape[p.getX()-1][p.getY()]) ||
            (p.getX() < shape.length - 1 && shape[p.getX()+1][p.getY()]) ||
            (p.getY() > 0 && shape[p.getX()][p.getY()-1]) ||
            (p.getY() < shape[p.getX()].length - 1 && shape[p.getX()][p.getY()+1]))
        ) {
            shape[p.getX()][p.getY()] = true;
            firstPixel = false;
            area++;
        }
        // Reports the cell state, true also when it was set earlier.
        return shape[p.getX()][p.getY()];
    }

    /**
     * Il metodo ritorna la forma attualmente costituita.
     *
     * @return vettore contenente tutti i punti della forma
     */
    public boolean[][] getShape() {
        return shape;
    }
}
