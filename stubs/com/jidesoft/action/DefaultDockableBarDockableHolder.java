// Stand-in for the commercial action framework's DefaultDockableBarDockableHolder (not served by
// any registry): a window with bars at the top and docked frames in the centre.
package com.jidesoft.action;

import com.jidesoft.docking.DockingManager;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A JFrame whose content pane (BorderLayout) holds the bars of its DockableBarManager at NORTH and
 * the frames of its DockingManager at CENTER; SOUTH is left to the application. Its
 * LayoutPersistence saves and restores which frames and bars are shown.
 */
public class DefaultDockableBarDockableHolder extends JFrame {

    private final DockableBarManager dockableBarManager;
    private final DockingManager dockingManager;
    private final LayoutPersistence layoutPersistence;

    public DefaultDockableBarDockableHolder() {
        Container content = getContentPane();
        content.setLayout(new BorderLayout());
        JPanel barArea = new JPanel();
        JPanel dockingArea = new JPanel(new BorderLayout());
        content.add(barArea, BorderLayout.NORTH);
        content.add(dockingArea, BorderLayout.CENTER);
        dockableBarManager = new DockableBarManager(barArea);
        dockingManager = new DockingManager(dockingArea);
        layoutPersistence = new LayoutPersistence(this);
    }

    public DockableBarManager getDockableBarManager() {
        return dockableBarManager;
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    public LayoutPersistence getLayoutPersistence() {
        return layoutPersistence;
    }
}
