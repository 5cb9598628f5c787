/*
 * Checks that SweepLineCalculator reports, through emitSegment, each pair of nodes that face each
 * other along the sweep axis and the interval where they overlap. The subclass records these calls
 * as strings. A sweep can be limited to a rectangle.
 */
package graph.view;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.graph.Node;
import app.layout.LayoutGraph;

public class SweepLineCalculatorTest {
  @Test
  public void reportsFacingNodesWithTheirOverlap() {
    List<String> segments = new ArrayList<String>();
    SweepLineCalculator calculator = new SweepLineCalculator() {
      protected void emitSegment(Node event, Node node, boolean xAxis, double start, double end) {
        segments.add(event + ">" + node + " " + xAxis + " " + start + ".." + end);
      }
    };
    LayoutGraph graph = new LayoutGraph();
    List<Node> nodes = new ArrayList<Node>();
    // Each row is x, y, width, height: n0 covers 0..30 by 0..30, n1 50..80 by 10..40, n2 100..130
    // by 0..60, n3 10..40 by 70..80 and n4 130..150 by -10..10.
    double[][] boxes = {{0, 0, 30, 30}, {50, 10, 30, 30}, {100, 0, 30, 60}, {10, 70, 30, 10}, {130, -10, 20, 20}};
    for (double[] box : boxes) {
      Node node = graph.createNode();
      graph.getNodeBox(node).setLocation(box[0], box[1]);
      graph.getNodeBox(node).setSize(box[2], box[3]);
      nodes.add(node);
    }
    // Along x, n1 faces n0 where their y ranges 10..40 and 0..30 share 10..30.
    calculator.sweep(graph, nodes, null, true);
    // n2 sees n0 above n1's stretch; n4 touches n2, which hides n0 from it
    assertEquals(Arrays.asList("n1>n0 true 10.0..30.0", "n2>n0 true 0.0..10.0", "n2>n1 true 10.0..40.0",
        "n4>n2 true 0.0..10.0"), segments);
    segments.clear();
    // Sweeping the other axis, only n3 lies below n0, sharing x 10..30.
    calculator.sweep(graph, nodes, null, false);
    assertEquals(Arrays.asList("n3>n0 false 10.0..30.0"), segments);
    segments.clear();
    // With x limited to 0..90, n2 and n4 are left out, so only the n1 to n0 pair remains.
    calculator.sweep(graph, nodes, new Rectangle2D.Double(0, 0, 90, 50), true);
    assertEquals(Arrays.asList("n1>n0 true 10.0..30.0"), segments);
  }
}
