package graph.view;

import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * Selection helpers.
 */
public final class SelectionUtils {
  /** The value that marks an item; it is compared by identity. */
  public static final Object MARKED = new Object();

  private SelectionUtils() {
  }

  /** Selects the given nodes; other nodes keep their state. */
  public static void apply(GraphView view, NodeList nodes) {
    for (NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
      view.setSelected(nc.node(), true);
    }
  }
}
