// Stand-in for the commercial docking framework's PopupMenuCustomizer (not served by any
// registry): lets the application change a frame's context menu before it opens.
package com.jidesoft.docking;

import javax.swing.JPopupMenu;

/**
 * Called by the DockingManager with the context menu of a frame's title bar or tab; the menu opens
 * only if it still holds items afterwards.
 */
public interface PopupMenuCustomizer {

    void customizePopupMenu(JPopupMenu popup, DockingManager dockingManager, DockableFrame frame, boolean isTabPopup);
}
