// Stand-in for the commercial docking framework's DockableFrameListener (not served by any
// registry): the sixteen notifications a DockingManager sends about its frames.
package com.jidesoft.docking.event;

import java.util.EventListener;

/**
 * Receives the changes of state of the frames held by a DockingManager. The stand-in manager sends
 * Added, Shown, Hidden, Activated, Deactivated, TabShown and TabHidden; it has no floating,
 * autohide, maximising or transfer between managers, so the other notifications never come.
 */
public interface DockableFrameListener extends EventListener {

    void dockableFrameAdded(DockableFrameEvent event);

    void dockableFrameRemoved(DockableFrameEvent event);

    void dockableFrameShown(DockableFrameEvent event);

    void dockableFrameHidden(DockableFrameEvent event);

    void dockableFrameDocked(DockableFrameEvent event);

    void dockableFrameFloating(DockableFrameEvent event);

    void dockableFrameAutohidden(DockableFrameEvent event);

    void dockableFrameAutohideShowing(DockableFrameEvent event);

    void dockableFrameActivated(DockableFrameEvent event);

    void dockableFrameDeactivated(DockableFrameEvent event);

    void dockableFrameTabShown(DockableFrameEvent event);

    void dockableFrameTabHidden(DockableFrameEvent event);

    void dockableFrameMaximized(DockableFrameEvent event);

    void dockableFrameRestored(DockableFrameEvent event);

    void dockableFrameMoved(DockableFrameEvent event);

    void dockableFrameTransferred(DockableFrameEvent event);
}
