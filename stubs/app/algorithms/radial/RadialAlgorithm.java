// Plain stand-in for a large radial layout algorithm. It keeps every setting it is given and places
// the nodes on circles around the centre nodes, one circle per BFS layer.
package app.algorithms.radial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.algorithms.EdgeBundling;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.LayoutBase;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import graph.view.GraphView;

/**
 * Places the nodes in layers around the centre nodes, which the centre policy picks: 0 the nodes
 * without incoming edges, 1 the node whose farthest node is nearest, 2 the node with the smallest
 * sum of distances, 3 the selected nodes of a GraphView; the first node if that picks none. Layer k
 * holds the nodes k edges away from a centre, either direction; nodes out of reach form a last
 * layer. Each layer is a circle around the origin, at least the minimal layer distance outside the
 * one before and wide enough to keep its nodes the minimal node distance apart. Edges become
 * straight. The other settings are kept.
 */
public class RadialAlgorithm extends LayoutBase
{
    private byte centerNodesPolicy = 1;
    private byte layeringStrategy = 4;
    private double minimalLayerDistance = 100;
    private double minimalNodeDistance = 30;
    private double maximalChildSectorAngle = 180;
    private byte edgeRoutingStrategy = 1;
    private int smoothness = 21;
    private boolean considerNodeLabels;
    private final EdgeBundling edgeBundling = new EdgeBundling();

    public byte getCenterNodesPolicy()
    {
        return centerNodesPolicy;
    }

    public void setCenterNodesPolicy(final byte policy)
    {
        centerNodesPolicy = policy;
    }

    public byte getLayeringStrategy()
    {
        return layeringStrategy;
    }

    public void setLayeringStrategy(final byte strategy)
    {
        layeringStrategy = strategy;
    }

    public double getMinimalLayerDistance()
    {
        return minimalLayerDistance;
    }

    public void setMinimalLayerDistance(final double distance)
    {
        minimalLayerDistance = distance;
    }

    public double getMinimalNodeDistance()
    {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(final double distance)
    {
        minimalNodeDistance = distance;
    }

    public double getMaximalChildSectorAngle()
    {
        return maximalChildSectorAngle;
    }

    public void setMaximalChildSectorAngle(final double angle)
    {
        maximalChildSectorAngle = angle;
    }

    public byte getEdgeRoutingStrategy()
    {
        return edgeRoutingStrategy;
    }

    public void setEdgeRoutingStrategy(final byte strategy)
    {
        edgeRoutingStrategy = strategy;
    }

    public int getSmoothness()
    {
        return smoothness;
    }

    public void setSmoothness(final int smoothness)
    {
        this.smoothness = smoothness;
    }

    /** The live bundling settings. */
    public EdgeBundling getEdgeBundling()
    {
        return edgeBundling;
    }

    public boolean isConsiderNodeLabels()
    {
        return considerNodeLabels;
    }

    public void setConsiderNodeLabels(final boolean consider)
    {
        considerNodeLabels = consider;
    }

    public void doLayout(final LayoutGraph graph)
    {
        final int n = graph.nodeArraySize();
        final int[] layer = distances(graph, centres(graph));
        final List<List<Node>> layers = new ArrayList<List<Node>>();
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
        {
            final int k = layer[nc.node().index()] < 0 ? n : layer[nc.node().index()];
            while (layers.size() <= k)
                layers.add(new ArrayList<Node>());
            layers.get(k).add(nc.node());
        }
        layers.removeIf(List::isEmpty);
        double radius = -minimalLayerDistance;
        for (final List<Node> nodes : layers)
        {
            double size = 0;
            for (final Node node : nodes)
                size = Math.max(size, Math.hypot(graph.getNodeBox(node).getWidth(), graph.getNodeBox(node).getHeight()));
            // The chord between neighbours on a circle of radius r is 2 r sin(pi / count).
            final double spread = nodes.size() < 2 ? 0 : (size + minimalNodeDistance) / (2 * Math.sin(Math.PI / nodes.size()));
            radius = Math.max(Math.max(0, radius + minimalLayerDistance), spread);
            for (int i = 0; i < nodes.size(); i++)
            {
                final double angle = 2 * Math.PI * i / nodes.size();
                final NodeBox box = graph.getNodeBox(nodes.get(i));
                box.setLocation(radius * Math.cos(angle) - box.getWidth() / 2, radius * Math.sin(angle) - box.getHeight() / 2);
            }
        }
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
            graph.setBends(ec.edge(), new NodeList());
    }

    private List<Node> centres(final LayoutGraph graph)
    {
        final List<Node> centres = new ArrayList<Node>();
        double best = Double.MAX_VALUE;
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
        {
            final Node node = nc.node();
            if (centerNodesPolicy == 0 && node.firstInEdge() == null
                || centerNodesPolicy == 3 && graph instanceof GraphView && ((GraphView) graph).isSelected(node))
                centres.add(node);
            else if (centerNodesPolicy == 1 || centerNodesPolicy == 2)
            {
                double cost = 0;
                for (final int d : distances(graph, List.of(node)))
                {
                    // A node out of reach counts as farther than any other.
                    final int distance = d < 0 ? graph.nodeCount() : d;
                    cost = centerNodesPolicy == 1 ? Math.max(cost, distance) : cost + distance;
                }
                if (cost < best)
                {
                    best = cost;
                    centres.clear();
                    centres.add(node);
                }
            }
        }
        if (centres.isEmpty() && graph.nodeCount() > 0)
            centres.add(graph.nodes().node());
        return centres;
    }

    /** The number of edges from the nearest source to each node, by node index; -1 if out of reach. */
    private static int[] distances(final LayoutGraph graph, final List<Node> sources)
    {
        final int[] distance = new int[graph.nodeArraySize()];
        Arrays.fill(distance, -1);
        final List<Node> queue = new ArrayList<Node>(sources);
        for (final Node source : sources)
            distance[source.index()] = 0;
        for (int i = 0; i < queue.size(); i++)
        {
            final Node node = queue.get(i);
            final List<Node> next = new ArrayList<Node>();
            for (Edge e = node.firstOutEdge(); e != null; e = e.nextOut())
                next.add(e.target());
            for (Edge e = node.firstInEdge(); e != null; e = e.nextIn())
                next.add(e.source());
            for (final Node other : next)
                if (distance[other.index()] < 0)
                {
                    distance[other.index()] = distance[node.index()] + 1;
                    queue.add(other);
                }
        }
        return distance;
    }
}
