package graph.view;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * A text label placed on a printed page. A subclass computes its bounds in layoutLabel().
 */
public abstract class LabelBase {
  /** Where the label goes: the page, the graphics it is set with, its alignment and width factor. */
  public static class PageInfo {
    public Graphics2D graphics;
    public PageFormat pageFormat;
    /** The share of the label's width by which it is moved left. */
    public double alignmentX;
    /** The share of the imageable height by which the label is moved up. */
    public double alignmentY;
    /** The factor the label's width is scaled by. */
    public float widthFactor = 1;
  }

  public String text;
  public Font font;
  public final PageInfo info = new PageInfo();
  TextLayout layout;
  Rectangle2D.Double bounds = new Rectangle2D.Double();

  abstract void layoutLabel();

  /** Lays the label out on info's page and returns its bounds. */
  public Rectangle2D getBounds() {
    layoutLabel();
    return bounds;
  }
}
