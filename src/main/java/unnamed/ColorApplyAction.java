package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Popup entry that returns all five series of one file to the scheme's colors and resets their
 * line styles.
 */
class ColorApplyAction extends ResetColorsAction {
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
		// The node's toString gives its user object, the file name, so these keys match those
		// built from the file name in TreeMouseListener.
		treeMouseListener.trendPanel.chart.setSeriesColor(Device2.processValueSuffix,(source+"."+Device2.processValueSuffix),colorScheme.getProcessValueColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Device2.setPointSuffix,(source+"."+Device2.setPointSuffix),colorScheme.getSetPointColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Device2.rsSetPointSuffix,(source+"."+Device2.rsSetPointSuffix),colorScheme.getRsSetPointColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Device2.controlHeatSuffix,(source+"."+Device2.controlHeatSuffix),colorScheme.getControlHeatColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Device2.controlCoolSuffix,(source+"."+Device2.controlCoolSuffix),colorScheme.getControlCoolColor());	
		
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Device2.processValueSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Device2.setPointSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Device2.rsSetPointSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Device2.controlHeatSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Device2.controlCoolSuffix));
	}
}
