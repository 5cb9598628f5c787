/*
 * Rearranges an already laid-out graph by cutting its horizontal extent into lanes and stacking
 * the lanes vertically, so the result approaches a width-to-height ratio or a fixed lane width.
 * doLayout runs the optional core layout and sweeps the node extents to find gaps. If there is
 * more than one gap-separated cluster, it builds lanes (directly or through searchLayout) and then
 * calls assignEndLanes, insertDummies, assignOrder, assignLanes, computeSpans, routeEdges and
 * offsetBlocks in that order. Those steps share the per-edge Anchor arrays and the Lane objects,
 * whose bounds, position, dx, dy and anchor lists each step reads and updates.
 */
package app.layout;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.geometry.Geometry;
import app.geometry.Point;
import app.graph.ListCell;
import app.graph.NodeList;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.Edge;
import app.graph.Node;

/**
 * Ordered layout scheme that uniformly spaces blocks of nodes so the layout's
 * bounding box has a specified width to height ratio.
 * 
 * The {@code padding} property is used to separate neighboring blocks, while
 * the {@code edgeSpacing} property is used to separate parallel edge paths.
 * 
 */
public class SpacedLayout extends LayoutBase
{
    /**
     * Gap kept between stacked lanes and between a lane and the channel that carries edges around
     * it; added once per gap in the offset and bend formulas.
     */
    private double  padding = 10;
    /**
     * When true, every odd-indexed lane is drawn rotated by 180 degrees, so consecutive lanes run
     * in opposite directions and edges turn around at alternating sides.
     */
    private boolean alternate = true;
    /**
     * When true, doLayout always splits and uses fixedSize as the lane width instead of searching
     * for targetRatio.
     */
    private boolean useFixedSize;
    /**
     * Desired width divided by height; doLayout only splits when the current layout is wider than
     * this.
     */
    private double  targetRatio = 1.0;
    /**
     * Lane width handed to buildLanes when useFixedSize is set.
     */
    private double  fixedSize = 500;
    /**
     * When true, doLayout wraps the work in two PassLayout objects and aims for the reciprocal
     * ratio.
     */
    private boolean transposed;
    /**
     * Distance between parallel edge paths in a channel; a channel carrying n distinct crossings
     * needs n * edgeSpacing - edgeSpacing plus padding.
     */
    double          edgeSpacing = 5.0;

    public double getEdgeSpacing()
    {
        return edgeSpacing;
    }

    public void setEdgeSpacing(final double spacing)
    {
        // Negative spacing is rejected because it multiplies channel counts in every offset and
        // bend computation.
        if (spacing < 0)
            throw new IllegalArgumentException("Negative edge spacing: " + spacing);
        edgeSpacing = spacing;
    }

    public boolean isTransposed()
    {
        return transposed;
    }

    public void setTransposed(final boolean transposed)
    {
        this.transposed = transposed;
    }

    public double getPadding()
    {
        return padding;
    }

    public void setPadding(final double padding)
    {
        if (padding < 0)
            throw new IllegalArgumentException();
        this.padding = padding;
    }

    public boolean isAlternate()
    {
        return this.alternate;
    }

    public boolean isUseFixedSize()
    {
        return useFixedSize;
    }

    public void setUseFixedSize(final boolean useFixedSize)
    {

        this.useFixedSize = useFixedSize;
    }

    public double getTargetRatio()
    {
        return targetRatio;
    }

    public void setTargetRatio(final double targetRatio)
    {
        // Zero must be rejected, not only negatives, because doLayout computes 1.0 / targetRatio
        // in transposed mode.
        if (targetRatio <= 0)
            throw new IllegalArgumentException();
        this.targetRatio = targetRatio;
    }

    public double getFixedSize()
    {
        return fixedSize;
    }

    public void setFixedSize(final double fixedSize)
    {
        this.fixedSize = fixedSize;
    }

    /**
     * @param alternate
     *        The alternate to set.
     */
    public void setAlternate(final boolean alternate)
    {
        this.alternate = alternate;
    }

    public boolean canLayout(final LayoutGraph graph)
    {
        // With no core layout any graph is accepted; otherwise the core layout decides, since
        // doLayout runs it first.
        return (getCoreLayout() == null || getCoreLayout().canLayout(graph));
    }

