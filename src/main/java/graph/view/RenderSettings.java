package graph.view;

import java.awt.geom.Rectangle2D;

/**
 * How a view is rendered: whether rendering is enabled, a mode and a style, the region of the view
 * that is rendered, and the scale.
 */
class RenderSettings {
  private boolean enabled = true;
  private int mode;
  private int style;
  private Rectangle2D region;
  private double scale = 1;

  /** Returns a transfer that copies the source's settings into these. */
  SettingsTransfer syncFrom(RenderSettings source) {
    return new RenderSettingsSync(this, source);
  }

  boolean isEnabled() {
    return enabled;
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  int getMode() {
    return mode;
  }

  void setMode(int mode) {
    this.mode = mode;
  }

  int getStyle() {
    return style;
  }

  void setStyle(int style) {
    this.style = style;
  }

  Rectangle2D getRegion() {
    return region;
  }

  void setRegion(Rectangle2D region) {
    this.region = region;
  }

  double getScale() {
    return scale;
  }

  void setScale(double scale) {
    this.scale = scale;
  }
}
