package graph.view;

/**
 * Global switch read by the view and the layout modules. It is never set, so it is always false.
 */
public class Flags {
  public static boolean enabled;
}
