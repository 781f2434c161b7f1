/*
 * Switches the desktop layout between locked and unlocked from a toggle button, through one lazily
 * created shared action. The "selected" value mirrors the button state, and the icon, name and
 * tooltip change with it to offer the opposite operation. As a listener, it disables itself while
 * another source reports "selected" as true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

public class LockLayoutAction extends BaseAction implements PropertyChangeListener {
	private static LockLayoutAction instance = null;
	
	/**
	 * @return a singleton instance of the action class
	 */
	public static synchronized LockLayoutAction getInstance() {
		// initProperties() runs before the instance is returned, so "selected" is never null when
		// isSelected() unboxes it.
		if (instance == null) {
			instance = new LockLayoutAction();
			instance.initProperties();
		}
		
		return instance;
	}
	
	protected LockLayoutAction() {
		super(UiText.getText("apps/uilabels/MenuBar", "LAYOUT_UNLOCK_MI"), 
				new ImageIcon(ResourceLoader.getImage("apps/images/locked_desktop.png")));
	}

	protected LockLayoutAction initProperties() {
		putValue("SHORTNAME", UiText.getText("apps/uilabels/MenuBar", "LAYOUT_UNLOCK_MI"));
		putValue(SHORT_DESCRIPTION, UiText.getText("apps/uilabels/MenuBar", "LAYOUT_UNLOCK_MI"));
		putValue("selected", Boolean.FALSE);
		return this;
	}
	
	@Override
	public void performAction(ActionEvent event) {
		// The event source must be an AbstractButton; its selected state drives the update.
		updateState(((AbstractButton) event.getSource()).isSelected());
	}
	
	public boolean isSelected() {
		return (Boolean) getValue("selected");
	}
	
	/**
	 * Selected means the layout is unlocked: it shows the unlocked icon and offers "Lock Layout",
	 * and false shows the locked icon and offers "Unlock Layout".
	 */
	public void updateState(boolean selected) {
		if (selected) {
			setSmallIcon(new ImageIcon(ResourceLoader.getImage("apps/images/unlocked_desktop.png")));
			setShortDescription("Lock Layout");
			setName("Lock Layout");
		} else {
			setSmallIcon(new ImageIcon(ResourceLoader.getImage("apps/images/locked_desktop.png")));
			setShortDescription("Unlock Layout");
			setName("Unlock Layout");
		}
		
		putValue("selected", selected);
	}
	
	/*
	 * Update the enabled state when the "selected" property changes.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if ("selected".equals(event.getPropertyName())) {
			setEnabled(!(Boolean) event.getNewValue());
		}
	}
}
