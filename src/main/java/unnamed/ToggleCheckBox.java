package unnamed;

import javax.swing.JCheckBox;

/**
 * Check box for an on/off chart option.
 */
public class ToggleCheckBox extends JCheckBox {
}
