package graph.view.hierarchy;

/** Handles the open or closed state of a group node; one part of a realizer Configuration. */
public interface GroupStateHandler {
}
