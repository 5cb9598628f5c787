package graph.view;

/** The bend handler of a ContextManager context. */
public interface BendHandler {
}
