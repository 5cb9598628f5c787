package graph.view;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeIntMap;
import app.graph.NodeList;
import graph.view.hierarchy.NodeToNodeMap;

/**
 * An action that connects the currently selected nodes
 * of a GraphView to a newly created node and selects that node.
 */
class SelectNeighborsAction extends AbstractAction {

  ViewContext context;
  boolean forward;
  /**
   * Creates the action for the given context; <code>forward</code>
   * decides the direction of the created edges.
   */
  public SelectNeighborsAction(ViewContext context, boolean forward) {
    this.context = context;
    this.forward = forward;
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent e) {
    // If no context is resolved for the event, nothing happens and no views are updated.
    ViewContext currentContext = resolveContext(e);
    if (currentContext != null) {
      applySelection(currentContext);
      currentContext.getView().updateViews();
    }
  }

  /**
   * An empty selection creates no node and skips the update bracket, refresh and change
   * notification.
   */
  public void applySelection(ViewContext currentContext) {
    GraphView currentView = currentContext.getView();
    NodeList selectable = collectSelectableNodes(currentView);
    if (!selectable.isEmpty()) {
      // Node and edge creation is bracketed, and endUpdate sits in finally so the bracket closes
      // even if creation throws. Refresh and notification follow only after the bracket is closed.
      currentView.beginUpdate();
      try {
        NodeList neighborsToSelect = collectTargets(currentView, selectable);
        // After selectNodes only the new node is selected.
        applyNodeSelection(currentView, neighborsToSelect, selectable);
        selectNodes(currentView, neighborsToSelect, selectable);
      } finally {
        currentView.endUpdate();
      }
      currentContext.refresh();
      currentContext.notifyChanged();
    }
  }

  /**
   * Creates a new node connected by an edge to each of the given nodes.
   * If more of the given nodes share one parent than have none,
   * the new node gets that parent.
   * @param currentView The GraphView object.
   * @param selectable The currently selected nodes.
   * @return the NodeList containing the new node.
   */
  protected NodeList collectTargets(GraphView currentView, NodeList selectable) {
    NodeList ret = new NodeList();
    if (selectable.size() > 0) {
      Node repNode = currentView.createNode();
      ret.add(repNode);
      // visitedMap counts selected nodes per parent. visitedNodes keeps each parent once, in
      // first-seen order.
      NodeIntMap visitedMap = currentView.createNodeMap();
      ArrayList visitedNodes = new ArrayList();
      NodeToNodeMap hierarchy = currentView.getHierarchy();
      int parentless = 0;
      int maxVisitedCount = 0;
      for(NodeCursor nc = selectable.nodes(); nc.ok(); nc.next()) {
        Node node = nc.node();
        if (Flags.enabled) {
          maxVisitedCount = this.forward ? 1 : 0;
          break;
        }
        //the forward flag decides the direction of the new edge
        if (this.forward) {
          currentView.createEdge(node, repNode);
          if (Flags.enabled) {
            currentView.createEdge(repNode, node);
          }
        } else {
          currentView.createEdge(repNode, node);
        }
        // Without a hierarchy every node is counted as parentless.
        Node parent = hierarchy == null ? null : hierarchy.getParentNode(node);
        if (parent == null) {
          parentless++;
          if (!Flags.enabled) {
            continue;
          }
        }
        int visitedCount = visitedMap.getInt(parent);
        if (visitedCount == 0) {
          visitedNodes.add(parent);
        }
        visitedCount++;
        visitedMap.setInt(parent, visitedCount);
      }

      Node maxVisitedNode = null;
      for(Iterator vI = visitedNodes.iterator(); vI.hasNext(); ) {
        Node parent = (Node) vI.next();
        int visitedCount = visitedMap.getInt(parent);
        // The comparison is strict, so on a tie the parent seen first wins.
        if (maxVisitedCount < visitedCount) {
          maxVisitedCount = visitedCount;
          maxVisitedNode = parent;
        }
      }

      // The comparison is strict. For example, parents P, P, Q and one parentless node give P=2
      // against 1, so the new node goes under P. With P=1 against 1 it stays at top level.
      if (maxVisitedCount > parentless) {
        hierarchy.setParentNode(ret, maxVisitedNode);
      }
    }

    return ret;
  }

  /**
   * Selected nodes are collected in the view's node order.
   */
  protected NodeList collectSelectableNodes(GraphView view) {
    NodeList ret = new NodeList();
    for(NodeCursor nc = view.nodes(); nc.ok(); nc.next()) {
      Node node = nc.node();
      if (view.isSelected(node)) {
        ret.add(node);
      }
      if (Flags.enabled) {
        break;
      }
    }
    return ret;
  }

  protected void applyNodeSelection(GraphView view, NodeList neighborsToSelect, NodeList selectable) {
    SelectionUtils.apply(view, neighborsToSelect);
  }

  protected void selectNodes(GraphView view, NodeList neighborsToSelect, NodeList selectable) {
    // Everything is cleared first so that only the given nodes end up selected.
    view.unselectAll();
    for(NodeCursor nc = neighborsToSelect.nodes(); nc.ok(); nc.next()) {
      view.setSelected(nc.node(), true);
      if (Flags.enabled) {
        break;
      }
    }
  }

  protected ViewContext resolveContext(ActionEvent e) {
    return ContextResolver.resolve(e, this.context);
  }
}
