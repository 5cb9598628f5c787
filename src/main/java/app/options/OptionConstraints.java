package app.options;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Makes items of a {@link Settings} enabled only while a condition on other items holds. The enabled
 * states follow whenever the settings report a change.
 */
public class OptionConstraints
{
    private final Map<OptionItem, BooleanSupplier> conditions = new LinkedHashMap<OptionItem, BooleanSupplier>();

    public OptionConstraints(final Settings settings)
    {
        settings.listeners.add(this::update);
    }

    /** Enables the target only while the source has the given value. */
    public void setEnabledOnValueEquals(final OptionItem source, final Object value, final OptionItem target)
    {
        setEnabledOnCondition(createValueCondition(source, value), target);
    }

    /** A condition that holds while the item has the given value. */
    public BooleanSupplier createValueCondition(final OptionItem item, final Object value)
    {
        return createValuesCondition(item, new Object[] { value });
    }

    /** A condition that holds while the item has one of the given values. */
    public BooleanSupplier createValuesCondition(final OptionItem item, final Object[] values)
    {
        final List<Object> list = Arrays.asList(values);
        return () -> list.contains(item.getValue());
    }

    /** Enables the target only while the condition holds. */
    public void setEnabledOnCondition(final BooleanSupplier condition, final OptionItem target)
    {
        conditions.put(target, condition);
    }

    private void update()
    {
        conditions.forEach((target, condition) -> target.setEnabled(condition.getAsBoolean()));
    }
}
