package graph.view;

import app.graph.Node;
import graph.util.GraphUtils;

/**
 * An entry of the sweep line: the stretch of the cross axis from position to the next entry, with
 * the node that covers it (or null). Entries order by position.
 */
final class SweepInterval implements Comparable {
  final double position;
  final Node node;

  /** The third argument is not used; the calculator always passes null. */
  SweepInterval(double position, Node node, Object unused) {
    this.position = position;
    this.node = node;
  }

  public int compareTo(Object other) {
    return GraphUtils.compare(position, ((SweepInterval) other).position);
  }
}
