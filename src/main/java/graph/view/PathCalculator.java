package graph.view;

/** The path calculator of a ContextManager context. */
public interface PathCalculator {
}
