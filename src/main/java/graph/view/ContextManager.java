/*
 * Keeps one process-wide registry that maps context names to ViewContextImpl bundles of
 * implementations, each keyed by its interface class. register builds and checks a bundle from a
 * class-to-instance map, lookup reads one implementation back by name and class, and attach binds
 * a ContextClient to a named bundle and notifies it. getContextNames reads the same map, so
 * register and unregister show up in it at once.
 */
package graph.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ContextManager {
  private static final ContextManager INSTANCE = new ContextManager();
  /**
   * Holds only a bend handler and a path calculator, and is never put into contexts, so lookup and
   * attach cannot reach it under the name DEFAULT.
   */
  private final ViewContextImpl defaultContext = new ViewContextImpl("DEFAULT");
  Map contexts;
  Set contextNameSet;

  private ContextManager() {
    defaultContext.bendHandler = new DefaultBendHandler();
    defaultContext.pathCalculator = new DefaultPathCalculator();
    contexts = new HashMap();
    contextNameSet = Collections.unmodifiableSet(contexts.keySet());
  }

  /** Returns the one instance. */
  public static ContextManager getInstance() {
    return INSTANCE;
  }

  /**
   * Each call returns a new map with new instances of exactly the two implementations register
   * insists on, so it can be passed to register as is or extended first.
   */
  public Map createDefaultProviders() {
    Map result = new HashMap();
    result.put(BendHandler.class, new DefaultBendHandler());
    result.put(PathCalculator.class, new DefaultPathCalculator());
    return result;
  }

  public void register(String viewContextName, Map implementations) {
    // A key missing from the map leaves its field null; a value of the wrong type fails here with
    // ClassCastException.
    ViewContextImpl viewContextImpl = new ViewContextImpl(viewContextName);
    viewContextImpl.gaImpl = (Ga) implementations.get(Ga.class);
    viewContextImpl.g1Impl = (G1) implementations.get(G1.class);
    viewContextImpl.cImpl = (c) implementations.get(c.class);
    viewContextImpl.b2Impl = (b2) implementations.get(b2.class);
    viewContextImpl.ueImpl = (UE) implementations.get(UE.class);
    viewContextImpl.pathCalculator = (PathCalculator) implementations.get(PathCalculator.class);
    viewContextImpl.ghImpl = (Gh) implementations.get(Gh.class);
    viewContextImpl.n9Impl = (N9) implementations.get(N9.class);
    viewContextImpl.zcImpl = (zC) implementations.get(zC.class);
    viewContextImpl.ypImpl = (yp) implementations.get(yp.class);
    viewContextImpl.bendHandler = (BendHandler) implementations.get(BendHandler.class);
    viewContextImpl.goImpl = (GO) implementations.get(GO.class);
    viewContextImpl.ruImpl = (RU) implementations.get(RU.class);
    viewContextImpl.attachHandler = (AttachHandler) implementations.get(AttachHandler.class);
    viewContextImpl.b1Impl = (b1) implementations.get(b1.class);
    viewContextImpl.beImpl = (be) implementations.get(be.class);

    // some sanity checks...
    if (viewContextImpl.pathCalculator == null) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    }
    if (viewContextImpl.bendHandler == null) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    }
    contexts.put(viewContextName, viewContextImpl);
  }

  public Object lookup(String viewContextName, Class localInterface) {
    // Classes are compared by identity, so a subtype or implementing class gets null, as does an
    // unknown name.
    ViewContextImpl viewContextImpl = (ViewContextImpl) contexts.get(viewContextName);
    if (viewContextImpl == null) {
      return null;
    } else if (localInterface == Ga.class) {
      return viewContextImpl.gaImpl;
    } else if (localInterface == G1.class) {
      return viewContextImpl.g1Impl;
    } else if (localInterface == c.class) {
      return viewContextImpl.cImpl;
    } else if (localInterface == b2.class) {
      return viewContextImpl.b2Impl;
    } else if (localInterface == UE.class) {
      return viewContextImpl.ueImpl;
    } else if (localInterface == PathCalculator.class) {
      return viewContextImpl.pathCalculator;
    } else if (localInterface == Gh.class) {
      return viewContextImpl.ghImpl;
    } else if (localInterface == N9.class) {
      return viewContextImpl.n9Impl;
    } else if (localInterface == zC.class) {
      return viewContextImpl.zcImpl;
    } else if (localInterface == yp.class) {
      return viewContextImpl.ypImpl;
    } else if (localInterface == BendHandler.class) {
      return viewContextImpl.bendHandler;
    } else if (localInterface == GO.class) {
      return viewContextImpl.goImpl;
    } else if (localInterface == RU.class) {
      return viewContextImpl.ruImpl;
    } else if (localInterface == AttachHandler.class) {
      return viewContextImpl.attachHandler;
    } else if (localInterface == b1.class) {
      return viewContextImpl.b1Impl;
    } else if (localInterface == be.class) {
      return viewContextImpl.beImpl;
    } else {
      return null;
    }
  }

  ViewContextImpl getDefaultContext() {
    return defaultContext;
  }

  public void attach(ContextClient target, String name) {
    ViewContextImpl viewContextImpl = (ViewContextImpl) contexts.get(name);
    if (viewContextImpl == null) {
      throw new IllegalArgumentException();
    }
    // Attaching to the context the target already has does nothing: no onAttach and no
    // contextChanged.
    if (ContextClient.getContext(target) != viewContextImpl) {
      // The context is set first, so onAttach and contextChanged both see the new bundle.
      ContextClient.setContext(target, viewContextImpl);
      if (ContextClient.getContext(target).attachHandler != null) {
        ContextClient.getContext(target).attachHandler.onAttach(target);
      }
      target.contextChanged();
    }
  }

  public Set getContextNames() {
    // Unmodifiable live view of the map's keys: it reflects later changes, but callers cannot add
    // or remove names through it.
    return contextNameSet;
  }

  public void unregister(String name) {
    // An unknown name is ignored; afterwards attach with this name throws and lookup returns null.
    contexts.remove(name);
  }
}
