/*
 * Tests SpacedLayout, which folds a wide graph into lanes stacked toward a target aspect ratio,
 * and the LayoutGraph and PassLayout pieces it uses. row() builds the input graphs, and node() and
 * box() address nodes by the order nodes() yields. check() judges overlaps and path shape, rows()
 * shows the lane arrangement, and snapshot() gives exact before and after equality.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.TreeMap;

import org.junit.Test;

import app.geometry.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;

public class SpacedLayoutTest
{
    /** n nodes of 30x30, 60 apart in a row (or a column), edges between neighbours and one long edge back. */
    static LayoutGraph row(final int n, final boolean column)
    {
        final LayoutGraph g = new LayoutGraph();
        for (int i = 0; i < n; i++)
            g.getNodeBox(g.createNode()).setLocation(column ? 0 : i * 60, column ? i * 60 : 0);
        for (int i = 1; i < n; i++)
            g.createEdge(node(g, i - 1), node(g, i));
        // For n = 10 in a row, the boxes span x 0 to 570 and y 0 to 30, a ratio of 19, as the
        // first test asserts.
        g.createEdge(node(g, n - 1), node(g, 0));
        return g;
    }

    /**
     * Walks the cursor index steps from the first node, so each call costs time in proportion to
     * the index.
     */
    static Node node(final LayoutGraph g, final int index)
    {
        final NodeCursor nc = g.nodes();
        for (int i = 0; i < index; i++)
            nc.next();
        return nc.node();
    }

    static NodeBox box(final LayoutGraph g, final int index)
    {
        return g.getNodeBox(node(g, index));
    }

    static double ratio(final LayoutGraph g)
    {
        final Rectangle r = g.getBoundingBox();
        return (double) r.width / r.height;
    }

    /** Fails on overlapping nodes, or on a path that leaves its ends, repeats a point or runs slanted. */
    static void check(final LayoutGraph g, final boolean straight)
    {
        for (int i = 0; i < g.nodeCount(); i++)
            for (int j = 0; j < i; j++)
            {
                final NodeBox a = box(g, i), b = box(g, j);
                // Strict comparisons let boxes touch edge to edge without counting as an overlap.
                assertFalse(i + " overlaps " + j, a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                    && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight());
            }
        for (final EdgeCursor ec = g.edges(); ec.ok(); ec.next())
        {
            final NodeList path = g.getPath(ec.edge());
            // Each path end must lie strictly inside its node's box, not on the border.
            assertTrue(inside(g.getNodeBox(ec.edge().source()), (Point) path.first()));
            assertTrue(inside(g.getNodeBox(ec.edge().target()), (Point) path.get(path.size() - 1)));
            for (ListCell c = path.firstCell(); c.next() != null; c = c.next())
            {
                final Point p = (Point) c.getInfo(), q = (Point) c.next().getInfo();
                assertFalse(p.x == q.x && p.y == q.y);
                // Only with straight set must every segment be horizontal or vertical; the
                // slanted-crossing test passes false.
                assertTrue(ec.edge() + " slants", !straight || p.x == q.x || p.y == q.y);
            }
        }
    }

    static boolean inside(final NodeBox b, final Point p)
    {
        return p.x > b.getX() && p.x < b.getX() + b.getWidth() && p.y > b.getY() && p.y < b.getY() + b.getHeight();
    }

    /** The node indices by row (top y), each row by x. */
    static String rows(final LayoutGraph g)
    {
        // Rounded keys let fractional positions share a row. The TreeMaps order rows top to bottom
        // and nodes left to right, so an entry reads x=index.
        final TreeMap<Long, TreeMap<Long, Integer>> rows = new TreeMap<Long, TreeMap<Long, Integer>>();
        for (int i = 0; i < g.nodeCount(); i++)
            rows.computeIfAbsent(Math.round(box(g, i).getY()), y -> new TreeMap<Long, Integer>())
                .put(Math.round(box(g, i).getX()), i);
        return rows.values().toString();
    }

    static String path(final LayoutGraph g, final Edge edge)
    {
        String s = "";
        for (ListCell c = g.getPath(edge).firstCell(); c != null; c = c.next())
            s += c.getInfo();
        return s;
    }

    /**
     * Records each box's corner and each edge path. Equal snapshots mean no node moved and no edge
     * was rerouted, but sizes are not included.
     */
    static String snapshot(final LayoutGraph g)
    {
        final StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.nodeCount(); i++)
            s.append(box(g, i).getX()).append(',').append(box(g, i).getY()).append(' ');
        for (final EdgeCursor ec = g.edges(); ec.ok(); ec.next())
            s.append(path(g, ec.edge()));
        return s.toString();
    }

    @Test
    public void ratioOneStacksLanesAndMirrorsEveryOther()
    {
        final LayoutGraph g = row(10, false);
        assertEquals(19, ratio(g), 0);
        new SpacedLayout().doLayout(g);
        check(g, true);
        assertEquals(1, ratio(g), 0.2);
        // Lanes hold three nodes, with two in the last. In the second and fourth lanes the order
        // runs right to left (4 left of 3, 9 left of 8), and each lane starts at its own x.
        assertEquals("[{0=0, 60=1, 120=2}, {41=4, 101=3}, {10=5, 70=6, 130=7}, {0=9, 60=8}]", rows(g));
    }

    @Test
    public void fixedSizeAlternateOffAndTransposed()
    {
        LayoutGraph g = row(10, false);
        final SpacedLayout layout = new SpacedLayout();
        layout.setUseFixedSize(true);
        layout.setFixedSize(200);
        layout.setAlternate(false);
        layout.doLayout(g);
        check(g, true);
        // With alternate off every lane runs left to right, and each lane starts 10 further right
        // than the one above.
        assertEquals("[{0=0, 60=1, 120=2}, {10=3, 70=4, 130=5}, {20=6, 80=7, 140=8}, {30=9}]", rows(g));

        // A column in transposed mode: lanes side by side, and the nodes keep their exact shape.
        g = row(10, true);
        for (int i = 0; i < 10; i++)
            box(g, i).setSize(40.3, 20.7);
        final SpacedLayout transposed = new SpacedLayout();
        transposed.setTransposed(true);
        transposed.doLayout(g);
        check(g, true);
        assertEquals(1, ratio(g), 0.2);
        final TreeMap<Double, Integer> columns = new TreeMap<Double, Integer>();
        for (int i = 0; i < 10; i++)
        {
            // A delta of 0 shows the 40.3 by 20.7 boxes are neither resized nor rounded.
            assertEquals(40.3, box(g, i).getWidth(), 0);
            assertEquals(20.7, box(g, i).getHeight(), 0);
            columns.merge(box(g, i).getX(), 1, Integer::sum);
        }
        // From the largest x down, three columns hold three nodes each and the leftmost holds one;
        // nodes of one lane share a single x.
        assertEquals("[3, 3, 3, 1]", columns.descendingMap().values().toString());
    }

    @Test
    public void leavesNarrowEmptyAndOverlappingGraphsAndRejectsBadValues()
    {
        final LayoutGraph overlapping = row(5, false);
        for (int i = 0; i < 5; i++)
            box(overlapping, i).setSize(100, 30);
        // Transposed, a row is already narrow enough: it comes back exactly, fractions and all.
        final LayoutGraph fractional = row(5, false);
        for (int i = 0; i < 5; i++)
        {
            box(fractional, i).setLocation(i * 60.1 + 0.1, 0.2);
            box(fractional, i).setSize(40.3, 20.7);
        }
        // A column of ten, the overlapping row, an empty graph and the fractional row must each
        // come back identical to their snapshot.
        for (final LayoutGraph g : new LayoutGraph[] { row(10, true), overlapping, new LayoutGraph(), fractional })
        {
            final String before = snapshot(g);
            final SpacedLayout unchanged = new SpacedLayout();
            unchanged.setTransposed(g == fractional);
            unchanged.doLayout(g);
            assertEquals(before, snapshot(g));
        }
        final SpacedLayout layout = new SpacedLayout();
        // Zero is accepted for edge spacing and padding, and only negatives throw. The target
        // ratio must be strictly positive.
        layout.setEdgeSpacing(0);
        layout.setPadding(0);
        assertThrows(IllegalArgumentException.class, () -> layout.setEdgeSpacing(-1));
        assertThrows(IllegalArgumentException.class, () -> layout.setPadding(-0.5));
        assertThrows(IllegalArgumentException.class, () -> layout.setTargetRatio(0));
        assertThrows(IllegalArgumentException.class, () -> layout.setTargetRatio(-2));
    }

    @Test
    public void slantedCrossingsSetLaneTopsAndGapsLeaveNoEmptyLanes()
    {
        // An edge over two high bends crosses each cut on its slanted middle segment. Each lane then
        // starts at that crossing, one padding below the detour of the lane above.
        final LayoutGraph g = row(10, false);
        // An extra edge from node 0 to node 9, on top of the back edge from row(), routed over
        // bends high above the row.
        final Edge edge = g.createEdge(node(g, 0), node(g, 9));
        g.getBends(edge).add(new Point(15, -200));
        g.getBends(edge).add(new Point(555, -40));
        final SpacedLayout layout = new SpacedLayout();
        layout.setUseFixedSize(true);
        layout.setFixedSize(200);
        layout.setAlternate(false);
        layout.doLayout(g);
        check(g, false);
        int jogs = 0;
        for (ListCell c = g.getPath(edge).firstCell(); c.next() != null; c = c.next())
        {
            final Point p = (Point) c.getInfo(), q = (Point) c.next().getInfo();
            // A jog is a vertical segment at x 5 stepping down by 10; exactly three are expected.
            if (p.x == 5 && q.x == 5)
            {
                assertEquals(10, q.y - p.y, 1e-9);
                jogs++;
            }
        }
        assertEquals(3, jogs);

        // Two groups far apart with nothing between: no empty lane is stacked, and the lane of the
        // second group starts at its first node, though an edge crosses that lane's right cut.
        for (final double size : new double[] { 0, 200 })
        {
            final LayoutGraph groups = new LayoutGraph();
            for (int i = 0; i < 8; i++)
            {
                // Nodes 0 to 3 sit at x 0 to 180 and nodes 4 to 7 at 1000 to 1180. Since i % 4 > 0
                // skips the link from 3 to 4, edges stay inside each group.
                groups.getNodeBox(groups.createNode()).setLocation(i * 60 + (i < 4 ? 0 : 1000), 0);
                if (i % 4 > 0)
                    groups.createEdge(node(groups, i - 1), node(groups, i));
            }
            final SpacedLayout split = new SpacedLayout();
            split.setUseFixedSize(size > 0);
            // Fixed size 0 is set while fixed size is off, and it does not throw there.
            split.setFixedSize(size);
            split.doLayout(groups);
            check(groups, true);
            // Node 4 within 15 of node 0 in x shows the second group starts its lane at the left.
            assertEquals(box(groups, 0).getX(), box(groups, 4).getX(), 15);
            if (size > 0)
                assertTrue(groups.getBoundingBox().width <= 230);
            else
                assertEquals(1, ratio(groups), 0.5);
        }
    }

    @Test
    public void pathsRunFromTheOffsetEndsOverTheBends()
    {
        final LayoutGraph g = row(2, false);
        box(g, 1).setLocation(100, 50);
        box(g, 1).setSize(40, 20);
        final Edge edge = g.edges().edge();
        g.setSourceOffset(edge, new Point(5, -5));
        g.setTargetOffset(edge, new Point(-20, 0));
        g.getBends(edge).add(new Point(60, -40));
        // Source centre (15, 15) plus offset (5, -5) gives (20, 10). Box (100, 50, 40, 20) has
        // centre (120, 60), plus (-20, 0) gives (100, 60), and the bend lies between them.
        assertEquals("(20.0, 10.0)(60.0, -40.0)(100.0, 60.0)", path(g, edge));
        g.getPath(edge).add(new Point(0, 0));
        // Adding a point to the returned path does not reach the bends, which still number one.
        assertEquals(1, g.getBends(edge).size());
        // Boxes span x 0 to 140 and y 0 to 70, and the bend lifts the top to -40, giving (0, -40,
        // 140, 110). An empty graph gives an empty Rectangle.
        assertEquals(new Rectangle(0, -40, 140, 110), g.getBoundingBox());
        assertEquals(new Rectangle(), new LayoutGraph().getBoundingBox());
    }

    @Test
    public void passesTurnAQuarterAndFinishRestores()
    {
        final LayoutGraph g = row(3, false);
        box(g, 1).setSize(40, 20);
        final Edge edge = g.edges().edge();
        g.setSourceOffset(edge, new Point(5, 2));
        g.getBends(edge).add(new Point(50, -10));
        final String before = snapshot(g);
        final PassLayout hor = new PassLayout((byte) 2), ver = new PassLayout((byte) 1);
        hor.prepare(g);
        ver.prepare(g);
        // After both prepares a point (x, y) maps to (y, -x). Box 1, covering x 60 to 100 and y 0
        // to 20, lands at (0, -100), 20 wide. The source end (20, 17) becomes (17, -20).
        assertEquals(0, box(g, 1).getX(), 0);
        assertEquals(-100, box(g, 1).getY(), 0);
        assertEquals(20, box(g, 1).getWidth(), 0);
        assertEquals("(17.0, -20.0)(-10.0, -50.0)(10.0, -80.0)", path(g, edge));
        // finish runs in the reverse order of prepare, after which the snapshot matches exactly.
        ver.finish(g);
        hor.finish(g);
        assertEquals(before, snapshot(g));
    }
}
