package app.layout;

import app.graph.NodeList;

/**
 * A marker that goes before the start (opening) or after the end of a run of overlapping node
 * extents.
 */
class Segment extends Event
{
    /** The end of the run; the sweep sets it on the opening marker when the run closes. */
    double end;

    Segment(final double coord, final boolean opening)
    {
        super(coord);
        end = coord;
    }

    double end()
    {
        return end;
    }

    /** A marker only keeps the sweep from cutting inside its run; it adds nothing to a lane. */
    void addToLane(final NodeList next, final NodeList last, final Lane lane, final Anchor[][] anchors, final Lane[] nodeLanes)
    {
    }
}
