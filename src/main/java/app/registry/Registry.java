package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.algorithms.setup.SetupData;

/**
 * Where the setups of the modules are registered, by key.
 */
public final class Registry
{
    private static final Map<Object, List<SetupData>> SETUPS = new HashMap<Object, List<SetupData>>();

    private Registry()
    {
    }

    /** Resolves the key to its entry: the live list of the setups registered under it, made on first use. */
    public static List<SetupData> resolve(final Object key)
    {
        return SETUPS.computeIfAbsent(key, k -> new ArrayList<SetupData>());
    }
}
