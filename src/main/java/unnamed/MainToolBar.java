/*
 * Main toolbar holding buttons for adding a device, disconnecting and the device help, in that
 * order, followed by an expansion and a filler.
 */
package unnamed;

public class MainToolBar extends StyledCommandBar {
    
    public MainToolBar () {
        super("Main Toolbar", false);
        init();
    }
    
    private void init () {
        setBorderPainted(true);
        setStretch(true);
        
        // Add devices button.
        add(new ActionButton(AddDeviceAction.getInstance()));
        
        // Disconnect all devices button.
        add(new ActionButton(DisconnectAction.getInstance()));
        
        // Solo device help button.
        add(new ActionButton(SoloHelpAction.getInstance()));
        
        addExpansion();
        addFiller();
    }
   
}
