package graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import graph.geom.Location;

/**
 * A {@link Painter painter} implementation that paints a vertical
 * guide line between the editor's start location and the mouse location.
 */
class GuideLinePainter implements Painter {
  private final Location mouseCoordinates;
  private final Editor editor;

  /**
   * Creates a new painter for the specified editor and mouse location.
   */
  GuideLinePainter(Editor editor, Location mouseCoordinates) {
    this.editor = editor;
    this.mouseCoordinates = mouseCoordinates;
  }

  /**
   * Paints the vertical guide line.
   */
  public void paint(Graphics2D gfx) {
    // Using min and max covers the span whatever the drag direction. The line extends 60 past both
    // ends: start y 100 and mouse y 40 draw from -20 to 160.
    double uStart = Math.min(editor.getStartLocation().y, mouseCoordinates.y);
    double uEnd = Math.max(editor.getStartLocation().y, mouseCoordinates.y);
    gfx.draw(new Line2D.Double(editor.getStartLocation().x, uStart - 60, editor.getStartLocation().x, uEnd + 60));
    //mark the start of the guide line
    MarkerPainter.paintMarker(gfx, editor.getStartLocation().x, editor.getStartLocation().y);
  }

  /**
   * This must enclose paint(): 10 on each side of the line for the marker, and 70 beyond each end.
   * For the span 40..100 this gives y -30 and height 200. The int casts truncate toward zero.
   */
  public Rectangle getBounds() {
    double uStart = Math.min(editor.getStartLocation().y, mouseCoordinates.y);
    double uEnd = Math.max(editor.getStartLocation().y, mouseCoordinates.y);
    //plus some room around for the marker and some more space above and below the guide
    return new Rectangle((int) (editor.getStartLocation().x - 10), (int) (uStart - 60 - 10), 20, (int) (uEnd - uStart + 60 * 2 + 20));
  }
}
