package app.layout;

/**
 * Base of the layout algorithms. A core layout, if set, is a layout that runs first and whose
 * result this one refines.
 */
public abstract class LayoutBase
{
    private LayoutBase coreLayout;

    public LayoutBase getCoreLayout()
    {
        return coreLayout;
    }

    public void setCoreLayout(final LayoutBase coreLayout)
    {
        this.coreLayout = coreLayout;
    }

    public boolean canLayout(final LayoutGraph graph)
    {
        return true;
    }

    public abstract void doLayout(LayoutGraph graph);
}
