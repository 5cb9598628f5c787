/*
 * Property change event that carries an extra value next to the old and new values, with its
 * source typed as a GraphView.
 */
package graph.view;

import java.beans.PropertyChangeEvent;

public class ValuedPropertyEvent extends PropertyChangeEvent {

  private Object value;

  public ValuedPropertyEvent(GraphView sourceItem, Object value, String propertyName, Object oldValue, Object newValue) {
    super(sourceItem, propertyName, oldValue, newValue);
    this.value = value;
  }

  public GraphView getSourceItem() {
    // The constructor only accepts a GraphView as source, so this cast holds.
    return (GraphView)getSource();
  }

  public Object getValue() {
    return value;
  }

  public String getPropertyName() {
    return super.getPropertyName();
  }
}
