/*
 * Renders tree nodes so that each parameter leaf carries a ColorSquareIcon filled with the colour
 * TrendChart uses for that parameter's line. For a leaf, it finds the root child whose text equals
 * the leaf's parent text and takes that child's user object as either a Controller or a device
 * code string. From this it builds the parameter key and asks the chart for the colour. One
 * renderer instance and its leaf icon are reused for every cell, so once the icon exists it is
 * recoloured in place. The node type given at construction picks text or device folder icons and
 * decides whether missing RS set points are greyed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class DeviceTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Values for the constructor's nodeType: TYPE_TEXT gives text folder icons and greys RS set
	 * point leaves the chart lacks; TYPE_DEVICE gives device folder icons and keeps RS set point
	 * colours.
	 */
	public static int TYPE_TEXT = 0;
	public static int TYPE_DEVICE = 1;

	/**
	 * Supplies line colours, looked up by parameter key, and the hasRsSetPoint check.
	 */
	private TrendChart chart = null;

	private int nodeType;

	private Color defaultColor = null;

	public DeviceTreeCellRenderer(int nodeType, TrendChart trendChart) {
		super();

		this.nodeType = nodeType;

		this.chart = trendChart;
		defaultColor = Color.RED;

	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass returns this renderer set up with the node's text and selection state;
		// the cast only exposes this class's type.
		DeviceTreeCellRenderer renderer = (DeviceTreeCellRenderer) super.getTreeCellRendererComponent(
				tree,
				value,
				sel,
				expanded,
				leaf,
				row,
				hasFocus);

		// Non-leaf nodes skip the colour lookup entirely and keep the superclass's leaf, text and
		// selection handling.
		if (!leaf) {
			// Will use default icons

		} else {

			// Requires a DefaultTreeModel whose root and nodes are DefaultMutableTreeNode; any
			// other model or node type throws ClassCastException.
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) ((DefaultTreeModel) tree
					.getModel()).getRoot();

			String deviceCode = null;
			Object userObject = null;
			// Matches by text, not identity: the first root child whose toString equals the
			// parent's is used, and with no match userObject stays null. A leaf without a parent
			// throws NullPointerException at the comparison.
			for (int i = 0; i < rootNode.getChildCount(); i++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) rootNode
						.getChildAt(i);

				if (((DefaultMutableTreeNode) value).getParent().toString()
						.equals(child.toString())) {

					userObject = child.getUserObject();
					break;
				}
			}

			// A Controller supplies its own parameter key. Otherwise the user object is taken as a
			// device code and the key is built as code + "." + parameter name.
			if (userObject instanceof Controller) {
				Controller device = (Controller) userObject;
				// Recolours the leaf icon when the shared one is already a ColorSquareIcon,
				// otherwise installs a new one; both branches map the same five names to the same
				// Controller constants.
				if (renderer.getLeafIcon() instanceof ColorSquareIcon) {

					if (value.toString()
							.equals(TrendChart.processValueName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(device.getParameterKey(Controller.PROCESS_VALUE)));
					} else if (value.toString()
							.equals(TrendChart.setPointName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(device.getParameterKey(Controller.SET_POINT)));
					} else if (value.toString()
							.equals(TrendChart.rsSetPointName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(device.getParameterKey(Controller.RS_SET_POINT)));
					} else if (value.toString()
							.equals(TrendChart.controlHeatName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(device.getParameterKey(Controller.CONTROL_HEAT)));
					} else if (value.toString()
							.equals(TrendChart.controlCoolName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(device.getParameterKey(Controller.CONTROL_COOL)));
					}

				} else {
					// A leaf whose text matches none of the five parameter names keeps the current
					// leaf icon.
					if (value.toString()
							.equals(TrendChart.processValueName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(device.getParameterKey(Controller.PROCESS_VALUE))

						));

					} else if (value.toString()
							.equals(TrendChart.setPointName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(device.getParameterKey(Controller.SET_POINT))));

					} else if (value.toString()
							.equals(TrendChart.rsSetPointName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(device.getParameterKey(Controller.RS_SET_POINT))));

					} else if (value.toString()
							.equals(TrendChart.controlHeatName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(device.getParameterKey(Controller.CONTROL_HEAT))));

					} else if (value.toString()
							.equals(TrendChart.controlCoolName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(device.getParameterKey(Controller.CONTROL_COOL))));

					}

				}

			} else {
				// Any user object other than Controller or String throws ClassCastException. A null
				// one gives keys that begin "null.".
				deviceCode = (String) userObject;
				// Same five-way choice as the Controller branch, but the key is the code, a dot
				// and the parameter constant, e.g. code D7 gives "D7." followed by
				// Controller.SET_POINT.
				if (renderer.getLeafIcon() instanceof ColorSquareIcon) {

					if (value.toString()
							.equals(TrendChart.processValueName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(deviceCode
								+ "." + Controller.PROCESS_VALUE));
					} else if (value.toString()
							.equals(TrendChart.setPointName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(deviceCode
								+ "." + Controller.SET_POINT));
					} else if (value.toString()
							.equals(TrendChart.rsSetPointName)) {
						// The RS set point keeps its line colour only if the device code has an RS
						// set point or this is a device tree; otherwise it is grey.
						if (chart.hasRsSetPoint(deviceCode) || nodeType == TYPE_DEVICE) {
							((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(deviceCode
									+ "." + Controller.RS_SET_POINT));
						} else {
							((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(Color.GRAY);
						}

					} else if (value.toString()
							.equals(TrendChart.controlHeatName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(deviceCode
								+ "." + Controller.CONTROL_HEAT));
					} else if (value.toString()
							.equals(TrendChart.controlCoolName)) {
						((ColorSquareIcon) renderer.getLeafIcon()).setFillColor(chart.getLineColor(deviceCode
								+ "." + Controller.CONTROL_COOL));
					}

				} else {
					if (value.toString()
							.equals(TrendChart.processValueName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(deviceCode
								+ "." + Controller.PROCESS_VALUE)));

					} else if (value.toString()
							.equals(TrendChart.setPointName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(deviceCode
								+ "." + Controller.SET_POINT)));

					} else if (value.toString()
							.equals(TrendChart.rsSetPointName)) {
						if (chart.hasRsSetPoint(deviceCode) || nodeType == TYPE_DEVICE) {
							renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(deviceCode
									+ "." + Controller.RS_SET_POINT)));
						} else {

							renderer.setLeafIcon(new ColorSquareIcon(Color.GRAY));
						}

					} else if (value.toString()
							.equals(TrendChart.controlHeatName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(deviceCode
								+ "." + Controller.CONTROL_HEAT)));
					} else if (value.toString()
							.equals(TrendChart.controlCoolName)) {
						renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(deviceCode
								+ "." + Controller.CONTROL_COOL)));
					}

				}
			}

			// In a text tree, an RS set point the file does not have is drawn with a grey icon and
			// grey text.
			if (nodeType == TYPE_TEXT
					&& value.toString()
							.equals(TrendChart.rsSetPointName)
					&& !chart.hasRsSetPoint(deviceCode)) {
				renderer.setLeafIcon(new ColorSquareIcon(Color.GRAY));
				renderer.setForeground(Color.GRAY);
			} else {

				if (deviceCode != null) {
					renderer.setLeafIcon(new ColorSquareIcon(chart.getLineColor(deviceCode
							+ "." + Controller.RS_SET_POINT)));
				}
				// Sets the text back to black, since the shared renderer would otherwise keep the
				// grey set for an earlier RS set point leaf.
				renderer.setForeground(Color.BLACK);
			}
		}
		// Folder images are reloaded through ResourceLoader on every call, for leaves and folders
		// alike.
		if (nodeType == TYPE_TEXT) {
			setClosedIcon(new ImageIcon(ResourceLoader.getImage("apps/images/text.png")));
			setOpenIcon(new ImageIcon(ResourceLoader.getImage("apps/images/text.png")));

		} else {
			setClosedIcon(new ImageIcon(ResourceLoader.getImage("apps/images/device.png")));
			setOpenIcon(new ImageIcon(ResourceLoader.getImage("apps/images/device.png")));
		}

		// Returns the shared renderer, which Swing paints for this cell before the next call sets
		// it up again.
		return renderer;
	}
}
