package graph.view;

/** A ViewContext that counts its refresh calls and "Changed" notifications. */
class CountingContext extends ViewContext {
  int refreshes;
  int changes;

  CountingContext(GraphView view) {
    super(view);
    addPropertyChangeListener("Changed", e -> changes++);
  }

  public void refresh() {
    refreshes++;
    super.refresh();
  }
}
