/*
 * Boolean data provider that is true for an edge only when the edge map holds
 * SelectionUtils.MARKED for it, compared by reference.
 */
package graph.view;

import app.graph.DataProviderAdapter;
import app.graph.EdgeMap;

class InterEdgeMarkFilter extends DataProviderAdapter {
  private final InterEdgeHighlighter owner;
  private final EdgeMap markedInterEdges;

  InterEdgeMarkFilter(InterEdgeHighlighter owner, EdgeMap markedInterEdges) {
    this.owner = owner;
    this.markedInterEdges = markedInterEdges;
  }

  public boolean getBool(Object edge) {
    return markedInterEdges.get(edge) == SelectionUtils.MARKED;
  }
}
