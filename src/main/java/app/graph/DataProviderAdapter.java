package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A data provider that stores its values in a map; subclasses may compute them instead.
 * Keys without a value give null, 0 and false.
 */
public class DataProviderAdapter implements DataProvider
{
    private final Map<Object, Object> values = new HashMap<Object, Object>();

    public Object get(final Object key)
    {
        return values.get(key);
    }

    public void set(final Object key, final Object value)
    {
        values.put(key, value);
    }

    public int getInt(final Object key)
    {
        final Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setInt(final Object key, final int value)
    {
        set(key, value);
    }

    public boolean getBool(final Object key)
    {
        return Boolean.TRUE.equals(get(key));
    }

    public void setBool(final Object key, final boolean value)
    {
        set(key, value);
    }
}
