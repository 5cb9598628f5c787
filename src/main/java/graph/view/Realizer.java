package graph.view;

import java.awt.Color;

import app.graph.Node;
import app.layout.NodeBox;

/**
 * How one node of a GraphView is drawn: its fill colour and label text.
 */
public class Realizer {
  private final GraphView view;
  private final Node node;
  private Color fillColor = Color.LIGHT_GRAY;
  private String labelText = "";
  Configuration configuration;

  Realizer(GraphView view, Node node) {
    this.view = view;
    this.node = node;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }

  public String getLabelText() {
    return labelText;
  }

  public void setLabelText(String labelText) {
    this.labelText = labelText;
  }

  /** Marks the node's area as needing a repaint in every view of the graph. */
  public void invalidate() {
    NodeBox box = view.getNodeBox(node);
    for (ViewContext vc : view.getViewContexts()) {
      double zoom = vc.getZoom();
      vc.repaint((int) (box.getX() * zoom), (int) (box.getY() * zoom),
          (int) Math.ceil(box.getWidth() * zoom) + 1, (int) Math.ceil(box.getHeight() * zoom) + 1);
    }
  }

  /** Repaints the views of the graph. */
  public void repaint() {
    view.updateViews();
  }
}
