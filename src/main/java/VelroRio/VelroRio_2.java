package VelroRio;

import ValnoVel.BlobDetector;
import ValnoVel.Point;

import java.awt.Toolkit;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Polling thread that turns blob points into press, move, release and click events about every 30
 * ms.
 */
public class VelroRio_2 extends Thread {
    private static VelroRio_2 istance = null;
    private BlobDetector blobDetection;
    private Vector<Point> punti;
    private Vector<Event> eventi;
    private static int nearThreshold;
    private static int sameThreshold;
    private Lock mutex;
    private Semaphore permessi;

    private VelroRio_2() {
        try {
            punti = new Vector<Point>();
            eventi = new Vector<Event>();
            mutex = new ReentrantLock(true);
            // No initial permits: getEvents blocks until the first pass has finished.
            permessi = new Semaphore(0);
            // -1 means not yet computed; run sets both once the camera width is known.
            sameThreshold = -1;
            nearThreshold = -1;
            blobDetection = BlobDetector.getIstance();
            this.start();
        } catch(Exception ex) {
            System.out.println("Webcam non avviata: touch arrestato. "+ex);
        }
    }

    /**
     * Questo metodo prende in ingresso un vettore di punti (ossia ciascuno dei
     * punti di contatto rilevati). Tale vettore viene intersecato -ad ogni iterazone-
     * con il vettore dei punti di contatto rilevati all'iterazione precedente.
     * Ciascuno di questi punti viene associato, in una struttura dati apposita, a
     * tutti quelli dell'iterazione precedente mantenendo ad esso associata la distanza
     * che intercorre. Tale vettore viene riordinato in senso crescente per distanza.
     * Il vettore ritornato verrà utilizzato dall'algoritmo per associare tra loro
     * i punti dell'iterazione precedente e quella corrente.
     *
     * @param puntiCorrenti rappresenta il vettore con i punti di contatto rilevati
     *                      nell'iterazione corrente
     * @return il vettore contenente tutte le distanze
     */
    private Vector<PairDistance> sortDistances(Vector<Point> puntiCorrenti) {
        // One entry per previous-current pair: 2 previous and 3 current points give 6.
        Vector<PairDistance> distances = new Vector<PairDistance>(this.punti.size()*puntiCorrenti.size());

        //Calcolo le distanze
        for(int i= 0;i<punti.size();i++) {
            for(int j = 0;j<puntiCorrenti.size();j++) {
                distances.add(new PairDistance(punti.elementAt(i),puntiCorrenti.elementAt(j),punti.elementAt(i).distance(puntiCorrenti.elementAt(j))));
            }
        }
        //Riordino il vettore
        Collections.sort(distances);
        return distances;
    }

    /**
     * Il seguente metodo permette di settare due distinte soglie.
     * Rispettivamente una per dichiarare due punti abbastanza vicini
     * da essere considerati lo stesso contatto in movimento, l'altra per considerarli
     * uguali.
     * Le soglie sono espresse in pixel dell'immagine della videocamera e
     * riportate alla larghezza dello schermo.
     */
    private void setThresholds() {

        /*
        Punti vicini: 30 (pixel dell'immagine della videocamera)
        Punti uguali: 5
        */
        this.nearThreshold = (int)(30.0/BlobDetector.getWidth()*Toolkit.getDefaultToolkit().getScreenSize().width);

        // Camera pixels scaled to the screen: with a 320-pixel image and a 1280-pixel screen, 30
        // becomes 120 and 5 becomes 20.
        this.sameThreshold = (int)(5.0/BlobDetector.getWidth()*Toolkit.getDefaultToolkit().getScreenSize().width);
        Point.setSameThreshold(sameThreshold);
    }

    public void run() {
        while(true) {
            long millisecond  = System.currentTimeMillis();


            this.process();

            // Needs the width read by the first process call.
            if(VelroRio_2.sameThreshold == -1)
                this.setThresholds();
            // At most one permit, so a slow reader gets the next finished pass, not a backlog.
            if(this.permessi.availablePermits() == 0)
                this.permessi.release();

            millisecond = System.currentTimeMillis()-millisecond;
            try {
                if(millisecond<30)
                    Thread.sleep(30-millisecond);
                else
                    Thread.sleep(1);

            } catch(Exception e) {
                System.out.println(e);
            }

        }
    }

