package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The panel of one device tab. A tab from Add Device starts not connected; a tab from the network
 * scan is configured with the unit's node and connects on start(). Fires "connected" (source this,
 * Boolean values) when it connects or disconnects.
 */
public class Device extends JPanel {

    /** True for a tab made for a unit found on the line, which start() connects. */
    private final boolean configured;
    /** Node of the unit, -1 while none is assigned. */
    private int controlId = -1;
    private DeviceModel connection = null;
    private boolean connected = false;
    // The selected tab.
    private boolean active = false;
    // The most recently added tab.
    private boolean current = true;
    private final DeviceStatusPanel statusPanel = new DeviceStatusPanel();

    /**
     * A not connected tab.
     */
    public Device(DeviceTabs tabs) {
        this(false, -1, tabs);
    }

    /**
     * @param configured true when the tab is for a unit found on the line
     * @param controlId node of the unit
     */
    public Device(boolean configured, int controlId, DeviceTabs tabs) {
        super(new BorderLayout());
        this.configured = configured;
        this.controlId = controlId;
        add(statusPanel, BorderLayout.CENTER);
    }

    /**
     * Connects the line, identifies the unit at the control id over it, keeps it as this tab's device,
     * reads its ramp/soak values and starts the device monitor. The tab counts as connected when the unit is identified.
     */
    public void start() {
        if (!configured) {
            return;
        }
        // Opens the line with the settings given last (reopening it when they changed).
        ControllerConnection.getInstance().connect();
        Controller device = ConnectionFactory.deviceForAddress(controlId);
        connection = device;
        connected = device.getStatus() != null;
        statusPanel.setDevice(connected ? device : null);
        // The held ramp/soak values start as the controller's, so Save writes back what it holds.
        statusPanel.readPattern();
        firePropertyChange("connected", !connected, connected);
        DeviceMonitor.getInstance().start();
    }

    public void disconnect() {
        boolean wasConnected = connected;
        connected = false;
        statusPanel.setDevice(null);
        firePropertyChange("connected", wasConnected, false);
    }

    /**
     * Disconnects and forgets the device.
     */
    public void reset() {
        disconnect();
        connection = null;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * @return the identified device (a Controller), null before start()
     */
    public DeviceModel getConnection() {
        return connection;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public DeviceStatusPanel getStatusPanel() {
        return statusPanel;
    }

    /**
     * Writes the pattern values held by the status panel to the controller.
     */
    public void writePattern() {
        statusPanel.writePattern();
    }

    /**
     * Writes the device's settings held here, its ramp/soak patterns, back to the controller.
     */
    public void requestReconfigure() {
        if (connected) {
            statusPanel.writePattern();
        }
    }

    /**
     * @return the start pattern (-1 to 7) read from the controller; -1 when not connected or
     *         without a reply
     */
    public int getStartPattern() {
        if (!connected) {
            return -1;
        }
        int[] registers = ((Controller) connection).getTransactions()
                .readRegisters(controlId, Controller.START_PATTERN_REGISTER, 1, null).getRegisters();
        return registers == null || registers.length == 0 ? -1 : (short) registers[0];
    }

    /**
     * Writes the start pattern (-1 to 7) to the controller.
     */
    public void setStartPattern(int pattern) {
        if (connected) {
            ((Controller) connection).getTransactions().writeRegister(controlId, Controller.START_PATTERN_REGISTER, Integer.valueOf(pattern));
        }
    }

    /**
     * @return the process value, 0 while not connected
     */
    public double getProcessValue() {
        return connected ? connection.getStatus().getProcessValue().doubleValue() : 0;
    }

    /**
     * @return the set value, 0 while not connected
     */
    public double getSetValue() {
        return connected ? connection.getStatus().getSetValue().doubleValue() : 0;
    }

    /**
     * @return the model's profile name as ProfileCompatibility's tables use it ("SL4824"...), null
     *         before the device is identified
     */
    public String getProfileName() {
        return connection == null ? null : connection.getModelName();
    }

    public String getFirmwareVersion() {
        return connection.getStatus().getFirmwareVersion();
    }

    public boolean isEvent1Set() {
        return connection.getStatus().isEvent1On();
    }

    public boolean isEventsDisabled() {
        return connection.getStatus().isEventsDisabled();
    }

    public boolean hasEvent2() {
        return true;
    }

    public boolean isEvent2Set() {
        return connection.getStatus().isEvent2On();
    }

    public boolean isOut1On() {
        return connection.getStatus().isOutput1On();
    }

    public boolean isOut2On() {
        return connection.getStatus().isOutput2On();
    }

    public boolean isAutotuneOn() {
        return connection.getStatus().isAutoTuneOn();
    }

    public boolean isAlarm1On() {
        return connection.getStatus().isAlarm1On();
    }

    public boolean hasAlarm2() {
        return true;
    }

    public boolean isAlarm2On() {
        return connection.getStatus().isAlarm2On();
    }

    public boolean hasAlarm3() {
        return true;
    }

    public boolean isAlarm3On() {
        return connection.getStatus().isAlarm3On();
    }
}
