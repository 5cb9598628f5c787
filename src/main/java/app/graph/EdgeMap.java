package app.graph;

/**
 * A map from edges to values.
 */
public class EdgeMap extends DataProviderAdapter
{
}
