/*
 * Tests NodeList, a linked list of cells, for inserts at cells and at indices, copying, stable
 * sorting, searching a sorted list and removing a range with both ends included. Each test builds
 * its list with of() and compares the result through text().
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Comparator;

import org.junit.Test;

public class NodeListTest
{
    /**
     * Joins the infos with spaces and, after the last cell, adds "/" and then first(), the last
     * cell's info and size(). So "a x b/ab3" checks the links, head, tail and count at once, and
     * an empty list gives "".
     */
    static String text(final NodeList list)
    {
        String s = "";
        for (ListCell c = list.firstCell(); c != null; c = c.next())
            s += c.getInfo() + (c.next() == null ? "/" + list.first() + list.lastCell().getInfo() + list.size() : " ");
        return s;
    }

    static NodeList of(final String... values)
    {
        final NodeList list = new NodeList();
        for (final String value : values)
            list.add(value);
        return list;
    }

    @Test
    public void insertsBeforeAndAfterCells()
    {
        final NodeList list = of("b", "d");
        final ListCell a = list.insertBefore("a", list.firstCell());
        assertSame(a, list.firstCell());
        assertEquals("c", list.insertAfter("c", a.next()).getInfo());
        list.insertAfter("e", list.lastCell());
        // After the inserts above the list is a b c d e. Index 1 puts x after a, and index 6,
        // equal to the size, appends z.
        list.add(1, "x");
        list.add(6, "z");
        assertEquals("a x b c d e z/az7", text(list));
        assertEquals("a x b c d e z/az7", text(new NodeList(list)));
    }

    @Test
    public void sortsStablyAndFindsTheLastCellNotGreater()
    {
        final NodeList list = of("b1", "a2", "b3", "a4", "c5");
        list.sort(Comparator.comparing((Object s) -> s.toString().charAt(0)));
        assertEquals("a2 a4 b1 b3 c5/a2c55", text(list));
        final NodeList sorted = of("a", "c", "e", "g", "g");
        // findCell returns the last cell not greater than the key: "f" gives "e", the duplicate
        // "g" gives the later cell, and "0", below all entries, gives null.
        assertEquals("e", sorted.findCell("f").getInfo());
        assertSame(sorted.lastCell(), sorted.findCell("g"));
        assertNull(sorted.findCell("0"));
    }

    @Test
    public void removesRangesInclusive()
    {
        final NodeList list = of("a", "b", "c", "d", "e");
        list.removeRange(list.firstCell().next(), list.lastCell().prev());
        assertEquals("a e/ae2", text(list));
        // Removing a lone first or last cell must move the head or tail, which the following add
        // and text() show.
        list.removeRange(list.firstCell(), list.firstCell());
        list.add("f");
        assertEquals("e f/ef2", text(list));
        list.removeRange(list.lastCell(), list.lastCell());
        list.add(0, "d");
        assertEquals("d e/de2", text(list));
        list.removeRange(list.firstCell(), list.lastCell());
        assertNull(list.firstCell());
        assertNull(list.lastCell());
        assertEquals(0, list.size());
    }
}
