// Stand-in for the commercial status bar framework's StatusBarSeparator (not served by any
// registry): the vertical line between groups of status bar items.
package com.jidesoft.status;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A vertical separator for a StatusBar.
 */
public class StatusBarSeparator extends JSeparator {

    public StatusBarSeparator() {
        super(SwingConstants.VERTICAL);
    }
}
