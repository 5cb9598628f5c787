package app.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph. Nodes and edges are numbered densely in the order they are created, and data
 * providers are registered under keys.
 */
public class Graph
{
    private final List<Node> nodeList = new ArrayList<Node>();
    private final List<Edge> edgeList = new ArrayList<Edge>();
    private final Map<Object, DataProvider> providers = new HashMap<Object, DataProvider>();

    public Node createNode()
    {
        final Node node = new Node(this, nodeList.size());
        nodeList.add(node);
        return node;
    }

    public Edge createEdge(final Node source, final Node target)
    {
        final Edge edge = new Edge(this, edgeList.size(), source, target);
        edgeList.add(edge);
        if (source.lastOut == null)
            source.firstOut = edge;
        else
            source.lastOut.nextOut = edge;
        source.lastOut = edge;
        if (target.lastIn == null)
            target.firstIn = edge;
        else
            target.lastIn.nextIn = edge;
        target.lastIn = edge;
        return edge;
    }

    /** Walks over the nodes in the order they were created. */
    public NodeCursor nodes()
    {
        return new Cursor(nodeList.toArray());
    }

    /** Walks over the edges in the order they were created. */
    public EdgeCursor edges()
    {
        return new Cursor(edgeList.toArray());
    }

    public int nodeCount()
    {
        return nodeList.size();
    }

    public int edgeCount()
    {
        return edgeList.size();
    }

    /** The size an array indexed by node index needs. */
    public int nodeArraySize()
    {
        return nodeList.size();
    }

    public void addDataProvider(final Object key, final DataProvider provider)
    {
        providers.put(key, provider);
    }

    /** Returns the provider registered under the key, or null. */
    public DataProvider getDataProvider(final Object key)
    {
        return providers.get(key);
    }

    public void removeDataProvider(final Object key)
    {
        providers.remove(key);
    }

    /** Walks over a fixed array of nodes or edges. */
    public static class Cursor implements NodeCursor, EdgeCursor
    {
        private final Object[] items;
        private int i;

        public Cursor(final Object[] items)
        {
            this.items = items;
        }

        public boolean ok()
        {
            return i < items.length;
        }

        public void next()
        {
            i++;
        }

        public Node node()
        {
            return (Node) items[i];
        }

        public Edge edge()
        {
            return (Edge) items[i];
        }
    }
}
