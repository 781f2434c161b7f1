package unnamed;

import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.action.DockableBarPopupMenuCustomizer;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.icons.JideIconsFactory;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

/**
 * The main app frame.
 */
public class MainFrame extends DefaultDockableBarDockableHolder implements PropertyChangeListener {

    /**
     * Created lazily by getInstance and never replaced once set.
     */
    private static MainFrame instance;
    /**
     * Holds the bound socket for the life of the process so the port stays taken while this
     * instance runs.
     */
    private static ServerSocket lockSocket;

    /**
     * Gets the singleton instance of the MainFrame. Binds a local port first so that only one
     * instance of the application can run; exits if the port is already taken.
     *
     * @return the main frame
     */
    public synchronized static MainFrame getInstance() {
        // Binding the port is the single-instance check: a second process fails to bind and exits
        // here before any frame is built. This process binds it on its first call only.
        if (lockSocket == null) {
            try {
                lockSocket = new ServerSocket(15487);
            } catch (IOException e) {
                // Any IOException from the bind, not only a port already in use, shows this message
                // and ends the process once the modal dialog is dismissed.
                DialogUtil.showInfo("Maximum devices selected.");
                System.exit(0);
            }
        }

        // The method is synchronized, so concurrent callers cannot create two frames.
        if(instance == null) {
            instance = new MainFrame();
        }
        return instance;
    }

