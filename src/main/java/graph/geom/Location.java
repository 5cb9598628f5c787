package graph.geom;

/**
 * A location in view coordinates.
 */
public class Location
{
    public final double x;
    public final double y;

    public Location(final double x, final double y)
    {
        this.x = x;
        this.y = y;
    }
}
