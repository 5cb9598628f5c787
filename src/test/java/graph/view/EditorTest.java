/*
 * Drives an Editor on a ViewContext at zoom 2 with raw mouse events. Pressing and dragging adds a
 * guide painter that paints a line and a start marker. Releasing removes the guide and moves every
 * node box below the start down by the drag distance.
 */
package graph.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.graph.Node;
import app.layout.NodeBox;

public class EditorTest {
  /**
   * Events all hit x 100 in component pixels with click count 1; only y varies.
   */
  private static void fire(ViewContext context, int id, int y) {
    context.dispatchEvent(new MouseEvent(context, id, 0, 0, 100, y, 1, false));
  }

  @Test
  public void dragInsertsSpaceBelowStart() {
    List<Node> moved = new ArrayList<Node>();
    // The override records each getNodeBox call, so the order in which the Editor reads and moves
    // boxes can be checked.
    GraphView view = new GraphView() {
      public NodeBox getNodeBox(Node node) {
        moved.add(node);
        return super.getNodeBox(node);
      }
    };
    Node a = view.createNode(), b = view.createNode(), c = view.createNode();
    view.getNodeBox(b).setLocation(0, 200);
    view.getNodeBox(c).setLocation(0, 100);
    ViewContext context = new ViewContext(view);
    // At zoom 2 the component pixels are halved into view coordinates.
    context.setZoom(2);
    new Editor(context);
    fire(context, MouseEvent.MOUSE_PRESSED, 100);
    fire(context, MouseEvent.MOUSE_DRAGGED, 180);
    // start (50, 50), mouse (50, 90) in view coordinates
    Painter guide = context.getPainters().get(0);
    // The guide spans 20 wide, 10 on each side of view x 50.
    assertEquals(new Rectangle(40, -20, 20, 180), guide.getBounds());
    context.setSize(200, 400);
    BufferedImage image = new BufferedImage(200, 400, BufferedImage.TYPE_INT_RGB);
    context.paint(image.getGraphics());
    // the line and the marker at the start are black on white
    assertEquals(0xff000000, image.getRGB(100, 250));
    assertEquals(0xff000000, image.getRGB(108, 100));
    // White here shows that the marker is drawn only near the start row, y 100 in pixels.
    assertEquals(-1, image.getRGB(108, 250));
    // Cleared so that only the calls made by the release are recorded.
    moved.clear();
    // Releasing after a 40-unit drag moves boxes below y 50: b goes 200 to 240 and c 100 to 140,
    // while a at 0 stays.
    fire(context, MouseEvent.MOUSE_RELEASED, 180);
    assertTrue(context.getPainters().isEmpty());
    assertEquals(0, view.getNodeBox(a).getY(), 0);
    assertEquals(240, view.getNodeBox(b).getY(), 0);
    assertEquals(140, view.getNodeBox(c).getY(), 0);
    // all boxes are read in graph order, then the ones below moved from top to bottom
    assertEquals(Arrays.asList(a, b, c, c, b), moved.subList(0, 5));
  }
}
