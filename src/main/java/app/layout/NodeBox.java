package app.layout;

/**
 * The box of a node: its upper left corner and its size.
 */
public class NodeBox
{
    private double x;
    private double y;
    private double width = 30;
    private double height = 30;

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getWidth()
    {
        return width;
    }

    public double getHeight()
    {
        return height;
    }

    /** Moves the upper left corner to the given point. */
    public void setLocation(final double x, final double y)
    {
        this.x = x;
        this.y = y;
    }

    public void setSize(final double width, final double height)
    {
        this.width = width;
        this.height = height;
    }
}
