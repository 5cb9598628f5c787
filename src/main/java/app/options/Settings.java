package app.options;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The named options of a layout module, each under a key. A caller chooses values with
 * {@link #set(String, Object)}; every change is reported to the listeners, such as the
 * {@link OptionConstraints} built on these settings.
 */
public class Settings
{
    private final String name;
    private final Map<String, OptionItem> items = new LinkedHashMap<String, OptionItem>();
    final List<Runnable> listeners = new ArrayList<Runnable>();
    private String section;

    public Settings(final String name)
    {
        this.name = name;
    }

    /** Puts the items added from now on into the named section. */
    public void useSection(final String section)
    {
        this.section = section;
    }

    /** Adds an item whose value is one of the given values, at first the one at the index. */
    public ChoiceItem addEnum(final String key, final String[] values, final int index)
    {
        return add(key, new ChoiceItem(section, values, index));
    }

    public OptionItem addBool(final String key, final boolean value)
    {
        return add(key, new OptionItem(section, value));
    }

    public OptionItem addDouble(final String key, final double value)
    {
        return add(key, new OptionItem(section, value));
    }

    public OptionItem addDoubleRange(final String key, final double value, final double min, final double max)
    {
        return bound(addDouble(key, value), min, max);
    }

    public OptionItem addIntRange(final String key, final int value, final int min, final int max)
    {
        return bound(add(key, new OptionItem(section, value)), min, max);
    }

    private static OptionItem bound(final OptionItem item, final Number min, final Number max)
    {
        item.setAttribute(ItemAttributes.MINIMUM, min);
        item.setAttribute(ItemAttributes.MAXIMUM, max);
        return item;
    }

    private <T extends OptionItem> T add(final String key, final T item)
    {
        items.put(key, item);
        return item;
    }

    public OptionItem getItem(final String key)
    {
        final OptionItem item = items.get(key);
        if (item == null)
            throw new IllegalArgumentException("No option " + key + " in " + name);
        return item;
    }

    public Object get(final String key)
    {
        return getItem(key).getValue();
    }

    public boolean getBool(final String key)
    {
        return (Boolean) get(key);
    }

    public double getDouble(final String key)
    {
        return ((Number) get(key)).doubleValue();
    }

    public int getInt(final String key)
    {
        return ((Number) get(key)).intValue();
    }

    public String getString(final String key)
    {
        return (String) get(key);
    }

    /** The index of the chosen value among the values of an enum item. */
    public int getEnumIndex(final String key)
    {
        return ((ChoiceItem) getItem(key)).values.indexOf(get(key));
    }

    /**
     * Sets the value of an item after checking it: it must have the item's type, lie within the
     * item's bounds and, for an enum item, be one of its values.
     */
    public void set(final String key, final Object value)
    {
        getItem(key).setValue(value);
        changed();
    }

    /** Tells the listeners that values have changed. */
    public void changed()
    {
        for (final Runnable listener : listeners)
            listener.run();
    }
}
