package app.layout;

import app.graph.NodeList;

/**
 * A stop of the sweep along the x axis: an end of a node's extent, a run marker or an edge
 * anchor.
 */
abstract class Event
{
    /** The x coordinate where the sweep meets the event. */
    double coord;

    Event(final double coord)
    {
        this.coord = coord;
    }

    /** The far end of the extent the event stands for; a point ends where it starts. */
    double end()
    {
        return coord;
    }

    /**
     * Adds what the event stands for to the lane: nodes go into the lane's members and their lane
     * into nodeLanes by node index, and last keeps the anchors whose edge segments cross the coming
     * cut.
     */
    abstract void addToLane(NodeList next, NodeList last, Lane lane, Anchor[][] anchors, Lane[] nodeLanes);
}
