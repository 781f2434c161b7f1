package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Action for displaying the face plate view
 * 
 */
public class FacePlateViewAction extends BaseAction {

	/**
	 * Singleton instance.
	 */
	private static final FacePlateViewAction INSTANCE = new FacePlateViewAction();

	/**
	 * Gets the instance of the face plate view action.
	 * 
	 * @return the instance of the face plate view action.
	 */
	public static final FacePlateViewAction getInstance() {
		// Always the same instance, created when the class is loaded.
		return INSTANCE;
	}

	/**
	 * Creates the new face plate view action.
	 */
	public FacePlateViewAction() {
		super(
				"Face Plate View...",
				new ImageIcon(
						ResourceLoader.getImage("apps/images/main_toolbar/graph_icon.png")));
	}

	/***
	 * Launches the window
	 */
	@Override
	public void performAction(final ActionEvent e) {
		// Reuses the one shared view; each call shows it again and rebuilds its plates.
		FacePlateView.getInstance().showAndActivate();
	}
}
