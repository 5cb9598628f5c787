/*
 * Checks Settings items that reject a wrong key, a wrong value type, out-of-range values and
 * unknown choices, and OptionConstraints that switch items' enabled state from other items'
 * values.
 */
package app.options;

import static org.junit.Assert.*;

import org.junit.Test;

public class SettingsTest
{
    @Test
    public void setChecksKeyTypeRangeAndChoice()
    {
        Settings s = new Settings("S");
        s.useSection("GENERAL");
        s.addIntRange("I", 5, 1, 10);
        // Double.MIN_VALUE is the smallest positive double, so 0.0 is below the minimum while 1e9
        // passes because no maximum is set.
        s.addDouble("D", 1).setAttribute(ItemAttributes.MINIMUM, Double.MIN_VALUE);
        s.addEnum("E", new String[] { "A", "B", "C" }, 1);
        assertEquals("GENERAL", s.getItem("I").getSection());
        assertEquals(1, s.getEnumIndex("E"));
        assertThrows(IllegalArgumentException.class, () -> s.set("X", 1));
        assertThrows(IllegalArgumentException.class, () -> s.set("I", 2.0));
        assertThrows(IllegalArgumentException.class, () -> s.set("I", 11));
        assertThrows(IllegalArgumentException.class, () -> s.set("I", 0));
        assertThrows(IllegalArgumentException.class, () -> s.set("D", 0.0));
        assertThrows(IllegalArgumentException.class, () -> s.set("E", "D"));
        assertEquals(5, s.getInt("I"));
        // Both range bounds are inclusive, so 10 is accepted.
        s.set("I", 10);
        s.set("D", 1e9);
        s.set("E", "C");
        assertEquals(10, s.getInt("I"));
        assertEquals(1e9, s.getDouble("D"), 0);
        // "C" is at index 2 of the choice array.
        assertEquals(2, s.getEnumIndex("E"));
    }

    @Test
    public void enabledStatesFollowConditions()
    {
        Settings s = new Settings("S");
        OptionConstraints c = new OptionConstraints(s);
        OptionItem on = s.addBool("ON", false);
        ChoiceItem e = s.addEnum("E", new String[] { "A", "B", "C" }, 0);
        OptionItem t1 = s.addBool("T1", true), t2 = s.addBool("T2", true);
        c.setEnabledOnValueEquals(on, Boolean.TRUE, t1);
        c.setEnabledOnCondition(c.createValuesCondition(e, new Object[] { "B", "C" }), t2);
        // changed() evaluates the constraints against the current values, ON false and E "A", so
        // both targets end up disabled; later set calls re-evaluate them without another
        // changed().
        s.changed();
        assertFalse(t1.isEnabled());
        assertFalse(t2.isEnabled());
        s.set("ON", true);
        s.set("E", "C");
        assertTrue(t1.isEnabled());
        assertTrue(t2.isEnabled());
        s.set("E", "A");
        assertFalse(t2.isEnabled());
    }
}
