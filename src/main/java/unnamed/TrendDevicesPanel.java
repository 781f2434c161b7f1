package unnamed;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Real-time trend of the connected devices beside a tree of them and their five series. While the
 * panel is displayed, each DeviceMonitor poll appends the devices' latest readings; devices that
 * connect or disconnect are added to or removed from the chart.
 */
public class TrendDevicesPanel extends ChartHostPanel {

	private JideScrollPane chartScrollPane;
	private JTree tree;
	/** The devices charted, in the order they were added. */
	private final List<DeviceModel> devices = new ArrayList<DeviceModel>();

	private final PropertyChangeListener valueListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			for (DeviceModel device : devices) {
				chart.scheduleValueUpdate(device);
			}
		}
	};

	private final PropertyChangeListener deviceListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			refreshDevices();
		}
	};

	public TrendDevicesPanel() {
		// Built here, not in a helper, so the chart's preferences keep the name of this panel's
		// creator (TrendChart's PrefStore counts stack frames).
		chart = ModelFactory.getInstance().createGraph(0);
		chart.setAutoScale(true);
		chart.setHighQuality(false);

		JPanel devicesBorderPanel = new JPanel(new BorderLayout());
		devicesBorderPanel.setBackground(new Color(220, 220, 220));
		devicesBorderPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Devices",
				TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLUE));
		devicesBorderPanel.setPreferredSize(new Dimension(256, 185));

		tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Devices")));
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new DeviceTreeCellRenderer(DeviceTreeCellRenderer.TYPE_DEVICE, chart));
		devicesBorderPanel.add(new JScrollPane(tree), BorderLayout.CENTER);

		// Nested like TrendPanel's chart (viewport, scroll pane, border panel, this panel): the chart
		// finds this panel four parents up for its options.
		JPanel trendBorderPanel = new JPanel(new BorderLayout());
		trendBorderPanel.setBackground(new Color(220, 220, 220));
		trendBorderPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Real Time Trend",
				TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLUE));
		chartScrollPane = new JideScrollPane();
		chartScrollPane.setViewportView(chart);
		trendBorderPanel.add(chartScrollPane, BorderLayout.CENTER);

		setLayout(new BorderLayout(6, 0));
		add(devicesBorderPanel, BorderLayout.WEST);
		add(trendBorderPanel, BorderLayout.CENTER);
	}

	/** Listens to the monitor while displayed, and catches up with the device list on display. */
	@Override
	public void addNotify() {
		super.addNotify();
		DeviceMonitor monitor = DeviceMonitor.getInstance();
		monitor.addListener("prop.value.updated", valueListener);
		monitor.addListener("prop.device.added", deviceListener);
		monitor.addListener("prop.device.removed", deviceListener);
		refreshDevices();
	}

	/** A closed tab or hidden pane stops listening. */
	@Override
	public void removeNotify() {
		DeviceMonitor monitor = DeviceMonitor.getInstance();
		monitor.removeListener("prop.value.updated", valueListener);
		monitor.removeListener("prop.device.added", deviceListener);
		monitor.removeListener("prop.device.removed", deviceListener);
		super.removeNotify();
	}

	/**
	 * Charts the devices now connected: a device no longer connected loses its series, a newly
	 * connected one gets its five series, and the tree is rebuilt to match.
	 */
	public void refreshDevices() {
		List connected = DevicesPanel.getInstance().getDevices();
		for (Iterator<DeviceModel> it = devices.iterator(); it.hasNext();) {
			DeviceModel device = it.next();
			if (!connected.contains(device)) {
				chart.removeChannelModels(device);
				it.remove();
			}
		}
		for (Object each : connected) {
			DeviceModel device = (DeviceModel) each;
			if (!devices.contains(device)) {
				// Not loadChannel: that clears the points of the devices already charted.
				chart.setChannel(device, false);
				devices.add(device);
			}
		}

		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Devices");
		for (DeviceModel device : devices) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(device);
			node.add(new DefaultMutableTreeNode(SeriesNames.processValueName));
			node.add(new DefaultMutableTreeNode(SeriesNames.setPointName));
			node.add(new DefaultMutableTreeNode(SeriesNames.rsSetPointName));
			node.add(new DefaultMutableTreeNode(SeriesNames.controlHeatName));
			node.add(new DefaultMutableTreeNode(SeriesNames.controlCoolName));
			root.add(node);
		}
		((DefaultTreeModel) tree.getModel()).setRoot(root);
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	/** A fixed y range replaces autoscaling. */
	@Override
	public void updateRange(double min, double max) {
		getChart().applyAutoScale(false, min, max);
	}
}
