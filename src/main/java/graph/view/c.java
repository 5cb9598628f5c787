package graph.view;

/** One of the implementations a ContextManager context holds, looked up by this class. */
public interface c {
}
