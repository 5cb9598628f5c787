package graph.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeIntMap;
import app.layout.LayoutGraph;
import graph.view.hierarchy.NodeToNodeMap;

/**
 * A graph as the user sees it: a layout graph with selection, a group hierarchy, a realizer per
 * node and the ViewContexts that show it.
 */
public class GraphView extends LayoutGraph {
  private final Set<Object> selection = new HashSet<Object>();
  private final Map<Node, Realizer> realizers = new HashMap<Node, Realizer>();
  private final List<ViewContext> viewContexts = new ArrayList<ViewContext>();
  private NodeToNodeMap hierarchy;
  private int updateDepth;
  private boolean updatePending;

  public boolean isSelected(Node node) {
    return selection.contains(node);
  }

  public boolean isSelected(Edge edge) {
    return selection.contains(edge);
  }

  public void setSelected(Node node, boolean selected) {
    select(node, selected);
  }

  public void setSelected(Edge edge, boolean selected) {
    select(edge, selected);
  }

  private void select(Object item, boolean selected) {
    if (selected) {
      selection.add(item);
    } else {
      selection.remove(item);
    }
  }

  /** Unselects every node and edge. */
  public void unselectAll() {
    selection.clear();
  }

  /** The selected nodes in graph order. */
  public NodeCursor selectedNodes() {
    List<Object> nodes = new ArrayList<Object>();
    for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
      if (isSelected(nc.node())) {
        nodes.add(nc.node());
      }
    }
    return new Graph.Cursor(nodes.toArray());
  }

  /** The selected edges in graph order. */
  public EdgeCursor selectedEdges() {
    List<Object> edges = new ArrayList<Object>();
    for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
      if (isSelected(ec.edge())) {
        edges.add(ec.edge());
      }
    }
    return new Graph.Cursor(edges.toArray());
  }

  /** Returns the group hierarchy, or null when the graph has none. */
  public NodeToNodeMap getHierarchy() {
    return hierarchy;
  }

  public void setHierarchy(NodeToNodeMap hierarchy) {
    this.hierarchy = hierarchy;
  }

  public NodeIntMap createNodeMap() {
    return new NodeIntMap();
  }

  /** Opens an update bracket: updateViews calls inside it are put off until the bracket closes. */
  public void beginUpdate() {
    updateDepth++;
  }

  /** Closes an update bracket; closing the outermost one makes the put-off update. */
  public void endUpdate() {
    if (--updateDepth == 0 && updatePending) {
      updatePending = false;
      updateViews();
    }
  }

  /** Repaints every ViewContext that shows this graph. */
  public void updateViews() {
    if (updateDepth > 0) {
      updatePending = true;
      return;
    }
    for (ViewContext vc : viewContexts) {
      vc.refresh();
    }
  }

  /** Returns the realizer of the node, made on first use. */
  public Realizer getRealizer(Node node) {
    Realizer realizer = realizers.get(node);
    if (realizer == null) {
      realizers.put(node, realizer = new Realizer(this, node));
    }
    return realizer;
  }

  /** The ViewContexts that show this graph; each adds itself when it is made. */
  public List<ViewContext> getViewContexts() {
    return viewContexts;
  }
}
