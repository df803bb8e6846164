/*
 * Esempio della libreria: un O2Frame a tutto schermo con un O2Button, un O2Panel ed una
 * O2TextArea, più una piccola O2Window posseduta dal frame. Ciascuno riceve un DLMListener_2
 * che stampa i tocchi ricevuti. Il primo addDLMListener avvia EventDispatcher, VelroRio_2,
 * BlobDetector e CamManager (la webcam).
 */
import DLMListener.DLMListener_2;
import SolreRen.O2Button;
import SolreRen.O2Frame;
import SolreRen.O2Panel;
import SolreRen.O2TextArea;
import SolreRen.O2Window;
import VelroRio.ClickEvent;
import VelroRio.Event;
import VelroRio.MoveEvent;
import VelroRio.PressEvent;
import VelroRio.ReleaseEvent;
import VelroRio.ZoomEvent;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * The fields are static so that the lambda given to invokeAndWait can assign them and main can
 * read them afterwards, since a lambda cannot assign main's local variables.
 */
public class Esempio {
    static O2Frame frame;
    static O2Button button;
    static O2Panel panel;
    static O2TextArea textArea;
    static O2Window window;

    /** Stampa il componente, la classe dell'evento, x e y. */
    static class Stampa implements DLMListener_2 {
        private String nome;

        Stampa(String nome) {
            this.nome = nome;
        }

        /**
         * Prints one line per event: the label, the event's simple class name and its screen x,y,
         * then the suffix the caller passes, which is empty for press, release and click.
         */
        private void stampa(Event e, String altro) {
            System.out.println(nome + ": " + e.getClass().getSimpleName() + " " + e.getX() + "," + e.getY() + altro);
        }

        public void press(PressEvent e) { stampa(e, ""); }
        public void move(MoveEvent e) { stampa(e, " delta " + e.getDeltaX() + "," + e.getDeltaY()); }
        public void release(ReleaseEvent e) { stampa(e, ""); }
        public void click(ClickEvent e) { stampa(e, ""); }
        public void zoom(ZoomEvent e) { stampa(e, " zoom " + e.getZoom()); }
    }

    public static void main(String[] args) throws Exception {
        // Components are built and shown on the Swing event thread, and invokeAndWait blocks main
        // until that is done, so every field is set before getAbsolutePosition and the
        // registrations below.
        SwingUtilities.invokeAndWait(() -> {
            frame = new O2Frame();
            frame.setUndecorated(true);
            // With no layout manager, the setBounds values below stand; on this undecorated frame
            // at the screen origin, a child's bounds are also its screen position.
            frame.setLayout(null);
            frame.setBounds(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            button = new O2Button("O2Button");
            button.setBounds(400, 80, 200, 100);
            panel = new O2Panel();
            panel.setBackground(Color.LIGHT_GRAY);
            panel.setBounds(400, 300, 600, 400);
            textArea = new O2TextArea();
            textArea.setText("O2TextArea");
            textArea.setBounds(60, 400, 280, 300);
            frame.add(button);
            frame.add(panel);
            frame.add(textArea);
            frame.setVisible(true);
            // The window is owned by the frame, so where the two overlap, the dispatcher gives the
            // touch to the window's component.
            window = new O2Window(frame);
            window.getContentPane().setBackground(Color.ORANGE);
            window.setBounds(1050, 780, 200, 150);
            window.setVisible(true);
        });
        System.out.println("O2Frame: getAbsolutePosition " + frame.getAbsolutePosition());
        // Each touch reaches only the innermost registered component under it, so a touch on the
        // button prints the O2Button line and not the O2Frame one.
        frame.addDLMListener(new Stampa("O2Frame"));
        button.addDLMListener(new Stampa("O2Button"));
        panel.addDLMListener(new Stampa("O2Panel"));
        textArea.addDLMListener(new Stampa("O2TextArea"));
        window.addDLMListener(new Stampa("O2Window"));
    }
}