    /**
     * Starts the program: names the application, points the help browser at the help folder when
     * no html.help.file is given, then builds and shows the main frame on the event thread.
     */
    public static void main(String[] args) {
        VersionInfo.setAppVersion("Controller Desktop");
        if (System.getProperty("html.help.file") == null) {
            System.setProperty("html.help.file", "help");
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainFrame frame = getInstance();
                // A restored layout has already given the frame its saved bounds.
                if (frame.getWidth() == 0) {
                    frame.setSize(1024, 768);
                    frame.setLocationRelativeTo(null);
                }
                frame.setVisible(true);
            }
        });
    }

    private MainFrame() {
        setTitle(VersionInfo.getAppVersion() + " " + VersionInfo.getReleaseVersion());
        setIconImage(ResourceLoader.getImage("apps/images/frame_icon.png"));
        addWindowListener(WindowCloser.INSTANCE);
        // The frame does not close or dispose on its own; closing is handled by WindowCloser,
        // which is added as a listener above.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ToolTipManager.sharedInstance().setInitialDelay(200);
        ToolTipManager.sharedInstance().setDismissDelay(7000);

        // Tell the window closer to listen for close events on this frame
        WindowCloser.registerFrame(this);

        // Tell the dialog util about this frame
        DialogUtil.setMainFrame(this);

        // ========== Menu Bars ==========
        addBar(new MainMenuBar(), 1);

        // The bar popup customizer reads the LockLayoutAction state each time a menu opens, so
        // installing it before that listener is registered is fine.
        initPopupMenu();

        // ========== Docking Windows ==========

        // create a dockable frame for device selection
        getDockingManager().addFrame(createDefaultFrame());

        // create a dockable frame for the status graph panel
        getDockingManager().addFrame(StatusGraphPanel.getInstance());

        // create a dockable frame for the adc graph
        getDockingManager().addFrame(FacePlateView.getInstance());

        // docking configuration settings
        getDockingManager().getWorkspace().setAcceptDockableFrame(false);
        getDockingManager().getWorkspace().setAdjustOpacityOnFly(true);

        // create status bar in the south of the frame
        DeviceStatusBar statusBar = DeviceStatusBar.getInstance();
        // The memory usage item appears only in developer mode.
        if(SystemSettings.isDeveloperMode()) {
            statusBar.add(new MemoryStatusBarItem(), "flexible");
        }
        add(statusBar, BorderLayout.SOUTH);

        // listen for changes to layout lock action
        LockLayoutAction.getInstance().addPropertyChangeListener(this);

        // configureDocking turns rearranging off, and the next call then sets it from the action
        // state. Keep this order so the action state wins.
        configureDocking();

        // set docking state based on layout lock action
        setDockingEditable(LockLayoutAction.getInstance().isSelected());

        // Runs last, after every frame and bar is added, so the loaded layout data can apply to
        // all of them.
        loadLayout();
    }

    /**
     * Every frame built here starts with a preferred size of 200x200.
     */
    protected DockableFrame createFrame(String key, Icon icon) {
        DockableFrame frame = new DockableFrame(key, icon);
        frame.setPreferredSize(new Dimension(200, 200));
        return frame;
    }

    protected DockableFrame createDefaultFrame() {
        // The devices frame cannot float, dock elsewhere or show a title bar.
        DockableFrame defaultFrame = createFrame(DevicesPanel.soloDevicesName, JideIconsFactory.getImageIcon("jide/dockableframe_1.gif"));
        defaultFrame.getContext().setInitMode(4);
        defaultFrame.getContext().setInitSide(16);
        defaultFrame.getContext().setInitIndex(1);
        defaultFrame.setFloatable(false);
        defaultFrame.setDockable(false);
        defaultFrame.setShowTitleBar(false);
        defaultFrame.setFocusable(true);
        Component component = DevicesPanel.getInstance();
        defaultFrame.add(component);

        // Besides building the frame, this also sets the bar manager and docking manager to
        // hidable and floatable.
        getDockableBarManager().setHidable(true);
        DockingManager manager = getDockingManager();
        manager.setFloatable(true);
        manager.setHidable(true);
        return defaultFrame;
    }

    private void loadLayout() {
        // Fallback order: the saved layout, then the data/defaultLayout file, then the built-in
        // defaults.
        getDockingManager().beginLoadLayoutData();

        if(!loadSavedLayout()) {
            if (!loadDefaultLayout()) {
                // something went wrong, default to sensible layout
                System.out.println("AdcDesktop: failed to load default layout - loading explicit");
                getDockingManager().resetToDefault();
                getDockableBarManager().resetToDefault();

                DockingManager manager = getDockingManager();
                for (String name : manager.getAllFrameNames()) {
                    DockableFrame frame = manager.getFrame(name);
                    // After a reset, any frame that is not docked is hidden, so only docked frames
                    // are shown.
                    if (!frame.isDocked()) {
                        manager.hideFrame(name);
                    }
                }
            }
        }
    }

    /**
     * Sets whether the frame docks can be rearranged / floatable
     * @param on true when switching to editable perspective
     */
    private void setDockingEditable(boolean on) {
        // docking bar settings
        DockableBarManager barManager = getDockableBarManager();
        // on=true allows bars and frames to be moved, floated and reordered; on=false locks them.
        barManager.setRearrangable(on);
        barManager.setFloatable(on);

        // docking manager settings
        DockingManager dockingManager = getDockingManager();
        dockingManager.setRearrangable(on);
        // This is the inverse of the other settings: state is preserved while dragging only when
        // editing is off.
        dockingManager.setPreserveStateOnDragging(!on);
        dockingManager.setTabReorderAllowed(on);
    }

    /**
     * Every bar starts with the same init side and mode; only the index orders them.
     */
    private void addBar(DockableBar bar, int index) {
        bar.setInitIndex(index);
        bar.setInitSide(1);
        bar.setInitMode(2);
        getDockableBarManager().addDockableBar(bar);
    }

    private void initPopupMenu() {
        getDockableBarManager().setDockableBarPopupMenuCustomizer(new DockableBarPopupMenuCustomizer() {
            @Override public void customizePopupMenu(JPopupMenu popupMenu, DockableBarManager dockableBarManager, Component component) {
                // When the action is selected, the menu keeps everything except the hidable,
                // rearrangeable and floatable items. Otherwise it is emptied.
                if(LockLayoutAction.getInstance().isSelected()) {

                    int count = popupMenu.getComponentCount();
                    Component[] children = popupMenu.getComponents();

                    // remove the hidable, rearrangeable and floatable items from the menu
                    for(int i = count - 1; i >= 0; i--) {
                        String name = children[i].getName();
                        if("DockableBar.hidable".equals(name) ||
                                "DockableBar.rearrangeable".equals(name) ||
                                "DockableBar.floatable".equals(name) ) {
                            popupMenu.remove(i);
                        }
                    }
                    // remove the separator at the end
                    Component[] comps2 = popupMenu.getComponents();
                    int count2 = popupMenu.getComponentCount();
                    if(comps2[count2 - 1] instanceof JPopupMenu.Separator) {
                        popupMenu.remove(count2 - 1);
                    }

                    // re sort menu based on component clicked on
                    if(component instanceof DockableBar) {
                        Component[] comps = popupMenu.getComponents();
                        int count1 = popupMenu.getComponentCount();
                        String title = ((DockableBar) component).getTitle();
                        for (int i = count1 - 1; i >= 0; i--) {
                            Component comp1 = comps[i];

                            if (title.equals(comp1.getName())) {
                                popupMenu.remove(i);
                                popupMenu.insert(comp1, 0);
                                popupMenu.insert(new JPopupMenu.Separator(), 1);
                                break;
                            }
                        }
                    }
                }
                else {
                    // When the action is not selected, every entry is removed.
                    popupMenu.removeAll();
                }
            }
        });
    }

    private void configureDocking() {
        // configure the docking
        DockingManager manager = getDockingManager();
        manager.setDoubleClickAction(-1);
        // This is overridden straight after construction by setDockingEditable.
        manager.setRearrangable(false);
        manager.setFloatable(true);
        manager.setHidable(true);
        manager.setShowTitleBar(true);
        manager.setOutlineMode(2);
        manager.setSidebarRollover(false);
        manager.setAutohideAllTabs(false);
        manager.setGroupAllowedOnSidePane(false);
        manager.setStepDelay(10);
        manager.setSteps(10);
        manager.addDockableFrameListener(new DockableFrameListener() {
            @Override public void dockableFrameTransferred(DockableFrameEvent event) {}
            @Override public void dockableFrameTabShown(DockableFrameEvent event) {}
            @Override public void dockableFrameTabHidden(DockableFrameEvent event) {}
            @Override public void dockableFrameShown(DockableFrameEvent event) {}
            @Override public void dockableFrameRestored(DockableFrameEvent event) {}
            @Override public void dockableFrameRemoved(DockableFrameEvent event) {}
            @Override public void dockableFrameMoved(DockableFrameEvent event) {}
            @Override public void dockableFrameMaximized(DockableFrameEvent event) {}
            @Override public void dockableFrameHidden(DockableFrameEvent event) {}
            @Override public void dockableFrameFloating(DockableFrameEvent event) {}
            @Override public void dockableFrameDocked(DockableFrameEvent event) {}
            @Override public void dockableFrameDeactivated(DockableFrameEvent event) {}
            @Override public void dockableFrameAutohideShowing(DockableFrameEvent event) {}
            @Override public void dockableFrameAutohidden(DockableFrameEvent event) {}
            @Override public void dockableFrameAdded(DockableFrameEvent event) {}
            // Only while the action is selected: activating the devices frame locks docking, and
            // activating any other frame unlocks it.
            @Override public void dockableFrameActivated(DockableFrameEvent event) {
                if(LockLayoutAction.getInstance().isSelected()) {
                    // toggle docking based on whether the device dock is active
                    setDockingEditable(!DevicesPanel.soloDevicesName.equals(event.getDockableFrame().getKey()));
                }
            }
        });
        manager.setTabbedPaneCustomizer(new DockingManager.TabbedPaneCustomizer() {
            @Override
            public void customize(JideTabbedPane tabbedPane) {
                // place the tabs of docked frames at the top
                tabbedPane.setTabPlacement(SwingConstants.TOP);
            }
        });
        manager.setPopupMenuCustomizer(new PopupMenuCustomizer() {
            @Override public void customizePopupMenu(JPopupMenu popup, DockingManager dockingManager, DockableFrame frame, boolean isTabPopup) {
                // Only DockPanel frames have their popup changed; other frames keep the default
                // menu.
                if(frame instanceof DockPanel) {
                    DockPanel panel = (DockPanel) frame;
                    panel.clearPopupMenu(popup, dockingManager, isTabPopup);
                }
            }
        });
    }

    public boolean loadDefaultLayout() {
        boolean success = false;
        System.out.println("loadDefaultLayout: data/defaultLayout");
        File f = new File("data/defaultLayout");
        // Success means only that a regular file exists at this path, relative to the working
        // directory. The result of the load itself is not checked.
        success = f.isFile();
        if(success) {
            getLayoutPersistence().loadLayoutDataFromFile("data/defaultLayout");
        }
        else {
            System.out.println("cannot open file data/defaultLayout");
        }

        return success;
    }

    public boolean loadSavedLayout() {
        boolean success = false;

        // Only RuntimeException is caught. A failure returns false so that loadLayout falls back
        // to the default layout.
        try {
            // This name must match the one used in saveLayout.
            if (getLayoutPersistence().isLayoutAvailable("adcsolo")) {
                getLayoutPersistence().loadLayoutDataFrom("adcsolo");
                success = true;
            }
        }
        catch(RuntimeException re) {
            re.printStackTrace();
        }

        return success;
    }

    public void saveLayout() {
        getLayoutPersistence().saveLayoutDataAs("adcsolo");
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Only the "selected" property is acted on. Its new value must be a Boolean; a null would
        // throw when unboxed.
        if("selected".equals(propertyChangeEvent.getPropertyName())) {
            setDockingEditable((Boolean) propertyChangeEvent.getNewValue());
        }
    }
}
