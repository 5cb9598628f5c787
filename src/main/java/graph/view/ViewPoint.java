package graph.view;

/**
 * A point whose coordinates can be set again, for reuse.
 */
class ViewPoint {
  double x;
  double y;
}
