package graph.view;

/** Finds where an edge meets a node's outline; one part of a realizer Configuration. */
public interface IntersectionCalculator {
}
