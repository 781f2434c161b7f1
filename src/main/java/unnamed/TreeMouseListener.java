/*
 * Turns mouse events on the trend panel's check box tree into chart changes. When a button other
 * than the right one is released, the checked rows are mapped to series visibility for each file
 * node. A right click on a file node opens a popup to remove the log or apply a color scheme. A
 * double click on a series leaf opens a color chooser and recolors that series. The row counting
 * in mouseReleased relies on each file node having the five series leaves in the order addFile
 * creates them.
 */
package unnamed;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import com.serotonin.cdc.util.ArrayUtils;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JColorChooser;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class TreeMouseListener implements MouseListener {
/**
 * Panel whose tree and chart fields this listener reads and changes; it is also handed to
 * ColorApplyAction and RemoveLogAction.
 */
final TrendPanel trendPanel;
	TreeMouseListener(TrendPanel panel) {
	trendPanel = panel;
}

@Override
public void mouseReleased(MouseEvent evt) {
	// right clicks are handled in mouseClicked
	if (SwingUtilities.isRightMouseButton(evt)) {return;} 	
			
	// The row is -1 when no row is under the pointer; JTree treats an out-of-range row as
	// collapsed, so the selection step below is skipped then.
	final int selectedIndex = trendPanel.tree.getRowForLocation(evt.getX(), evt.getY());
	if(!trendPanel.tree.isCollapsed(selectedIndex)) {
		final TreePath selPath = trendPanel.tree.getPathForLocation(evt.getX(), evt.getY());
		trendPanel.tree.setSelectionPath(selPath);
	
		if (selectedIndex > -1) 
			trendPanel.tree.setSelectionRow(selectedIndex);
	}
	// The check box model, not the ordinary selection, decides which series are shown; with
	// nothing checked, every series is hidden by the final else.
	final CheckBoxTreeSelectionModel checkBoxSelectionModel = trendPanel.tree.getCheckBoxTreeSelectionModel();
	if(!checkBoxSelectionModel.isSelectionEmpty()) {			
		final DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)((DefaultTreeModel)trendPanel.tree.getModel()).getRoot();
		// The lead path is the last checked path; when it is a one-element path (the root), every
		// file's device is shown instead of per-series visibility.
		final TreePath source = checkBoxSelectionModel.getLeadSelectionPath();		
		// i follows the tree row of each file node and of its series leaves
		int i = 0, totalRows = rootNode.getChildCount();

		for (int n = 0; n < totalRows; n++){
			boolean selected = false;
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)rootNode.getChildAt(n);
			String fileName = (String)treeNode.getUserObject();

			if(source.getParentPath() == null) trendPanel.chart.showDevice(fileName);			
			else if(checkBoxSelectionModel.isPartiallySelected(	new TreePath(treeNode.getPath())) 
			&& trendPanel.tree.isCollapsed(new TreePath(treeNode.getPath()))){
				// A partly checked, collapsed file node takes one row; its series keep their
				// current visibility and i only moves past that row.
				i++;	
			}else{			
				// Row numbers of all checked paths, compared below against the running row counter
				// i.
				int[] sels = checkBoxSelectionModel.getRowMapper().getRowsForPaths(checkBoxSelectionModel.getSelectionPaths());								
				boolean setPointVisible = false;
				boolean rsSetPointVisible = false;
				boolean controlHeatVisible = false;
				boolean controlCoolVisible = false;
				boolean processVisible = false;						
				// selected means the file node's own row is checked.
				if(ArrayUtils.contains(sels, i)) selected = true;				
				i++;
				// When collapsed, the leaves have no rows, so the file node's check decides all
				// five series together.
				if(trendPanel.tree.isCollapsed(new TreePath(treeNode.getPath()))) {
					if(!selected) {
						processVisible = false;
						setPointVisible = false;
						rsSetPointVisible = false;
						controlHeatVisible = false;
						controlCoolVisible = false;
					}else {
						processVisible = true;
						setPointVisible = true;
						rsSetPointVisible = true;
						controlHeatVisible = true;
						controlCoolVisible = true;						
					}
				}else {					
					// When expanded and the file row is unchecked, rows i to i+4 are the leaves in
					// addFile's order. Example: file row 3 with sels {5} gives rows 4 to 8 as PV,
					// SP, RSSP, heat and cool, so only the set point series is shown.
					if(!selected) {
						processVisible = ArrayUtils.contains(sels, i);
						i++;
						setPointVisible = ArrayUtils.contains(sels, i);
						i++;
						rsSetPointVisible = ArrayUtils.contains(sels, i);
						i++;
						controlHeatVisible = ArrayUtils.contains(sels, i);
						i++;
						controlCoolVisible = ArrayUtils.contains(sels, i); 
						i++;
					}else {
						processVisible = true;
						setPointVisible = true;
						rsSetPointVisible = true;
						controlHeatVisible = true;
						controlCoolVisible = true;
						// A checked, expanded file node still has five leaf rows, so i skips them
						// and the next file's row lines up.
						if(!trendPanel.tree.isCollapsed(new TreePath(treeNode.getPath()))) i += 5;
					}
				}
				// Each series is addressed by file name, a dot and the suffix, the same names
				// ColorApplyAction and the color chooser below use.
				trendPanel.chart.setSeriesVisible(fileName+"."+Controller.processValueSuffix,processVisible);
				trendPanel.chart.setSeriesVisible((fileName+"."+Controller.setPointSuffix),setPointVisible);
				trendPanel.chart.setSeriesVisible((fileName+"."+Controller.rsSetPointSuffix),rsSetPointVisible);
				trendPanel.chart.setSeriesVisible((fileName+"."+Controller.controlHeatSuffix),controlHeatVisible);
				trendPanel.chart.setSeriesVisible((fileName+"."+Controller.controlCoolSuffix),controlCoolVisible);
			}
		} 
	} else trendPanel.chart.hideAllSeries();
}

