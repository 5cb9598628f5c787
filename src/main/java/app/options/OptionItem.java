package app.options;

import java.util.HashMap;
import java.util.Map;

/**
 * One option of a {@link Settings}: its value, whether it is enabled and its attributes, of which
 * {@link ItemAttributes#MINIMUM} and {@link ItemAttributes#MAXIMUM} bound a numeric value.
 */
public class OptionItem
{
    private final Map<Object, Object> attributes = new HashMap<Object, Object>();
    private final String section;
    private Object value;
    private boolean enabled = true;

    OptionItem(final String section, final Object value)
    {
        this.section = section;
        this.value = value;
    }

    /** The section of the settings the item was added in, or null. */
    public String getSection()
    {
        return section;
    }

    public Object getValue()
    {
        return value;
    }

    /** Sets the value, which must have the type of the current one and lie within the bounds. */
    void setValue(final Object value)
    {
        if (!this.value.getClass().isInstance(value))
            throw new IllegalArgumentException("Not a " + this.value.getClass().getSimpleName() + ": " + value);
        if (value instanceof Number)
        {
            final double v = ((Number) value).doubleValue();
            final Object min = attributes.get(ItemAttributes.MINIMUM);
            final Object max = attributes.get(ItemAttributes.MAXIMUM);
            if (min != null && v < ((Number) min).doubleValue() || max != null && v > ((Number) max).doubleValue())
                throw new IllegalArgumentException("Out of range [" + min + ", " + max + "]: " + value);
        }
        this.value = value;
    }

    /** Whether the item may be edited now; an {@link OptionConstraints} keeps it in step. */
    public boolean isEnabled()
    {
        return enabled;
    }

    void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setAttribute(final Object key, final Object value)
    {
        attributes.put(key, value);
    }
}
