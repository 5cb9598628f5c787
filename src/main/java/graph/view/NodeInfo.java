package graph.view;

import app.graph.Node;

/**
 * A node with the coordinate it is ordered by.
 */
class NodeInfo {
  final Node node;
  final double coordinate;

  NodeInfo(Node node, double coordinate) {
    this.node = node;
    this.coordinate = coordinate;
  }
}
