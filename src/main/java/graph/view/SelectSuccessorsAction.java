package graph.view;

/**
 * Variant of {@link SelectNeighborsAction} whose new edges
 * run from the selected nodes to the newly created node.
 */
public class SelectSuccessorsAction extends SelectNeighborsAction {
  /**
   * Creates the action for the given context.
   */
  public SelectSuccessorsAction(ViewContext context) {
    // true makes each new edge run from a selected node to the new node.
    super(context, true);
  }
}
