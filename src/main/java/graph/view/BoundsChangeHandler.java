package graph.view;

/** Reacts when the bounds of a node change; one part of a realizer Configuration. */
public interface BoundsChangeHandler {
}
