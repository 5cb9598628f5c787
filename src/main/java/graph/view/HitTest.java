package graph.view;

/** Tells whether a point hits a node; one part of a realizer Configuration. */
public interface HitTest {
}
