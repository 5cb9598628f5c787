// Plain stand-in for the edge settings of a large curved edge routing algorithm; it keeps the
// settings it is given.
package app.algorithms.curve;

/**
 * How a {@link CurveRouter} draws an edge: the connection styles at its ends (0 default,
 * 1 organic) and the symmetry of U-turns (0 to 1).
 */
public class CurveDescriptor
{
    private byte sourceConnectionStyle;
    private byte targetConnectionStyle;
    private double uTurnSymmetry;

    public void setSourceConnectionStyle(final byte style)
    {
        sourceConnectionStyle = style;
    }

    public void setTargetConnectionStyle(final byte style)
    {
        targetConnectionStyle = style;
    }

    public void setUTurnSymmetry(final double symmetry)
    {
        uTurnSymmetry = symmetry;
    }
}
