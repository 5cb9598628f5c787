package graph.view;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.graph.NodeList;
import graph.util.GraphUtils;
import app.graph.ListCell;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * Helper class for sweep line algos.
 */
abstract class SweepLineCalculator {

  /**
   * Sweeps a group of nodes along one axis. As a side-effect emits all segments that contribute to the boundaries of the union of nodes.
   * @param selectedNodes The nodes to generate the boundary for
   * @param r If not null, only nodes intersecting this rectangle are swept
   * @param xAxis True to sweep along the x-axis, false to swap the axes
   */
  public void sweep(LayoutGraph graph, Collection selectedNodes, Rectangle2D r, boolean xAxis) {
    // collect event points
    ArrayList events = new ArrayList(2 * selectedNodes.size());
    for (Iterator it = selectedNodes.iterator(); it.hasNext();) {
      Node node = (Node) it.next();
      NodeBox nodeQuad = graph.getNodeBox(node);
      // The rectangle test always uses unswapped coordinates, whatever xAxis is.
      if (r == null || r.intersects(nodeQuad.getX(), nodeQuad.getY(), nodeQuad.getWidth(), nodeQuad.getHeight())) {
        double p1x;
        double p2x;
        double s1y;
        double s2y;
        // With xAxis false, x and y are swapped so the same code sweeps along y.
        if (xAxis) {
          p1x = nodeQuad.getX();
          p2x = p1x + nodeQuad.getWidth();
          s1y = nodeQuad.getY();
          s2y = s1y + nodeQuad.getHeight();
        } else {
          p1x = nodeQuad.getY();
          p2x = p1x + nodeQuad.getHeight();
          s1y = nodeQuad.getX();
          s2y = s1y + nodeQuad.getWidth();
        }
        // add start event
        events.add(new SweepEvent(p1x, node, true, s1y, s2y));
        // add end event
        events.add(new SweepEvent(p2x, node, false, s1y, s2y));
      }
    }
    GraphUtils.sort(events, null);
    NodeList intervals = new NodeList();
    // dummy entries at both ends of the interval list
    intervals.add(new SweepInterval(-Double.MAX_VALUE, null, null));
    intervals.add(new SweepInterval(Double.MAX_VALUE, null, null));

    // iterate over the events, emitting segments or updating the intervals
    for (Iterator it = events.iterator(); it.hasNext();) {
      SweepEvent event = (SweepEvent) it.next();
      // Each interval entry starts a stretch of the cross axis that reaches the next entry. It
      // holds the node whose end event last covered that stretch, or null for none.
      SweepInterval eventItem = new SweepInterval(event.low, event.node, null);
      ListCell predStartItem = intervals.findCell(eventItem);
      // A start event pairs its node with every node whose stretch overlaps its range. It does not
      // change the intervals.
      if (event.start) {
        // emit the segments of all intervals overlapping the event range
        ListCell markedInterval = predStartItem;
        while (markedInterval != null) {
          if (((SweepInterval) markedInterval.getInfo()).position >= event.high) {
            break;
          }
          SweepInterval interval = (SweepInterval) markedInterval.getInfo();
          if (interval.node != null) {
            // Clipped to the overlap: an event spanning 2..8 against a stretch spanning 5..10
            // emits 5..8.
            double segStartX = Math.max(event.low, interval.position);
            double segEndX = Math.min(event.high, ((SweepInterval) markedInterval.next().getInfo()).position);
            // An end event at an entry's position leaves that entry with no length: it faces nothing.
            if (segStartX < segEndX) {
              emitSegment(event.node, interval.node, xAxis, segStartX, segEndX);
            }
          }
          markedInterval = markedInterval.next();
        }
        continue;
      }
      ListCell predStopItem = intervals.findCell(new SweepInterval(event.high, event.node, null));
      // The stretch beyond event.high keeps the node that owned it before.
      Node newNode = ((SweepInterval) predStopItem.getInfo()).node;
      ListCell startItem = intervals.insertAfter(eventItem, predStartItem);
      // When both ends fall in one interval, the end entry must follow the new start entry to keep
      // low before high.
      if (predStartItem == predStopItem) {
        predStopItem = startItem;
      }
      ListCell endP = intervals.insertAfter(new SweepInterval(event.high, newNode, null), predStopItem);
      if (startItem.next() != endP) {
        // drop the intervals now covered by the event range
        intervals.removeRange(startItem.next(), endP.prev());
      }
    }
  }

  /**
   * Here event is the starting node and node is the one it faces. Start and end lie on the cross
   * axis.
   */
  protected abstract void emitSegment(Node event, Node node, boolean xAxis, double start, double end);

}
