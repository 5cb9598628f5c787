package app.graph;

/**
 * A map from nodes to values.
 */
public class NodeIntMap extends DataProviderAdapter
{
}
