package graph.view.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.graph.Graph;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * The group hierarchy of a graph: maps each node to its parent group node. A node with children is
 * a group node; nodes without a parent lie at the top level.
 */
public class NodeToNodeMap {
  private final Graph graph;
  private final Map<Node, Node> parents = new HashMap<Node, Node>();

  public NodeToNodeMap(Graph graph) {
    this.graph = graph;
  }

  /** Returns the parent of the node, or null at the top level. */
  public Node getParentNode(Node node) {
    return parents.get(node);
  }

  /** Puts the listed nodes under the parent; a null parent moves them to the top level. */
  public void setParentNode(NodeList nodes, Node parent) {
    for (NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
      if (parent == null) {
        parents.remove(nc.node());
      } else {
        parents.put(nc.node(), parent);
      }
    }
  }

  /** Returns the children of the parent in graph order; null stands for the top level. */
  public NodeList getChildren(Node parent) {
    NodeList children = new NodeList();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      if (parents.get(nc.node()) == parent) {
        children.add(nc.node());
      }
    }
    return children;
  }

  public Iterator nodeIterator(NodeList nodes) {
    List<Object> list = new ArrayList<Object>();
    for (ListCell cell = nodes.firstCell(); cell != null; cell = cell.next()) {
      list.add(cell.getInfo());
    }
    return list.iterator();
  }

  public boolean isGroupNode(Node node) {
    return parents.containsValue(node);
  }
}
