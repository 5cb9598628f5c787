package graph.view;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import app.graph.Node;
import graph.view.hierarchy.NodeToNodeMap;

/**
 * Realizes the children of a node of a view's hierarchy, a few at a time: each advance call
 * first steps the pending items, and only once none is pending walks on through the children.
 */
class GroupingViewModel implements IncrementalTask {
  final GraphView view;
  final NodeToNodeMap hierarchy;
  /** The node whose children are realized; null for the top level. */
  final Node root;
  /** Items that wait for other work; while there are any, the walk pauses. */
  final List pendingItems = new ArrayList();
  /** The indices of the children walked so far. */
  final BitSet visited = new BitSet();
  /** Items made and not yet finished. */
  final List viewItems = new ArrayList();
  /** The union of the boxes of the realized children; empty (negative size) at first. */
  final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
  private final NodeGroupingIterator iterator;

  GroupingViewModel(GraphView view, Node root) {
    this.view = view;
    this.hierarchy = view.getHierarchy();
    this.root = root;
    iterator = new NodeGroupingIterator(this);
  }

  /** Returns true once every child is realized. */
  public boolean advance() {
    step(pendingItems);
    if (!pendingItems.isEmpty()) {
      return false;
    }
    step(viewItems);
    return iterator.advance() && viewItems.isEmpty();
  }

  /** Steps each item once and drops the finished ones. */
  private static void step(List items) {
    items.removeIf(item -> ((IncrementalTask) item).advance());
  }
}
