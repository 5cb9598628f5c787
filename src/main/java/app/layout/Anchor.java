package app.layout;

import java.awt.geom.Rectangle2D;

import app.geometry.Geometry;
import app.geometry.Point;
import app.graph.Edge;
import app.graph.ListCell;
import app.graph.NodeList;

/**
 * A point of an edge path as a sweep event: the source (side 0), a bend (side 1) or the target
 * (side 2).
 */
class Anchor extends Event
{
    private final Edge edge;
    private final Point point;
    private final byte side;
    /** The lane the point lies in. */
    Lane lane;
    /**
     * The position of the point in its edge's path (the source 0, a bend 1..n, the target n + 1);
     * later the rank of its crossing in its lane.
     */
    int index;
    /**
     * The y where the edge crosses a cut, or -Double.MAX_VALUE while none is known. It hides the
     * sweep position, which stays the point's x.
     */
    double coord = -Double.MAX_VALUE;

    Anchor(final Edge edge, final Point point, final int index, final byte side)
    {
        super(point.x);
        this.edge = edge;
        this.point = point;
        this.index = index;
        this.side = side;
    }

    static Point point(final Anchor anchor)
    {
        return anchor.point;
    }

    static Edge edge(final Anchor anchor)
    {
        return anchor.edge;
    }

    static byte side(final Anchor anchor)
    {
        return anchor.side;
    }

    static int index(final Anchor anchor)
    {
        return anchor.index;
    }

    static void setIndex(final Anchor anchor, final int index)
    {
        anchor.index = index;
    }

    /**
     * Takes the lane, grows it to hold the point, and opens or closes in last the path segments
     * on either side of the point.
     */
    void addToLane(final NodeList next, final NodeList last, final Lane lane, final Anchor[][] anchors, final Lane[] nodeLanes)
    {
        this.lane = lane;
        Geometry.union(lane.bounds, new Rectangle2D.Double(point.x, point.y, 0, 0), lane.bounds);
        final Anchor[] path = anchors[edge.index()];
        // The index is the point's slot in the path.
        final int slot = index;
        if (slot > 0)
            cross(last, path[slot - 1], path[slot - 1]);
        if (slot < path.length - 1)
            cross(last, this, path[slot + 1]);
    }

    /**
     * A segment, kept in last by its first anchor, opens when its other end lies ahead of this
     * point and closes when that end lies behind.
     */
    private void cross(final NodeList last, final Anchor first, final Anchor other)
    {
        if (other.point.x > point.x)
        {
            first.coord = -Double.MAX_VALUE;
            last.add(first);
        }
        else if (other.point.x < point.x)
            for (ListCell cell = last.firstCell(); cell != null; cell = cell.next())
                if (cell.getInfo() == first)
                {
                    last.removeRange(cell, cell);
                    return;
                }
    }
}
