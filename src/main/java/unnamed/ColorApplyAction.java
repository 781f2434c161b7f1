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
	ColorApplyAction(TreeMouseListener eachEar, DefaultMutableTreeNode eachTree,ResetColorsAction action){
		treeMouseListener = eachEar;
		source = eachTree;
		colorScheme = action;
	}
	@Override
	public void performAction(final ActionEvent evt) {
		// The node's toString gives its user object, the file name, so these keys match those
		// built from the file name in TreeMouseListener.
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.processValueSuffix,(source+"."+Controller.processValueSuffix),colorScheme.getRedColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.setPointSuffix,(source+"."+Controller.setPointSuffix),colorScheme.getGreenColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.rsSetPointSuffix,(source+"."+Controller.rsSetPointSuffix),colorScheme.getBlueColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.controlHeatSuffix,(source+"."+Controller.controlHeatSuffix),colorScheme.getOrangeColor());
		treeMouseListener.trendPanel.chart.setSeriesColor(Controller.controlCoolSuffix,(source+"."+Controller.controlCoolSuffix),colorScheme.getYellowColor());	
		
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.processValueSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.setPointSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.rsSetPointSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.controlHeatSuffix));
		treeMouseListener.trendPanel.chart.resetLineStyle((source+"."+Controller.controlCoolSuffix));
	}
}
