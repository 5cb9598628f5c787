package graph.view;

/** Handles mouse input on a node; one part of a realizer Configuration. */
public interface MouseInputHandler {
}
