package graph.view;

/**
 * Work done in steps.
 */
interface IncrementalTask {
  /** Does the next step; returns true once the task is finished. */
  boolean advance();
}
