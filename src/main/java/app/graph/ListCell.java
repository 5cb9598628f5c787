package app.graph;

/**
 * A cell of a {@link NodeList}.
 */
public class ListCell
{
    Object info;
    ListCell prev;
    ListCell next;

    ListCell(final Object info)
    {
        this.info = info;
    }

    public Object getInfo()
    {
        return info;
    }

    /** Returns the next cell, or null after the last one. */
    public ListCell next()
    {
        return next;
    }

    /** Returns the previous cell, or null before the first one. */
    public ListCell prev()
    {
        return prev;
    }
}
