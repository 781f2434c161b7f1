/*
 * Opens the write-communication-settings dialog, centred on the main frame, from one shared action
 * instance that is created when the class loads.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class WriteCommSettingsAction extends BaseAction {
	private static final WriteCommSettingsAction instance = new WriteCommSettingsAction();
	
	public static final WriteCommSettingsAction getInstance() {
		return instance;
	}
	
	public WriteCommSettingsAction() {
		super("Write Communication Settings...", new ImageIcon(ResourceLoader.getImage("apps/images/device.png")));
	}

  @Override
  public void performAction(ActionEvent e) {
	  WriteCommsDialog dialog = WriteCommsDialog.create();
    dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
    // Controls are enabled before the dialog is shown, since each call creates a fresh dialog.
    dialog.setControlsEnabled();
    dialog.setVisible(true);
  }
}
