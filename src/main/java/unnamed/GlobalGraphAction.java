/*
 * Toolbar action with an icon that brings the status graph panel up and activates it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class GlobalGraphAction extends BaseAction {
	/**
	 * Built when the class loads, so the toolbar icon image is loaded at that time too.
	 */
	private static final GlobalGraphAction INSTANCE = new GlobalGraphAction();
	public static final GlobalGraphAction getInstance() {
		return INSTANCE;
	}
	
	public GlobalGraphAction() {
			super("Global Graph...", new ImageIcon(ResourceLoader.getImage("apps/images/main_toolbar/graph_icon.png")));
	}
	
	@Override
	public void performAction(ActionEvent event) {
		StatusGraphPanel.getInstance().showAndActivate();
	}
}
