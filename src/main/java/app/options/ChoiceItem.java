package app.options;

import java.util.Arrays;
import java.util.List;

/**
 * An option whose value is one of a fixed list of values.
 */
public class ChoiceItem extends OptionItem
{
    final List<String> values;

    ChoiceItem(final String section, final String[] values, final int index)
    {
        super(section, values[index]);
        this.values = Arrays.asList(values);
    }

    /** Sets the value, which must be one of the item's values. */
    void setValue(final Object value)
    {
        if (!values.contains(value))
            throw new IllegalArgumentException("Not one of " + values + ": " + value);
        super.setValue(value);
    }
}
