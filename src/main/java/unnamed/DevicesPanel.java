package unnamed;

import Serialio.PortDriverInfo;
import Serialio.SerialPortLocal;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Docked panel holding the device tabs. Only one exists, and building it also restores the saved
 * serial settings and tries to connect.
 */
public class DevicesPanel extends DockPanel
{

    private static DevicesPanel instance = null;
    private DeviceTabs tabs = null;

    public static String soloDevicesName = "Solo Devices";

    private BrowsePanelPrefs settings = null;

    /**
     * Singleton accessor - does not return null
     */
    public static synchronized DevicesPanel getInstance()
    {
        // Synchronized so that concurrent first callers create just one panel, and so just one
        // startup connection attempt.
        if (instance == null)
        {
            instance = new DevicesPanel();
        }

        return instance;
    }

    private DevicesPanel()
    {
        super("Devices", "Devices", "Devices");
        RunCommandAction act = new RunCommandAction();
        KeyStroke runKey = (KeyStroke) act.getValue(Action.ACCELERATOR_KEY);
        String s = "singleCommAction";
        // The actions' own accelerator keys work while focus is anywhere inside this panel.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(runKey, s);
        getActionMap().put(s, act);

        PrintAction printAction = new PrintAction();
        KeyStroke printKey = (KeyStroke) printAction.getValue(Action.ACCELERATOR_KEY);
        String ps = "printAction";
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(printKey, ps);
        getActionMap().put(ps, printAction);

        setShowTitleBar(false);
        setPreferredSize(new Dimension(300, 400));
        setMaximumSize(new Dimension(300, 400));
        tabs = new DeviceTabs();
        tabs.setVisible(true);
        add(tabs);
        // The toolbar's Disconnect action registers with the tabs through AppContext, so the
        // panel is the instance from here on.
        instance = this;
        attachMenuBar(new MainToolBar());

        //No serial connection is set up while the tabs are pending
        if (tabs.isPending())
        {
            // Returning here skips loading preferences and connecting. settings stays null, so
            // reset() saves through BrowsePanelPrefs.getInstance().
            return;
        }

        //Let's try to automatically start up the serial connection
        settings = BrowsePanelPrefs.getInstance();

        //We need to try and find the right port to create a connection (based on what we saved last time)
        //First get a list of all the ports
        ControllerConnection controller = ControllerConnection.getInstance();
        try {
            // Only a port present in both the port list and the driver info list can be selected.
            // The saved value is the port name itself or a label holding it in parentheses, so a
            // port whose name only begins another's is not taken for it. With no match, the
            // manager keeps its current port.
            ArrayList list = new ArrayList(Arrays.asList(SerialPortLocal.getPortList()));
            PortDriverInfo[] driverInfoList = SerialPortLocal.getDriverInfoList();
            
            for (int i = 0; i < driverInfoList.length; i++)
            {
                if ((settings.getPort().equals(driverInfoList[i].getPortName()) || settings.getPort().contains("(" + driverInfoList[i].getPortName() + ")")) && list.contains(driverInfoList[i].getPortName()))
                {
                    String portLabel = driverInfoList[i].getDriverDesc() + " (" + driverInfoList[i].getPortName() + ") ";

                    // Built the same way as the port dialog's labels, so the manager holds the
                    // same text the dialog saves.
                    controller.setSelectedPort(new PortChoice(driverInfoList[i].getPortName(), portLabel, "Silicon Labs".equals(driverInfoList[i].getDriverMfgr())));
                    break;
                }
            }
        } catch(IOException ex){
            AppLogger.logError(ex);
        }
        
        try
        {
            // Any exception from these setters or from connect replaces the saved serial settings
            // with defaults in both the preferences and the manager.
            controller.setBitRate(ControllerConnection.baudRates.get(settings.getBaudRate()));
            controller.setParity(ControllerConnection.parityModes.get(settings.getParity()));
            controller.setDataBits(ControllerConnection.dataBitsOptions.get(settings.getDataBits()));
            controller.setStopBits(ControllerConnection.stopBitsOptions.get(settings.getStopBits()));
            controller.setProtocol(ControllerConnection.protocols.get(settings.getFormat()));
            controller.connect();
        } catch (Exception ex)
        {
            //If creating the connection fails for some reason then throw out any previous connection settings
            BrowsePanelPrefs.getInstance().resetSerialDefaults();
            controller.applyDefaultSettings();
            AppLogger.logError(ex);
        } finally
        {
            // Connects only after a failure, with the defaults just applied.
            if (!controller.isConnected())
                controller.connect();
        }
    }

    public void removeSelectedTab()
    {
        tabs.removeSelectedTab();
    }

    public void addNewTab()
    {
        tabs.addNewTab();
    }

    public void addDeviceTab(int node, ArrayList row, int index, int count)
    {
        tabs.addDeviceTab(node, row, index, count);
    }

    //Return a list of connected devices
    public List getDevices()
    {
        return tabs.getConnectedDevices();
    }

    public DeviceModel getCurrentDevice()
    {
        return tabs.getSelectedConnection();
    }

    public double getProcessValue()
    {
        return tabs.getProcessValue();
    }

    public double getSetValue()
    {
        return tabs.getSetValue();
    }

    //Selected device tab
    public Device getSelectedDevice()
    {
        return tabs.getSelectedDevice();
    }

    //Selected device panel
    public DeviceStatusPanel getDeviceView()
    {
        return tabs.getSelectedStatus();
    }

    public void writePattern()
    {
        tabs.writeSelectedPattern();
    }

    public int getStartPattern(){
        return tabs.getSelectedStartPattern();
    }
    
    public void setSampleRate(int rate){
        BrowsePanelPrefs.getInstance().setSampleRate(rate);
        DeviceMonitor.getInstance().stop();
    }
    
    public void setStartPattern(int pattern){
        tabs.setSelectedStartPattern(pattern);
        
    }
    
    public void addConnectionListener(PropertyChangeListener listener){
        tabs.addConnectionListener(listener);
    }
    
    public void addTabCountListener(PropertyChangeListener listener){
        tabs.addTabCountListener(listener);
    }
    
    public void startDevice(){
        tabs.startDevice();
    }
    
    public void stopDevice(){
        tabs.stopDevice();
    }

    /**
     * True while a device is connected. The port settings dialog uses it to decide whether to
     * offer disconnecting.
     */
    public boolean hasConnectedDevice()
    {
        return tabs.hasConnectedDevice();
    }

    public void disconnectAll()
    {
        tabs.disconnectAll();
    }

    public void reset(){
        BrowsePanelPrefs.getInstance().save();
        tabs.resetDevice();
    }
    
    public int countTabs(){
        return tabs.getTabCount();
    }
    
}
