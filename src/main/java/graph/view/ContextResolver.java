package graph.view;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Finds the ViewContext an action event comes from.
 */
final class ContextResolver {
  private ContextResolver() {
  }

  /**
   * Returns the event's source if it is a ViewContext, else the ViewContext that contains the
   * source component, else the fallback.
   */
  static ViewContext resolve(ActionEvent event, ViewContext fallback) {
    Object source = event.getSource();
    for (Component c = source instanceof Component ? (Component) source : null; c != null; c = c.getParent()) {
      if (c instanceof ViewContext) {
        return (ViewContext) c;
      }
    }
    return fallback;
  }
}
