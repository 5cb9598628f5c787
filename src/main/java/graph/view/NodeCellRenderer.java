package graph.view;

import javax.swing.JComponent;

/**
 * This interface exposes methods that get a more detailed view on the node
 * to be rendered.
 */
public interface NodeCellRenderer {
  /**
   * Should return a component that renders the content of objectToRender.
   * @param viewContext the viewContext for which we render
   * @param renderContextFlags Additional flags describing the context we render in
   * @param objectToRender The content of the node to be rendered
   * @param nodeSelected indication if the node is currently selected
   * @return a JComponent that performs the actual rendering
   */
  public JComponent getNodeCellRendererComponent(ViewContext viewContext, Flags renderContextFlags, Object objectToRender, boolean nodeSelected);
}
