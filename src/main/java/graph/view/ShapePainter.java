package graph.view;

/** Paints the shape of a node; one part of a realizer Configuration. */
public interface ShapePainter {
}