    /**
     * Splits the layout into lanes so that the width to height ratio of the
     * bounding box approaches {@code targetRatio}, or into lanes of
     * {@code fixedSize} if requested.
     */
    public void doLayout(final LayoutGraph graph)
    {
        // The core layout runs before the split, so the lanes are cut from the positions it
        // produced.
        if (getCoreLayout() != null)
            getCoreLayout().doLayout(graph);

        // Returns after the core layout, so an empty graph still gets that layout but no lanes.
        if (graph == null || graph.nodeCount() <= 0)
            return;
        
        double ratioTarget = targetRatio;
        PassLayout hor = null;
		PassLayout ver = null;       
        // Both passes are prepared before the bounding box is read, so the ratio below is measured
        // in the prepared coordinates.
        if (transposed)
        {
            hor = new PassLayout((byte) 2);
            ver = new PassLayout((byte) 1);
            hor.prepare(graph);
            ver.prepare(graph);
            // do transposed version, i.e. we compute in the transposed space
            ratioTarget = 1.0 / targetRatio;
        }
        final Rectangle bounds = graph.getBoundingBox();
        final double ratioActual = (double) bounds.width / bounds.height;
        final NodeList slots;
        final Anchor[][] anchors;
        final Lane[] lanes;

        final EdgeOrder order = new EdgeOrder(null);

        // Splitting only makes the layout narrower and taller, so without fixed size it is skipped
        // when the layout is already at or below the target ratio.
        if (useFixedSize || ratioTarget < ratioActual)
        {            
            anchors = new Anchor[graph.edgeCount()][];
            slots = buildSortedItems(graph, anchors);
            slots.sort(order);

            final List<double[]> cutlist = new ArrayList<double[]>();
            int overlapCount = 0;
            Segment overlap = null;
            // Sweeps the sorted node events keeping a count of open nodes; each run of overlapping
            // nodes becomes one interval in cutlist, bracketed by Segment entries in slots.
            double lo = ((LaneEvent) slots.first()).coord;
            for (ListCell cell = slots.firstCell(); cell != null; cell = cell.next())
            {
                final LaneEvent s = (LaneEvent) cell.getInfo();
                // A count going from 0 to 1 starts a new cluster; the opening Segment is inserted
                // before the current cell so the sweep does not visit it.
                if (s.opening)
                {
                    if (overlapCount++ == 0)
                    {
                        slots.insertBefore(overlap = new Segment(s.coord, true), cell);
                        lo = s.coord;
                    }
                }
                else if (--overlapCount == 0)
                {
                    overlap.end = s.coord;
                    overlap = null;
                    // Moving cell onto the inserted closing Segment makes the loop step past it,
                    // so it is never cast and treated as a LaneEvent.
                    cell = slots.insertAfter(new Segment(s.coord, false), cell);

                    cutlist.add(new double[] { lo, s.coord });
                }
            }

            // A single interval means the nodes form one overlapping block with no gap, so nothing
            // is split and the graph keeps its positions.
            if (cutlist.size() > 1)
            {
                // assign slots
                assignSlots(graph, anchors, slots);
                // Sorted again because assignSlots appended the edge anchors at the end of the
                // list, and buildLanes needs all events in coordinate order.
                slots.sort(order);
                // Indexed by node index; assignEndLanes reads each node's lane from it.
                lanes = new Lane[graph.nodeArraySize()];
                Lane[] result;
                if (useFixedSize)
                {
                    result = buildLanes(slots, anchors, lanes, fixedSize);
                }
                else
                    result = searchLayout(slots, anchors, lanes, ratioTarget);

                // The order below matters. assignEndLanes gives edge ends the lanes of their nodes,
                // which insertDummies reads. insertDummies leaves only single-lane steps for
                // assignOrder. assignLanes numbers the anchors that assignOrder registered.
                // computeSpans sets the lane offsets that routeEdges uses. routeEdges runs on node
                // positions before offsetBlocks moves the nodes.
                assignEndLanes(graph, lanes, anchors);
                insertDummies(graph, anchors, result);
                assignOrder(graph, anchors);
                assignLanes(result);

                // Sets each lane's index, dx and dy, and returns the channel counts that
                // routeEdges uses for edge spacing.
                final int[] spans = computeSpans(result);

                routeEdges(graph, anchors, result, spans);
                offsetBlocks(result, graph);
                new LayoutPass().doLayout(graph);
            }
        }

		// finish is called in the reverse order of the prepare calls, and also when the split was
		// skipped.
		if(transposed)
		{
            ver.finish(graph);
            hor.finish(graph);
		}
    }

    /** 
     * Binary search for the lane size which gives the desired target ratio.
     *
     * @param ratioTarget Desired target ratio
     */
    private Lane[] searchLayout(
        final NodeList slots,
        final Anchor[][] anchors,
        final Lane[] lanes,
        final double ratioTarget)
    {
        // try min size
        final double min = 50;
        // Upper trial size: the whole event range plus 1000, so the lane width exceeds the layout
        // and gives the widest ratio buildLanes can reach.
        final double max;
        // The smallest trial size of 50 produces the most lanes and so the tallest, lowest-ratio
        // layout.
        Lane[] bestLayout = buildLanes(slots, anchors, lanes, min);
        Rectangle2D.Double bounds = boundsOf(bestLayout);
        double ratioMin = bounds.width / bounds.height;
        // The target lies below the lowest reachable ratio, so the narrowest layout is the closest
        // one.
        if (ratioTarget < ratioMin)
            return bestLayout;
        // try max size
        max = ((Event) slots.lastCell().getInfo()).coord - ((Event) slots.firstCell().getInfo()).coord + 1000;
        bestLayout = buildLanes(slots, anchors, lanes, max);
        bounds = boundsOf(bestLayout);
        final double ratioMax = bounds.width / bounds.height;
        // The target lies above the highest reachable ratio, so the widest layout is the closest
        // one.
        if (ratioTarget > ratioMax)
            return bestLayout;
        // try best
        double low = min;
        double high = max;
        double size = high;
        double ratioBest = ratioMax;
        // The best candidate starts as whichever end ratio is closer to the target, measured as
        // |ratio / target - 1|.
        if (Math.abs(ratioMin / ratioTarget - 1.0) < Math.abs(ratioBest / ratioTarget - 1.0))
        {
            size = low;
            ratioBest = ratioMin;
        }
        // Bisects on lane size for at most 20 rounds. A wider ratio lowers the upper bound,
        // because wider lanes give wider layouts. For example, with bounds 50 and 2050 the first
        // trial size is 1050.
        for (int i = 0; i < 20; ++i)
        {
            final double middle = low * 0.5 + high * 0.5;
            final Lane[] layout = buildLanes(slots, anchors, lanes, middle);
            bounds = boundsOf(layout);
            final double ratio = bounds.width / bounds.height;
            if (Math.abs(ratio / ratioTarget - 1.0) < Math.abs(ratioBest / ratioTarget - 1.0))
            {
                ratioBest = ratio;
                size = middle;
            }
            if (ratio > ratioTarget)
                high = middle;
            else
                low = middle;
            // Stops once the interval is under 10 units, since finer steps rarely change which
            // nodes fall into which lane.
            if (high - low < 10)
                break;
        }
        // Rebuilds with the best size because the last trial need not be the best, and each
        // buildLanes call rewrites the anchor coordinates and node lanes it is given.
        return buildLanes(slots, anchors, lanes, size);
    }

