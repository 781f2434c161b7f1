package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Opens the options of a graph: from the chart's menu, of that chart's panel; from the Tools menu,
 * of the real-time graph the selected device is charted in (the real-time tab shown in Global
 * Graph, else the first; none while that pane is hidden). Disabled from the Tools menu while no device tab exists.
 */
public class GraphOptionsAction extends BaseAction {

	private ChartHostPanel panel = null;

	public GraphOptionsAction(ChartHostPanel panel) {
		super("Graph Options...");
		this.panel = panel;
	}

	public GraphOptionsAction(Device device) {
		super("Graph Options...");
		setEnabled(device != null);
	}

	@Override
	public void performAction(ActionEvent e) {
		ChartHostPanel target = (panel != null) ? panel : findRealTimePanel(StatusGraphPanel.getInstance(), null);
		if (target == null) {
			// the real-time pane is toggled off
			DialogUtil.showInfo("Show the Real Time graphs to change their options.");
			return;
		}
		target.getChart().showSettingsDialog(target);
	}

	/**
	 * Depth-first search for the showing TrendDevicesPanel under c; first is the first one met so
	 * far, returned when none is showing.
	 */
	private static TrendDevicesPanel findRealTimePanel(Container c, TrendDevicesPanel first) {
		for (Component child : c.getComponents()) {
			if (child instanceof TrendDevicesPanel) {
				if (child.isShowing()) {
					return (TrendDevicesPanel) child;
				}
				first = (first == null) ? (TrendDevicesPanel) child : first;
			} else if (child instanceof Container) {
				TrendDevicesPanel found = findRealTimePanel((Container) child, first);
				if (found != null && found.isShowing()) {
					return found;
				}
				first = found;
			}
		}
		return first;
	}
}
