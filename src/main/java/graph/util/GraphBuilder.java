package graph.util;

import java.util.HashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

/**
 * Creates nodes and edges as copies of originals. Copying goes through the builder's own
 * createNode and createEdge.
 */
public interface GraphBuilder
{
    /** Creates in the graph an edge between the nodes, as a copy of the original edge. */
    Edge createEdge(Graph graph, Node source, Node target, Edge original);

    /** Creates in the graph a node, as a copy of the original node. */
    Node createNode(Graph graph, Node original);

    /** The graph the builder creates in. */
    Graph getGraph();

    /** Copies every node and edge of the original into the copy; the maps get original to copy. */
    default void copyMapped(final Graph original, final Graph copy, final Map nodeMap, final Map edgeMap)
    {
        for (final NodeCursor nc = original.nodes(); nc.ok(); nc.next())
            nodeMap.put(nc.node(), createNode(copy, nc.node()));
        for (final EdgeCursor ec = original.edges(); ec.ok(); ec.next())
        {
            final Edge edge = ec.edge();
            edgeMap.put(edge, createEdge(copy, (Node) nodeMap.get(edge.source()), (Node) nodeMap.get(edge.target()), edge));
        }
    }

    default void copyGraph(final Graph original, final Graph copy)
    {
        copyMapped(original, copy, new HashMap(), new HashMap());
    }
}