    /**
     * computes the bounds of the current lane positions
     */
    private Rectangle2D.Double boundsOf(final Lane[] lanes)
    {
        // computeSpans sets dx and dy on these lanes; the box below is the union of the shifted
        // lane bounds.
        final int[] spans = computeSpans(lanes);
        final Rectangle2D.Double b = new Rectangle2D.Double(0, 0, -1, -1);
        for (int i = 0; i < lanes.length; i++)
        {
            final Lane lane = lanes[i];
            final Rectangle2D.Double r = (Rectangle2D.Double) lane.bounds.clone();

            r.x += lane.dx;
            r.y += lane.dy;

            // A lane with crossing edges is widened by its channel width. In alternate mode odd
            // lanes take the channel on their left and even lanes on their right. For example, 3
            // crossings with spacing 5 and padding 10 add 5 * 3 + 10 = 25.
            final int c = spans[i];
            if (c > 0)
            {
                if (!alternate)
                    r.width += edgeSpacing * c + padding;
                else if ((i & 1) == 1)
                {
                    r.x -= edgeSpacing * c + padding;
                    r.width += edgeSpacing * c + padding;
                }
                else
                    r.width += edgeSpacing * c + padding;
            }
            // Without alternation each lane also makes room for the previous lane's channel: on
            // the left for even lanes and on the right for odd lanes.
            if (i > 0 && !alternate)
            {
                final int cp = spans[i - 1];
                if (cp > 0)
                {
                    if ((i & 1) == 0)
                    {
                        r.x -= edgeSpacing * cp + padding;
                        r.width += edgeSpacing * cp + padding;
                    }
                    else
                        r.width += edgeSpacing * cp + padding;
                }
            }
            Geometry.union(b, r, b);
        }
        // reset lane offsets
        for (int i = 0; i < lanes.length; i++)
        {
            final Lane lane = lanes[i];
            // Clearing the offsets lets a later computeSpans on these lanes start from zero, since
            // its second pass adds to dx instead of assigning it.
            lane.dx = 0;
            lane.dy = 0;
        }
        return b;
    }

    // creates an opening and a closing event for the horizontal extent of each node
    private NodeList buildSortedItems(final LayoutGraph graph, final Anchor[][] anchors)
    {
        final NodeList nodeSlots = new NodeList();
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
        {
            final Node node = nc.node();
            final NodeBox box = graph.getNodeBox(node);
            // Each node yields an opening event at its left edge and a closing event at its right
            // edge, so sorting by coordinate gives the sweep order doLayout and buildLanes rely
            // on.
            nodeSlots.add(new LaneEvent(node, box.getX(), true));
            nodeSlots.add(new LaneEvent(node, box.getX() + box.getWidth(), false));
        }
        return nodeSlots;
    }

