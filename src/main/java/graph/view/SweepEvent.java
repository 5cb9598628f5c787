package graph.view;

import app.graph.Node;
import graph.util.GraphUtils;

/**
 * Where a node's box starts or ends along the sweep axis; low and high are its extent on the cross
 * axis. Events order by position, and at one position ends come before starts, so boxes that touch
 * face each other.
 */
final class SweepEvent implements Comparable {
  final double position;
  final Node node;
  final boolean start;
  final double low;
  final double high;

  SweepEvent(double position, Node node, boolean start, double low, double high) {
    this.position = position;
    this.node = node;
    this.start = start;
    this.low = low;
    this.high = high;
  }

  public int compareTo(Object other) {
    SweepEvent event = (SweepEvent) other;
    int order = GraphUtils.compare(position, event.position);
    return order != 0 ? order : Boolean.compare(start, event.start);
  }
}
