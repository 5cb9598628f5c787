package graph.view;

/** Tells which hot spot of a node a point hits; one part of a realizer Configuration. */
public interface HotSpotHitTest {
}
