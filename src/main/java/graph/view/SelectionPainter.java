package graph.view;

/** Paints the selection state of a node; one part of a realizer Configuration. */
public interface SelectionPainter {
}
