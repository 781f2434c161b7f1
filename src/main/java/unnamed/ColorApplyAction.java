/*
 * Recolors the five chart series of one file node with a color scheme's colors and then resets
 * each series' line style. Each series is named by the node text, a dot and a suffix from
 * Controller.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class ColorApplyAction extends ResetColorsAction {
	/**
	 * File node whose toString, the text of its user object, forms the series name prefix, so each
	 * series is named by that text, a dot and one suffix.
	 */
	final DefaultMutableTreeNode source;
	final ResetColorsAction colorScheme;
	final TreeMouseListener treeMouseListener;
	ColorApplyAction(TreeMouseListener listener, DefaultMutableTreeNode fileNode,ResetColorsAction action){
		treeMouseListener = listener;
		source = fileNode;
		colorScheme = action;
	}
	@Override
	public void performAction(final ActionEvent evt) {
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.processValueSuffix,(source+"."+Controller.processValueSuffix),colorScheme.getProcessValueColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.setPointSuffix,(source+"."+Controller.setPointSuffix),colorScheme.getSetPointColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.rsSetPointSuffix,(source+"."+Controller.rsSetPointSuffix),colorScheme.getRsSetPointColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.controlHeatSuffix,(source+"."+Controller.controlHeatSuffix),colorScheme.getControlHeatColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.controlCoolSuffix,(source+"."+Controller.controlCoolSuffix),colorScheme.getControlCoolColor());	
		
		// Line styles are reset only after all five colors are set; resetLineStyle takes just the
		// full series name, not the suffix.
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.processValueSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.setPointSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.rsSetPointSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.controlHeatSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.controlCoolSuffix));
	}
}
