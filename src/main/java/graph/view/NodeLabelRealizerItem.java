package graph.view;

import javax.swing.JLabel;

import app.graph.Node;
import app.layout.NodeBox;

/**
 * Realizes a node's label: widens the node's box to the width its label text needs.
 */
final class NodeLabelRealizerItem implements IncrementalTask {
  private final GroupingViewModel owner;
  private final Node node;

  NodeLabelRealizerItem(GroupingViewModel owner, Node node) {
    this.owner = owner;
    this.node = node;
  }

  public boolean advance() {
    JLabel label = GeometryScratch.current().label;
    label.setText(owner.view.getRealizer(node).getLabelText());
    NodeBox box = owner.view.getNodeBox(node);
    box.setSize(Math.max(box.getWidth(), label.getPreferredSize().width), box.getHeight());
    return true;
  }
}
