/*
 * Moves a zoom slider to match "Zoom" property changes, using an updating flag on the owning panel
 * so that setting the slider does not feed back into the zoom.
 */
package graph.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSlider;

class ZoomSliderListener implements PropertyChangeListener {
  private final JSlider slider;
  private final ZoomPanel owner;

  public ZoomSliderListener(ZoomPanel owner, JSlider slider) {
    this.owner = owner;
    this.slider = slider;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if ("Zoom".equals(evt.getPropertyName())) {
      // The slider position is 100 times log10 of the zoom, truncated: a zoom of 2.0 gives 30.1,
      // so 30; a zoom of 1.0 gives 0.
      double log = Math.log((Double) evt.getNewValue()) / Math.log(10);
      double newVal=100 * log;
      if (!ZoomPanel.isUpdating(owner)) {//avoid cycles
        ZoomPanel.setUpdating(owner,true);
        // Out-of-range values are clamped; a value of NaN fails both comparisons and lands on the
        // maximum.
        if (newVal < slider.getMaximum()){
          if (newVal > slider.getMinimum()) {
            slider.setValue((int)newVal);
          } else {
            slider.setValue(slider.getMinimum());
          }
        } else {
          slider.setValue(slider.getMaximum());
        }
        ZoomPanel.setUpdating(owner,false);
      }
    }
  }

}
