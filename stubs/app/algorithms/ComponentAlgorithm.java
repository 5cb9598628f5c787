// Plain stand-in for a large component layout algorithm. It keeps every setting it is given and
// places the connected components of a graph in rows, one row or one column.
package app.algorithms;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.geometry.Geometry;
import app.geometry.Point;
import app.geometry.Size;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.LayoutBase;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * Arranges the connected components of a graph, each moved as a whole. The low five bits of the
 * style give the arrangement: 0 leaves the components where they are, 2 puts them in one row, 3 in
 * one column, and every other code in rows as wide as the preferred size's ratio asks for. Bit 0x40
 * (no overlap) and bit 0x20 (from sketch) are kept. Components follow the order of their first
 * nodes, or of those nodes' types when a {@link LayoutKeys#NODE_TYPE} provider is registered; they
 * are spacing apart, with their corners on the grid when the grid spacing is above 0. Nothing
 * happens while the algorithm is not active.
 */
public class ComponentAlgorithm extends LayoutBase
{
    private byte style = 1;
    private Size preferredSize = new Size(400, 300);
    private double componentSpacing = 10;
    private double gridSpacing;
    private boolean active;

    public byte getStyle()
    {
        return style;
    }

    public void setStyle(final byte style)
    {
        this.style = style;
    }

    public Size getPreferredSize()
    {
        return preferredSize;
    }

    public void setPreferredSize(final double width, final double height)
    {
        preferredSize = new Size(width, height);
    }

    public double getComponentSpacing()
    {
        return componentSpacing;
    }

    public void setComponentSpacing(final double componentSpacing)
    {
        this.componentSpacing = componentSpacing;
    }

    public double getGridSpacing()
    {
        return gridSpacing;
    }

    public void setGridSpacing(final double gridSpacing)
    {
        this.gridSpacing = gridSpacing;
    }

    public void setActive(final boolean active)
    {
        this.active = active;
    }

    public void doLayout(final LayoutGraph graph)
    {
        final int code = style & 0x1f;
        if (!active || code == 0)
            return;
        final List<NodeList> components = components(graph);
        final DataProvider types = graph.getDataProvider(LayoutKeys.NODE_TYPE);
        if (types != null)
            components.sort(Comparator.comparingInt(c -> types.getInt(c.first())));
        final List<Rectangle2D> boxes = new ArrayList<Rectangle2D>();
        double area = 0;
        for (final NodeList component : components)
        {
            final Rectangle2D box = bounds(graph, component);
            boxes.add(box);
            area += (box.getWidth() + componentSpacing) * (box.getHeight() + componentSpacing);
        }
        // Rows as wide as a rectangle of the components' area with the preferred ratio.
        final double rowWidth = Math.sqrt(area * preferredSize.width / preferredSize.height);
        double x = 0;
        double y = 0;
        double rowHeight = 0;
        for (int i = 0; i < boxes.size(); i++)
        {
            final Rectangle2D box = boxes.get(i);
            if (x > 0 && (code == 3 || code != 2 && x + box.getWidth() > rowWidth))
            {
                x = 0;
                y = snap(y + rowHeight + componentSpacing);
                rowHeight = 0;
            }
            move(graph, components.get(i), x - box.getX(), y - box.getY());
            x = snap(x + box.getWidth() + componentSpacing);
            rowHeight = Math.max(rowHeight, box.getHeight());
        }
    }

    /** Rounds up to the next grid line, if there is a grid. */
    private double snap(final double value)
    {
        return gridSpacing > 0 ? Math.ceil(value / gridSpacing) * gridSpacing : value;
    }

    /** The connected components, each in the order found from its first node, by first node index. */
    private static List<NodeList> components(final LayoutGraph graph)
    {
        final boolean[] seen = new boolean[graph.nodeArraySize()];
        final List<NodeList> components = new ArrayList<NodeList>();
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
        {
            if (seen[nc.node().index()])
                continue;
            final NodeList component = new NodeList();
            seen[nc.node().index()] = true;
            component.add(nc.node());
            for (ListCell cell = component.firstCell(); cell != null; cell = cell.next())
            {
                final Node node = (Node) cell.getInfo();
                for (Edge e = node.firstOutEdge(); e != null; e = e.nextOut())
                    visit(e.target(), seen, component);
                for (Edge e = node.firstInEdge(); e != null; e = e.nextIn())
                    visit(e.source(), seen, component);
            }
            components.add(component);
        }
        return components;
    }

    private static void visit(final Node node, final boolean[] seen, final NodeList component)
    {
        if (!seen[node.index()])
        {
            seen[node.index()] = true;
            component.add(node);
        }
    }

    /** The box around the component's nodes and the bends of the edges leaving them. */
    private static Rectangle2D bounds(final LayoutGraph graph, final NodeList component)
    {
        final Rectangle2D box = new Rectangle2D.Double(0, 0, -1, -1);
        for (final NodeCursor nc = component.nodes(); nc.ok(); nc.next())
        {
            final NodeBox b = graph.getNodeBox(nc.node());
            Geometry.union(box, new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()), box);
            for (Edge e = nc.node().firstOutEdge(); e != null; e = e.nextOut())
                for (ListCell cell = graph.getBends(e).firstCell(); cell != null; cell = cell.next())
                {
                    final Point p = (Point) cell.getInfo();
                    Geometry.union(box, new Rectangle2D.Double(p.x, p.y, 0, 0), box);
                }
        }
        return box;
    }

    /** Moves the component's nodes and the bends of the edges leaving them. */
    private static void move(final LayoutGraph graph, final NodeList component, final double dx, final double dy)
    {
        for (final NodeCursor nc = component.nodes(); nc.ok(); nc.next())
        {
            final NodeBox b = graph.getNodeBox(nc.node());
            b.setLocation(b.getX() + dx, b.getY() + dy);
            for (Edge e = nc.node().firstOutEdge(); e != null; e = e.nextOut())
            {
                final NodeList bends = new NodeList();
                for (ListCell cell = graph.getBends(e).firstCell(); cell != null; cell = cell.next())
                {
                    final Point p = (Point) cell.getInfo();
                    bends.add(new Point(p.x + dx, p.y + dy));
                }
                graph.setBends(e, bends);
            }
        }
    }
}
