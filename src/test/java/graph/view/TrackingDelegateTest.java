/*
 * Checks that TrackingDelegate forwards node and edge creation to a GraphBuilder and records what
 * it creates in the caller's maps. backward maps each new node to its original, forward maps each
 * original to its latest node, edges maps each new edge to its original, and new edges are added
 * to the list. copyMapped and copyGraph go through the builder without recording.
 */
package graph.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;
import graph.util.GraphBuilder;

public class TrackingDelegateTest {
  @Test
  public void createdItemsAreRecordedInTheCallersMaps() {
    Graph target = new Graph();
    // The builder makes plain nodes and edges in whichever graph it is given, and it reports
    // target as its graph.
    GraphBuilder builder = new GraphBuilder() {
      public Edge createEdge(Graph graph, Node source, Node tgt, Edge original) {
        return graph.createEdge(source, tgt);
      }

      public Node createNode(Graph graph, Node original) {
        return graph.createNode();
      }

      public Graph getGraph() {
        return target;
      }
    };
    Map backward = new HashMap(), forward = new HashMap(), edges = new HashMap();
    EdgeList edgeList = new EdgeList();
    TrackingDelegate tracker = new TrackingDelegate(builder, edgeList, backward, forward, edges);
    Graph original = new Graph();
    Node o1 = original.createNode(), o2 = original.createNode();
    Edge oe = original.createEdge(o1, o2);

    // o1 is created twice, so both new nodes map back to it while forward keeps only the later
    // one.
    Node c1 = tracker.createNode(target, o1), again = tracker.createNode(target, o1);
    Node c2 = tracker.createNode(target, o2);
    Edge ce = tracker.createEdge(target, c1, c2, oe);
    assertSame(o1, backward.get(c1));
    assertSame(o1, backward.get(again));
    assertSame(again, forward.get(o1));
    assertSame(oe, edges.get(ce));
    assertSame(ce, edgeList.first());
    assertSame(target, tracker.getGraph());

    // copies go through the delegate alone and are not tracked
    Map nodeMap = new HashMap(), edgeMap = new HashMap();
    Graph copy = new Graph();
    tracker.copyMapped(original, copy, nodeMap, edgeMap);
    Edge copied = (Edge) edgeMap.get(oe);
    assertSame(nodeMap.get(o1), copied.source());
    assertSame(copy, copied.graph());
    tracker.copyGraph(original, copy);
    // copyMapped and copyGraph each add both original nodes, giving 4.
    assertEquals(4, copy.nodeCount());
    // Still c1, again and c2 only, so the copies were not recorded.
    assertEquals(3, backward.size());
    assertEquals(1, edgeList.size());
  }
}
