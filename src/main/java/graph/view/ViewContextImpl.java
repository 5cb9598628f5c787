package graph.view;

/**
 * A named view context: one implementation per context interface. Parts not given stay null.
 */
class ViewContextImpl {
  final String name;
  Ga gaImpl;
  G1 g1Impl;
  c cImpl;
  b2 b2Impl;
  UE ueImpl;
  PathCalculator pathCalculator;
  Gh ghImpl;
  N9 n9Impl;
  zC zcImpl;
  yp ypImpl;
  BendHandler bendHandler;
  GO goImpl;
  RU ruImpl;
  AttachHandler attachHandler;
  b1 b1Impl;
  be beImpl;

  ViewContextImpl(String name) {
    this.name = name;
  }
}
