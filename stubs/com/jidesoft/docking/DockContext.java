// Stand-in for the commercial docking framework's frame context (not served by any registry): the
// initial placement and docking permissions of one DockableFrame.
package com.jidesoft.docking;

/**
 * Where a frame starts and what it may do. The stand-in DockingManager shows a frame at start (and
 * after resetToDefault) when its init mode is not {@link #STATE_HIDDEN}; frames with the same init
 * side share one tabbed group, ordered by init index.
 */
public class DockContext {

    /** Init mode of a frame that starts hidden (the default). */
    public static final int STATE_HIDDEN = 0;

    private int initMode = STATE_HIDDEN;
    private int initSide;
    private int initIndex;

    public int getInitMode() {
        return initMode;
    }

    public void setInitMode(int initMode) {
        this.initMode = initMode;
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int initIndex) {
        this.initIndex = initIndex;
    }

    public void setDockable(boolean dockable) {
        // The stand-in has no docking or undocking by the user.
    }

    public void setFloatable(boolean floatable) {
        // The stand-in has no floating frames.
    }
}
