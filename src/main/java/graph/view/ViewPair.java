package graph.view;

/**
 * Holds a GraphView together with an EdgeView.
 */
final class ViewPair {
  /**
   * Both references are final and stored as given. A null is kept and returned unchanged by the
   * getters.
   */
  private final GraphView view;
  private final EdgeView selection;

  /**
   * Creates a new ViewPair object with the supplied parameters.
   * @param view a graph.view.GraphView object.
   * @param selection a graph.view.EdgeView object.
   */
  public ViewPair(GraphView view, EdgeView selection) {
    this.view = view;
    this.selection = selection;
  }

  /**
   * Returns the view GraphView of the tuple (view,selection).
   * @return the GraphView.
   */
  public GraphView getView() {
    return this.view;
  }

  /**
   * Returns the selection EdgeView of the tuple (view,selection).
   * @return the EdgeView.
   */
  public EdgeView getSelection() {
    return this.selection;
  }
}
