package app.graph;

/**
 * Walks over a sequence of edges.
 */
public interface EdgeCursor
{
    boolean ok();

    void next();

    Edge edge();
}
