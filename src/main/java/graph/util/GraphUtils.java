package graph.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting and comparing helpers.
 */
public final class GraphUtils
{
    private GraphUtils()
    {
    }

    /** Sorts the list in place; a null comparator uses the natural order. Equal values keep their order. */
    @SuppressWarnings("unchecked")
    public static void sort(final List list, final Comparator comparator)
    {
        Collections.sort(list, comparator);
    }

    public static int compare(final double a, final double b)
    {
        return Double.compare(a, b);
    }
}
