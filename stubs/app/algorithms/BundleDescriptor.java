// Plain stand-in for the per-edge bundling settings of a large layout algorithm; it keeps the
// setting it is given.
package app.algorithms;

/**
 * Whether the edges it describes are bundled.
 */
public class BundleDescriptor
{
    private boolean bundled;

    public boolean isBundled()
    {
        return bundled;
    }

    public void setBundled(final boolean bundled)
    {
        this.bundled = bundled;
    }
}
