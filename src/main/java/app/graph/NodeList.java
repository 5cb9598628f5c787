package app.graph;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A doubly linked list whose cells are exposed. It holds nodes, but also any other values.
 */
public class NodeList
{
    private ListCell first;
    private ListCell last;
    private int size;

    public NodeList()
    {
    }

    /** Creates an independent copy that holds the same values in the same order. */
    public NodeList(final NodeList other)
    {
        for (ListCell cell = other.first; cell != null; cell = cell.next)
            add(cell.info);
    }

    /** Appends the value and returns its new cell. */
    public ListCell add(final Object value)
    {
        return last == null ? link(new ListCell(value), null, null) : insertAfter(value, last);
    }

    /** Inserts the value so that it gets the given position. */
    public void add(final int index, final Object value)
    {
        if (index == size)
            add(value);
        else
            insertBefore(value, cellAt(index));
    }

    public Object get(final int index)
    {
        return cellAt(index).info;
    }

    public int size()
    {
        return size;
    }

    public boolean isEmpty()
    {
        return size == 0;
    }

    public Object first()
    {
        return first.info;
    }

    public ListCell firstCell()
    {
        return first;
    }

    public ListCell lastCell()
    {
        return last;
    }

    /** Inserts the value directly before the cell and returns the new cell. */
    public ListCell insertBefore(final Object value, final ListCell cell)
    {
        return link(new ListCell(value), cell.prev, cell);
    }

    /** Inserts the value directly after the cell and returns the new cell. */
    public ListCell insertAfter(final Object value, final ListCell cell)
    {
        return link(new ListCell(value), cell, cell.next);
    }

    /** Sorts the values in place; equal values keep their order. A null comparator uses their natural order. */
    @SuppressWarnings("unchecked")
    public void sort(final Comparator comparator)
    {
        final Object[] values = new Object[size];
        int i = 0;
        for (ListCell cell = first; cell != null; cell = cell.next)
            values[i++] = cell.info;
        Arrays.sort(values, comparator);
        i = 0;
        for (ListCell cell = first; cell != null; cell = cell.next)
            cell.info = values[i++];
    }

    /** Walks over the values, which must be nodes. */
    public NodeCursor nodes()
    {
        final ListCell start = first;
        return new NodeCursor()
        {
            private ListCell cell = start;

            public boolean ok()
            {
                return cell != null;
            }

            public void next()
            {
                cell = cell.next;
            }

            public Node node()
            {
                return (Node) cell.info;
            }
        };
    }

    /**
     * Returns the last cell whose value is not greater than the given value, or null if there is
     * none. The values must be Comparable and sorted.
     */
    @SuppressWarnings("unchecked")
    public ListCell findCell(final Object value)
    {
        ListCell found = null;
        for (ListCell cell = first; cell != null && ((Comparable) cell.info).compareTo(value) <= 0; cell = cell.next)
            found = cell;
        return found;
    }

    /** Removes the cells from one cell through the other, both included. */
    public void removeRange(final ListCell from, final ListCell to)
    {
        final ListCell before = from.prev;
        final ListCell after = to.next;
        for (ListCell cell = from; cell != after; cell = cell.next)
            size--;
        if (before == null)
            first = after;
        else
            before.next = after;
        if (after == null)
            last = before;
        else
            after.prev = before;
    }

    private ListCell cellAt(final int index)
    {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        ListCell cell = first;
        for (int i = 0; i < index; i++)
            cell = cell.next;
        return cell;
    }

    private ListCell link(final ListCell cell, final ListCell prev, final ListCell next)
    {
        cell.prev = prev;
        cell.next = next;
        if (prev == null)
            first = cell;
        else
            prev.next = cell;
        if (next == null)
            last = cell;
        else
            next.prev = cell;
        size++;
        return cell;
    }
}
