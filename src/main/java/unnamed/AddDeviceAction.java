package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Action used to add a new device tab.
 */
public class AddDeviceAction extends BaseAction {
  
   /**
    * Created eagerly, with one instance shared by every toolbar button.
    */
   private final static AddDeviceAction instance = new AddDeviceAction();
    
    public final static AddDeviceAction getInstance () {
        return instance;   
    }
    
    private AddDeviceAction () {
        super("Add Device", new ImageIcon(ResourceLoader.loadImage("apps/images/main_toolbar/new_device.png")));
    }
    
    @Override
    public void performAction (ActionEvent event) {
    	// Use thread so GUI doesn't lock up.
    	new Thread(new Runnable() {
    		public void run() {
    			 AppContext.getInstance().addNewDevice();
    		}
    	}).start();
    }    

}
