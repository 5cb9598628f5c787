package app.graph;

/**
 * Walks over a sequence of nodes.
 */
public interface NodeCursor
{
    boolean ok();

    void next();

    Node node();
}
