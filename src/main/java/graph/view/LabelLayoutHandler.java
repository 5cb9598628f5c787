package graph.view;

/** Places the labels of a node; one part of a realizer Configuration. */
public interface LabelLayoutHandler {
}
