// Stand-in for the commercial status bar framework's StatusBar (not served by any registry): a row
// of status items at the bottom of a window.
package com.jidesoft.status;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Lays its items out left to right with JideBoxLayout, so an item is added with the constraint
 * "fix" (keeps its preferred width), "flexible" (shares spare width) or "vary" (takes the spare
 * width). While auto-add-separator is on (the default), a separator goes between items added
 * without an index.
 */
public class StatusBar extends JPanel {

    private boolean autoAddSeparator = true;

    public StatusBar() {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    public void setAutoAddSeparator(boolean autoAddSeparator) {
        this.autoAddSeparator = autoAddSeparator;
    }

    public void addSeparator() {
        super.addImpl(new StatusBarSeparator(), JideBoxLayout.FIX, -1);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (autoAddSeparator && index == -1 && getComponentCount() > 0 && !(comp instanceof StatusBarSeparator)
                && !(getComponent(getComponentCount() - 1) instanceof StatusBarSeparator)) {
            addSeparator();
        }
        super.addImpl(comp, constraints, index);
    }
}
