/*
 * Holds two coordinates that never change after construction and prints them as (x, y).
 */
package app.geometry;

/**
 * An immutable point.
 */
public class Point
{
    public final double x;
    public final double y;

    public Point(final double x, final double y)
    {
        this.x = x;
        this.y = y;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
