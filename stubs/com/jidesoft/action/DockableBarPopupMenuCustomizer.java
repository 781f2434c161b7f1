// Stand-in for the commercial action framework's DockableBarPopupMenuCustomizer (not served by
// any registry): lets the application change the context menu of the window's bars.
package com.jidesoft.action;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Called by the DockableBarManager with the menu of a right-clicked bar (the component); the menu
 * opens only if it still holds items afterwards.
 */
public interface DockableBarPopupMenuCustomizer {

    void customizePopupMenu(JPopupMenu popupMenu, DockableBarManager dockableBarManager, Component component);
}
