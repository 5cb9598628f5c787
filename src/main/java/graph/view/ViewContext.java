package graph.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.geometry.Point;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.NodeBox;

/**
 * The Swing component that shows one GraphView at a zoom factor, with painters drawn over the
 * graph. Its painting is a plain stand-in for a renderer: boxes with their label text, edges as
 * polylines.
 */
public class ViewContext extends JComponent {
  private final GraphView view;
  private final List<Painter> painters = new ArrayList<Painter>();
  private double zoom = 1;

  public ViewContext(GraphView view) {
    this.view = view;
    view.getViewContexts().add(this);
    setPreferredSize(new Dimension(800, 600));
  }

  public GraphView getView() {
    return view;
  }

  public void refresh() {
    repaint();
  }

  /** Tells the listeners of the "Changed" property that the graph shown here has changed. */
  public void notifyChanged() {
    firePropertyChange("Changed", false, true);
  }

  public double getZoom() {
    return zoom;
  }

  /** Sets the zoom factor, a bound property named "Zoom" with Double values. */
  public void setZoom(double zoom) {
    double old = this.zoom;
    this.zoom = zoom;
    firePropertyChange("Zoom", Double.valueOf(old), Double.valueOf(zoom));
    repaint();
  }

  /** The painters drawn over the graph, in order; the list is live. */
  public List<Painter> getPainters() {
    return painters;
  }

  protected void paintComponent(Graphics g) {
    Graphics2D gfx = (Graphics2D) g.create();
    gfx.setColor(Color.WHITE);
    gfx.fillRect(0, 0, getWidth(), getHeight());
    gfx.scale(zoom, zoom);
    for (EdgeCursor ec = view.edges(); ec.ok(); ec.next()) {
      Path2D.Double path = new Path2D.Double();
      for (ListCell cell = view.getPath(ec.edge()).firstCell(); cell != null; cell = cell.next()) {
        Point p = (Point) cell.getInfo();
        if (cell.prev() == null) {
          path.moveTo(p.x, p.y);
        } else {
          path.lineTo(p.x, p.y);
        }
      }
      gfx.setColor(view.isSelected(ec.edge()) ? Color.RED : Color.BLACK);
      gfx.draw(path);
    }
    for (NodeCursor nc = view.nodes(); nc.ok(); nc.next()) {
      Node node = nc.node();
      NodeBox box = view.getNodeBox(node);
      Rectangle2D.Double r = new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
      Realizer realizer = view.getRealizer(node);
      gfx.setColor(realizer.getFillColor());
      gfx.fill(r);
      gfx.setColor(Color.BLACK);
      gfx.setStroke(new BasicStroke(view.isSelected(node) ? 3 : 1));
      gfx.draw(r);
      gfx.drawString(realizer.getLabelText(), (float) r.x + 2, (float) r.getCenterY() + 4);
    }
    gfx.setStroke(new BasicStroke(1));
    for (Painter painter : painters) {
      painter.paint(gfx);
    }
    gfx.dispose();
  }
}
