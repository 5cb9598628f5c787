package app.layout;

import app.geometry.Point;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.NodeList;

/**
 * The last pass of a layout: drops the bends that add nothing to a path, those that repeat the
 * point before them or lie on the line through the points around them.
 */
class LayoutPass extends LayoutBase
{
    public void doLayout(final LayoutGraph graph)
    {
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            final NodeList bends = new NodeList();
            ListCell cell = graph.getPath(ec.edge()).firstCell();
            Point before = (Point) cell.getInfo();
            for (cell = cell.next(); cell.next() != null; cell = cell.next())
            {
                final Point p = (Point) cell.getInfo();
                final Point after = (Point) cell.next().getInfo();
                if ((p.x - before.x) * (after.y - p.y) != (p.y - before.y) * (after.x - p.x))
                {
                    bends.add(p);
                    before = p;
                }
            }
            graph.setBends(ec.edge(), bends);
        }
    }
}
