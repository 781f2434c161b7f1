// Stand-in for the commercial docking framework's workspace (not served by any registry): the
// central document area of a DockingManager. The stand-in lays out frames only, so the workspace's
// settings do nothing.
package com.jidesoft.docking;

/**
 * Settings of the central area of a DockingManager.
 */
public class Workspace {

    public void setAcceptDockableFrame(boolean acceptDockableFrame) {
        // The stand-in has no workspace that frames could be docked into.
    }

    public void setAdjustOpacityOnFly(boolean adjustOpacityOnFly) {
        // The stand-in has no dragging, so no opacity to adjust.
    }
}
