// Stand-in for the commercial docking framework's workspace (not served by any registry): the
// central document area of a DockingManager. The stand-in lays out frames only, so the workspace
// just keeps its settings.
package com.jidesoft.docking;

/**
 * Settings of the central area of a DockingManager.
 */
public class Workspace {

    private boolean acceptDockableFrame = true;
    private boolean adjustOpacityOnFly;

    public boolean isAcceptDockableFrame() {
        return acceptDockableFrame;
    }

    public void setAcceptDockableFrame(boolean acceptDockableFrame) {
        this.acceptDockableFrame = acceptDockableFrame;
    }

    public boolean isAdjustOpacityOnFly() {
        return adjustOpacityOnFly;
    }

    public void setAdjustOpacityOnFly(boolean adjustOpacityOnFly) {
        this.adjustOpacityOnFly = adjustOpacityOnFly;
    }
}
