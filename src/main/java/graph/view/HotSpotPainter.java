package graph.view;

/** Paints the resize hot spots of a node; one part of a realizer Configuration. */
public interface HotSpotPainter {
}
