package unnamed;

import javax.swing.JCheckBox;

/**
 * Check box for an on/off chart option; it draws no focus ring, so the trend options stay plain.
 */
public class ToggleCheckBox extends JCheckBox {

	public ToggleCheckBox() {
		setFocusPainted(false);
	}
}
