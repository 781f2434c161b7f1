package unnamed;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * Single entry point the actions and dialogs use to reach the device tabs. Every call is passed
 * to the one DevicesPanel.
 */
public class AppContext {

    private static AppContext instance = null;

    /**
     * Created lazily. Synchronized so concurrent first callers share one instance.
     */
    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    private AppContext() {
    }

    public static DevicesPanel getDevicesPanel() {
        return DevicesPanel.getInstance();
    }

    /**
     * Adds a not connected device tab (at most 16 tabs).
     */
    public void addNewDevice() {
        getDevicesPanel().addNewTab();
    }

    /**
     * Disconnects and removes the selected device tab.
     */
    public void deleteSelectedTab() {
        getDevicesPanel().removeSelectedTab();
    }

    public void addConnectionListener(PropertyChangeListener listener) {
        getDevicesPanel().addConnectionListener(listener);
    }

    public void disconnect() {
        getDevicesPanel().disconnectAll();
    }

    /**
     * @return the selected tab's device, or null when no tab is selected
     */
    public DeviceModel getCurrentDevice() {
        DevicesPanel panel = getDevicesPanel();
        return panel.getSelectedDevice() == null ? null : panel.getCurrentDevice();
    }

    /**
     * Sets the selected device's start pattern.
     */
    public void setStartPattern(int pattern) {
        getDevicesPanel().setStartPattern(pattern);
    }

    /**
     * @return the selected device's start pattern
     */
    public int getStartPattern() {
        return getDevicesPanel().getStartPattern();
    }

    public DeviceStatusPanel getDeviceView() {
        return getDevicesPanel().getDeviceView();
    }

    /**
     * @return true while a device is connected
     */
    public boolean hasConnectedDevice() {
        return getDevicesPanel().hasConnectedDevice();
    }

    public int getDeviceCount() {
        return getDevicesPanel().countTabs();
    }

    /**
     * Adds a device tab for the unit at the given node.
     */
    public void addDeviceTab(int node, ArrayList row, int index, int count) {
        getDevicesPanel().addDeviceTab(node, row, index, count);
    }

    /**
     * Connects the most recently added device tab.
     */
    public void startDevice() {
        getDevicesPanel().startDevice();
    }

    /**
     * Writes the selected device's pattern values to the controller.
     */
    public void writePattern() {
        getDevicesPanel().writePattern();
    }
}
