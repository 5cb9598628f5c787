/*
 * Checks SelectSuccessorsAction and SelectNeighborsAction. Each creates one node, connects the
 * selected nodes to it, or in the neighbors case connects it to them, and then selects only the
 * new node. The new node may join the group of the selected nodes. The context is taken from the
 * event source, the view that holds the source, or the constructor argument. The last test covers
 * GraphView's beginUpdate and endUpdate bracket and its closing when edge creation throws.
 */
package graph.view;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.junit.Test;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import graph.view.hierarchy.NodeToNodeMap;

public class SelectNeighborsActionTest {
  private final GraphView view = new GraphView();
  /**
   * The counting context on the view counts refreshes and "Changed" notifications.
   */
  private final CountingContext vc = new CountingContext(view);

  private static ActionEvent event(Object source) {
    return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "select");
  }

  private Node[] create(int count) {
    Node[] nodes = new Node[count];
    for (int i = 0; i < count; i++) {
      nodes[i] = view.createNode();
    }
    return nodes;
  }

  private void select(Node... nodes) {
    for (Node node : nodes) {
      view.setSelected(node, true);
    }
  }

  private static NodeList list(Node... nodes) {
    NodeList list = new NodeList();
    for (Node node : nodes) {
      list.add(node);
    }
    return list;
  }

  /**
   * Lists edges as their toString values, such as "n0->n1", joined by spaces.
   */
  private String edges() {
    String s = "";
    for (EdgeCursor ec = view.edges(); ec.ok(); ec.next()) {
      s += ec.edge() + " ";
    }
    return s.trim();
  }

  private String selected() {
    String s = "";
    for (NodeCursor nc = view.selectedNodes(); nc.ok(); nc.next()) {
      s += nc.node() + " ";
    }
    return s.trim();
  }

  /**
   * A new hierarchy is installed on each call, and the view's own instance is returned.
   */
  private NodeToNodeMap groups() {
    view.setHierarchy(new NodeToNodeMap(view));
    return view.getHierarchy();
  }

  @Test
  public void successorsActionLinksSelectedNodesToNewSelectedNode() {
    Node[] n = create(3);
    select(n[0], n[2]);
    Edge old = view.createEdge(n[0], n[1]);
    view.setSelected(old, true);
    // The event source is the context itself. The new node n3 gets edges from n0 and n2, the old
    // edge loses its selection, and the run counts 2 refreshes and 1 change.
    new SelectSuccessorsAction(null).actionPerformed(event(vc));
    assertEquals("n0->n1 n0->n3 n2->n3", edges());
    assertEquals("n3", selected());
    assertFalse(view.isSelected(old));
    assertEquals(2, vc.refreshes);
    assertEquals(1, vc.changes);
  }

  @Test
  public void neighborsActionLinksNewNodeToSelectedNodesInMajorityGroup() {
    Node[] n = create(6);
    NodeToNodeMap groups = groups();
    groups.setParentNode(list(n[2], n[3]), n[0]);
    groups.setParentNode(list(n[4]), n[1]);
    select(n[5], n[4], n[3], n[2]);
    // With false the new node n6 is the source of an edge to each selected node. Two of them, n2
    // and n3, sit under n0, while n4 sits under n1 and n5 has no parent.
    new SelectNeighborsAction(null, false).actionPerformed(event(vc));
    assertEquals("n6->n2 n6->n3 n6->n4 n6->n5", edges());
    assertEquals("n6", selected());
    // The new node is the only selected one, so the cursor's first node is that node.
    assertSame(n[0], groups.getParentNode(view.selectedNodes().node()));
  }

  @Test
  public void emptySelectionChangesNothing() {
    create(2);
    new SelectSuccessorsAction(null).actionPerformed(event(vc));
    assertEquals(2, view.nodeCount());
    assertEquals("", edges());
    // With nothing selected, no node, edge or change event is produced.
    assertEquals(0, vc.changes);
  }

  @Test
  public void contextComesFromEventSourceOrItsViewElseFallback() {
    select(create(1));
    JButton button = new JButton();
    // The button sits inside vc, so an action without its own context finds vc through the
    // button's enclosing view.
    vc.add(button);
    new SelectSuccessorsAction(null).actionPerformed(event(button));
    assertEquals(2, view.nodeCount());
    // A source that is not a component falls back to the constructor's context.
    new SelectSuccessorsAction(vc).actionPerformed(event("menu"));
    assertEquals(3, view.nodeCount());
    // With neither a component source nor a fallback, nothing is created.
    new SelectSuccessorsAction(null).actionPerformed(event("menu"));
    assertEquals(3, view.nodeCount());
  }

  @Test
  public void newNodeJoinsGroupOnlyOnStrictMajorityAndFirstSeenGroupWinsTie() {
    Node[] n = create(4);
    NodeToNodeMap groups = groups();
    groups.setParentNode(list(n[1]), n[0]);
    groups.setParentNode(list(n[2]), n[3]);
    // n1 sits under n0 and n3 has no parent; the new node stays without a parent.
    select(n[3], n[1]);
    new SelectSuccessorsAction(vc).actionPerformed(event(vc));
    assertNull(groups.getParentNode(view.selectedNodes().node()));
    view.unselectAll();
    // n2 sits under n3 and n1 under n0, one each; the new node joins n0's group.
    select(n[2], n[1]);
    new SelectSuccessorsAction(vc).actionPerformed(event(vc));
    assertSame(n[0], groups.getParentNode(view.selectedNodes().node()));
  }

  @Test
  public void updateBracketPutsOffUpdatesAndClosesWhenCreationThrows() {
    // Brackets nest: updateViews inside is held back until the outermost endUpdate, which
    // refreshes once, and an empty bracket adds no refresh.
    view.beginUpdate();
    view.beginUpdate();
    view.updateViews();
    view.endUpdate();
    assertEquals(0, vc.refreshes);
    view.endUpdate();
    assertEquals(1, vc.refreshes);
    view.beginUpdate();
    view.endUpdate();
    assertEquals(1, vc.refreshes);

    // Edge creation always throws, so the action fails after creating its node.
    GraphView failing = new GraphView() {
      public Edge createEdge(Node source, Node target) {
        throw new IllegalStateException();
      }
    };
    CountingContext fc = new CountingContext(failing);
    failing.setSelected(failing.createNode(), true);
    try {
      new SelectSuccessorsAction(fc).actionPerformed(event(fc));
      fail();
    } catch (IllegalStateException expected) {
    }
    assertEquals(0, fc.refreshes + fc.changes);
    failing.updateViews();
    assertEquals(1, fc.refreshes);
  }
}
