package graph.view;

/** Limits the size of a node; one part of a realizer Configuration. */
public interface SizeConstraint {
}
