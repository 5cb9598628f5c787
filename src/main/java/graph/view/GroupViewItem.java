/*
 * A task that grows its owner's shared bounds rectangle by the boxes of the given sibling nodes,
 * finishing in a single advance call.
 */
package graph.view;

import java.awt.geom.Rectangle2D;
import java.util.List;

import app.geometry.Geometry;
import app.layout.NodeBox;
import app.graph.Node;

/**
 * Realizes a run of sibling nodes: adds their boxes to the owner's bounds.
 */
final class GroupViewItem implements IncrementalTask {
  private final GroupingViewModel owner;
  private final List nodes;

  GroupViewItem(GroupingViewModel owner, List nodes) {
    this.owner = owner;
    this.nodes = nodes;
  }

  public boolean advance() {
    for (Object node : nodes) {
      NodeBox box = owner.view.getNodeBox((Node) node);
      Geometry.union(owner.bounds, new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()), owner.bounds);
    }
    // Returning true marks the task finished, so GroupingViewModel.step drops it after this one
    // call.
    return true;
  }
}
