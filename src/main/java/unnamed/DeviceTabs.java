package unnamed;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provides a way for viewing data from multiple devices at a time. 
 * Allows the user to quickly switch between viewing data coming from different devices. 
 */
public class DeviceTabs extends ClosableTabbedPane implements ChangeListener {
   
    /**
     * Most recently created device panel. startDevice, stopDevice and resetDevice
     * act on it, not on the selected tab. Only the constructor and
     * addDeviceTab reassign it.
     */
    private Device devicePanel;
    
    // Keep track of all devices used.
    private static Vector devices = new Vector(); 
    // Connection listeners, added to every device tab, also to those added later.
    private List connectionListeners = new ArrayList();
    // Only complain once when too many devices are trying to be used.
    private boolean limitWarned = false;
    // Keeps track of previous device tab if tab changed.
    private int previousIndex = 0;
    
    /** PROPERTIES **/
    private static String tabCountChanged = "Tab.Count.Changed";
    public static String tabViewChanged = "Tab.View.Changed";
    
    boolean pending = false;
    private SaveAction saveAction = null;
  
	/**
	 * Returns a new Device tab panel.
	 */
	protected DeviceTabs () {
		super();

        // Bind the save action to its accelerator key while the tab panel
        // or one of its children has focus.
        saveAction = SaveAction.getInstance();
        // The keystroke is read from the shared SaveAction, so this binding follows whatever
        // accelerator that action declares.
        KeyStroke ctrlSKeyStroke = (KeyStroke) saveAction.getValue(Action.ACCELERATOR_KEY);
        String dispatchKey = "saveAction";

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key fire while focus is anywhere inside
        // this pane, not only on the pane itself.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ctrlSKeyStroke, dispatchKey);
        getActionMap().put(dispatchKey, saveAction);
        
        // Add first tab to panel.
        devicePanel = new Device(this);
        
        //
        // Then let's configure the tabbed pane.
        //
        setTabEditingAllowed(false);
        setShowCloseButton(true);
        setShowCloseButtonOnTab(true);
        setBoldActiveTab(true);
        setRightClickSelect(true);
        setShowCloseButtonOnSelectedTab(true);
        
        // Closing a tab runs DeleteTabAction, which goes through AppContext, rather than only
        // removing the component.
        setCloseAction(DeleteTabAction.getInstance());
     
        // Now the first tab is ready, we can inject it into the panel safely.
        SwingUtilities.invokeLater(new AddTabTask("Solo-Not Connected", devicePanel, -1));
        
        // Keeps the save action's enabled state in step with the connection of whichever device is
        // selected.
        addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if("selectedIndex".equals(event.getPropertyName())){
                    // Check if devices exist.

				if (devices.size() > 0) {
					Device device = getSelectedDevice();
					if (device != null) {
						//update status bar with connection info
						DeviceStatusBar.getInstance().setDevice(device);
						// Saving is only possible while the selected device is connected.
						saveAction.setEnabled(device.isConnected());
					}
			    }
            }	
		  }
		});
        
        addChangeListener(this);
	}
     
    /**
     * Device tab changed, update status bar and the active
     * state of the devices.
     * @param changes
     */
    public void stateChanged(ChangeEvent changes){
        // Check if devices exist.
        if (getSelectedIndex() != -1 && devices.size() > 0) {
            // Update current tab.
            Device switchedTo = (Device) devices.get(getSelectedIndex());
            // Check if a tab was moved.
            if (getMoveTargetIndex() != -1 && getSelectedIndex() == getMoveSourceIndex()) {
                // Need to move item to new position.
                devices.insertElementAt(switchedTo, getMoveTargetIndex());
                // Remove the item from its old position.
                if (movedForward)
                    devices.remove(getSelectedIndex());
                else
                    devices.remove(getSelectedIndex() + 1);
            }
            // Make sure current tab is a device tab.
            if (switchedTo != null) {
                // Deactivate the previous tab if it still exists.
                if(previousIndex <= devices.size()-1) {
                    // The size check prevents an out-of-range get after tabs have been removed.
                    Device switchedFrom = (Device) devices.get(previousIndex);
                    switchedFrom.setActive(false);
                }
                // The previous device is deactivated before the new one is activated, so only the
                // selected device stays active.
                switchedTo.setActive(true);
                // AND...update any and all status bar stuff for connection.
                DeviceStatusBar.getInstance().setDevice(switchedTo);
                // Update new previous tab index.
                previousIndex = getSelectedIndex();
            }
        }
    }
	
	/**
	 * @param listener Receive notifications when the tab count changes. 
	 */
	public void addTabCountListener (PropertyChangeListener listener) {
		// Listeners receive the event fired by AddTabTask, with the new Device as the new value.
		addPropertyChangeListener(tabCountChanged, listener);
	}
	
  
    /**
     * Tab index and list index are assumed to match. Returns null when the list is empty or the
     * index is -1.
     */
    private Device deviceAt (int index) {
        Device device = null;
        if (devices.size() != 0 && index != -1) {
            device = (Device) devices.get(index);   
        }
        return device;
    }
    
    /**
     * Returns the process value from the selected tab.
     */
    protected double getProcessValue () {
    	// Requires a selected device tab; getSelectedDevice returns null otherwise.
    	return getSelectedDevice().getProcessValue();
    }
    
    protected double getSetValue () {
    	return getSelectedDevice().getSetValue();
    }
        
    /**
     * Returns the device tab currently selected. 
     */
    protected Device getSelectedDevice () {
        Device device = null;
        if (devices.size() != 0 && getSelectedIndex() != -1) {
            device = (Device) devices.get(getSelectedIndex());   
        }
        return device;
    }
    
    /**
     * Only connected devices that have a connection object are compared against the id.
     */
    public boolean isDeviceIdUsed(int id) {
      boolean found = false;
      
      for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
        Device device = (Device) iterator.next();
        
        if (device.isConnected() && device.getConnection() != null) {
          int deviceId = device.getConnection().getId();
        
          if (deviceId == id) {
            found = true;
            break; 
          }
        }
      }
      
      return found;
    }
    
    /**
     * Holds each connected device's connection, not the Device itself.
     */
    public List getConnectedDevices() {
      List connectedDevices = new ArrayList();
      
      for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
        Device device = (Device) iterator.next();
        
        if (device.isConnected()) {
          connectedDevices.add(device.getConnection());
        }
      }
      
      return connectedDevices;
    }
    
    public DeviceModel getSelectedConnection() {
      return getSelectedDevice().getConnection();
    }
    
    /**
     * Removes the selected device tab 
     * and shuts off the device.
     */
    protected void removeSelectedTab () {
        // A tab must be selected, or deviceAt returns null. The device leaves the list before its
        // tab, so the selection change fired by remove() sees list and tabs at equal length.
        Device device = deviceAt(getSelectedIndex());

        device.disconnect();
        devices.remove(device);
        
        remove(getSelectedComponent()); 
        if (getSelectedDevice() != null) {
            getSelectedDevice().requestFocus();   
        }
    }
    
    /**
     * Adds new device tab.
     */
    protected void addNewTab () {
        // Limit the number of device tabs.
        if (getTabCount() <= 16) {
          // AddTabTask lets a 16th tab in (15 tabs become 16) and warns at the 17th. The task
          // runs on the calling thread, not through invokeLater.
          devicePanel.setCurrent(false);
          
          // Until user connects a name can not be assigned.
          new AddTabTask("Solo-Not Connected", new Device(this), -1).run();
        }  
    }
    
    /**
     * The title is the row's second entry, a hyphen, then the first, so row needs at least two
     * entries. An index below count builds the Device with true.
     */
    protected void addDeviceTab(int controlId, ArrayList<String> row, int index, int count) {
        // Limit the number of device tabs.
        if (getTabCount() <= 15) {
          
            if (index < count) {
              new AddTabTask(row.get(1) + "-" + row.get(0), devicePanel = new Device(true, controlId, this), controlId).run();
            } else {
              new AddTabTask(row.get(1) + "-" + row.get(0), devicePanel = new Device(false, controlId, this), controlId).run();
            }
        }
    }
    
    public boolean isPending() {
    	return pending;
    }
    
    /**
     * Starts the device of the current device panel.
     */
    protected void startDevice () {
    	devicePanel.start();       
    }

    // Disconnects the device of the current device panel.
    protected void stopDevice() {
        devicePanel.disconnect();
    }
    
    public boolean hasConnectedDevice () {
        boolean hasConnection = false;
        
        for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
           Device device = (Device) iterator.next();
           if (device.isConnected()) {
             hasConnection = true;
             break;
           }
        }
        
        return hasConnection;
    }
    
    protected void disconnectAll() {
    	for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
    		Device device = (Device) iterator.next();
    		device.disconnect();
    	}
    }
    
    protected void addConnectionListener(PropertyChangeListener listener) {
       connectionListeners.add(listener);
       for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
           ((Device) iterator.next()).addPropertyChangeListener("connected", listener);
       }
    }

    protected void resetDevice () {
        devicePanel.reset();
    }

    protected DeviceStatusPanel getSelectedStatus() {
        return getSelectedDevice().getStatusPanel();
    }
    
    /**
     * Writes the selected device's held pattern values to the controller.
     */
    protected void writeSelectedPattern() {
        getSelectedDevice().writePattern();
    }
    
    protected int getSelectedStartPattern() {
        return getSelectedDevice().getStartPattern();   
    }

    protected void setSelectedStartPattern(int pattern) {
       getSelectedDevice().setStartPattern(pattern);
    }
    
    /**
     * Adds a device tab to the panel.
     */
    private class AddTabTask implements Runnable {
       private String tabTitle;
       private Device device;
       private int deviceId;
       
       /**
        * Tabs that are not yet connected are given id -1.
        */
       public AddTabTask(String title, Device device, int id) {
          this.tabTitle = title;
          this.device = device;
          this.deviceId = id;
       }
       
       public void run() {
           try {
             // Only add tab if limit has not been reached.
             if (getTabCount() <= 15) {
                 JScrollPane scrollPane = new JScrollPane(device);
                 scrollPane.setPreferredSize(new Dimension(530, 530));
                 // The name is the one-based position at add time, so a third tab gets "3". It is
                 // not renumbered after later removals or moves.
                 device.setName("" + (getTabCount() + 1));
                 // The device joins the list before addTab, so the state change that adding and
                 // selecting fire can already index it.
                 devices.add(device);
                 for (Iterator iterator = connectionListeners.iterator(); iterator.hasNext();) {
                     device.addPropertyChangeListener("connected", (PropertyChangeListener) iterator.next());
                 }
                 addTab(tabTitle, scrollPane);   
                
                 device.setControlId(deviceId);
                 
                 // Set newly added tab as active tab.
                 setSelectedIndex(getTabCount() - 1);
                 // The old value false never equals the device, so the event is always delivered.
                 firePropertyChange(tabCountChanged, false, device);
              } else if (!limitWarned) {
                 // The warning is shown once per pane, because limitWarned is never reset.
                 limitWarned = true;
                 DialogUtil.showError("Only 16 devices can be configured at a time.");
              }
           } catch (Exception e) {
        	   // Errors are logged, not rethrown, so the caller continues.
        	   AppLogger.logError(e);
           }
       } // end run.
    } // end AddTabTask.

}
