/*
 * Builds a small graph from letter tables, lays its nodes in a row, puts some under group nodes
 * and selects two. Then, on the Swing event thread, it may open an editor window and runs four
 * layouts in turn. After each layout it compares string snapshots of node positions and edge paths
 * taken before that step. It prints what moved, and the new positions become the baseline for the
 * next step. Last, it fires a SelectSuccessorsAction and prints how many nodes and edges that
 * added and which node indices are selected. With a window, main blocks until the frame is closed.
 */
package example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.NodeBox;
import app.layout.SpacedLayout;
import graph.view.Editor;
import graph.view.GraphView;
import graph.view.SelectSuccessorsAction;
import graph.view.ViewContext;
import graph.view.ZoomPanel;
import graph.view.hierarchy.NodeToNodeMap;
import layout.ComponentLayouter;
import layout.CurveLayouter;
import layout.RadialLayouter;

/**
 * Shows how a caller uses the library: builds a graph from its own data, shows it, runs the
 * layouts and an action, and prints what each step changed. {@code --no-window} skips the window.
 */
public class Example
{
    /** Nodes in a row; "xy" is an edge from x to y; each group lists its group node first. */
    private static final String NODES = "abcdefghijklPQ";
    /**
     * Split on single spaces, this gives twelve edges: the chain from a to l, plus a direct edge
     * from a to l.
     */
    private static final String EDGES = "ab bc cd de ef fg gh hi ij jk kl al";
    /**
     * P becomes the parent of a, b and c, and Q the parent of g, h and i.
     */
    private static final String[] GROUPS = { "Pabc", "Qghi" };
    private static final String SELECTED = "dj";

    public static void main(final String[] args) throws Exception
    {
        final GraphView view = new GraphView();
        final Map<Character, Node> nodes = new HashMap<Character, Node>();
        for (final char name : NODES.toCharArray())
        {
            final Node node = view.createNode();
            nodes.put(name, node);
            // x is 60 times the node index and y is 0; for example, index 3 is placed at (180, 0).
            view.getNodeBox(node).setLocation(60 * node.index(), 0);
            view.getRealizer(node).setLabelText(String.valueOf(name));
        }
        for (final String edge : EDGES.split(" "))
            view.createEdge(nodes.get(edge.charAt(0)), nodes.get(edge.charAt(1)));
        // The hierarchy must be set before the grouping loop, since getHierarchy returns null
        // until then.
        view.setHierarchy(new NodeToNodeMap(view));
        for (final String group : GROUPS)
        {
            final NodeList members = new NodeList();
            // substring(1) skips the leading group-node letter, so only the members are collected.
            for (final char name : group.substring(1).toCharArray())
                members.add(nodes.get(name));
            view.getHierarchy().setParentNode(members, nodes.get(group.charAt(0)));
        }
        for (final char name : SELECTED.toCharArray())
            view.setSelected(nodes.get(name), true);

        // The window is shown unless the first argument is exactly --no-window; other arguments
        // are ignored.
        final boolean window = !(args.length > 0 && "--no-window".equals(args[0]));
        // Only windowClosed counts this down, which lets main's thread wait for the frame to
        // close.
        final CountDownLatch closed = new CountDownLatch(1);
        // The steps run on the event thread, so the window never paints a graph being changed.
        SwingUtilities.invokeAndWait(() -> run(view, window, closed));
        // Without a window nothing ever counts the latch down, so awaiting it unconditionally
        // would block forever.
        if (window)
            closed.await();
    }

