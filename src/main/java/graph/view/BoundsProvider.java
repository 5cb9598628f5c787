package graph.view;

/** Gives the bounds of a node; one part of a realizer Configuration. */
public interface BoundsProvider {
}
