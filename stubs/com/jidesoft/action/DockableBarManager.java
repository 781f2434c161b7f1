// Stand-in for the commercial action framework's DockableBarManager (not served by any registry):
// places a window's bars at its top and offers a context menu to show or hide them.
package com.jidesoft.action;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * Stacks the bars added to it, top to bottom in init-index order (equal indices in the order
 * added), in the container at the top of the window. A right click on a bar opens a menu with one
 * item per bar (named by the bar's title; ticks its visibility, enabled while the manager and the
 * bar are hidable), a separator, and the clicked bar's hidable/rearrangeable/floatable flags
 * (named "DockableBar.hidable", "DockableBar.rearrangeable", "DockableBar.floatable"), then passes
 * it to the popup menu customizer. The stand-in does no rearranging or floating, so the manager's
 * settings for those do nothing.
 */
public class DockableBarManager {

    private final Container target;
    private final List<DockableBar> bars = new ArrayList<>();
    private DockableBarPopupMenuCustomizer popupMenuCustomizer;
    private boolean hidable = true;

    /**
     * @param target the container at the top of the window; it gets a vertical box layout
     */
    public DockableBarManager(Container target) {
        this.target = target;
        target.setLayout(new BoxLayout(target, BoxLayout.Y_AXIS));
    }

    public void addDockableBar(DockableBar bar) {
        bars.add(bar);
        bar.setAlignmentX(Component.LEFT_ALIGNMENT);
        bar.addMouseListener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showBarPopup(bar, e);
                }
            }
        });
        layoutBars();
    }

    public List<DockableBar> getDockableBars() {
        return new ArrayList<>(bars);
    }

    /**
     * Shows every bar again, in init-index order.
     */
    public void resetToDefault() {
        for (DockableBar bar : bars) {
            bar.setVisible(true);
        }
        layoutBars();
    }

    public void setDockableBarPopupMenuCustomizer(DockableBarPopupMenuCustomizer customizer) {
        this.popupMenuCustomizer = customizer;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
    }

    public void setRearrangable(boolean rearrangable) {
        // The stand-in has no rearranging of bars.
    }

    public void setFloatable(boolean floatable) {
        // The stand-in has no floating bars.
    }

    private void layoutBars() {
        List<DockableBar> ordered = new ArrayList<>(bars);
        ordered.sort(Comparator.comparingInt(b -> b.getContext().getInitIndex()));
        target.removeAll();
        for (DockableBar bar : ordered) {
            target.add(bar);
        }
        target.revalidate();
        target.repaint();
    }

    private void showBarPopup(DockableBar clicked, MouseEvent e) {
        JPopupMenu popup = new JPopupMenu();
        for (DockableBar bar : bars) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(bar.getTitle(), bar.isVisible());
            item.setName(bar.getTitle());
            item.setEnabled(hidable && bar.isHidable());
            item.addActionListener(a -> {
                bar.setVisible(item.isSelected());
                target.revalidate();
            });
            popup.add(item);
        }
        popup.addSeparator();
        JCheckBoxMenuItem hidableItem = new JCheckBoxMenuItem("Hidable", clicked.isHidable());
        hidableItem.setName("DockableBar.hidable");
        hidableItem.addActionListener(a -> clicked.setHidable(hidableItem.isSelected()));
        popup.add(hidableItem);
        JCheckBoxMenuItem rearrangeableItem = new JCheckBoxMenuItem("Rearrangeable", clicked.isRearrangable());
        rearrangeableItem.setName("DockableBar.rearrangeable");
        rearrangeableItem.addActionListener(a -> clicked.setRearrangable(rearrangeableItem.isSelected()));
        popup.add(rearrangeableItem);
        JCheckBoxMenuItem floatableItem = new JCheckBoxMenuItem("Floatable", clicked.isFloatable());
        floatableItem.setName("DockableBar.floatable");
        floatableItem.addActionListener(a -> clicked.setFloatable(floatableItem.isSelected()));
        popup.add(floatableItem);
        if (popupMenuCustomizer != null) {
            popupMenuCustomizer.customizePopupMenu(popup, this, clicked);
        }
        if (popup.getComponentCount() > 0) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
