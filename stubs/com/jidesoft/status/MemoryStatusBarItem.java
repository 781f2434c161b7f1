// Stand-in for the commercial status bar framework's MemoryStatusBarItem (not served by any
// registry): a status bar item showing the Java heap in use.
package com.jidesoft.status;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Shows used and total heap (e.g. "12M of 64M") as a bar, refreshed every second while the item
 * is on screen.
 */
public class MemoryStatusBarItem extends JPanel {

    private static final long MB = 1024 * 1024;

    private final JProgressBar bar = new JProgressBar();
    private final Timer timer = new Timer(1000, e -> refresh());

    public MemoryStatusBarItem() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        bar.setStringPainted(true);
        add(bar, BorderLayout.CENTER);
        refresh();
    }

    private void refresh() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long used = total - runtime.freeMemory();
        bar.setMaximum((int) (total / MB));
        bar.setValue((int) (used / MB));
        bar.setString(used / MB + "M of " + total / MB + "M");
    }

    @Override
    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    @Override
    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }
}
