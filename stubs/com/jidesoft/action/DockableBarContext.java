// Stand-in for the commercial action framework's bar context (not served by any registry): the
// initial placement of one DockableBar.
package com.jidesoft.action;

/**
 * Where a bar starts. The stand-in DockableBarManager stacks its bars at the top of the window in
 * init-index order; side and mode are kept as given.
 */
public class DockableBarContext {

    private int initMode;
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
}
