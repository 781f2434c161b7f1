/*
 * Saves through the device panel's selected device, with Ctrl+S, and is enabled only while the
 * shared controller connection reports "connected" as true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class SaveAction extends BaseAction {
	private static SaveAction instance = null;
	
	public static final SaveAction getInstance() {
		if (instance == null) {
			instance = new SaveAction();
		}
		return instance;
	}
	
	private SaveAction(){
		super("Save...", new ImageIcon(ResourceLoader.getImage("apps/images/common/save.png")));
	  putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
	  // Starts disabled; creating the action also creates the connection singleton, and the
	  // listener then follows each "connected" event.
	  setEnabled(false);
	  ControllerConnection.getInstance().addChangeListener("connected", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setEnabled((Boolean)evt.getNewValue());
			}
		});
	}

	@Override
	public void performAction(ActionEvent e) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Runs off the event thread; the devices panel must have a selected device, since
				// the call is made on it directly.
				AppContext.getDevicesPanel().getSelectedDevice().requestReconfigure();	  
			}
		}).start();
  }

}
