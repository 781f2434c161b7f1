// Stand-in for the commercial action framework's DockableBar (not served by any registry): a
// titled bar that a DockableBarManager places at the top of its window.
package com.jidesoft.action;

import com.jidesoft.docking.DockContext;

import javax.swing.JMenuBar;

/**
 * A menu/tool bar with a title (also its key and component name) and an initial placement. It is a
 * JMenuBar, so menus, mnemonics and accelerators on it work as in any Swing menu bar.
 */
public abstract class DockableBar extends JMenuBar {

    private final String title;
    private final DockContext context = new DockContext();
    private boolean hidable = true;
    private boolean rearrangable = true;
    private boolean floatable = true;

    protected DockableBar(String title) {
        this.title = title;
        setName(title);
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return title;
    }

    public DockContext getContext() {
        return context;
    }

    public void setInitIndex(int index) {
        context.setInitIndex(index);
    }

    public void setInitSide(int side) {
        context.setInitSide(side);
    }

    public void setInitMode(int mode) {
        context.setInitMode(mode);
    }

    /** Whether the bar manager's menu may hide this bar. */
    public boolean isHidable() {
        return hidable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
    }

    public boolean isRearrangable() {
        return rearrangable;
    }

    public void setRearrangable(boolean rearrangable) {
        this.rearrangable = rearrangable;
    }

    public boolean isFloatable() {
        return floatable;
    }

    public void setFloatable(boolean floatable) {
        this.floatable = floatable;
    }
}
