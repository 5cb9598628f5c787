/*
 * Marker object whose only behaviour is a fixed descriptive toString.
 */
package graph.view;

final class SloppyRectPaintingOff {

  public String toString() {
    return "sloppy rect painting off";
  }

}
