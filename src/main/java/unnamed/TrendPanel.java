/*
 * Builds the trend view: a chart beside option check boxes and a check box tree of loaded log
 * files, where each file is a node with five series leaves. loadFile queues a FileLoader on the
 * Swing event thread; it reads the file, hands the text to the chart, creates a device and then
 * calls addFile to add the tree node and channel. TreeMouseListener reads the package-visible tree
 * and chart fields to drive series visibility and colors. removeFile removes a file's nodes and
 * its series. Each option box pushes its state to the chart when clicked.
 */
package unnamed;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import com.jidesoft.swing.JideScrollPane;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class TrendPanel extends ChartHostPanel {
	private JideScrollPane chartScrollPane;
	CheckBoxTree tree;
	/**
	 * Names of file nodes currently expanded, added and removed by the tree's expansion listener;
	 * a name may appear more than once if two files share it.
	 */
	private List expandedNodes = new ArrayList();

	private ToggleCheckBox toolTipBox;
	private ToggleCheckBox lineFillBox;
	private ToggleCheckBox autoscaleBox;

	public TrendPanel() {
		chart = ModelFactory.getInstance().createGraph(0);
		chart.setAutoScale(true);
		chart.setHighQuality(false);
		// This threshold holds until the first file loads; FileLoader then raises it to 1000000.
		chart.setLazyRenderingThreshold(2500);	

		final JPanel trendBorderPanel = new JPanel();
		trendBorderPanel.setBackground(new Color(220, 220, 220));
		trendBorderPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Trend",
						TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLUE));

		final JPanel dataFilesPanel = new JPanel();
		dataFilesPanel.setBackground(new Color(220, 220, 220));
		dataFilesPanel.setBorder(new TitledBorder(UIManager
						.getBorder("TitledBorder.border"), "Data Files", TitledBorder.LEADING,  TitledBorder.TOP, null, Color.BLUE));				

		final JPanel optionsPanel = new JPanel();
		// Absolute layout: the three option boxes are placed with setBounds at fixed pixel
		// positions.
		optionsPanel.setLayout(null);
		optionsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"),  "Trend Options", TitledBorder.LEADING,
						TitledBorder.TOP,  null,  Color.BLUE));
		optionsPanel.setBackground(new Color(220, 220, 220));
		
		autoscaleBox = new ToggleCheckBox();
		autoscaleBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				toggleAutoscale();
			}		
		});			
		autoscaleBox.setText("Autoscale");
		// Each box starts from the chart's current setting, so box and chart agree before the
		// first click.
		autoscaleBox.setSelected(chart.isAutoScale());
		autoscaleBox.setBackground(new Color(220, 220, 220));
		autoscaleBox.setBounds(6, 18, 73, 23);
		optionsPanel.add(autoscaleBox);

		lineFillBox = new ToggleCheckBox();
		lineFillBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				toggleLineFill();
			}		
		});			
		lineFillBox.setText("Line Fill");
		lineFillBox.setSelected(chart.isLineFillEnabled());
		lineFillBox.setBackground(new Color(220, 220, 220));
		lineFillBox.setBounds(97, 18, 59, 23);
		optionsPanel.add(lineFillBox);

		toolTipBox = new ToggleCheckBox();
		toolTipBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				toggleToolTips();
			}		
		});			
		toolTipBox.setText("Tool Tip");
		toolTipBox.setSelected(chart.isTooltipEnabled());
		toolTipBox.setBackground(new Color(220, 220, 220));
		toolTipBox.setBounds(174, 18, 63, 23);
		optionsPanel.add(toolTipBox);

		// Options and data file panels stack on the left at fixed widths of 254 and 256; the trend
		// panel takes the remaining width. Vertically, the trend panel and the data file panel
		// grow.
		final GroupLayout mainLayout = new GroupLayout(this);
		mainLayout.setHorizontalGroup(
						mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    		.addGroup(mainLayout.createSequentialGroup()
		        	.addContainerGap()
		        	.addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
		            .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
		            .addComponent(dataFilesPanel, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
		    				)
		        	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		        	.addComponent(trendBorderPanel, GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE)
		    				)
						);
		mainLayout.setVerticalGroup(
						mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(mainLayout.createSequentialGroup()
		        	.addGap(11)
		        	.addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		        	.addComponent(trendBorderPanel, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
		        	.addGroup(mainLayout.createSequentialGroup()
		            .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
		            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		            .addComponent(dataFilesPanel, GroupLayout.PREFERRED_SIZE, 131, Short.MAX_VALUE)
		    		        	)
		        		)
		        	.addGap(16)
		        	)
						);
		
		JScrollPane scrollPane1 = new JScrollPane();

		GroupLayout dataFilesLayout = new GroupLayout(dataFilesPanel);
		dataFilesLayout.setHorizontalGroup(dataFilesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
		);
		dataFilesLayout.setVerticalGroup(dataFilesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(dataFilesLayout.createSequentialGroup()
		        		.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
		        		.addGap(0)
		        		)
		);
		
		tree = new CheckBoxTree();
		scrollPane1.setViewportView(tree);
		tree.setScrollsOnExpand(true);
		// The root only holds the file nodes and is hidden by setRootVisible(false) below.
		tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Solo Logs") {			
		}));
		// Dig-in ties a file node's check box to its leaves' check boxes, which the row logic in
		// TreeMouseListener works with.
		tree.setDigIn(true);
		tree.setCellRenderer(new DeviceTreeCellRenderer(DeviceTreeCellRenderer.TYPE_TEXT, chart));
		// Only one ordinary selection at a time; the check box selection is kept in a separate
		// model.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);	
				
		// Expanding or collapsing a node also selects it and records or drops its name; remove
		// drops one matching entry per collapse.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				tree.setSelectionPath(event.getPath());			
				expandedNodes.add((String)((DefaultMutableTreeNode)event.getPath().getLastPathComponent()).getUserObject());						
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				tree.setSelectionPath(event.getPath());
				expandedNodes.remove(
								((DefaultMutableTreeNode)event.getPath().getLastPathComponent()).getUserObject());			
			}
		});
				
		// The listener keeps this panel and reaches tree and chart through it on each event.
		tree.addMouseListener(new TreeMouseListener(this));				

		tree.setEditable(false);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		dataFilesPanel.setLayout(dataFilesLayout);	

		chartScrollPane = new JideScrollPane();
		chartScrollPane.setViewportView(chart);

        GroupLayout trendLayout = new GroupLayout(trendBorderPanel);
        trendLayout.setHorizontalGroup(trendLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, trendLayout.createSequentialGroup()
            .addComponent(chartScrollPane, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
            .addContainerGap())
        );
        trendLayout.setVerticalGroup(trendLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(chartScrollPane, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
        );
        trendBorderPanel.setLayout(trendLayout);
        this.setLayout(mainLayout);
	}
	
	@Override
	public void updateRange(double min, double max){
		autoscaleBox.setSelected(false);
		getChart().applyAutoScale(false, min, max);
	}

	private void toggleLineFill() {
		chart.setLineFillEnabled(lineFillBox.isSelected());
	}

	private void toggleAutoscale() {
		chart.setAutoScale(autoscaleBox.isSelected());
	}

	private void toggleToolTips() {
		chart.setTooltipEnabled(toolTipBox.isSelected());
	}
	
	/**	Removes the log from the tree and its graphical representation
	 */
	public void removeFile(final String logName) {
		DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();
					
		// Every top-level node whose name equals logName is removed; a copy of the children is
		// walked, so a removal skips no node. The chart's series are removed by name even if no
		// node matched.
		for (Enumeration children = Collections.enumeration(Collections.list(((DefaultMutableTreeNode)dtm.getRoot()).children()));children.hasMoreElements();){		
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();			
			if(logName.equals((String)child.getUserObject()))
				dtm.removeNodeFromParent(child);
		}	
		chart.removeSeriesModels(logName);				
	}

	/**
	 * Gives this panel to TreeMouseListener, which passes it to RemoveLogAction from the popup.
	 */
	final TrendPanel getPanel() {
		return this;
	}  
   
	public void addFile(final String logName, Controller logDevice) {
		DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();		
		// An anonymous subclass whose initializer adds the five series leaves in the fixed order
		// TreeMouseListener counts rows by. Adding the same name twice makes two nodes, and
		// removeFile removes both.
		DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(logName) {
			{
				add(new DefaultMutableTreeNode(SeriesNames.processValueName));
				add(new DefaultMutableTreeNode(SeriesNames.setPointName));
				add(new DefaultMutableTreeNode(SeriesNames.rsSetPointName));
				add(new DefaultMutableTreeNode(SeriesNames.controlHeatName));
				add(new DefaultMutableTreeNode(SeriesNames.controlCoolName));
			}};
			
		// Add the file's node under the root
		((DefaultMutableTreeNode)dtm.getRoot()).add(newChild);
		
		// reload signals a structure change from the root so the tree shows the new node.
		dtm.reload();	
		CheckBoxTreeSelectionModel checkBoxSelectionModel = tree.getCheckBoxTreeSelectionModel();

		// The new channel is shown only if something is already checked, matching mouseReleased,
		// which hides every series when nothing is checked.
		boolean selected = checkBoxSelectionModel.getSelectionPaths().length > 0;
		chart.setChannel(logDevice, false);
		if(selected) 
		   	chart.showChannel(logDevice);
		else chart.hideChannel(logDevice);
		// so the newly added file adopts the line fill option's state
		toggleLineFill();	

	}
