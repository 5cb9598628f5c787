/*
 * Checks small view helpers. InterEdgeHighlighter marks edges that cross a group's border,
 * MapperOwner's mapper returns each item itself, and RenderSettings syncs its values from another
 * instance and resets the enabled flag. GeometryScratch hands out one instance per thread.
 */
package graph.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.Arrays;

import org.junit.Test;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeList;
import graph.view.hierarchy.NodeToNodeMap;

public class ViewHelpersTest {
  /**
   * setParentNode takes a list, so a single child is wrapped in one.
   */
  private static void putUnder(NodeToNodeMap hierarchy, Node child, Node parent) {
    NodeList nodes = new NodeList();
    nodes.add(child);
    hierarchy.setParentNode(nodes, parent);
  }

  @Test
  public void highlighterMarksEdgesCrossingTheGroupBorder() {
    GraphView view = new GraphView();
    Node group = view.createNode(), x = view.createNode(), w = view.createNode(), out = view.createNode();
    view.setHierarchy(new NodeToNodeMap(view));
    putUnder(view.getHierarchy(), x, group);
    // w sits under x, two levels below the group.
    putUnder(view.getHierarchy(), w, x);
    Edge[] edges = {view.createEdge(x, w), view.createEdge(x, out), view.createEdge(out, w),
        view.createEdge(group, x), view.createEdge(group, out)};
    // The result is read per edge as a boolean.
    DataProvider crossing = new InterEdgeHighlighter(view).markInterEdges(group);
    boolean[] marked = new boolean[edges.length];
    for (int i = 0; i < edges.length; i++) {
      marked[i] = crossing.getBool(edges[i]);
    }
    // inside, leaves, enters at depth 2, from the group to its child, from the group outwards
    assertTrue(Arrays.equals(new boolean[] {false, true, true, true, false}, marked));
  }

  @Test
  public void mapperOwnerMapsEachItemToItself() {
    Object item = new Object();
    assertSame(item, new MapperOwner().getMapper().get(item));
  }

  @Test
  public void renderSettingsSyncCopiesAndResets() {
    RenderSettings source = new RenderSettings(), target = new RenderSettings();
    source.setEnabled(false);
    source.setMode(2);
    source.setStyle(3);
    source.setRegion(new Rectangle(1, 2, 3, 4));
    source.setScale(0.5);
    // syncFrom links target to source, and copyFrom copies all five values; the region is the same
    // Rectangle object.
    SettingsTransfer sync = target.syncFrom(source);
    sync.copyFrom();
    assertFalse(target.isEnabled());
    assertEquals(2, target.getMode());
    assertEquals(3, target.getStyle());
    assertSame(source.getRegion(), target.getRegion());
    assertEquals(0.5, target.getScale(), 0);
    source.setEnabled(true);
    target.setEnabled(true);
    // resetFlags turns target's enabled flag off, leaves source's on, and keeps the copied mode
    // and scale.
    sync.resetFlags();
    assertFalse(target.isEnabled());
    assertTrue(source.isEnabled());
    assertEquals(2, target.getMode());
    assertEquals(0.5, target.getScale(), 0);
  }

  @Test
  public void scratchIsOnePerThread() throws InterruptedException {
    GeometryScratch[] other = new GeometryScratch[1];
    // The other thread stores its instance in an array so the main thread can compare it.
    Thread thread = new Thread(() -> other[0] = GeometryScratch.current());
    thread.start();
    // join makes the other thread's write visible before it is read.
    thread.join();
    assertSame(GeometryScratch.current(), GeometryScratch.current());
    assertNotSame(GeometryScratch.current(), other[0]);
    assertTrue(other[0].label instanceof ViewLabel);
  }
}
