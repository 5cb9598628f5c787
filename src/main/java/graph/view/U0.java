package graph.view;

/** The bend handler of a ContextManager context. */
public interface U0 {
}