//------------------------------------------------------------------------------------
	protected void loadFile(File file) {		
    	// Loading is queued on the Swing event thread, so the read, chart update and tree change
    	// all run there after pending events.
    	SwingUtilities.invokeLater(new FileLoader(file));
	}
	
    private class FileLoader implements Runnable 
   {
        /**
         * File to read, set once by the constructor.
         */
        File file = null;
        
        public FileLoader(File newFile)
        {
        	file  = newFile;
        }
        @Override
        public void run() 
        {
 				try {		
					// The whole file is read into memory and decoded as UTF-8; malformed byte
					// sequences are replaced, not rejected.
					byte encoded[] = Files.readAllBytes(Path.of(file.getAbsolutePath()));
					String logTxt = new String(encoded, StandardCharsets.UTF_8);  		
					// Only the base name is used, so files with the same name in different folders
					// get the same node and series names.
					String fileName = Path.of(file.getPath()).getFileName().toString();

					// Series data reaches the chart before the tree node exists; the threshold is
					// raised before addFile shows or hides the channel.
					chart.addDeviceModels(fileName,logTxt);
					
					Controller logDevice = ConnectionFactory.createDevice(fileName);
					
					chart.setLazyRenderingThreshold(1000000);					
					addFile(fileName,logDevice);
				
            } catch (IOException e) { AppLogger.logError(e);}
		}
	}//class FileLoader
} //class TrendPanel
