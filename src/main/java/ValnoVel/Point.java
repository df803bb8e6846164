package ValnoVel;

/*
 * Questa classe si preoccupa di rappresentare una coppia ordinata di interi (che
 * ne rappresentano le coordinate). Gli oggetti di questa classe rappresentano una
 * parte della classe che si preoccuperà dell'individuazione del blob, ossia sarà
 * l'atomo al quale necessito di far riferimento.
 * Inoltre tiene traccia della posizione di origine e dello spostamento
 * complessivo del punto.
 */
public class Point {

    private int x;
    private int y;
    private int xOrigin;
    private int yOrigin;
    private int spostamentoAssoluto;
    /**
     * Shared by all points; VelroRio_2 sets it in screen pixels, 1 until then.
     */
    private static int sameThreshold = 1;

    public Point(int x, int y) {
        this.x = x;
        this.xOrigin = x;
        this.y = y;
        this.yOrigin = y;
        this.spostamentoAssoluto = 0;
    }

    public double distance(Point p) {
        return Math.sqrt((double)(this.x-p.x)*(double)(this.x-p.x)+(double)(this.y-p.y)*(double)(this.y-p.y));
    }

    public int getOriginX() {
        return this.xOrigin;
    }

    public int getOriginY() {
        return this.yOrigin;
    }

    public int getSpostamentoAssoluto() {
        return this.spostamentoAssoluto;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void sposta(int x, int y) {
        // While the point is unmoved, steps within sameThreshold of the origin add nothing, so
        // jitter keeps it a press.
        if(!this.isTheSame(new Point(x,y))) {
            // += on an int truncates the sum, e.g. 3 + 1.41 stores 4.
            this.spostamentoAssoluto += new Point(this.x,this.y).distance(new Point(x,y));
        }
        this.x = x;
        this.y = y;
    }

    public void sposta(Point p) {
        this.sposta(p.getX(), p.getY());
    }

    public boolean isTheSame(Point p) {
        // Measured from the origin; false for good once movement is recorded.
        return new Point(xOrigin,yOrigin).distance(p) <= Point.sameThreshold && spostamentoAssoluto == 0;
    }

    public static void setSameThreshold(int threshold) {
        Point.sameThreshold = threshold;
    }

    @Override
    public boolean equals(Object obj) {
        boolean esito = false;
        if(obj instanceof  Point) {
            Point tmp = (Point)obj;
            esito = (this.x == tmp.x) && (this.y == tmp.y);
        }
        return esito;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + this.x;
        hash = 23 * hash + this.y;
        return hash;
    }

    @Override
    public String toString() {
        return "("+this.x+","+this.y+")";
    }
}
