package graph.view;

import java.util.Map;

import graph.util.GraphBuilder;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;

/**
 * GraphBuilder that wraps another GraphBuilder and tracks
 * all created new nodes and edges.
 */
class TrackingDelegate implements GraphBuilder {
  /**
   * The maps and the list are the caller's own objects, stored by reference. Every node and edge
   * created through this wrapper is written into them, so the caller reads the tracking results
   * there.
   */
  private GraphBuilder delegate;
  private Map backwardMap;
  private Map forwardMap;
  private EdgeList edgeList;
  private Map edgeMap;

  TrackingDelegate(GraphBuilder delegate,
                   EdgeList edgeList,
                   Map backwardMap,
                   Map forwardMap,
                   Map edgeMap
                   ) {
    this.delegate = delegate;
    this.backwardMap = backwardMap;
    this.forwardMap = forwardMap;
    this.edgeMap = edgeMap;
    this.edgeList = edgeList;
  }

  /**
   * creates an edge through the delegate
   * and maps the new edge to the original edge
   */
  public Edge createEdge(Graph graph, Node src, Node tgt, Edge e) {
    //create edge
    Edge mappedEdge = this.delegate.createEdge(graph, src, tgt, e);
    //this.edgeMap maps new edges to original ones
    this.edgeMap.put(mappedEdge, e);
    //add new edge to list
    this.edgeList.add(mappedEdge);
    return mappedEdge;
  }

  /**
   * sets new node as mapping of original node
   */
  public Node createNode(Graph graph, Node originalNode) {
    //create new node 
    Node mappedNode = this.delegate.createNode(graph, originalNode);
    //two way mapping
    this.backwardMap.put(mappedNode, originalNode);
    // forwardMap is keyed by originals and backwardMap by copies. If one original is copied twice,
    // forwardMap keeps only the latest copy while backwardMap keeps both.
    this.forwardMap.put(originalNode, mappedNode);
    return mappedNode;
  }

  public Graph getGraph() {
    return this.delegate.getGraph();
  }

  /**
   * Copying is forwarded unchanged. The delegate holds no reference to this wrapper, so nodes and
   * edges it creates here are not tracked.
   */
  public void copyMapped(Graph original, Graph copy, Map nodeMap, Map edgeMap) {
    this.delegate.copyMapped(original, copy, nodeMap, edgeMap);
  }

  public void copyGraph(Graph original, Graph copy) {
    this.delegate.copyGraph(original, copy);
  }
}
