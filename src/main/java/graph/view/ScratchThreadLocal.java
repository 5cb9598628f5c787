package graph.view;

/**
 * Gives each thread its own GeometryScratch.
 */
class ScratchThreadLocal extends ThreadLocal {
  protected Object initialValue() {
    return new GeometryScratch();
  }
}
