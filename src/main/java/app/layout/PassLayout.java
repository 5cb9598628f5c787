package app.layout;

import app.geometry.Point;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * A pass that turns the whole geometry: mode 2 swaps x and y, mode 1 mirrors y. Each is its own
 * inverse, so finish undoes prepare; 2 followed by 1 turns the graph a quarter.
 */
class PassLayout
{
    private final byte mode;
    /** By node index: a box's upper left corner before prepare and after it. */
    private double[][] kept;

    PassLayout(final byte mode)
    {
        this.mode = mode;
    }

    void prepare(final LayoutGraph graph)
    {
        kept = new double[graph.nodeArraySize()][];
        turn(graph);
    }

    void finish(final LayoutGraph graph)
    {
        turn(graph);
    }

    private void turn(final LayoutGraph graph)
    {
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
        {
            final NodeBox box = graph.getNodeBox(nc.node());
            final double[] k = kept[nc.node().index()];
            final double width = mode == 2 ? box.getHeight() : box.getWidth();
            final double height = mode == 2 ? box.getWidth() : box.getHeight();
            final Point a = map(new Point(box.getX(), box.getY()));
            final double y = mode == 2 ? a.y : a.y - height;
            // A mirrored box hangs from its mirrored lower edge, -(y + height), which rounds; so a
            // box that has not moved since prepare gets its own corner back.
            if (k != null && k[2] == box.getX() && k[3] == box.getY())
                box.setLocation(k[0], k[1]);
            else
            {
                kept[nc.node().index()] = new double[] { box.getX(), box.getY(), a.x, y };
                box.setLocation(a.x, y);
            }
            box.setSize(width, height);
        }
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            graph.setSourceOffset(ec.edge(), map(graph.getSourceOffset(ec.edge())));
            graph.setTargetOffset(ec.edge(), map(graph.getTargetOffset(ec.edge())));
            final NodeList bends = new NodeList();
            for (ListCell cell = graph.getBends(ec.edge()).firstCell(); cell != null; cell = cell.next())
                bends.add(map((Point) cell.getInfo()));
            graph.setBends(ec.edge(), bends);
        }
    }

    private Point map(final Point p)
    {
        // 0 - y rather than -y, so that a 0 comes back as 0 and not as -0.
        return mode == 2 ? new Point(p.y, p.x) : new Point(p.x, 0 - p.y);
    }
}
