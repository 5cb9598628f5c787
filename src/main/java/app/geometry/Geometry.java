package app.geometry;

import java.awt.geom.Rectangle2D;

/**
 * Rectangle helpers.
 */
public final class Geometry
{
    private Geometry()
    {
    }

    /**
     * Writes the union of a and b into dest, which may be a or b. A rectangle with negative width
     * or height is empty; one with zero width or height still counts.
     */
    public static void union(final Rectangle2D a, final Rectangle2D b, final Rectangle2D dest)
    {
        if (a.getWidth() < 0 || a.getHeight() < 0)
            dest.setRect(b);
        else if (b.getWidth() >= 0 && b.getHeight() >= 0)
        {
            final double x = Math.min(a.getX(), b.getX());
            final double y = Math.min(a.getY(), b.getY());
            dest.setRect(x, y, Math.max(a.getMaxX(), b.getMaxX()) - x, Math.max(a.getMaxY(), b.getMaxY()) - y);
        }
        else
            dest.setRect(a);
    }
}
