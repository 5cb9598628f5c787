package graph.view;

/** Gives the style a node is drawn in; one part of a realizer Configuration. */
public interface StyleProvider {
}
