package graph.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Per-thread storage of reusable objects that avoids recurring object allocations.
 */
class GeometryScratch {
  /** The scratch instance holder. */
  final static ThreadLocal threadLocal = new ScratchThreadLocal();

  /** A reusable transform. */
  public final AffineTransform transform = new AffineTransform();
  /** A reusable matrix buffer.*/
  public final float[] matrixBuffer = new float[6];
  /** A reusable JEditorPane. */
  public final JEditorPane htmlPane = new JEditorPane("text/html", "");
  /** A reusable JLabel. */
  public final JLabel label = new ViewLabel();
  /** A reusable JPanel. */
  public final JPanel panel = new JPanel();

  /** A reusable point. */
  public final Point2D.Double pointA = new Point2D.Double();
  /** A reusable point. */
  public final Point2D.Double pointB = new Point2D.Double();
  /** A reusable point. */
  public final Point2D.Double point = new Point2D.Double();
  /** A reusable rectangle. */
  public final Rectangle2D.Double rectA = new Rectangle2D.Double();
  /** A reusable rectangle. */
  public final Rectangle2D.Double rectB = new Rectangle2D.Double();
  /** A reusable line. */
  public final Line2D.Double line = new Line2D.Double();
  /** A reusable ellipse. */
  public final Ellipse2D.Double ellipse = new Ellipse2D.Double();
  /** A reusable coordinate buffer with length 2. */
  public final double[] coords = new double[2];

  /** A reusable point. */
  public final ViewPoint firstUV = new ViewPoint();
  /** A reusable point. */
  public final ViewPoint secondUV = new ViewPoint();

  /**
   * Each thread gets its own instance, so all callers on one thread share these fields. A caller
   * must be done with a field before calling code that may use the same field, or its values get
   * overwritten. The cast relies on ScratchThreadLocal supplying a GeometryScratch.
   */
  public static GeometryScratch current() {
    return (GeometryScratch) threadLocal.get();
  }
}
