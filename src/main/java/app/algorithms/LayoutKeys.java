package app.algorithms;

/**
 * Keys under which the layout algorithms look up data providers of a graph.
 */
public final class LayoutKeys
{
    /** The provider that gives each node a type; nodes of equal type belong together. */
    public static final Object NODE_TYPE = "NODE_TYPE";

    private LayoutKeys()
    {
    }
}