    private void process() {
        Vector<Point> puntiCorrenti = null;
        Vector<Point> puntiEsaminati = new Vector<Point>();
        // Held for the whole pass so getEvents never copies a half-built list.
        this.mutex.lock();
        
        this.eventi.clear();
        this.blobDetection.process();
        puntiCorrenti = this.blobDetection.getPoints();

        //Ordino le distanze
        Vector<PairDistance> distanze = this.sortDistances(puntiCorrenti);

        //Scorro tutte le distanze. Partendo da quella minore fino ad una soglia
        //riporto l'esito in un'opportuna struttura dati
        boolean outOfBound = false;
        // Greedy matching takes the shortest pairs first and uses each point once. Sorting lets
        // the first free pair at or over nearThreshold end the scan.
        for(int i = 0; ( i<distanze.size() ) && !outOfBound; i++) {
            PairDistance tmp = distanze.get(i);
            //Se nessuno dei due era precedentemente utilizzato
            if(
                !puntiEsaminati.contains(tmp.precedente) &&
                !puntiEsaminati.contains(tmp.attuale)
            ) {
                if( tmp.distanza < this.nearThreshold ) {
                    
                    // Unmoved and within sameThreshold of its origin: a held press, not a move.
                    if( tmp.precedente.isTheSame( tmp.attuale ) ) {
                        tmp.precedente.sposta(tmp.attuale);
                        this.eventi.addElement(new PressEvent(tmp.precedente.getX(), tmp.precedente.getY()));

                    } else {
                        // Built before sposta so it keeps the old position and the delta.
                        this.eventi.addElement(new MoveEvent(tmp.precedente.getX(), tmp.precedente.getY(), tmp.attuale.getX(), tmp.attuale.getY()));
                        tmp.precedente.sposta(tmp.attuale);
                    }
                    
                    // After sposta both points have the same coordinates, which is what
                    // Point.equals compares.
                    puntiEsaminati.add(tmp.precedente);
                    puntiEsaminati.add(tmp.attuale);
                }
                //Se alla nostra distanza minima ho già trovato un valore
                //al di sopra della soglia è inutile scorrere le restanti coppie!
                else {
                    outOfBound = true;
                }
            }
        }

        //tutti questi punti (contenuti in punti ma non in puntiEsaminati) li rilascio
        int i = 0;
        // Unmatched previous contacts have ended: a click at the origin if never moved, else a
        // release. i stays put after a removal because later elements shift down.
        while (i < this.punti.size()) {
            if( puntiEsaminati.contains(this.punti.elementAt(i)) ) {
                i++;
                continue;
            }
            if(this.punti.elementAt(i).getSpostamentoAssoluto() == 0)
                this.eventi.addElement(new ClickEvent(this.punti.elementAt(i).getOriginX(),this.punti.elementAt(i).getOriginY()));
            else
                this.eventi.addElement(new ReleaseEvent(this.punti.elementAt(i).getX(),this.punti.elementAt(i).getY()));

            this.punti.removeElement(this.punti.elementAt(i));
        }
        
        //Tutti questi punti (contenuti in puntiCorrenti ma non in puntiEsaminati) li premo
        for(int j = 0;j<puntiCorrenti.size();j++) {
            if(!puntiEsaminati.contains(puntiCorrenti.elementAt(j))) {
                this.eventi.addElement(new PressEvent(puntiCorrenti.elementAt(j).getX(),puntiCorrenti.elementAt(j).getY()));
                this.punti.addElement(puntiCorrenti.elementAt(j));
            }
        }

        this.mutex.unlock();
    }

    public Vector<Event> getEvents() {
        Vector<Event> tmp = null;
        try {
            // Waits for a pass finished since the last call; interruption returns null.
            this.permessi.acquire();
            this.mutex.lock();
            // Shallow copy: the list is detached, the events are shared.
            tmp = (Vector<Event>)eventi.clone();
            this.mutex.unlock();
            
        } catch(Exception ex) {
            System.out.println("Esecuzione terminata: "+ex);
        }
        return tmp;
    }

    public static VelroRio_2 getIstance() {
        if(istance == null)
            istance = new VelroRio_2();
        return istance;
    }

    /********************************CLASSE INTERNA PAIRDISTANCE**********************************/
    private class PairDistance implements Comparable{
        Point precedente;
        Point attuale;
        Double distanza;

        public PairDistance(Point precedente, Point attuale, double distanza) {
            super();
            this.precedente = precedente;
            this.attuale = attuale;
            this.distanza = distanza;
        }

        public int compareTo(Object other) {
            int esito = -1;
            if(other instanceof PairDistance) {
                PairDistance obj = (PairDistance)other;
                if(obj.distanza>this.distanza)
                    esito = -1;
                else
                    if(obj.distanza<this.distanza)
                        esito = 1;
                    else
                        esito = 0;
            }
            return esito;
        }
    }
}
