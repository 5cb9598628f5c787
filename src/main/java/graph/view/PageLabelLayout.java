/*
 * Sizes a page header label: its height comes from the laid-out text plus padding, and its
 * position and width come from the page's imageable area, mapped into the orientation's
 * coordinates and then shifted and scaled by the label's alignment and width factor.
 */
package graph.view;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * A label whose bounds are computed from the imageable area
 * of the page format, depending on the page orientation.
 */
public class PageLabelLayout extends LabelBase {

  void layoutLabel() {
    // Null or empty text leaves the bounds as an empty rectangle at the origin.
    bounds.setFrame(0, 0, 0, 0);
    if ((text != null) && (!"".equals(text))) {
      layout = new TextLayout(text, font, info.graphics.getFontRenderContext());
      double height = layout.getBounds().getHeight() + 20;

      Paper paper = info.pageFormat.getPaper();
      // In the landscape cases the imageable area is expressed in rotated paper coordinates.
      orientation: {
        if (info.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
          bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), height);
          if (!Flags.enabled) {
            break orientation;
          }
        }
        if (info.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
          // Example: paper height 842, imageable y 72, imageable height 698 gives x = 842 - 72 -
          // 698 = 72.
          bounds = new Rectangle2D.Double(paper.getHeight() - paper.getImageableY() - paper.getImageableHeight(), paper.getImageableX(), paper.getImageableHeight(), height);
          if (!Flags.enabled) {
            break orientation;
          }
        }
        if (info.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
          bounds = new Rectangle2D.Double(paper.getImageableY(), paper.getWidth() - paper.getImageableX() - paper.getImageableWidth(), paper.getImageableHeight(), height);
        }
      }
      // The shift uses the width before it is scaled; with alignmentX 0.5 and width 400, x moves
      // 200 left.
      bounds.x -= info.alignmentX * bounds.width;
      bounds.y -= info.alignmentY * info.pageFormat.getImageableHeight();
      bounds.width *= info.widthFactor;
    }
  }

}
