// Stand-in for the commercial docking framework's DockingManager (not served by any registry):
// keeps the dockable frames of one window by key, lays the shown ones out in the window's centre
// and tells listeners when a frame is added, shown, hidden or activated.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Lays out the shown frames in a container: frames with the same init side form one group (a
 * tabbed pane when it holds more than one frame, ordered by init index), and the groups sit side by
 * side in a split pane in the order their first frame was added. There is no floating, autohide or
 * dragging; the settings for those do nothing.
 */
public class DockingManager {

    /** Changes the tabbed panes the manager builds for groups of frames. */
    public interface TabbedPaneCustomizer {
        void customize(JideTabbedPane tabbedPane);
    }

    private final Container target;
    private final Map<String, DockableFrame> frames = new LinkedHashMap<>();
    private final Set<String> shown = new LinkedHashSet<>();
    private final List<DockableFrameListener> listeners = new ArrayList<>();
    private final List<JideTabbedPane> tabbedPanes = new ArrayList<>();
    private final Workspace workspace = new Workspace();
    private DockableFrame activeFrame;
    private TabbedPaneCustomizer tabbedPaneCustomizer;
    private PopupMenuCustomizer popupMenuCustomizer;
    private boolean layingOut;

    private boolean hidable = true;
    private boolean rearrangable = true;
    private boolean showTitleBar = true;

