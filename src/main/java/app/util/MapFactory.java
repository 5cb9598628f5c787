/*
 * Static helpers that hand out new, empty node and edge maps; the private constructor blocks
 * instances.
 */
package app.util;

import app.graph.EdgeMap;
import app.graph.NodeIntMap;

/**
 * Makes empty node and edge maps.
 */
public final class MapFactory
{
    private MapFactory()
    {
    }

    public static NodeIntMap createNodeMap()
    {
        return new NodeIntMap();
    }

    public static EdgeMap createEdgeMap()
    {
        return new EdgeMap();
    }
}
