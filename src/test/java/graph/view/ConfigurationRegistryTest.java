/*
 * Checks the shared ConfigurationRegistry. A named configuration maps interface classes to
 * implementations, and applying one to a realizer runs its RealizerInitializer and refreshes the
 * graph's views. Applying the same configuration again does nothing, while a replacement is
 * applied anew. Removal makes the name unknown, and a map whose value does not fit its key class
 * is refused.
 */
package graph.view;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ConfigurationRegistryTest {
  /**
   * getInstance is a shared registry, so names outlive a test instance; each test removes what it
   * adds.
   */
  private final ConfigurationRegistry registry = ConfigurationRegistry.getInstance();
  private final GraphView view = new GraphView();
  /**
   * The counting context is attached to the view, so its refresh count shows the repaints the
   * registry triggers.
   */
  private final CountingContext vc = new CountingContext(view);
  private final Realizer realizer = view.getRealizer(view.createNode());
  /**
   * Counts initializer runs per test instance and gives each label its suffix.
   */
  private int runs;

  /** Adds a configuration whose initializer labels the realizer with its name and a run count. */
  private RealizerInitializer add(String name) {
    Map map = registry.newConfigurationMap();
    // The count is incremented before the label is built, so the first run labels "name 1".
    RealizerInitializer initializer = r -> r.setLabelText(name + " " + ++runs);
    map.put(RealizerInitializer.class, initializer);
    registry.addConfiguration(name, map);
    return initializer;
  }

  @Test
  public void namedConfigurationInitializesRealizerAndRepaintsViews() {
    RealizerInitializer initializer = add("boxes");
    registry.setConfiguration(realizer, "boxes");
    assertEquals("boxes 1", realizer.getLabelText());
    assertEquals(1, vc.refreshes);
    assertSame(initializer, registry.getConfigurationFor("boxes", RealizerInitializer.class));
    assertNull(registry.getConfigurationFor("boxes", HitTest.class));
    Set names = registry.getConfigurationNames();
    assertTrue(names.contains("boxes"));
    registry.removeConfiguration("boxes");
    // The name set fetched earlier reflects the removal, so it is a live view, not a snapshot.
    assertFalse(names.contains("boxes"));
    assertNull(registry.getConfigurationFor("boxes", RealizerInitializer.class));
    try {
      registry.setConfiguration(realizer, "boxes");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void sameConfigurationIsAppliedOnceAndReplacementAgain() {
    add("round");
    registry.setConfiguration(realizer, "round");
    // Reapplying the configuration already set reruns neither the initializer nor the refresh, so
    // the label stays "round 1".
    registry.setConfiguration(realizer, "round");
    assertEquals("round 1", realizer.getLabelText());
    // Adding under the same name replaces the map, so applying it runs the new initializer again,
    // giving "round 2" and the second refresh.
    add("round");
    registry.setConfiguration(realizer, "round");
    assertEquals("round 2", realizer.getLabelText());
    assertEquals(2, vc.refreshes);
    registry.removeConfiguration("round");

    Map wrong = registry.newConfigurationMap();
    wrong.put(HitTest.class, "no hit test");
    try {
      registry.addConfiguration("wrong", wrong);
      fail();
    } catch (ClassCastException expected) {
    }
    assertFalse(registry.getConfigurationNames().contains("wrong"));
  }
}