    private static void run(final GraphView view, final boolean window, final CountDownLatch closed)
    {
        final ViewContext context = new ViewContext(view);
        if (window)
        {
            final JFrame frame = new JFrame("Graph example");
            // The Editor registers itself as mouse and motion listener in its constructor, so the
            // instance need not be kept.
            new Editor(context);
            frame.add(context, BorderLayout.CENTER);
            frame.add(new ZoomPanel(context), BorderLayout.EAST);
            // Disposing on close makes Swing fire windowClosed, which releases the latch.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosed(final WindowEvent e)
                {
                    closed.countDown();
                }
            });
            frame.pack();
            frame.setVisible(true);
        }

        // These snapshots, taken before any layout, are the baseline for the first report.
        Map<Node, String> places = positions(view);
        Map<Edge, String> paths = paths(view);
        new SpacedLayout().doLayout(view);
        // This repaints every ViewContext showing the graph after SpacedLayout has moved nodes.
        view.updateViews();
        places = report("SpacedLayout", view, places, paths);
        // report returns only positions, so the edge paths are snapshotted again before each next
        // step.
        paths = paths(view);
        new ComponentLayouter().start(view);
        places = report("ComponentLayouter", view, places, paths);
        paths = paths(view);
        new CurveLayouter().start(view);
        places = report("CurveLayouter", view, places, paths);
        paths = paths(view);
        new RadialLayouter().start(view);
        report("RadialLayouter", view, places, paths);
        // The count is taken before the action, so the printed difference is the number of edges
        // it added.
        final int edgeCount = view.edgeCount();
        new SelectSuccessorsAction(context).actionPerformed(new ActionEvent(context, ActionEvent.ACTION_PERFORMED, "select"));
        // NODES.length() is the 14 nodes created in main, so this difference counts the nodes the
        // action added.
        System.out.println("SelectSuccessorsAction: " + (view.nodeCount() - NODES.length()) + " new node, "
            + (view.edgeCount() - edgeCount) + " new edges, selected nodes " + selected(view));
    }

    private static Map<Node, String> positions(final GraphView view)
    {
        final Map<Node, String> result = new HashMap<Node, String>();
        for (final NodeCursor nc = view.nodes(); nc.ok(); nc.next())
        {
            final NodeBox box = view.getNodeBox(nc.node());
            // Positions are compared as rounded text; for example, 10.2 and 10.4 both print as 10,
            // so such a shift is not reported.
            result.put(nc.node(), String.format("(%.0f, %.0f)", box.getX(), box.getY()));
        }
        return result;
    }

    /** Prints the nodes that moved and the edge paths that changed since before; returns the positions now. */
    private static Map<Node, String> report(final String step, final GraphView view, final Map<Node, String> places,
        final Map<Edge, String> paths)
    {
        final Map<Node, String> now = positions(view);
        final List<String> moved = new ArrayList<String>();
        for (final NodeCursor nc = view.nodes(); nc.ok(); nc.next())
            if (!now.get(nc.node()).equals(places.get(nc.node())))
                moved.add(view.getRealizer(nc.node()).getLabelText() + now.get(nc.node()));
        final Map<Edge, String> nowPaths = paths(view);
        int changed = 0;
        int bends = 0;
        for (final EdgeCursor ec = view.edges(); ec.ok(); ec.next())
        {
            // Bends are summed over every edge, not just the edges whose paths changed.
            bends += view.getBends(ec.edge()).size();
            if (!nowPaths.get(ec.edge()).equals(paths.get(ec.edge())))
                changed++;
        }
        System.out.println(step + ": " + moved.size() + " nodes moved " + moved);
        System.out.println(step + ": " + changed + " of " + view.edgeCount() + " edge paths changed, " + bends + " bends in all");
        return now;
    }

    private static Map<Edge, String> paths(final GraphView view)
    {
        final Map<Edge, String> result = new HashMap<Edge, String>();
        for (final EdgeCursor ec = view.edges(); ec.ok(); ec.next())
        {
            final StringBuilder path = new StringBuilder();
            for (ListCell cell = view.getPath(ec.edge()).firstCell(); cell != null; cell = cell.next())
                path.append(cell.getInfo());
            result.put(ec.edge(), path.toString());
        }
        return result;
    }

    private static String selected(final GraphView view)
    {
        final List<String> names = new ArrayList<String>();
        for (final NodeCursor nc = view.selectedNodes(); nc.ok(); nc.next())
            names.add(String.valueOf(nc.node().index()));
        return names.toString();
    }
}
