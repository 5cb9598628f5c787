/*
 * Keeps one shared registry of named realizer configurations, each built from a map keyed by class
 * objects such as ShapePainter.class and valued by the matching implementation. Callers fill a map
 * from newConfigurationMap, register it under a name with addConfiguration, and later bind a
 * realizer to that name with setConfiguration, which runs the configuration's initializer and then
 * invalidates and repaints the realizer. Realizers hold the Configuration object itself, so
 * removing or re-adding a name does not change realizers already bound to the old object.
 */
package graph.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import graph.view.hierarchy.GroupStateHandler;

/**
 * Manages a collection of named Configuration instances for realizers.
 */
public final class ConfigurationRegistry {
  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static final ConfigurationRegistry INSTANCE = new ConfigurationRegistry();
  /**
   * The default Configuration.
   */
  private final Configuration defaultConfiguration = new Configuration("DEFAULT");
  /**
   * The non-default Configurations.
   */
  Map configurations = new HashMap();
  /**
   * The names of the non-default Configurations.
   */
  Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

  private ConfigurationRegistry() {
  }

  /** Returns the one instance. */
  public static ConfigurationRegistry getInstance() {
    return INSTANCE;
  }

  /**
   * Returns an empty map for the caller to fill with class keys mapped to implementations before
   * passing it to addConfiguration.
   */
  public Map newConfigurationMap() {
    return new HashMap();
  }

  /**
   * An existing entry with the same name is replaced by a new Configuration object; realizers
   * bound to the old one keep it.
   */
  public void addConfiguration(String name, Map configurations) {
    this.configurations.put(name, createConfiguration(name, configurations));
  }

  /**
   * Keys are looked up by exact class object, so an implementation stored under any other key is
   * ignored; absent keys leave the matching slot null.
   */
  private static Configuration createConfiguration(String name, Map configurations) {
    final Configuration ret = new Configuration(name);
    ret.shapePainter = (ShapePainter) configurations.get(ShapePainter.class);
    ret.hitTest = (HitTest) configurations.get(HitTest.class);
    ret.intersectionCalculator = (IntersectionCalculator) configurations.get(IntersectionCalculator.class);
    ret.boundsProvider = (BoundsProvider) configurations.get(BoundsProvider.class);
    ret.hotSpotPainter = (HotSpotPainter) configurations.get(HotSpotPainter.class);
    ret.hotSpotHitTest = (HotSpotHitTest) configurations.get(HotSpotHitTest.class);
    ret.sizeConstraint = (SizeConstraint) configurations.get(SizeConstraint.class);
    ret.portCandidateProvider = (PortCandidateProvider) configurations.get(PortCandidateProvider.class);
    ret.boundsChangeHandler = (BoundsChangeHandler) configurations.get(BoundsChangeHandler.class);
    ret.labelLayoutHandler = (LabelLayoutHandler) configurations.get(LabelLayoutHandler.class);
    ret.layerHandler = (LayerHandler) configurations.get(LayerHandler.class);
    ret.groupStateHandler = (GroupStateHandler) configurations.get(GroupStateHandler.class);
    ret.unionRectCalculator = (UnionRectCalculator) configurations.get(UnionRectCalculator.class);
    ret.initializer = (RealizerInitializer) configurations.get(RealizerInitializer.class);
    ret.mouseInputHandler = (MouseInputHandler) configurations.get(MouseInputHandler.class);
    ret.selectionPainter = (SelectionPainter) configurations.get(SelectionPainter.class);
    ret.styleProvider = (StyleProvider) configurations.get(StyleProvider.class);
    return ret;
  }

  /**
   * Returns null both for an unknown name and for a class that is not one of the recognised keys;
   * the class is matched by identity, so a subtype or subinterface does not match.
   */
  public Object getConfigurationFor(String name, Class forClass) {
    Configuration c = (Configuration) this.configurations.get(name);
    if (c == null) {
      return null;
    }
    if (forClass == ShapePainter.class) {
      return c.shapePainter;
    }
    if (forClass == HitTest.class) {
      return c.hitTest;
    }
    if (forClass == IntersectionCalculator.class) {
      return c.intersectionCalculator;
    }
    if (forClass == BoundsProvider.class) {
      return c.boundsProvider;
    }
    if (forClass == HotSpotPainter.class) {
      return c.hotSpotPainter;
    }
    if (forClass == HotSpotHitTest.class) {
      return c.hotSpotHitTest;
    }
    if (forClass == SizeConstraint.class) {
      return c.sizeConstraint;
    }
    if (forClass == PortCandidateProvider.class) {
      return c.portCandidateProvider;
    }
    if (forClass == BoundsChangeHandler.class) {
      return c.boundsChangeHandler;
    }
    if (forClass == LabelLayoutHandler.class) {
      return c.labelLayoutHandler;
    }
    if (forClass == LayerHandler.class) {
      return c.layerHandler;
    }
    if (forClass == GroupStateHandler.class) {
      return c.groupStateHandler;
    }
    if (forClass == UnionRectCalculator.class) {
      return c.unionRectCalculator;
    }
    if (forClass == RealizerInitializer.class) {
      return c.initializer;
    }
    if (forClass == MouseInputHandler.class) {
      return c.mouseInputHandler;
    }
    if (forClass == SelectionPainter.class) {
      return c.selectionPainter;
    }
    if (forClass == StyleProvider.class) {
      return c.styleProvider;
    }
    return null;
  }


  /**
   * The default configuration is never stored in the name map, so looking up its name through
   * getConfiguration fails unless it was added separately.
   */
  Configuration getDefaultConfiguration() {
    return defaultConfiguration;
  }

  /**
   * Unlike getConfigurationFor, an unknown name throws instead of returning null.
   */
  Configuration getConfiguration(String configurationName) {
    Configuration c = (Configuration) this.configurations.get(configurationName);
    if (c == null) {
      throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \""
              + configurationName + "\"");
    }
    return c;
  }

  public void setConfiguration(Realizer nr, String configurationName) {
    Configuration conf = getConfiguration(configurationName);
    // Compares object identity, so rebinding to the same name is a no-op unless that name was
    // re-added since the last bind.
    if (nr.configuration != conf) {
      nr.configuration = conf;
      applyConfiguration(nr);
    }
  }

  /**
   * Live read-only view of the map's keys: later adds and removes show up in it.
   */
  public Set getConfigurationNames() {
    return configurationNames;
  }

  public void removeConfiguration(String configurationName) {
    this.configurations.remove(configurationName);
  }

  /**
   * The initializer runs before invalidate and repaint, so the realizer is redrawn with the state
   * the initializer set.
   */
  static void applyConfiguration(Realizer nr) {
    RealizerInitializer initializer = nr.configuration.initializer;
    if (initializer != null) {
      initializer.initialize(nr);
    }
    nr.invalidate();
    nr.repaint();
  }

  /**
   * The configuration created here is bound only to this realizer and is not registered under the
   * name.
   */
  static void installConfiguration(Realizer nr, String cName, Map configurations) {
    nr.configuration = createConfiguration(cName, configurations);
    applyConfiguration(nr);
  }

}
