/*
 * Opens the serial settings dialog, centred on the main frame, from one shared action instance
 * that is created when the class loads.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class CommunicationAction extends BaseAction {
	private static final CommunicationAction instance = new CommunicationAction();
	
	public static final CommunicationAction getInstance() {
		return instance;
	}
	
	public CommunicationAction() {
		super("Communication...", new ImageIcon(ResourceLoader.getImage("apps/images/common/com_settings.png")));
	}

  @Override
  public void performAction(ActionEvent e) {
	  // The dialog comes from the dialog class's own factory, so each call gets whatever instance
	  // that factory returns.
	  ComPortSettingsDialog dialog = ComPortSettingsDialog.openDialog();
    dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
    dialog.setVisible(true);
  }
}
