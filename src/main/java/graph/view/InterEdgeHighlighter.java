package graph.view;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Node;
import graph.view.hierarchy.NodeToNodeMap;

/**
 * Finds the edges that cross the border of a group node of a view's hierarchy: one end lies
 * inside the group, the other outside.
 */
class InterEdgeHighlighter {
  private final GraphView view;

  InterEdgeHighlighter(GraphView view) {
    this.view = view;
  }

  /**
   * Marks the edges that cross the border of the group and returns a filter whose getBool is true
   * for exactly those.
   */
  DataProvider markInterEdges(Node group) {
    EdgeMap marks = new EdgeMap();
    for (EdgeCursor ec = view.edges(); ec.ok(); ec.next()) {
      Edge edge = ec.edge();
      if (isInside(edge.source(), group) != isInside(edge.target(), group)) {
        marks.set(edge, SelectionUtils.MARKED);
      }
    }
    return new InterEdgeMarkFilter(this, marks);
  }

  /** True if the node lies in the group, at any depth; the group itself is not inside. */
  private boolean isInside(Node node, Node group) {
    NodeToNodeMap hierarchy = view.getHierarchy();
    for (Node parent = hierarchy.getParentNode(node); parent != null; parent = hierarchy.getParentNode(parent)) {
      if (parent == group) {
        return true;
      }
    }
    return false;
  }
}
