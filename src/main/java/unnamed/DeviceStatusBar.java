/*
 * Singleton status bar that shows one selected device's connection, autotune, two outputs, three
 * alarms, two events and firmware version. The constructor lays out the labels and registers two
 * listeners: any "prop.value.updated" notification from DeviceMonitor redraws every label through
 * updateStatus, and each device added to DevicesPanel gets connectionListener on its "connected"
 * property. setDevice chooses the device whose state is shown, and updateStatus reads that
 * device's flags and puts an icon in place of a label's text when a flag is on.
 */
package unnamed;

import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.status.StatusBarSeparator;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DeviceStatusBar extends StatusBar {

	private boolean enabled = true;
	private static DeviceStatusBar instance = null;
	/**
	 * The device whose state is drawn; it stays null until setDevice, and updateStatus treats null
	 * like a disconnected device.
	 */
	private Device device = null;
	private LabelStatusBarItem connectionLabel = null;
	private LabelStatusBarItem autotuneLabel = null;
	private LabelStatusBarItem out1Label = null;
	private LabelStatusBarItem out2Label = null;
	private LabelStatusBarItem alarm1Label = null;
	private LabelStatusBarItem alarm2Label = null;
	private LabelStatusBarItem alarm3Label = null;
	private LabelStatusBarItem event1Label = null;
	private LabelStatusBarItem event2Label = null;
	private LabelStatusBarItem spacerLabel = null;
	private LabelStatusBarItem firmwareLabel = null;
	/**
	 * The separator ahead of the spacer; unlike the ones added by addSeparator it is kept in a
	 * field so updateStatus can hide it together with the event labels.
	 */
	private StatusBarSeparator separator;

	/**
	 * Created on the first call; synchronized so two first calls cannot build two bars.
	 */
	public static synchronized DeviceStatusBar getInstance() {
		if (instance == null) {
			instance = new DeviceStatusBar();
		}
		return instance;
	}
	
	/**
	 * The connection text is set here directly because connectionListener only rewrites it when
	 * the device's "connected" property changes.
	 */
	public void setDevice(Device d) {
		this.device = d;
		this.connectionLabel.setText(device.isConnected() ? "Connected" : "Not Connected");
		this.updateStatus();
	}

	private DeviceStatusBar() {
		
		this.buildStatusItems();
		
	}
	
	public void buildStatusItems() {
		// Turned off so separators appear only at the addSeparator calls below, grouping
		// connection, autotune, outputs, alarms, events and firmware.
		this.setAutoAddSeparator(false);
		LabelStatusBarItem lsi = new LabelStatusBarItem();
		lsi.setText("Status:");
		lsi.setName("connectStatus");

		this.add(lsi, "fix");
		connectionLabel = new LabelStatusBarItem();
		connectionLabel.setForeground(Color.BLUE);
		connectionLabel.setText("Not Connected");

		this.add(connectionLabel, "fix");
		this.addSeparator();
		autotuneLabel = new LabelStatusBarItem();
		autotuneLabel.setForeground(Color.BLACK);
		autotuneLabel.setText("Autotune");		
		this.add(autotuneLabel, "fix");
		this.addSeparator();
		out1Label = new LabelStatusBarItem();
		out1Label.setForeground(Color.BLACK);
		out1Label.setText("OUT1");
		this.add(out1Label, "fix");
		out2Label = new LabelStatusBarItem();
		out2Label.setForeground(Color.BLACK);
		out2Label.setText("OUT2");
		this.add(out2Label, "fix");
		this.addSeparator();
		alarm1Label = new LabelStatusBarItem();
		alarm1Label.setForeground(Color.BLACK);
		// Alarm and event labels start empty; the updateStatus call at the end of this method
		// gives them their texts.
		alarm1Label.setText("");
		this.add(alarm1Label, "fix");
		alarm2Label = new LabelStatusBarItem();
		alarm2Label.setForeground(Color.BLACK);
		alarm2Label.setText("");
		this.add(alarm2Label, "fix");
		alarm3Label = new LabelStatusBarItem();
		alarm3Label.setForeground(Color.BLACK);
		alarm3Label.setText("");
		this.add(alarm3Label, "fix");
		this.addSeparator();
		event1Label = new LabelStatusBarItem();
		event1Label.setForeground(Color.BLACK);
		event1Label.setText("");
		this.add(event1Label, "fix");
		event2Label = new LabelStatusBarItem();
		event2Label.setForeground(Color.BLACK);
		event2Label.setText("");
		this.add(event2Label, "fix");
		
		separator = new StatusBarSeparator();
		this.add(separator, "fix");
		spacerLabel = new LabelStatusBarItem();
		spacerLabel.setForeground(Color.BLACK);
		spacerLabel.setText("");
		// The only "vary" item, so the blank spacer takes up the spare width and pushes the
		// firmware label to the right end.
		this.add(spacerLabel, "vary");
		
		this.addSeparator();
		firmwareLabel = new LabelStatusBarItem();
		firmwareLabel.setForeground(Color.BLACK);
		firmwareLabel.setText("Firmware: ");
		this.add(firmwareLabel, "fix");

		this.addSeparator();
		
		// Every value update from the monitor redraws the whole bar, whichever device it came
		// from.
		DeviceMonitor.getInstance().addListener("prop.value.updated", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateStatus();
			}
		});

		DevicesPanel dp = DevicesPanel.getInstance();
		
		dp.addTabCountListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				// The new tab's value is cast to Device; the listener is added to every such
				// device, so connectionListener itself filters by source.
				Device newDevice = (Device)evt.getNewValue();
				newDevice.addPropertyChangeListener("connected", connectionListener);
			}
		});
		
		// With no device set yet, this takes the disconnected branch and fills in the alarm and
		// event texts.
		updateStatus();
	}

	/**
	 * A field initializer, so it is assigned before the constructor body calls buildStatusItems
	 * and is non-null when the tab listener adds it.
	 */
	private PropertyChangeListener connectionListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Events from devices other than the one shown are ignored; their connection state is
			// read again when setDevice selects them.
			if (evt.getSource() == device) {
				connectionLabel.setText(device.isConnected() ? "Connected" : "Not Connected");
			}
		}
	};
	
	private void updateStatus() {
	
		// With no device or no connection, the outputs show their texts as built, every alarm and
		// event label is shown as text, autotune as off, and no device flags are read.
		if (device == null || !device.isConnected()) {
		
			autotuneLabel.setForeground(Color.BLACK);
			out1Label.setText("OUT1");
			((JLabel)out1Label.getComponent()).setIcon(null);
			out1Label.setForeground(Color.BLACK);
			out2Label.setText("OUT2");
			((JLabel)out2Label.getComponent()).setIcon(null);
			out2Label.setForeground(Color.BLACK);
			alarm1Label.setText("ALARM 1");
			((JLabel)alarm1Label.getComponent()).setIcon(null);
			alarm1Label.setVisible(true);
			alarm2Label.setText("ALARM 2");
			((JLabel)alarm2Label.getComponent()).setIcon(null);
			alarm2Label.setVisible(true);
			alarm3Label.setText("ALARM 3");
			((JLabel)alarm3Label.getComponent()).setIcon(null);
			alarm3Label.setVisible(true);
			event1Label.setText("EVENT 1");
			((JLabel)event1Label.getComponent()).setIcon(null);
			event1Label.setVisible(true);
			event2Label.setText("EVENT 2");
			((JLabel)event2Label.getComponent()).setIcon(null);
			event2Label.setVisible(true);
			
			firmwareLabel.setText("Firmware: ");
			return;
		}
		
		// Example: event 1 set but events disabled falls to the else branch, which writes "EVENT
		// 1" and then hides both the label and the separator.
		if (device.isEvent1Set() && device.isEventsDisabled() == false) {
			event1Label.setText("");
			((JLabel) event1Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/event1.png")));
			event1Label.setVisible(true);
			// The separator before the spacer is shown or hidden with the events, so no empty
			// divider is left when events are disabled.
			separator.setVisible(true);
						
		} else {
			event1Label.setText("EVENT 1");
			((JLabel) event1Label.getComponent()).setIcon(null);
			event1Label.setForeground(Color.BLACK);
			
			if (device.isEventsDisabled()) {
				event1Label.setVisible(false);
				separator.setVisible(false);
			} else {
				event1Label.setVisible(true);
				separator.setVisible(true);
			}

		}

		// Event 2 appears only on devices that have it and only while events are enabled;
		// otherwise it is hidden and cleared.
		if (device.hasEvent2() && device.isEventsDisabled() == false) {
			event2Label.setVisible(true);
			if (device.isEvent2Set()) {
				event2Label.setText("");
				((JLabel) event2Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/event2.png")));
							
			} else {
				event2Label.setText("EVENT 2");
				((JLabel) event2Label.getComponent()).setIcon(null);
				event2Label.setForeground(Color.BLACK);
				
				if (device.isEventsDisabled()) {
					event2Label.setVisible(false);
					separator.setVisible(false);					
				} else {
					event2Label.setVisible(true);
					separator.setVisible(true);
				}
			}
		} else {
			event2Label.setVisible(false);
			event2Label.setText("");
			((JLabel) event2Label.getComponent()).setIcon(null);
			event2Label.setForeground(Color.BLACK);
		}

		// Each output shows its icon with blank text when on, and a padded text with no icon when
		// off.
		if (device.isOut1On()) {
			out1Label.setText("");
			((JLabel) out1Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/out1.png")));
		} else {
			out1Label.setText("  OUT 1 ");
			((JLabel) out1Label.getComponent()).setIcon(null);
			out1Label.setForeground(Color.BLACK);
		}
	
		if (device.isOut2On()) {
			out2Label.setText("");
			((JLabel) out2Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/out2.png")));
		} else {
			out2Label.setText(" OUT 2  ");
			((JLabel)out2Label.getComponent()).setIcon(null);
			out2Label.setForeground(Color.BLACK);
		}
		
		// Autotune never changes its text or icon, only its color: dark green when on, black when
		// off.
		if (device.isAutotuneOn()) {
			autotuneLabel.setForeground(Color.GREEN.darker());
		} else {
			autotuneLabel.setForeground(Color.BLACK);
		}
		
		if (device.isAlarm1On()) {
			alarm1Label.setText("");
			((JLabel)alarm1Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/alarm1.png")));
		} else {
			alarm1Label.setText("ALARM 1");
			((JLabel)alarm1Label.getComponent()).setIcon(null);
			alarm1Label.setForeground(Color.BLACK);
		}
		
		// Alarms 2 and 3 appear only on devices that have them; otherwise the label is hidden and
		// cleared.
		if (device.hasAlarm2()) {
			// Shown again here because the else branch of an earlier call may have hidden it.
			if (alarm2Label.isVisible() == false) alarm2Label.setVisible(true);
			if (device.isAlarm2On()) {
				alarm2Label.setText("");
				((JLabel)alarm2Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/alarm2.png")));
			} else {
				alarm2Label.setText("ALARM 2");
				((JLabel)alarm2Label.getComponent()).setIcon(null);
				alarm2Label.setForeground(Color.BLACK);
			}
		} else {
			alarm2Label.setVisible(false);
			alarm2Label.setText("");
			((JLabel)alarm2Label.getComponent()).setIcon(null);
			alarm2Label.setForeground(Color.BLACK);
		}
		
		if (device.hasAlarm3()) {
			if (alarm3Label.isVisible() == false) alarm3Label.setVisible(true);
			if (device.isAlarm3On()) {
				alarm3Label.setText("");
				((JLabel)alarm3Label.getComponent()).setIcon(new ImageIcon(ResourceLoader.getImage("apps/images/alarm3.png")));
			} else {
				alarm3Label.setText("ALARM 3");
				((JLabel)alarm3Label.getComponent()).setIcon(null);
				alarm3Label.setForeground(Color.BLACK);
			}
		} else {
			alarm3Label.setVisible(false);
			alarm3Label.setText("");
			((JLabel)alarm3Label.getComponent()).setIcon(null);
			alarm3Label.setForeground(Color.BLACK);
		}	
		
		// Reached only for a connected device, so the version is read on every redraw; the
		// disconnected branch resets the label to the bare prefix.
		firmwareLabel.setText("Firmware: " + device.getFirmwareVersion());
	}
}
