package app.layout;

import java.awt.geom.Rectangle2D;

import app.graph.NodeList;

/**
 * A block of the layout between two vertical cuts.
 */
class Lane
{
    /** The bounds of the lane's content; empty (negative size) until something is added. */
    final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    /** The nodes in the lane. */
    final NodeList members = new NodeList();
    /** The anchors whose edges cross the lane's right cut. */
    final NodeList anchors = new NodeList();
    /** The crossings of the lane's left cut. */
    NodeList previousItems;
    /** The right cut. */
    double position;
    /** The offset that moves the lane to its place in the stack. */
    double dx;
    double dy;
    /** The place of the lane in the stack, from 0. */
    int index;

    Lane(final double position)
    {
        this.position = position;
    }
}
