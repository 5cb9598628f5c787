/*
 * Copies five rendering settings (enabled, mode, style, region, scale) from a source to a target
 * on demand; resetFlags only switches the target off.
 */
package graph.view;

final class RenderSettingsSync implements SettingsTransfer {
  private final RenderSettings target;
  private final RenderSettings source;

  public RenderSettingsSync(RenderSettings target, RenderSettings source) {
    this.target = target;
    this.source = source;
  }

  public void resetFlags() {
    target.setEnabled(false);
  }

  public void copyFrom() {
    target.setEnabled(source.isEnabled());
    target.setMode(source.getMode());
    target.setStyle(source.getStyle());
    target.setRegion(source.getRegion());
    target.setScale(source.getScale());
  }
}
