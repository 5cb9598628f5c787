package graph.view;

/** Decides the layer a node is drawn in; one part of a realizer Configuration. */
public interface LayerHandler {
}
