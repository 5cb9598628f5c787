/*
 * Checks that GroupingViewModel walks the top-level nodes in order and pauses at a group node
 * until its children are realized. advance returns false while an item is pending and true once
 * the walk is done. After that the group's box encloses its children and the model's bounds cover
 * every box.
 */
package graph.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

import app.graph.Node;
import app.graph.NodeList;
import app.layout.NodeBox;
import graph.view.hierarchy.NodeToNodeMap;

public class GroupingViewModelTest {
  @Test
  public void groupPausesWalkUntilChildrenAreRealized() {
    GraphView view = new GraphView();
    Node a = view.createNode(), group = view.createNode(), b = view.createNode();
    Node x = view.createNode(), y = view.createNode();
    // The hierarchy is installed before the model is built, so the model sees x and y as the
    // group's children.
    NodeToNodeMap hierarchy = new NodeToNodeMap(view);
    view.setHierarchy(hierarchy);
    NodeList children = new NodeList();
    children.add(x);
    children.add(y);
    hierarchy.setParentNode(children, group);
    view.getNodeBox(x).setLocation(100, 0);
    view.getNodeBox(y).setLocation(200, 50);
    view.getNodeBox(b).setLocation(0, 300);
    view.getRealizer(a).setLabelText("a label wider than its node");
    GroupingViewModel model = new GroupingViewModel(view, null);

    // The first step visits a and the group, indices 0 and 1, and stops with the group pending at
    // its default width of 30.
    assertFalse(model.advance());
    // the group's item waits for its children, so b is not walked yet
    assertEquals("{0, 1}", model.visited.toString());
    assertEquals(1, model.pendingItems.size());
    assertEquals(30, view.getNodeBox(group).getWidth(), 0);

    assertTrue(model.advance());
    // Only a, the group and b are in the walk; x and y are reached through the group.
    assertEquals("{0, 1, 2}", model.visited.toString());
    assertTrue(model.pendingItems.isEmpty() && model.viewItems.isEmpty());
    NodeBox box = view.getNodeBox(group);
    // The children's union is x 100 to 230 (y at 200 plus 30) and y 0 to 80 (50 plus 30), giving
    // 130 by 80.
    assertEquals(new Rectangle2D.Double(100, 0, 130, 80), new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
    assertTrue(view.getNodeBox(a).getWidth() > 100);
    // The union of all boxes is x 0 to 230 and y 0 to 330, with b at 300 plus 30.
    assertEquals(new Rectangle2D.Double(0, 0, 230, 330), model.bounds);
    assertEquals(30, view.getNodeBox(b).getWidth(), 0);
  }
}
