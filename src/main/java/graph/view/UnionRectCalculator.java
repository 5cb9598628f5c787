package graph.view;

/** Gives the area a node and its decorations cover; one part of a realizer Configuration. */
public interface UnionRectCalculator {
}
