package graph.view;

import app.graph.DataProvider;

/**
 * Hands out the mapper that maps each item to itself.
 */
class MapperOwner {
  private final IdentityMapper mapper = new IdentityMapper(this);

  DataProvider getMapper() {
    return mapper;
  }
}
