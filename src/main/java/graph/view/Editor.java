package graph.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import app.graph.NodeCursor;
import app.layout.NodeBox;
import graph.geom.Location;
import graph.util.GraphUtils;

/**
 * Mouse input on a ViewContext that inserts or removes vertical space. A drag shows a guide line
 * from the pressed start location; on release every node whose centre lies below the start moves
 * down by the dragged height (up, if the drag went up).
 */
public class Editor extends MouseAdapter {
  private final ViewContext context;
  private Location startLocation;
  private GuideLinePainter guide;

  public Editor(ViewContext context) {
    this.context = context;
    context.addMouseListener(this);
    context.addMouseMotionListener(this);
  }

  /** The location where the mouse was pressed, in view coordinates. */
  Location getStartLocation() {
    return startLocation;
  }

  private Location toView(MouseEvent e) {
    return new Location(e.getX() / context.getZoom(), e.getY() / context.getZoom());
  }

  public void mousePressed(MouseEvent e) {
    startLocation = toView(e);
  }

  public void mouseDragged(MouseEvent e) {
    context.getPainters().remove(guide);
    guide = new GuideLinePainter(this, toView(e));
    context.getPainters().add(guide);
    context.repaint();
  }

  public void mouseReleased(MouseEvent e) {
    context.getPainters().remove(guide);
    guide = null;
    double dy = toView(e).y - startLocation.y;
    GraphView view = context.getView();
    List below = new ArrayList();
    for (NodeCursor nc = view.nodes(); nc.ok(); nc.next()) {
      NodeBox box = view.getNodeBox(nc.node());
      double centre = box.getY() + box.getHeight() / 2;
      if (centre > startLocation.y) {
        below.add(new NodeInfo(nc.node(), centre));
      }
    }
    // moved from top to bottom
    GraphUtils.sort(below, new NodeOrderComparator(this));
    for (Object item : below) {
      NodeBox box = view.getNodeBox(((NodeInfo) item).node);
      box.setLocation(box.getX(), box.getY() + dy);
    }
    view.updateViews();
  }
}
