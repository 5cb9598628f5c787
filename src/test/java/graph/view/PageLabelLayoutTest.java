/*
 * Checks PageLabelLayout bounds on a 600 by 800 page with a 500 by 700 imageable area at 50,40.
 * The label's height is the text height plus 20, and its width is the imageable width times
 * widthFactor. Its position follows the orientation and the alignments, and empty text yields an
 * empty rectangle.
 */
package graph.view;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import org.junit.Test;

public class PageLabelLayoutTest {
  @Test
  public void boundsFollowOrientationAlignmentAndWidthFactor() {
    PageLabelLayout label = new PageLabelLayout();
    label.text = "Title";
    label.font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    label.info.graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    Paper paper = new Paper();
    paper.setSize(600, 800);
    paper.setImageableArea(50, 40, 500, 700);
    PageFormat page = new PageFormat();
    page.setPaper(paper);
    label.info.pageFormat = page;
    // The expected height does not depend on orientation, so it is computed once.
    double height = new TextLayout("Title", label.font, label.info.graphics.getFontRenderContext()).getBounds().getHeight() + 20;

    assertEquals(new Rectangle2D.Double(50, 40, 500, height), label.getBounds());
    page.setOrientation(PageFormat.LANDSCAPE);
    // In landscape PageFormat rotates the area: x is 800 minus (40 plus 700), giving 60, y is 50
    // and width is 700.
    assertEquals(new Rectangle2D.Double(60, 50, 700, height), label.getBounds());
    page.setOrientation(PageFormat.REVERSE_LANDSCAPE);
    // In reverse landscape x is 40 and y is 600 minus (50 plus 500), giving 50.
    assertEquals(new Rectangle2D.Double(40, 50, 700, height), label.getBounds());
    label.info.alignmentY = -1;
    // With alignmentY -1, y moves from 50 to 550, the bottom of the 500-high rotated area.
    assertEquals(new Rectangle2D.Double(40, 550, 700, height), label.getBounds());

    page.setOrientation(PageFormat.PORTRAIT);
    label.info.alignmentX = 0.5;
    label.info.alignmentY = 0.1;
    label.info.widthFactor = 2;
    // The width doubles to 1000, x moves 250 left of 50, and y is 40 minus a tenth of 700, giving
    // -30.
    assertEquals(new Rectangle2D.Double(-200, -30, 1000, height), label.getBounds());
    label.text = "";
    assertEquals(new Rectangle2D.Double(), label.getBounds());
  }
}
