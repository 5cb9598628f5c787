package graph.view;

/** Sets up a realizer when its Configuration is applied. */
public interface RealizerInitializer {
  void initialize(Realizer realizer);
}
