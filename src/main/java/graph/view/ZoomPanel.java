package graph.view;

import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A panel with a slider for the zoom of a ViewContext. The slider value v stands for the zoom
 * 10^(v/100), from 0.1 to 10.
 */
public class ZoomPanel extends JPanel {
  private boolean updating;

  public ZoomPanel(ViewContext context) {
    JSlider slider = new JSlider(JSlider.VERTICAL, -100, 100, 0);
    ZoomSliderListener zoomListener = new ZoomSliderListener(this, slider);
    // the slider starts at the view's zoom
    zoomListener.propertyChange(new PropertyChangeEvent(context, "Zoom", null, context.getZoom()));
    context.addPropertyChangeListener("Zoom", zoomListener);
    slider.addChangeListener(e -> {
      // while updating, the slider follows the view and sets no zoom
      if (!updating) {
        updating = true;
        context.setZoom(Math.pow(10, slider.getValue() / 100.0));
        updating = false;
      }
    });
    add(slider);
  }

  static boolean isUpdating(ZoomPanel owner) {
    return owner.updating;
  }

  static void setUpdating(ZoomPanel owner, boolean updating) {
    owner.updating = updating;
  }
}
