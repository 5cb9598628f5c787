/*
 * Checks that ZoomPanel's slider shows 100 times the log10 of the zoom, kept within -100..100.
 * Slider moves set the zoom, and zoom changes move the slider without feeding back.
 */
package graph.view;

import static org.junit.Assert.assertEquals;

import javax.swing.JSlider;

import org.junit.Test;

public class ZoomPanelTest {
  @Test
  public void sliderAndZoomFollowEachOther() {
    ViewContext context = new ViewContext(new GraphView());
    context.setZoom(10);
    ZoomPanel panel = new ZoomPanel(context);
    JSlider slider = (JSlider) panel.getComponent(0);
    assertEquals(100, slider.getValue());
    // Slider 30 sets the zoom to 10 to the power 0.3.
    slider.setValue(30);
    assertEquals(Math.pow(10, 0.3), context.getZoom(), 1e-12);
    // the zoom's log10 is just below 0.3: a feedback would have moved the slider to 29
    assertEquals(30, slider.getValue());
    // log10 2 is about 0.301, so the slider stays at 30, and the zoom keeps exactly 2 instead of
    // becoming 10 to the 0.3.
    context.setZoom(2);
    assertEquals(30, slider.getValue());
    assertEquals(2, context.getZoom(), 0);
    context.setZoom(1000);
    assertEquals(100, slider.getValue());
    // log10 0.001 is -3, which gives -300, pinned at -100, while the zoom stays 0.001.
    context.setZoom(0.001);
    assertEquals(-100, slider.getValue());
    assertEquals(0.001, context.getZoom(), 0);
  }
}
