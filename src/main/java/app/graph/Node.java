package app.graph;

/**
 * A node of a {@link Graph}.
 */
public class Node
{
    private final Graph graph;
    private final int index;
    Edge firstIn;
    Edge lastIn;
    Edge firstOut;
    Edge lastOut;

    Node(final Graph graph, final int index)
    {
        this.graph = graph;
        this.index = index;
    }

    public int index()
    {
        return index;
    }

    public Graph getGraph()
    {
        return graph;
    }

    /** The first edge that ends here; the others follow through {@link Edge#nextIn()}. */
    public Edge firstInEdge()
    {
        return firstIn;
    }

    /** The first edge that starts here; the others follow through {@link Edge#nextOut()}. */
    public Edge firstOutEdge()
    {
        return firstOut;
    }

    public String toString()
    {
        return "n" + index;
    }
}
