/*
 * Data provider whose get hands back its key unchanged, mapping every object to itself.
 */
package graph.view;

import app.graph.DataProviderAdapter;

class IdentityMapper extends DataProviderAdapter {
  private final MapperOwner owner;

  IdentityMapper(MapperOwner owner) {
    this.owner = owner;
  }

  public Object get(Object key) {
    return key;
  }
}
