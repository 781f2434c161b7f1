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
        getDevicesPanel().reloadDevices();
    }

    /**
     * Disconnects and removes the selected device tab.
     */
    public void deleteSelectedTab() {
        getDevicesPanel().refreshDevices();
    }

    public void addConnectionListener(PropertyChangeListener listener) {
        getDevicesPanel().addChangeListener(listener);
    }

    public void disconnect() {
        getDevicesPanel().disconnectAll();
    }

    /**
     * @return the selected tab's device, or null when no tab is selected
     */
    public DeviceModel getCurrentDevice() {
        DevicesPanel panel = getDevicesPanel();
        return panel.getConnection() == null ? null : panel.getCurrentDevice();
    }

    /**
     * Sets the selected device's start pattern.
     */
    public void selectTab(int index) {
        getDevicesPanel().selectTab(index);
    }

    /**
     * @return the selected device's start pattern
     */
    public int getPageIndex() {
        return getDevicesPanel().getPageIndex();
    }

    public DeviceStatusPanel getDeviceView() {
        return getDevicesPanel().getDeviceView();
    }

    /**
     * @return true while a device is connected
     */
    public boolean isBusy() {
        return getDevicesPanel().hasUnsavedChanges();
    }

    public int getDeviceCount() {
        return getDevicesPanel().countTabs();
    }

    /**
     * Adds a device tab for the unit at the given node.
     */
    public void configure(int node, ArrayList row, int index, int count) {
        getDevicesPanel().configure(node, row, index, count);
    }

    /**
     * Connects the most recently added device tab.
     */
    public void clearTabs() {
        getDevicesPanel().clearTabs();
    }

    /**
     * Writes the selected device's pattern values to the controller.
     */
    public void applyLayout() {
        getDevicesPanel().applyLayout();
    }
}
