// Stand-in for the commercial docking framework's DockableFrame (not served by any registry): a
// panel with a title bar, an optional menu/tool bar and a content pane, placed by a DockingManager.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dockable panel. From top to bottom it shows a title bar (while both it and its manager show
 * title bars), the menu bar given to {@link #setJMenuBar} and the content pane; components added
 * to the frame go into the content pane.
 */
public class DockableFrame extends JComponent {

    /** Until the frame's own parts are in place, add goes to the frame itself. */
    private boolean contentPaneCheckingEnabled;

    private final String key;
    private final DockContext context = new DockContext();
    private final JPanel header = new JPanel(new BorderLayout());
    private final JPanel titleBar = new JPanel(new BorderLayout());
    private final JLabel titleLabel = new JLabel();
    private final JButton hideButton = new JButton("\u00d7");
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private JMenuBar menuBar;
    private DockingManager dockingManager;
    private Component lastFocusedComponent;
    private String tabTitle;
    private Icon frameIcon;
    private int availableButtons = -1;
    private boolean showTitleBar = true;
    private boolean hidable = true;

    public DockableFrame(String key) {
        this(key, null);
    }

    public DockableFrame(String key, Icon icon) {
        this.key = key;
        this.tabTitle = key;
        this.frameIcon = icon;
        setLayout(new BorderLayout());

        titleLabel.setText(key);
        titleLabel.setIcon(icon);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        hideButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        hideButton.setFocusable(false);
        hideButton.setToolTipText("Hide");
        hideButton.addActionListener(e -> dockingManager.hideFrame(this.key));
        titleBar.add(titleLabel, BorderLayout.CENTER);
        titleBar.add(hideButton, BorderLayout.EAST);
        titleBar.setBackground(UIManager.getColor("InternalFrame.activeTitleBackground"));
        titleBar.addMouseListener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                if (e.isPopupTrigger() && dockingManager != null) {
                    dockingManager.showFramePopup(DockableFrame.this, e, false);
                }
            }
        });
        header.add(titleBar, BorderLayout.NORTH);
        add(header, BorderLayout.NORTH);
        add(contentPane, BorderLayout.CENTER);
        contentPaneCheckingEnabled = true;
        updateTitleBar();
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (contentPaneCheckingEnabled) {
            contentPane.add(comp, constraints, index);
        } else {
            super.addImpl(comp, constraints, index);
        }
    }

    public Container getContentPane() {
        return contentPane;
    }

    public String getKey() {
        return key;
    }

    /**
     * Shows the bar between the title bar and the content pane; null removes it.
     */
    public void setJMenuBar(JMenuBar bar) {
        if (menuBar != null) {
            header.remove(menuBar);
        }
        menuBar = bar;
        if (bar != null) {
            header.add(bar, BorderLayout.SOUTH);
        }
        header.revalidate();
        header.repaint();
    }

    public DockContext getContext() {
        return context;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public Icon getFrameIcon() {
        return frameIcon;
    }

    public int getAvailableButtons() {
        return availableButtons;
    }

    public void setAvailableButtons(int availableButtons) {
        this.availableButtons = availableButtons;
    }

    public void setInitIndex(int index) {
        context.setInitIndex(index);
    }

    public void setDockingManager(DockingManager dockingManager) {
        this.dockingManager = dockingManager;
        updateTitleBar();
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    public Component getLastFocusedComponent() {
        return lastFocusedComponent;
    }

    public void setLastFocusedComponent(Component lastFocusedComponent) {
        this.lastFocusedComponent = lastFocusedComponent;
    }

    public void setFloatable(boolean floatable) {
        context.setFloatable(floatable);
    }

    public void setDockable(boolean dockable) {
        context.setDockable(dockable);
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        updateTitleBar();
    }

    public boolean isHidable() {
        return hidable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
        updateTitleBar();
    }

    /**
     * The stand-in has no autohide, so a frame is never showing as an autohide popup.
     */
    public boolean isAutohideShowing() {
        return false;
    }

    /**
     * True while the frame's manager shows it; every shown frame is docked (there is no floating).
     */
    public boolean isDocked() {
        return dockingManager != null && dockingManager.isFrameShown(key);
    }

    /**
     * Shows the title bar while the frame and its manager both want one, and its hide button while
     * the frame and its manager are both hidable.
     */
    void updateTitleBar() {
        titleBar.setVisible(showTitleBar && dockingManager != null && dockingManager.isShowTitleBar());
        hideButton.setVisible(hidable && dockingManager != null && dockingManager.isHidable());
    }
}
