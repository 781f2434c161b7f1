/*
 * Menu action that opens a new single command dialog, centered over the main frame, each time it
 * runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RunCommandAction extends BaseAction {
	private static final RunCommandAction INSTANCE = new RunCommandAction();
	
	/**
	 * Returns the shared instance of this class.
	 */

	public static final RunCommandAction getInstance() {
		return INSTANCE;
	}

	public RunCommandAction() {
		super("Run Single Command...");
		// Ctrl+L is stored as the accelerator, so menu items made from this action show it and
		// fire on it.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK));
	}

	@Override
	public void performAction(ActionEvent event) {
		SingleCommandDialog dialog = new SingleCommandDialog(); 
		// The position is set before the dialog is shown, so it appears in place.
		dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
		dialog.setVisible(true);
 	}
}
