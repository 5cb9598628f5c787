// Plain stand-in for the edge bundling part of a large layout algorithm; it keeps the settings it
// is given.
package app.algorithms;

/**
 * The edge bundling settings of an algorithm: the descriptor for every edge and the strength,
 * from 0 to 1.
 */
public class EdgeBundling
{
    private BundleDescriptor defaultDescriptor = new BundleDescriptor();
    private double bundlingStrength;

    public BundleDescriptor getDefaultDescriptor()
    {
        return defaultDescriptor;
    }

    public void setDefaultDescriptor(final BundleDescriptor descriptor)
    {
        defaultDescriptor = descriptor;
    }

    public double getBundlingStrength()
    {
        return bundlingStrength;
    }

    public void setBundlingStrength(final double strength)
    {
        bundlingStrength = strength;
    }
}