@Override
public void mousePressed(MouseEvent evt) {}		
@Override
public void mouseExited(MouseEvent evt) {}
@Override
public void mouseEntered(MouseEvent evt) {}
   						
@Override
public void mouseClicked(MouseEvent evt){
	JPopupMenu treeMenu = null;
	// The listener must be registered on a CheckBoxTree; any other event source fails this cast.
	CheckBoxTree tree = (CheckBoxTree)evt.getSource();
	// JTree does not select on a right click, so the node under the pointer is selected first.
	if(SwingUtilities.isRightMouseButton(evt)) tree.setSelectionPath(tree.getPathForLocation(evt.getX(), evt.getY()));
	DefaultMutableTreeNode source = ((DefaultMutableTreeNode)tree.getLastSelectedPathComponent());
	
	// Right clicking empty space selects a null path, which clears the selection, so source is
	// null and no popup opens; leaves get no popup either.
	if(SwingUtilities.isRightMouseButton(evt) && source != null && !source.isLeaf()) {											
		treeMenu = new JPopupMenu();
		trendPanel.requestFocus();
		treeMenu.add(new RemoveLogAction((String)source.getUserObject(), trendPanel.getPanel()));
		// A new ResetColorsAction supplies the scheme colors that ColorApplyAction applies.
		ResetColorsAction colorScheme = new ResetColorsAction();
		treeMenu.add(new ColorApplyAction(this, source, colorScheme));
		treeMenu.show(tree, evt.getX(), evt.getY());							
	}else{							
		if ((evt.getClickCount()==2)                        // double click
		&& (tree.getSelectionRows().length == 1)) {
			// The leaf text is compared with the SeriesNames constants below to pick which series
			// to recolor.
			String leafName = tree.getSelectionPath().getLastPathComponent().toString();	
																						
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)((DefaultTreeModel)(tree.getModel())).getRoot();
			String fileName = null;
			// fileName stays null when the selected node's parent is not one of the file nodes, as
			// for a double-clicked file node whose parent is the root.
			for (int n = 0; n < rootNode.getChildCount(); n++) {
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)rootNode.getChildAt(n);
				// The file node that is the selected leaf's parent is taken as the leaf's file.
				if(tree.getSelectionPath().getParentPath().getLastPathComponent() == treeNode) {
					fileName = (String)treeNode.getUserObject();
					break;
				}
			}
			// While the chart has no RS set point for this file, double clicks on the rsSetPointName
			// leaf are ignored.
			if(!trendPanel.chart.hasRsSetPoint(fileName)) {
				if(SeriesNames.rsSetPointName.equals(leafName)) return;
			}
			
			if(SeriesNames.processValueName.equals(leafName)) {
				// The chooser opens at the chart's current color for this series kind; Cancel
				// returns null and leaves the color unchanged. The other four branches work the
				// same way.
				Color basePV = JColorChooser.showDialog(new JColorChooser(trendPanel.chart.getProcessValueColor()),"Choose Color",trendPanel.chart.getProcessValueColor());
				if (basePV != null) {
					trendPanel.chart.setSeriesColor(Controller.processValueSuffix,(fileName+"."+Controller.processValueSuffix),basePV);
				}
			}else if(SeriesNames.setPointName.equals(leafName)) {
				Color baseSP = JColorChooser.showDialog(new JColorChooser(trendPanel.chart.getSetPointColor()),"Choose Color", trendPanel.chart.getSetPointColor());
				if (baseSP != null) {
					trendPanel.chart.setSeriesColor(Controller.setPointSuffix,(fileName+"."+Controller.setPointSuffix),baseSP);
				}
			}else if(SeriesNames.rsSetPointName.equals(leafName)) {
				Color baseRSSP = JColorChooser.showDialog(new JColorChooser(trendPanel.chart.getRsSetPointColor()),"Choose Color", trendPanel.chart.getRsSetPointColor());
				if (baseRSSP != null) {
					trendPanel.chart.setSeriesColor(Controller.rsSetPointSuffix,(fileName+"."+Controller.rsSetPointSuffix),baseRSSP);
				}
			}else if(SeriesNames.controlHeatName.equals(leafName)) {
				Color baseCH = JColorChooser.showDialog(new JColorChooser(trendPanel.chart.getControlHeatColor()),"Choose Color",trendPanel.chart.getControlHeatColor());
				if (baseCH != null) {
					trendPanel.chart.setSeriesColor(Controller.controlHeatSuffix,(fileName+"."+Controller.controlHeatSuffix),baseCH);
				}
			}else if(SeriesNames.controlCoolName.equals(leafName)) {
				Color baseCC = JColorChooser.showDialog(new JColorChooser(trendPanel.chart.getControlCoolColor()),"Choose Color",trendPanel.chart.getControlCoolColor());
				if (baseCC != null) {
					trendPanel.chart.setSeriesColor(Controller.controlCoolSuffix,(fileName+"."+Controller.controlCoolSuffix),baseCC);
				}
			}else {return;}
			}else return;
		}
	}
}
