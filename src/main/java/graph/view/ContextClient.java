package graph.view;

/**
 * Something a ContextManager attaches a view context to. It is told when its context changes.
 */
public abstract class ContextClient {
  private ViewContextImpl context;

  /** Called after the client got another context. */
  public abstract void contextChanged();

  static ViewContextImpl getContext(ContextClient client) {
    return client.context;
  }

  static void setContext(ContextClient client, ViewContextImpl context) {
    client.context = context;
  }
}
