package graph.view;

import graph.view.hierarchy.GroupStateHandler;

/**
 * A named set of the parts that draw and handle a realizer. Parts not given stay null.
 */
class Configuration {
  final String name;
  ShapePainter shapePainter;
  HitTest hitTest;
  IntersectionCalculator intersectionCalculator;
  BoundsProvider boundsProvider;
  HotSpotPainter hotSpotPainter;
  HotSpotHitTest hotSpotHitTest;
  SizeConstraint sizeConstraint;
  PortCandidateProvider portCandidateProvider;
  BoundsChangeHandler boundsChangeHandler;
  LabelLayoutHandler labelLayoutHandler;
  LayerHandler layerHandler;
  GroupStateHandler groupStateHandler;
  UnionRectCalculator unionRectCalculator;
  RealizerInitializer initializer;
  MouseInputHandler mouseInputHandler;
  SelectionPainter selectionPainter;
  StyleProvider styleProvider;

  Configuration(String name) {
    this.name = name;
  }
}
