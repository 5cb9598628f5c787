package graph.view;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * Paints markers.
 */
final class MarkerPainter {
  private MarkerPainter() {
  }

  /**
   * Paints a filled circle of radius 5 around the point.
   */
  static void paintMarker(Graphics2D gfx, double x, double y) {
    Ellipse2D.Double marker = GeometryScratch.current().ellipse;
    marker.setFrame(x - 5, y - 5, 10, 10);
    gfx.fill(marker);
  }
}
