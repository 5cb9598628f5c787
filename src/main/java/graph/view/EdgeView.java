package graph.view;

/** A view on the edges of a graph, held as the selection of a ViewPair. */
interface EdgeView {
}
