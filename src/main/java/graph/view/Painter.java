package graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints over the graph of a {@link ViewContext}, in view coordinates.
 */
public interface Painter {
  void paint(Graphics2D gfx);

  /** The area that paint() covers. */
  Rectangle getBounds();
}
