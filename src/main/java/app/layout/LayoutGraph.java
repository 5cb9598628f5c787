/*
 * Keeps geometry beside the graph in two maps: a box per node and, per edge, two end offsets and a
 * bend list. Entries are created on first access, so any node or edge reads a default box, or zero
 * offsets and no bends, without prior setup. End points are the box centre plus the offset.
 * getPath joins the source point, the bends and the target point into a fresh list, and
 * getBoundingBox unions every box and bend.
 */
package app.layout;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import app.geometry.Geometry;
import app.geometry.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * A graph with geometry: a box per node, and per edge the offsets of its ends from the centres of
 * their nodes and the bends between them.
 */
public class LayoutGraph extends Graph
{
    private final Map<Node, NodeBox> boxes = new HashMap<Node, NodeBox>();
    private final Map<Edge, EdgeGeometry> paths = new HashMap<Edge, EdgeGeometry>();

    /** The geometry of one edge. */
    private static class EdgeGeometry
    {
        Point sourceOffset = new Point(0, 0);
        Point targetOffset = new Point(0, 0);
        NodeList bends = new NodeList();
    }

    public NodeBox getNodeBox(final Node node)
    {
        // The new box is stored before it is returned, so changes a caller makes to it stick.
        NodeBox box = boxes.get(node);
        if (box == null)
            boxes.put(node, box = new NodeBox());
        return box;
    }

    private EdgeGeometry geometry(final Edge edge)
    {
        EdgeGeometry geometry = paths.get(edge);
        if (geometry == null)
            paths.put(edge, geometry = new EdgeGeometry());
        return geometry;
    }

    public Point getSourceOffset(final Edge edge)
    {
        return geometry(edge).sourceOffset;
    }

    public void setSourceOffset(final Edge edge, final Point offset)
    {
        geometry(edge).sourceOffset = offset;
    }

    public Point getTargetOffset(final Edge edge)
    {
        return geometry(edge).targetOffset;
    }

    public void setTargetOffset(final Edge edge, final Point offset)
    {
        geometry(edge).targetOffset = offset;
    }

    /** Returns the edge's list of bend points, without its end points. */
    public NodeList getBends(final Edge edge)
    {
        return geometry(edge).bends;
    }

    public void setBends(final Edge edge, final NodeList bends)
    {
        // The list is stored as given, not copied, so later changes to it by the caller show here.
        geometry(edge).bends = bends;
    }

    public Point getSourcePoint(final Edge edge)
    {
        return endPoint(edge.source(), getSourceOffset(edge));
    }

    public Point getTargetPoint(final Edge edge)
    {
        return endPoint(edge.target(), getTargetOffset(edge));
    }

    private Point endPoint(final Node node, final Point offset)
    {
        final NodeBox box = getNodeBox(node);
        // For example, a box at (10, 20) sized 30 by 30 with offset (5, 0) gives (30, 35).
        return new Point(box.getX() + box.getWidth() / 2 + offset.x, box.getY() + box.getHeight() / 2 + offset.y);
    }

    /** Returns a new list of the edge's points: source point, bends, target point. */
    public NodeList getPath(final Edge edge)
    {
        // Copying the bends first leaves the stored list untouched when the end points are added.
        final NodeList path = new NodeList(getBends(edge));
        path.add(0, getSourcePoint(edge));
        path.add(getTargetPoint(edge));
        return path;
    }

    /** The smallest rectangle holding every node box and every bend. */
    public Rectangle getBoundingBox()
    {
        // Negative size marks the rectangle empty, so the first union takes the first box rather
        // than stretching to the origin.
        final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
        for (final NodeCursor nc = nodes(); nc.ok(); nc.next())
        {
            final NodeBox box = getNodeBox(nc.node());
            Geometry.union(bounds, new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()), bounds);
        }
        for (final EdgeCursor ec = edges(); ec.ok(); ec.next())
            for (ListCell cell = getBends(ec.edge()).firstCell(); cell != null; cell = cell.next())
            {
                final Point p = (Point) cell.getInfo();
                Geometry.union(bounds, new Rectangle2D.Double(p.x, p.y, 0, 0), bounds);
            }
        // With no nodes and no bends the width stays negative and an empty Rectangle comes back;
        // otherwise getBounds encloses the area in integer coordinates.
        return bounds.width < 0 ? new Rectangle() : bounds.getBounds();
    }
}
