package app.layout;

import java.util.Comparator;

/**
 * Orders events by coordinate. Events at the same coordinate follow the given order, or keep
 * their list order when it is null.
 */
class EdgeOrder implements Comparator<Object>
{
    private final Comparator<Object> ties;

    EdgeOrder(final Comparator<Object> ties)
    {
        this.ties = ties;
    }

    public int compare(final Object a, final Object b)
    {
        final int c = Double.compare(((Event) a).coord, ((Event) b).coord);
        return c != 0 || ties == null ? c : ties.compare(a, b);
    }
}
