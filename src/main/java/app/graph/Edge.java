package app.graph;

/**
 * A directed edge of a {@link Graph}.
 */
public class Edge
{
    private final Graph graph;
    private final int index;
    private final Node source;
    private final Node target;
    Edge nextIn;
    Edge nextOut;

    Edge(final Graph graph, final int index, final Node source, final Node target)
    {
        this.graph = graph;
        this.index = index;
        this.source = source;
        this.target = target;
    }

    public int index()
    {
        return index;
    }

    public Graph graph()
    {
        return graph;
    }

    public Node source()
    {
        return source;
    }

    public Node target()
    {
        return target;
    }

    /** The next edge that ends at the same target, or null. */
    public Edge nextIn()
    {
        return nextIn;
    }

    /** The next edge that starts at the same source, or null. */
    public Edge nextOut()
    {
        return nextOut;
    }

    public String toString()
    {
        return source + "->" + target;
    }
}