    /**
     * @param target the container (with a BorderLayout) the frames are laid out in
     */
    public DockingManager(Container target) {
        this.target = target;
        // The frame holding the focus becomes the active one.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> {
            Component focused = (Component) e.getNewValue();
            DockableFrame frame = frameContaining(focused);
            if (frame != null) {
                frame.setLastFocusedComponent(focused);
                setActiveFrame(frame);
            }
        });
    }

    /**
     * Takes the frame under its key, tells it about this manager and shows it if its init mode says
     * so.
     */
    public void addFrame(DockableFrame frame) {
        frames.put(frame.getKey(), frame);
        frame.setDockingManager(this);
        if (frame.getContext().getInitMode() != DockContext.STATE_HIDDEN) {
            shown.add(frame.getKey());
        }
        layoutFrames();
        fire(frame, DockableFrameListener::dockableFrameAdded);
    }

    public DockableFrame getFrame(String key) {
        return frames.get(key);
    }

    /**
     * @return the keys of all frames, in the order they were added
     */
    public List<String> getAllFrameNames() {
        return new ArrayList<>(frames.keySet());
    }

    public boolean isFrameShown(String key) {
        return shown.contains(key);
    }

    public void showFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null && shown.add(key)) {
            layoutFrames();
            fire(frame, DockableFrameListener::dockableFrameShown);
        }
    }

    public void hideFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null && shown.remove(key)) {
            if (frame == activeFrame) {
                setActiveFrame(null);
            }
            layoutFrames();
            fire(frame, DockableFrameListener::dockableFrameHidden);
        }
    }

    /**
     * Shows the frame, brings its tab to the front, gives it the focus and makes it the active frame.
     */
    public void activateFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame == null) {
            return;
        }
        showFrame(key);
        for (JideTabbedPane tabs : tabbedPanes) {
            int index = tabs.indexOfComponent(frame);
            if (index >= 0) {
                tabs.setSelectedIndex(index);
            }
        }
        Component last = frame.getLastFocusedComponent();
        if (last != null && frameContaining(last) == frame) {
            last.requestFocusInWindow();
        } else {
            frame.requestFocusInWindow();
        }
        setActiveFrame(frame);
    }

    public DockableFrame getActiveFrame() {
        return activeFrame;
    }

    /**
     * Shows the frames whose init mode is not hidden, hides the others and clears the active frame.
     */
    public void resetToDefault() {
        for (DockableFrame frame : frames.values()) {
            if (frame.getContext().getInitMode() != DockContext.STATE_HIDDEN) {
                showFrame(frame.getKey());
            } else {
                hideFrame(frame.getKey());
            }
        }
        setActiveFrame(null);
    }

    /**
     * Announces that layout data (the holder's LayoutPersistence or resetToDefault) follows. The
     * stand-in places each frame by its init state as it is added, so there is nothing to hold back.
     */
    public void beginLoadLayoutData() {
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void addDockableFrameListener(DockableFrameListener listener) {
        listeners.add(listener);
    }

    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        this.tabbedPaneCustomizer = customizer;
        layoutFrames();
    }

    public void setPopupMenuCustomizer(PopupMenuCustomizer customizer) {
        this.popupMenuCustomizer = customizer;
    }

    /**
     * Opens the context menu of a frame's title bar or tab: a Hide item while the frame may be
     * hidden, changed by the popup menu customizer; nothing opens if the menu ends up empty.
     */
    void showFramePopup(DockableFrame frame, MouseEvent e, boolean isTabPopup) {
        JPopupMenu popup = new JPopupMenu();
        if (hidable && frame.isHidable()) {
            JMenuItem hide = new JMenuItem("Hide");
            hide.setName("DockableFrame.hide");
            hide.addActionListener(a -> hideFrame(frame.getKey()));
            popup.add(hide);
        }
        if (popupMenuCustomizer != null) {
            popupMenuCustomizer.customizePopupMenu(popup, this, frame, isTabPopup);
        }
        if (popup.getComponentCount() > 0) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    private void setActiveFrame(DockableFrame frame) {
        if (frame == activeFrame) {
            return;
        }
        DockableFrame old = activeFrame;
        activeFrame = frame;
        if (old != null) {
            fire(old, DockableFrameListener::dockableFrameDeactivated);
        }
        if (frame != null) {
            fire(frame, DockableFrameListener::dockableFrameActivated);
        }
    }

    /**
     * @return the shown frame of this manager that holds the component, or null
     */
    private DockableFrame frameContaining(Component c) {
        for (; c != null; c = c.getParent()) {
            if (c instanceof DockableFrame && frames.get(((DockableFrame) c).getKey()) == c) {
                return shown.contains(((DockableFrame) c).getKey()) ? (DockableFrame) c : null;
            }
        }
        return null;
    }

    private void updateTitleBars() {
        for (DockableFrame frame : frames.values()) {
            frame.updateTitleBar();
        }
    }

    private void fire(DockableFrame frame, BiConsumer<DockableFrameListener, DockableFrameEvent> call) {
        DockableFrameEvent event = new DockableFrameEvent(frame);
        for (DockableFrameListener listener : new ArrayList<>(listeners)) {
            call.accept(listener, event);
        }
    }

    /**
     * Rebuilds the target's contents from the shown frames.
     */
    private void layoutFrames() {
        layingOut = true;
        target.removeAll();
        tabbedPanes.clear();
        Map<Integer, List<DockableFrame>> groups = new LinkedHashMap<>();
        updateTitleBars();
        for (DockableFrame frame : frames.values()) {
            if (shown.contains(frame.getKey())) {
                groups.computeIfAbsent(frame.getContext().getInitSide(), side -> new ArrayList<>()).add(frame);
            }
        }
        List<Component> panes = new ArrayList<>();
        for (List<DockableFrame> group : groups.values()) {
            group.sort(Comparator.comparingInt(f -> f.getContext().getInitIndex()));
            panes.add(group.size() == 1 ? group.get(0) : createTabs(group));
        }
        if (panes.size() == 1) {
            target.add(panes.get(0), BorderLayout.CENTER);
        } else if (panes.size() > 1) {
            JideSplitPane split = new JideSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
            for (Component pane : panes) {
                split.addPane(pane);
            }
            target.add(split, BorderLayout.CENTER);
        }
        target.revalidate();
        target.repaint();
        layingOut = false;
    }

    private JideTabbedPane createTabs(List<DockableFrame> group) {
        JideTabbedPane tabs = new JideTabbedPane(JideTabbedPane.BOTTOM);
        for (DockableFrame frame : group) {
            tabs.addTab(frame.getTabTitle(), frame.getFrameIcon(), frame);
            if (frame == activeFrame) {
                tabs.setSelectedComponent(frame);
            }
        }
        if (tabbedPaneCustomizer != null) {
            tabbedPaneCustomizer.customize(tabs);
        }
        tabs.addMouseListener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                int index = tabs.indexAtLocation(e.getX(), e.getY());
                if (e.isPopupTrigger() && index >= 0) {
                    showFramePopup((DockableFrame) tabs.getComponentAt(index), e, true);
                }
            }
        });
        // A tab the user brings to the front hides the previous one and becomes the active frame.
        Component[] selected = {tabs.getSelectedComponent()};
        tabs.addChangeListener(e -> {
            if (layingOut || tabs.getSelectedComponent() == selected[0]) {
                return;
            }
            DockableFrame old = (DockableFrame) selected[0];
            selected[0] = tabs.getSelectedComponent();
            if (old != null) {
                fire(old, DockableFrameListener::dockableFrameTabHidden);
            }
            if (selected[0] != null) {
                fire((DockableFrame) selected[0], DockableFrameListener::dockableFrameTabShown);
                setActiveFrame((DockableFrame) selected[0]);
            }
        });
        tabbedPanes.add(tabs);
        return tabs;
    }

    // ---- settings ----

    public void setFloatable(boolean floatable) {
        // The stand-in has no floating frames.
    }

    public boolean isHidable() {
        return hidable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
        updateTitleBars();
    }

    public boolean isRearrangable() {
        return rearrangable;
    }

    public void setRearrangable(boolean rearrangable) {
        this.rearrangable = rearrangable;
    }

    public void setPreserveStateOnDragging(boolean preserveStateOnDragging) {
        // The stand-in has no dragging of frames.
    }

    public void setTabReorderAllowed(boolean tabReorderAllowed) {
        // The stand-in has no reordering of tabs.
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        updateTitleBars();
    }

    public void setSidebarRollover(boolean sidebarRollover) {
        // The stand-in has no side bars.
    }

    public void setAutohideAllTabs(boolean autohideAllTabs) {
        // The stand-in has no autohide.
    }

    public void setGroupAllowedOnSidePane(boolean groupAllowedOnSidePane) {
        // The stand-in has no side panes.
    }

    public void setDoubleClickAction(int doubleClickAction) {
        // The stand-in has no double-click action on frames.
    }

    public void setOutlineMode(int outlineMode) {
        // The stand-in has no dragging outline.
    }

    public void setStepDelay(int stepDelay) {
        // The stand-in has no autohide animation.
    }

    public void setSteps(int steps) {
        // The stand-in has no autohide animation.
    }
}
