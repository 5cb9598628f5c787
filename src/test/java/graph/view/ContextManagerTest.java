/*
 * Checks the shared ContextManager. A context is registered under a name from the default
 * providers plus overrides, and it must contain a PathCalculator and a BendHandler. lookup returns
 * a context's provider for a class, or null. Attaching a client to a context runs the
 * AttachHandler and then contextChanged; attaching again to the same registered context does
 * nothing, while a re-registered name counts as new.
 */
package graph.view;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ContextManagerTest {
  /**
   * The manager is a singleton, so each name a test registers is unregistered before it ends.
   */
  private final ContextManager manager = ContextManager.getInstance();
  private final List<String> log = new ArrayList<String>();
  private final ContextClient client = new ContextClient() {
    public void contextChanged() {
      log.add("changed " + getContext(this).name);
    }
  };

  /** The default providers plus an AttachHandler that logs the client's context on attach. */
  private Map providers() {
    Map map = manager.createDefaultProviders();
    // Added over the defaults, this handler logs the name of the context the client holds while it
    // is being attached.
    map.put(AttachHandler.class, (AttachHandler) c -> log.add("attach " + ContextClient.getContext(c).name));
    return map;
  }

  @Test
  public void registeredContextIsLookedUpAndAttachedOnce() {
    Map map = providers();
    Ga ga = new Ga() {
    };
    map.put(Ga.class, ga);
    manager.register("editing", map);
    assertTrue(manager.getContextNames().contains("editing"));
    assertSame(ga, manager.lookup("editing", Ga.class));
    // Providers not overridden still come from the defaults map.
    assertSame(map.get(BendHandler.class), manager.lookup("editing", BendHandler.class));
    // A class with no provider in the map gives null.
    assertNull(manager.lookup("editing", G1.class));
    manager.attach(client, "editing");
    // Only the first attach logs, with the attach handler before contextChanged; the repeat adds
    // nothing.
    manager.attach(client, "editing");
    assertEquals(List.of("attach editing", "changed editing"), log);
    manager.unregister("editing");
    assertFalse(manager.getContextNames().contains("editing"));
    assertNull(manager.lookup("editing", Ga.class));
  }

  @Test
  public void registerNeedsPathCalculatorAndBendHandler() {
    // Each required provider is dropped in turn; registration must fail and must not leave the
    // name behind.
    for (Class required : new Class[] {PathCalculator.class, BendHandler.class}) {
      Map map = providers();
      map.remove(required);
      try {
        manager.register("partial", map);
        fail();
      } catch (IllegalArgumentException expected) {
      }
      assertFalse(manager.getContextNames().contains("partial"));
    }
  }

  @Test
  public void reRegisteredNameAttachesAgainAndUnknownNameThrows() {
    manager.register("view", providers());
    manager.attach(client, "view");
    // The new registration replaces the context, so the second attach logs attach and changed
    // again, 2 + 2 = 4 entries.
    manager.register("view", providers());
    manager.attach(client, "view");
    assertEquals(4, log.size());
    manager.unregister("view");
    try {
      // After unregistering, attaching to the name is refused.
      manager.attach(client, "view");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
