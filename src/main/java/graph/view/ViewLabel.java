package graph.view;

import javax.swing.JLabel;

/**
 * The label the view measures label text with.
 */
class ViewLabel extends JLabel {
}
