package app.graph;

/**
 * Gives values for the nodes or edges of a graph.
 */
public interface DataProvider
{
    Object get(Object key);

    int getInt(Object key);

    boolean getBool(Object key);
}
