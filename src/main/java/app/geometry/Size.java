/*
 * Holds a width and a height, both fixed once the constructor sets them.
 */
package app.geometry;

/**
 * An immutable width and height.
 */
public class Size
{
    public final double width;
    public final double height;

    public Size(final double width, final double height)
    {
        this.width = width;
        this.height = height;
    }
}
