package graph.view;

import java.util.Comparator;

import graph.util.GraphUtils;

/**
 * A {@link java.util.Comparator comparator} implementation that orders
 * NodeInfo objects by their coordinate.
 */
class NodeOrderComparator implements Comparator {
  private final Editor editor;

  NodeOrderComparator(Editor editor) {
    this.editor = editor;
  }

  /**
   * Compares the NodeInfo objects by their coordinate.
   */
  public int compare(Object nodeA, Object nodeB) {
    // Any element that is not a NodeInfo throws ClassCastException. The ordering is exactly that
    // of GraphUtils.compare on the coordinates.
    NodeInfo infoA = (NodeInfo) nodeA;
    NodeInfo infoB = (NodeInfo) nodeB;
    return GraphUtils.compare(infoA.coordinate, infoB.coordinate);
  }
}
