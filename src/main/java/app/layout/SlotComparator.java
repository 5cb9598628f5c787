package app.layout;

import java.util.Comparator;

/**
 * Orders anchors by the y of their crossing.
 */
class SlotComparator implements Comparator<Object>
{
    public int compare(final Object a, final Object b)
    {
        return Double.compare(((Anchor) a).coord, ((Anchor) b).coord);
    }
}
