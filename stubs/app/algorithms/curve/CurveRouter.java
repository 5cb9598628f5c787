// Plain stand-in for a large curved edge routing algorithm. It keeps every setting it is given and
// gives the edges in its scope smooth curved paths, leaving the nodes where they are.
package app.algorithms.curve;

import app.geometry.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeList;
import app.layout.LayoutBase;
import app.layout.LayoutGraph;

/**
 * Routes edges as curves: each edge in the scope gets bends sampled on a quadratic curve from its
 * source point to its target point, bulging to the left by a quarter of its length. Scope 0 routes
 * every edge, 2 the edges marked true under {@link #getSelectedEdgesKey()}, 4 the edges at nodes
 * marked true under {@link #getSelectedNodesKey()}. A core layout, if given, runs first.
 */
public class CurveRouter extends LayoutBase
{
    private static final Object SELECTED_EDGES_KEY = "CurveRouter.SELECTED_EDGES";
    private static final Object SELECTED_NODES_KEY = "CurveRouter.SELECTED_NODES";
    /** The number of straight pieces a curve is made of. */
    private static final int PIECES = 8;

    private final CurveDescriptor defaultDescriptor = new CurveDescriptor();
    private boolean considerNodeLabels;
    private boolean considerEdgeLabels;
    private byte scope;

    public CurveRouter(final LayoutBase coreLayout)
    {
        setCoreLayout(coreLayout);
    }

    /** The descriptor used for every edge; it is changed in place. */
    public CurveDescriptor getDefaultDescriptor()
    {
        return defaultDescriptor;
    }

    public void setConsiderNodeLabels(final boolean consider)
    {
        considerNodeLabels = consider;
    }

    public void setConsiderEdgeLabels(final boolean consider)
    {
        considerEdgeLabels = consider;
    }

    public Object getSelectedEdgesKey()
    {
        return SELECTED_EDGES_KEY;
    }

    public Object getSelectedNodesKey()
    {
        return SELECTED_NODES_KEY;
    }

    public void setScope(final byte scope)
    {
        this.scope = scope;
    }

    public void doLayout(final LayoutGraph graph)
    {
        if (getCoreLayout() != null)
            getCoreLayout().doLayout(graph);
        final DataProvider edges = graph.getDataProvider(SELECTED_EDGES_KEY);
        final DataProvider nodes = graph.getDataProvider(SELECTED_NODES_KEY);
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            final Edge edge = ec.edge();
            if (scope == 0 || scope == 2 && edges != null && edges.getBool(edge)
                || scope == 4 && nodes != null && (nodes.getBool(edge.source()) || nodes.getBool(edge.target())))
                graph.setBends(edge, curve(graph.getSourcePoint(edge), graph.getTargetPoint(edge)));
        }
    }

    private static NodeList curve(final Point s, final Point t)
    {
        final double cx = (s.x + t.x) / 2 + (t.y - s.y) / 4;
        final double cy = (s.y + t.y) / 2 - (t.x - s.x) / 4;
        final NodeList bends = new NodeList();
        for (int i = 1; i < PIECES; i++)
        {
            final double u = (double) i / PIECES;
            final double v = 1 - u;
            bends.add(new Point(v * v * s.x + 2 * u * v * cx + u * u * t.x, v * v * s.y + 2 * u * v * cy + u * u * t.y));
        }
        return bends;
    }
}
