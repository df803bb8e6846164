package ValnoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Le regole di Point (stesso punto, spostamento) e di Shape (contiguità, rotondità). */
public class RegoleTest {
    @Test
    public void pointIsTheSameESposta() {
        Point.setSameThreshold(5);
        Point p = new Point(100, 100);
        assertTrue(p.isTheSame(new Point(103, 104)));
        assertFalse(p.isTheSame(new Point(104, 104)));

        // Il tremolio entro la soglia dall'origine non conta come spostamento.
        p.sposta(103, 104);
        assertEquals(0, p.getSpostamentoAssoluto());
        // Oltre la soglia sì: da (103,104) a (106,108) sono 5 pixel.
        p.sposta(106, 108);
        assertEquals(5, p.getSpostamentoAssoluto());
        // Una volta mosso non torna più lo stesso punto, nemmeno all'origine.
        assertFalse(p.isTheSame(new Point(100, 100)));
        p.sposta(106, 109);
        assertEquals(6, p.getSpostamentoAssoluto());
    }

    @Test
    public void shapeAccettaSoloPixelContigui() {
        Shape s = new Shape(4, 3);
        assertTrue(s.tryAttachPoint(new Point(3, 2)));
        // Diagonale: non contiguo.
        assertFalse(s.tryAttachPoint(new Point(2, 1)));
        assertTrue(s.tryAttachPoint(new Point(3, 1)));
        assertTrue(s.tryAttachPoint(new Point(2, 1)));
        assertFalse(s.tryAttachPoint(new Point(0, 0)));
        assertEquals(3, s.getArea());
    }

    @Test
    public void shapeRotondaSoloTraMetaEDoppio() {
        Shape quadrato = new Shape(10, 10);
        Shape doppio = new Shape(10, 10);
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++) {
                quadrato.tryAttachPoint(new Point(x + 5, y + 5));
                doppio.tryAttachPoint(new Point(2 * x, y));
                doppio.tryAttachPoint(new Point(2 * x + 1, y));
            }
        // Prima di getBarycenter l'eccentricità non è nota.
        assertFalse(quadrato.isRound());
        assertEquals(new Point(6, 6), quadrato.getBarycenter());
        assertTrue(quadrato.isRound());
        doppio.getBarycenter();
        assertFalse(doppio.isRound());
    }
}
