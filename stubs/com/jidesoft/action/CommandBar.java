// Stand-in for the commercial action framework's CommandBar (not served by any registry): a tool
// bar of buttons and menus that can sit in a DockableBarManager or in a DockableFrame.
package com.jidesoft.action;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * A bar laid out left to right. A stretched bar takes the whole width of the bar area; the
 * stand-in has no background painting option or chevron (the bar paints as a JMenuBar).
 */
public class CommandBar extends DockableBar {

    private boolean stretch;

    public CommandBar() {
        this("Command Bar");
    }

    public CommandBar(String name) {
        super(name);
    }

    /**
     * Adds glue that takes the spare width, pushing what follows to the right end.
     */
    public void addExpansion() {
        add(Box.createHorizontalGlue());
    }

    /**
     * A stretched bar may grow to any width.
     */
    @Override
    public Dimension getMaximumSize() {
        Dimension size = super.getMaximumSize();
        if (stretch) {
            size.width = Integer.MAX_VALUE;
        }
        return size;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public void setPaintBackground(boolean paintBackground) {
        // The stand-in has no background painting option.
    }

    public void setChevronAlwaysVisible(boolean chevronAlwaysVisible) {
        // The stand-in has no chevron.
    }
}
