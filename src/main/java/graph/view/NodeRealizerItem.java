package graph.view;

import app.graph.Node;

/**
 * Realizes a node: repaints its realizer. A group node first waits, pending, while a nested model
 * realizes its children, and then takes their bounds as its box.
 */
final class NodeRealizerItem implements IncrementalTask {
  private final GroupingViewModel owner;
  private final Node node;
  private GroupingViewModel children;

  NodeRealizerItem(GroupingViewModel owner, Node node) {
    this.owner = owner;
    this.node = node;
  }

  public boolean advance() {
    if (owner.hierarchy.isGroupNode(node)) {
      if (children == null) {
        children = new GroupingViewModel(owner.view, node);
        owner.pendingItems.add(this);
        return false;
      }
      if (!children.advance()) {
        return false;
      }
      owner.view.getNodeBox(node).setLocation(children.bounds.x, children.bounds.y);
      owner.view.getNodeBox(node).setSize(children.bounds.width, children.bounds.height);
    }
    owner.view.getRealizer(node).invalidate();
    return true;
  }
}
