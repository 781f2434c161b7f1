package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Menu action that opens the network scan; one shared instance is created at class load.
 */
public class NetworkScanAction extends BaseAction {
	private static final NetworkScanAction instance = new NetworkScanAction();

	public static final NetworkScanAction getInstance() {
		return instance;
	}

	public NetworkScanAction() {
		super("Network Scan...", new ImageIcon(ResourceLoader.getImage("apps/images/main_toolbar/search.png")));
	}

  @Override
  public void performAction(ActionEvent e) {
    ScanDialog dialog = ScanDialog.getInstance();
    dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
    dialog.setVisible(true);
  }
}
