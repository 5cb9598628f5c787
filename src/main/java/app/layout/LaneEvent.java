package app.layout;

import java.awt.geom.Rectangle2D;

import app.geometry.Geometry;
import app.graph.Node;
import app.graph.NodeList;

/**
 * The left (opening) or right end of a node's horizontal extent.
 */
class LaneEvent extends Event
{
    final Node node;
    final boolean opening;

    LaneEvent(final Node node, final double coord, final boolean opening)
    {
        super(coord);
        this.node = node;
        this.opening = opening;
    }

    /** An opening event puts its node into the lane, which grows to hold the node's box. */
    void addToLane(final NodeList next, final NodeList last, final Lane lane, final Anchor[][] anchors, final Lane[] nodeLanes)
    {
        if (opening)
        {
            final NodeBox box = ((LayoutGraph) node.getGraph()).getNodeBox(node);
            lane.members.add(node);
            nodeLanes[node.index()] = lane;
            Geometry.union(lane.bounds, new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()),
                lane.bounds);
        }
    }
}