    /**
     * creates anchors for the source, bends and target of every edge and adds
     * them to the items
     */
    private void assignSlots(final LayoutGraph graph, final Anchor[][] anchors, final NodeList items)
    {
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            final Edge edge = ec.edge();
            // Each anchor's index is its slot: source 0, bends 1..n and target n + 1. With two bends
            // the array has four slots and the target's index is 3.
            final Anchor[] r = new Anchor[graph.getBends(edge).size() + 2];
            anchors[edge.index()] = r;
            // The byte marks the anchor's kind: 0 for the source, 1 for a bend and 2 for the
            // target, which newLane reads back through Anchor.side.
            Anchor slot = new Anchor(edge, graph.getSourcePoint(edge), 0, (byte) 0);
            r[0] = slot;
            items.add(slot);
            int p = 0;
            for (ListCell lc = graph.getBends(edge).firstCell(); lc != null; lc = lc.next(), ++p)
            {
                slot = new Anchor(edge, (Point) lc.getInfo(), p + 1, (byte) 1);
                r[p + 1] = slot;
                items.add(slot);
            }
            slot = new Anchor(edge, graph.getTargetPoint(edge), p + 1, (byte) 2);
            r[p + 1] = slot;
            items.add(slot);
        }
    }

    /**
     * offsets the lane contents; in alternate mode odd lanes are mirrored
     */
    private void offsetBlocks(final Lane[] result, final LayoutGraph graph)
    {
        // Lane 0 is skipped: computeSpans never offsets it, so its nodes stay where the core
        // layout put them.
        for (int i = 1; i < result.length; ++i)
        {
            final Lane lane = result[i];
            // Even lanes, and all lanes without alternation, are translated by the lane offset.
            if ((i & 1) == 0 || !alternate)
            {
                double dx = lane.dx;
                double dy = lane.dy;
                for (ListCell cell = lane.members.firstCell(); cell != null; cell = cell.next())
                {
                    final NodeBox box = graph.getNodeBox((Node) cell.getInfo());
                    box.setLocation(box.getX() + dx, box.getY() + dy);
                }
            }
            else
            {
                for (ListCell cell = lane.members.firstCell(); cell != null; cell = cell.next())
                {
                    final Node node = (Node) cell.getInfo();
                    final NodeBox box = graph.getNodeBox(node);
                    // Odd lanes in alternate mode are flipped in both axes inside the lane bounds.
                    // For example, bounds spanning x 0 to 100 move a box spanning 10 to 30 to 70
                    // to 90, before dx is added.
                    double x = lane.bounds.x + lane.dx + (lane.bounds.getMaxX() - (box.getX() + box.getWidth()));
                    double y = lane.dy + lane.bounds.y + (lane.bounds.y + lane.bounds.height) - (box.getY() + box.getHeight());
                    box.setLocation(x, y);
                    for (Edge e = node.firstInEdge(); e != null; e = e.nextIn())
                    {
                        // Port offsets are negated to follow the 180 degree turn, so edge ends
                        // stay at the same spot on the flipped node.
                        Point p = graph.getTargetOffset(e);
                        graph.setTargetOffset(e, new Point(-p.x, -p.y));
                    }
                    for (Edge e = node.firstOutEdge(); e != null; e = e.nextOut())
                    {
                        Point p = graph.getSourceOffset(e);
                        graph.setSourceOffset(e, new Point(-p.x, -p.y));
                    }
                }
            }
        }
    }

    /**
     * computes edge waypoints
     */
    private void routeEdges(final LayoutGraph graph, final Anchor[][] anchors, final Lane[] lanes, final int[] spans)
    {
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            final Edge edge = ec.edge();

            // The path is rebuilt into a new list from the original bends, which still carry
            // unshifted coordinates and include the bends insertDummies added.
            final NodeList bends0 = graph.getBends(edge);
            final NodeList bends1 = new NodeList();

            final Anchor[] r = anchors[edge.index()];

            // Walks the anchors in step with the bends. r[index] is the bend at the cell, because
            // slot 0 holds the source.
            Anchor anchor = r[0];
            Lane lane0 = anchor.lane;
            Point last = graph.getSourcePoint(edge);
            int index = 1;
            for (ListCell cell = bends0.firstCell(); cell != null; cell = cell.next(), ++index)
            {
                Point next = (Point) cell.getInfo();
                anchor = r[index];

                Lane lane1 = anchor.lane;
                // The arguments are swapped against the parameter names: addBendPoints receives
                // the bend's lane as its first lane and the previous lane as its second, and it
                // routes from the second to the first.
                addBendPoints(lane1, lane0, lanes, last, next, bends1, anchor.index, spans);
                last = next;
                lane0 = lane1;
                // Each original bend is then moved into its lane's final frame, flipped in both
                // axes for odd lanes in alternate mode to match offsetBlocks.
                if (alternate)
                {
                    if ((lane1.index & 1) == 0)
                        bends1.add(new Point(last.x + lane1.dx, last.y + lane1.dy));
                    else
                    {
                        double y2 = lane1.dy + lane1.bounds.y + (lane1.bounds.y + lane1.bounds.height - last.y);
                        double x2 = lane1.bounds.x + lane1.dx + (lane1.bounds.getMaxX() - last.x);
                        bends1.add(new Point(x2, y2));
                    }
                }
                else
                    bends1.add(new Point(last.x + lane1.dx, last.y + lane1.dy));
            }

            final Point target = graph.getTargetPoint(edge);
            anchor = r[r.length - 1];
            Lane lane1 = anchor.lane;
            // The target point itself is not added to the bend list; only the turn-around bends
            // needed to reach its lane are added.
            if (r[r.length - 1].lane != lane0)
                addBendPoints(lane1, lane0, lanes, last, target, bends1, anchor.index, spans);

            graph.setBends(edge, bends1);
        }
    }

    private int[] computeSpans(final Lane[] result)
    {
        // A lane's span is the number of distinct crossing heights registered with it, which is
        // the number of parallel paths its channel must hold.
        int[] spans = new int[result.length];
        for (int i = 0; i < result.length; ++i)
            spans[i] = countDistinct(result[i].anchors);

        for (int i = 1; i < result.length; i++)
        {
            final Lane lane0 = result[i - 1];
            Lane lane1 = result[i];
            lane1.index = i;
            // A lane whose bounds have negative width gets its index but keeps its current
            // offsets.
            if (lane1.bounds.width < 0)
                continue;
            // dx lines up this lane's left edge with the previous lane's shifted left edge, so all
            // lanes start in one column.
            double dx = lane0.bounds.x + lane0.dx - lane1.bounds.x;
            double dy;

            // compute offsets
            if (alternate)
            {
                // In alternate mode the channels are at the sides, so the lane is placed just
                // below the previous lane with one padding between them.
                dy = lane0.bounds.getMaxY() + lane0.dy - lane1.bounds.y + padding;
            }
            else
            {
                // otherwise put them in a row
                if (spans[i - 1] > 0)
                    dy = lane0.dy + lane0.bounds.getMaxY() - lane1.bounds.y + spans[i - 1] * edgeSpacing - edgeSpacing
                        + 2 * padding;
                else
                    dy = lane0.dy + lane0.bounds.getMaxY() - lane1.bounds.y + padding;
            }

            // Without alternation the gap below a lane with crossings also holds the returning
            // paths. For example, 3 crossings, spacing 5 and padding 10 give 15 - 5 + 20 = 30
            // instead of 10.
            lane1.dx = dx;
            lane1.dy = dy;
        }

        // The second pass shifts lanes right to leave room for a side channel. Because it adds to
        // dx after the first pass has chained the left edges, each shift applies to its own lane
        // only and does not build up down the stack.
        if (alternate)
            for (int i = 1; i < result.length; i++)
            {
                // In alternate mode lanes are paired as odd lane i and even lane i + 1, and both
                // use the odd lane's channel count, because they share the channel on their left.
                int ip = (i & 1) == 1 ? i : (i - 1);
                final Lane lane1 = result[i];
                if (spans[ip] > 0)
                    lane1.dx += spans[ip] * edgeSpacing - edgeSpacing + padding;
            }
        else
            for (int i = 1; i < result.length; i++)
            {
                int ip = i - 1;
                final Lane lane1 = result[i];
                if (spans[ip] > 0)
                    lane1.dx += spans[ip] * edgeSpacing - edgeSpacing + padding;
            }
        return spans;
    }

    /**
     * numbers the anchors of each lane by coordinate and extends the lane
     * bounds to cover them
     */
    private void assignLanes(final Lane[] result)
    {
        for (int i = 0; i < result.length; ++i)
        {
            final Lane lane = result[i];
            // Anchors with equal coordinates receive the same index, which is their rank among the
            // distinct heights. For example, heights 5, 5 and 8 get indices 0, 0 and 1, and
            // addBendPoints turns these into path offsets.
            lane.anchors.sort(new LaneSorter(this));
            int index = -1;
            double hi = -Double.MAX_VALUE;
            double lo = Double.MAX_VALUE;
            double top = Double.MAX_VALUE;
            for (ListCell cell = lane.anchors.firstCell(); cell != null; cell = cell.next())
            {
                final Anchor slot = (Anchor) cell.getInfo();
                if (top != slot.coord)
                {
                    index++;
                    top = slot.coord;
                }
                slot.index = index;
                hi = Math.max(hi, slot.coord);
                lo = Math.min(lo, slot.coord);
            }
            final int occupied = lane.anchors.size();
            // The crossings lie on this lane's right cut, so this lane grows to cover that height
            // range at both of its cut positions, and the next lane grows at its left cut.
            if (occupied > 0)
            {
                if (i > 0)
                    Geometry.union(lane.bounds,
                        new Rectangle2D.Double(result[i - 1].position, lo, 0, hi - lo),
                        lane.bounds);
                Geometry.union(lane.bounds, new Rectangle2D.Double(lane.position, lo, 0, hi - lo), lane.bounds);
                if (i < result.length - 1)
                    Geometry.union(result[i + 1].bounds,
                        new Rectangle2D.Double(lane.position, lo, 0, hi - lo),
                        result[i + 1].bounds);
            }
        }
    }

    /**
     * registers every anchor that changes lanes with the lane it crosses
     */
    private void assignOrder(final LayoutGraph graph, final Anchor[][] anchors)
    {
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            final Anchor[] r = anchors[ec.edge().index()];
            Anchor prv = r[0];
            for (int i = 1; i < r.length; ++i)
            {
                final Anchor nxt = r[i];
                // After insertDummies consecutive anchors differ by at most one lane, so the
                // crossing lies on the cut at the position of the lower-indexed of the two lanes.
                if (nxt.lane.index - prv.lane.index != 0)
                {
                    final Point p_prv = Anchor.point(prv);
                    final Point p_nxt = Anchor.point(nxt);
                    Lane lane = nxt.lane.index - prv.lane.index > 0 ? prv.lane : nxt.lane;
                    // The anchor's coordinate becomes the height where its segment meets that cut,
                    // which assignLanes ranks and routeEdges uses.
                    nxt.coord = interpolate(p_nxt, p_prv, lane);
                    lane.anchors.add(nxt);
                }
                prv = nxt;
            }
        }
    }

    /**
     * inserts bends where an edge skips lanes
     */
    private void insertDummies(final LayoutGraph graph, final Anchor[][] anchors, final Lane[] result)
    {
        for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
        {
            final Edge edge = ec.edge();
            Anchor[] r = anchors[edge.index()];
            Anchor prv = r[0];
            for (int i = 1; i < r.length; ++i)
            {
                // Example: an anchor in lane 0 followed by one in lane 3 gives delta 3 and a bend
                // in lane 1, then delta 2 and a bend in lane 2, and stops at delta 1.
                final Anchor nxt = r[i];
                // one bend per lane until neighboring lanes are reached
                for (int delta = nxt.lane.index - prv.lane.index; delta > 1 || delta < -1; delta += delta > 0 ? -1 : 1)
                {
                    // Moving up, the bend sits on prv's right cut at lane0.position, belongs to
                    // the next lane and becomes the new prv for the next step.
                    if (delta > 0)
                    {
                        final List<Anchor> rr = new ArrayList<Anchor>(Arrays.asList(r));
                        final Lane lane1 = result[prv.lane.index + 1];
                        final Point p0 = Anchor.point(prv);
                        final Lane lane0 = prv.lane;
                        final Point p1 = Anchor.point(nxt);
                        final double y = interpolate(p1, p0, lane0);
                        final Point p = new Point(lane0.position, y);

                        prv = new Anchor(edge, p, i, (byte) 1);
                        prv.lane = lane1;
                        rr.add(i, prv);

                        final NodeList vertices = graph.getBends(edge);
                        // The bend list has no source slot, so anchor slot i corresponds to bend i
                        // - 1, which keeps the graph's bends aligned with r.
                        vertices.add(i - 1, p);
                        graph.setBends(edge, vertices);

                        // The anchors after the inserted one move up one slot, so their indices
                        // are rewritten to match their new array positions.
                        for (int j = i + 1; j < rr.size(); ++j)
                            Anchor.setIndex(rr.get(j), j);

                        r = rr.toArray(new Anchor[rr.size()]);
                        anchors[edge.index()] = r;
                        // Advancing i keeps it pointing at nxt, which has moved one slot to the
                        // right.
                        ++i;
                    }
                    else
                    {
                        final List<Anchor> rr = new ArrayList<Anchor>(Arrays.asList(r));
                        // Moving down, the crossing is on the cut between prv's lane and the lane
                        // below it, which is that lower lane's position, and the bend belongs to
                        // the lower lane.
                        final Lane lane0 = result[prv.lane.index - 1];
                        final Point p0 = Anchor.point(prv);
                        final Point p1 = Anchor.point(nxt);
                        final double y = interpolate(p1, p0, lane0);
                        final Point p = new Point(lane0.position, y);

                        prv = new Anchor(edge, p, i, (byte) 1);
                        prv.lane = lane0;
                        rr.add(i, prv);

                        final NodeList vertices = graph.getBends(edge);
                        vertices.add(i - 1, p);
                        graph.setBends(edge, vertices);

                        for (int j = i + 1; j < rr.size(); ++j)
                            Anchor.setIndex(rr.get(j), j);

                        r = rr.toArray(new Anchor[rr.size()]);
                        anchors[edge.index()] = r;
                        ++i;
                    }
                }
                // Reading r[i] again picks up nxt in the possibly replaced array.
                prv = r[i];
            }
        }
    }

    /**
     * assigns the lane of each node to the end anchors of its edges
     */
    private void assignEndLanes(final LayoutGraph graph, final Lane[] lanes, final Anchor[][] anchors)
    {
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
        {
            Node node = nc.node();
            // The lanes array is indexed by node index and was filled while buildLanes placed the
            // nodes.
            Lane lane = lanes[node.index()];
            for (Edge e = node.firstInEdge(); e != null; e = e.nextIn())
            {
                Anchor[] r = anchors[e.index()];
                r[r.length - 1].lane = lane;
            }
            for (Edge e = node.firstOutEdge(); e != null; e = e.nextOut())
            {
                Anchor[] r = anchors[e.index()];
                r[0].lane = lane;
            }
        }
    }

    /**
     * Assigns nodes to lanes of roughly the given size.
     * 
     * The events list holds the events sorted on x coordinate.
     */
    private Lane[] buildLanes(
        final NodeList events,
        final Anchor[][] anchors,
        final Lane[] nodeLanes,
        final double size)
    {
        // Sweep state: lo is where the current lane starts, hi is the last processed coordinate,
        // ll is the furthest end reached so far, delta is the channel room taken by the previous
        // cut, and last holds the items crossing the current position.
        final ArrayList<Lane> lanes = new ArrayList<Lane>();
        NodeList next = new NodeList();
        NodeList last = new NodeList();
        double hi = -Double.MAX_VALUE;
        double lo = ((Event) events.first()).coord;
        double delta = 0;
        Lane cl = new Lane(Double.MAX_VALUE);
        lanes.add(cl);
        double ll = lo;
        for (ListCell oc = events.firstCell(); oc != null; oc = oc.next())
        {
            Event os = (Event) oc.getInfo();
            // A new event past both the previous coordinate and every earlier end lies in a gap
            // where no node is open, and only there may a lane be cut.
            if (hi < os.coord && os.coord > ll)
            {
                // compute the needed space for the maximum number of edges
                // leaving the node
                int maxb = countDistinct(last);
                // Room for the channel of the items that would cross the cut. For example, 3
                // distinct heights with spacing 5 and padding 10 need 20.
                final double space = maxb > 0 ? maxb * edgeSpacing - edgeSpacing + padding : 0;

                // Usable lane width is the requested size minus the channel room on both sides,
                // but at least 100. With size 500 and delta 0 that gives 480.
                double block = Math.max(size - delta - space, 100.0);
                // A gap wider than a block is cut more than once while edges cross it; the lanes
                // it leaves hold those edges. A gap nothing crosses is not cut here; the test
                // below starts a lane at the left edge of the node past it.
                while (os.coord >= lo + block && last.size() > 0)
                {
                    final NodeList previous = last;
                    last = new NodeList(last);
                    // Each pass cuts a lane at lo + block. Its crossing list is kept as
                    // previousItems, and last continues as a new list built from it for the next
                    // lane.
                    hi = Math.max(hi, lo + block);
                    delta = space;
                    lo = hi;
                    block = Math.max(Math.max(size - delta - space, 100), lo - os.end() + 1);
                    cl.previousItems = previous;
                    cl.position = hi;
                    cl = newLane(cl, lanes, last, hi);
                }
                // Starts a new lane at the node's left edge when the node would reach past the
                // current block. A lane is only closed when its bounds have non-negative height.
                if (os.coord > lo && os.end() > lo + block)
                {
                    final NodeList previous = last;
                    last = new NodeList(last);
                    final double start = os.coord;
                    delta = space;
                    lo = start;
                    if (cl.bounds.height >= 0)
                    {
                        block = Math.max(Math.max(size - delta - space, 100), lo - os.end() + 1);
                        cl.previousItems = previous;
                        cl.position = start;
                        cl = newLane(cl, lanes, last, start);
                    }
                }
            }
            // ll and hi are updated before the event is handed to its lane, so the next event's
            // gap test sees this one's extent.
            ll = Math.max(ll, os.end());
            hi = os.coord;
            os.addToLane(next, last, cl, anchors, nodeLanes);
        }
        // The final lane ends at the last processed coordinate.
        cl.position = hi;
        return lanes.toArray(new Lane[lanes.size()]);
    }

    /**
     * counts the distinct anchor coordinates in the items
     */
    private static int countDistinct(final NodeList items)
    {
        // A null list counts as no crossings.
        if (items == null)
            return 0;

        final NodeList sorted = new NodeList(items);
        // The items are sorted into a new list, so the caller's list keeps its order.
        sorted.sort(new SlotComparator());

        double lo = -Double.MAX_VALUE;
        int occ = 0;
        for (ListCell cell = sorted.firstCell(); cell != null; cell = cell.next())
        {
            final Anchor slot = (Anchor) cell.getInfo();
            // Every entry at the most negative coordinate counts separately. Any other anchor
            // counts when it exceeds the largest height counted so far. For example, heights 3, 3
            // and 7 count as 2.
            if (slot.coord == -Double.MAX_VALUE)
            {
                ++occ;
                continue;
            }
            if (slot.coord > lo)
            {
                lo = slot.coord;
                ++occ;
            }
        }
        return occ;
    }

    /**
     * Appends a fresh lane whose index is its position in the list, then projects every crossing
     * in slots onto the previous lane's cut.
     */
    private Lane newLane(Lane lane, final ArrayList lanes, final NodeList slots, final double pos)
    {
        Lane prv = lane;
        lane = new Lane(Double.MAX_VALUE);
        lane.index = lanes.size();
        lanes.add(lane);
        // With no crossings the new lane keeps the bounds the Lane constructor gives it.
        if (slots.size() == 0)
            return lane;
        double lo = Double.MAX_VALUE;
        double hi = -Double.MAX_VALUE;
        for (ListCell cell = slots.firstCell(); cell != null; cell = cell.next())
        {
            final Anchor anchor = (Anchor) cell.getInfo();
            final Edge edge = Anchor.edge(anchor);
            final NodeList vertices = ((LayoutGraph) edge.graph()).getPath(edge);
            final Point p = Anchor.point(anchor);
            // Each crossing is moved to where its segment meets the previous lane's cut. A source
            // anchor uses the path's second vertex; a bend, whose index is its path position, uses
            // the vertex after its own, at its index + 1.
            final double y = interpolate(p, Anchor.side(anchor) == 0 ? (Point) vertices.get(1) : (Point) vertices.get(Anchor.index(anchor) + 1), prv);
            anchor.coord = y;
            lo = Math.min(lo, y);
            hi = Math.max(hi, y);
        }
        // The previous lane is widened by a one-unit strip at its cut over the crossing heights,
        // and the new lane starts with a strip of the same height at pos.
        final Rectangle2D.Double r = prv.bounds;
        Geometry.union(r, new Rectangle2D.Double(prv.position, lo, 1, hi - lo), r);
        lane.bounds.setFrame(pos, lo, 1, hi - lo);
        return lane;
    }

    /**
     * Returns the height where the line through p0 and p1 meets x = lane.position, or the mean
     * height when the segment is vertical. For example, with p0 (0, 0), p1 (100, 50) and position
     * 40: 50 + (0 - 50) * (40 - 100) / (0 - 100) = 20.
     */
    private double interpolate(final Point p0, final Point p1, final Lane lane)
    {
        return p0.x == p1.x ? 0.5 * (p1.y + p0.y)
            : p1.y + (p0.y - p1.y) * (lane.position - p1.x) / (p0.x - p1.x);
    }

    /**
     * Adds the bends that lead an edge from lane1 to lane0.
     * 
     * @param spans number of parallel edge paths per lane
     */
    private void addBendPoints(
        final Lane lane0,
        final Lane lane1,
        final Lane[] lanes,
        final Point p0,
        final Point p1,
        final NodeList rr,
        final int index,
        final int[] spans)
    {
        // Here lane1 is the lane the edge comes from and lane0 the lane it goes to, so d is the
        // signed number of cuts to cross.
        final int d = lane0.index - lane1.index;
        if (d == 0)
            return;
        
        // The crossing's rank offsets its path by index * edgeSpacing, so edges crossing the same
        // cut run in separate parallel tracks.
        final double sep = index * edgeSpacing;
        if (d > 0)
        {
            // the edge moves to lanes with higher index
            for (int i = lane1.index; i < lane0.index; ++i)
            {
                final Lane lane = lanes[i];
                final Lane lane_next = lanes[i + 1];
                // Channel width for this lane's crossings: (spans - 1) * edgeSpacing, which is
                // zero for a single crossing.
                final double span = spans[i] * edgeSpacing - edgeSpacing;
                final double y = interpolate(p0, p1, lane);

                final Rectangle2D.Double b = lane.bounds;
                // The branch is chosen by the destination lane's parity. When neighboring lanes
                // are crossed, an odd destination means the current lane is unflipped: the path
                // leaves at the right cut, runs right past both lanes, jumps to the flipped height
                // and enters the flipped lane.
                if (alternate && (lane0.index & 1) == 1)
                {
                    rr.add(new Point(lane.position + lane.dx, y + lane.dy));
                    double lmax1 = Math.max(lane.bounds.getMaxX() + lane.dx + padding, lane_next.bounds.getMaxX() + lane_next.dx
                        + padding);
                    rr.add(new Point(lmax1 + span - sep, y + lane.dy));
                    // mirrored coordinate in the next lane
                    double yy = lane_next.dy + lane_next.bounds.y + (lane_next.bounds.y + lane_next.bounds.height - y);
                    rr.add(new Point(lmax1 + span - sep, yy));
                    rr.add(new Point(lane_next.dx + lane_next.bounds.x + (lane_next.bounds.getMaxX() - lane.position), yy));
                }
                else if (alternate)
                {
                    // mirrored coordinate in the current lane
                    double y1 = b.y + lane.dy + (b.y + b.height - y);

                    // The current lane is flipped, so the cut appears on its left side. The path
                    // runs left past both lanes, then to the height in the unflipped next lane,
                    // and ends at that lane's left cut.
                    rr.add(new Point(lane.bounds.x + lane.dx + (b.getMaxX() - lane.position), y1));
                    double lmin = Math.min(lane.bounds.x + lane.dx - padding, lane_next.bounds.x + lane_next.dx
                        - padding);
                    rr.add(new Point(lmin - sep, y1));
                    double y2 = y + lane_next.dy;
                    rr.add(new Point(lmin - sep, y2));
                    rr.add(new Point(lane.position + lane_next.dx, y2));

                }
                else
                {
                    // Without alternation the path leaves at the right cut, goes right into the
                    // channel, down through the gap below the lane, left of the next lane, and
                    // then back to the same cut height in the next lane's frame.
                    rr.add(new Point(lane.position + lane.dx, y + lane.dy));
                    double x1 = b.getMaxX() + lane.dx + padding;
                    rr.add(new Point(x1 + span - sep, y + lane.dy));
                    double y1 = lane.dy + b.getMaxY() + padding + span - sep;
                    rr.add(new Point(x1 + span - sep, y1));
                    rr.add(new Point(lane_next.bounds.x + lane_next.dx - padding - sep, y1));
                    rr.add(new Point(lane_next.bounds.x + lane_next.dx - padding - sep, y + lane_next.dy));
                    rr.add(new Point(lane.position + lane_next.dx, y + lane_next.dy));

                }
            }
        }
        else
            // the edge moves to lanes with lower index
            for (int i = lane1.index; i > lane0.index; --i)
            {
                // Going back one lane at a time, the crossing height is taken on the cut between
                // lane_prev and lane, which is lane_prev's position.
                final Lane lane = lanes[i];
                final Lane lane_prev = lanes[i - 1];
                final double span = spans[i - 1] * edgeSpacing - edgeSpacing;
                final double y = interpolate(p1, p0, lane_prev);

                if (alternate)
                {
                    final Rectangle2D.Double b = lane_prev.bounds;
                    // An odd destination means the current lane is unflipped while the previous
                    // one is flipped, so the path turns through the shared channel on the left.
                    if ((lane0.index & 1) == 1)
                    {
                        // mirrored coordinate in the previous lane
                        double y0 = b.y + lane_prev.dy + (b.y + b.height - y);

                        // always go the left
                        double min = Math.min(lane_prev.bounds.x + lane_prev.dx, lane.bounds.x + lane.dx);

                        rr.add(new Point(lane_prev.position + lane.dx, y + lane.dy));
                        rr.add(new Point(min - padding - sep, y + lane.dy));
                        rr.add(new Point(min - padding - sep, y0));
                        rr.add(new Point(lane_prev.dx + lane_prev.bounds.x + (lane_prev.bounds.getMaxX()
                            - lane_prev.position), y0));
                    }
                    else
                    {
                        // An even destination means the current lane is flipped, so its left cut
                        // appears on the right. The path turns through the channel right of both
                        // lanes and ends at the previous lane's right cut.
                        double y0 = y + lane_prev.dy;
                        double y1 = lane.dy + lane.bounds.y + (lane.bounds.y + lane.bounds.height - y);

                        // always go the right
                        double max = Math.max(lane.bounds.getMaxX() + lane.dx, lane_prev.bounds.getMaxX() + lane_prev.dx);
                        rr.add(new Point(lane.dx + lane.position + lane.bounds.getMaxX() - lane.position, y1));
                        rr.add(new Point(max + padding + span - sep, y1));
                        rr.add(new Point(max + padding + span - sep, y0));
                        rr.add(new Point(lane_prev.position + lane_prev.dx, y0));
                    }
                }
                else
                {
                    // Without alternation the path leaves the current lane at its left edge, goes
                    // up into the gap below the previous lane, crosses right of that lane, and
                    // returns to its right cut at the crossing height.
                    rr.add(new Point(lane_prev.position + lane.dx, y + lane.dy));
                    rr.add(new Point(lane.bounds.x + lane.dx - padding - sep, y + lane.dy));
                    rr.add(new Point(lane.bounds.x + lane.dx - padding - sep, lane_prev.dy + lane_prev.bounds.getMaxY()
                        + padding + span - sep));
                    rr.add(new Point(lane_prev.bounds.getMaxX() + lane_prev.dx + padding + span - sep, lane_prev.dy + lane_prev.bounds.getMaxY()
                        + padding + span - sep));
                    rr.add(new Point(lane_prev.bounds.getMaxX() + lane_prev.dx + padding + span - sep, y + lane_prev.dy));
                    rr.add(new Point(lane_prev.position + lane_prev.dx, y + lane_prev.dy));
                }
            }
    }
}
