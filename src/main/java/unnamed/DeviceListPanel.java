package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Grid of face plates, one per device in DevicesPanel. Adding or removing a device rebuilds every
 * plate; a value update only refreshes the existing plates.
 */
public class DeviceListPanel extends JPanel {

	private Vector panels;

	private DeviceMonitor eventBus = null;

	private JPanel gridPanel;

	private int deviceCount = 0;

	JLabel emptyLabel = new JLabel("No Connected Devices.");

	public DeviceListPanel() {
		this.setLayout(new BorderLayout());
		gridPanel = new JPanel();
		gridPanel.setAlignmentY(0.0f);
		gridPanel.setAlignmentX(0.0f);
		gridPanel.setBounds(0, 0, 450, 300);
		this.add(gridPanel);
		gridPanel.setLayout(new GridLayout());

		panels = new Vector();

		relayout();

		eventBus = DeviceMonitor.getInstance();
		eventBus.addListener(
				"prop.value.updated",
				propertyUpdatedListener);

		eventBus.addListener(
				"prop.device.added",
				propertyUpdatedListener);
		eventBus.addListener(
				"prop.device.removed",
				propertyUpdatedListener);
	}

	/**
	 * Discards every plate and creates new ones from the current device list. An empty list shows
	 * emptyLabel instead of a grid.
	 */
	private void rebuildPanels() {
		panels.clear();
		gridPanel.removeAll();

		List devices = DevicesPanel.getInstance().getDevices();
		deviceCount = devices.size();
		if (deviceCount == 0) {
			emptyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			gridPanel.add(emptyLabel);
		} else {

			// A fresh GridLayout is installed before plates are added; relayout then sets its rows
			// and columns.
			gridPanel.setLayout(new GridLayout());
			for (Object item : devices) {

				DeviceFacePanel panel = new DeviceFacePanel((Controller) item);

				panels.add(panel);
				gridPanel.add(panel, GroupLayout.Alignment.CENTER);
			}
			repaint();
		}
	}

	protected JComponent asComponent() {

		return this;
	}

	/**
	 * Called whenever a device changes
	 * 
	 */
	protected void relayout() {

		rebuildPanels();

		if (0 < deviceCount) {
			// Four columns, with rows rounded up: 9 devices give 9/4 = 2 rows plus 1 for the
			// remainder, so 3 rows. GridLayout keeps the column count only while rows is 0, so
			// more than one row is left to follow from the plates; one row keeps them full width.
			int rows = deviceCount / 4;
			if (0 < (deviceCount % 4)) {
				rows += 1;
			}

			((GridLayout) gridPanel.getLayout()).setColumns(4);
			((GridLayout) gridPanel.getLayout()).setRows(rows > 1 ? 0 : rows);
		}
	}

	/**
	 * Listener for handling update events via the device event bus
	 * 
	 */

	private PropertyChangeListener propertyUpdatedListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {

			// Events are handed to the event thread with invokeLater. Any name other than updated
			// or removed, including prop.device.added, causes a rebuild.
			if ("prop.value.updated".equals(evt
					.getPropertyName())) {
				SwingUtilities.invokeLater(new UpdateDisplaysTask());

			} else if ("prop.device.removed".equals(evt
					.getPropertyName())) {

				SwingUtilities.invokeLater(new RemoveDisplayTask());
			} else {
				SwingUtilities.invokeLater(new AddDisplayTask());
			}

		}

	};

	/**
	 * 
	 * Task for updating the face plate display
	 * 
	 */

	private class UpdateDisplaysTask implements Runnable {

		public UpdateDisplaysTask() {
			// Renames this list panel itself, not a thread.
			DeviceListPanel.this.setName("UpdateDisplays");
		}

		public void run() {
			try {

				// An exception from one plate is logged and ends the loop, so the plates after it
				// are not refreshed this round.
				for (Object item : panels) {

					((DeviceFacePanel) item).refreshDisplay();

				}

			} catch (Exception e) {
				AppLogger.logError(e);
			}
		}
	}

	/**
	 * 
	 * Task for adding an item to the list
	 * 
	 */
	private class AddDisplayTask implements Runnable {

		public AddDisplayTask() {
			DeviceListPanel.this.setName("AddDisplay");
		}

		public void run() {
			try {

				relayout();

				revalidate();
				repaint();
			} catch (Exception e) {
				AppLogger.logError(e);
			}
		}
	}

	/**
	 * 
	 * Task for removing an item
	 * 
	 */
	private class RemoveDisplayTask implements Runnable {

		public RemoveDisplayTask() {
			DeviceListPanel.this.setName("RemoveDisplay");
		}

		public void run() {
			try {

				relayout();

				revalidate();
				repaint();
			} catch (Exception e) {
				AppLogger.logError(e);
			}
		}
	}

}
