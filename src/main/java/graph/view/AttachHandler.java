package graph.view;

/** Told by ContextManager.attach when a client gets the context that holds it. */
public interface AttachHandler {
  void onAttach(ContextClient client);
}
