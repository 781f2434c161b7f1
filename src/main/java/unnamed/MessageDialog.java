/*
 * Shows message boxes over a parent frame, but holds them back while that frame is minimised and
 * replays them when it is restored. One shared instance runs showDialog and also acts as the
 * window listener on minimised frames, so the queue in pendingMessages and the replay in
 * windowDeiconified share the same state. createDialog builds a dialog around a JOptionPane and
 * adds inner listeners, so a button press hides it and a window close clears the pane's value. The
 * busy indicator is hidden while a dialog is up and shown again afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MessageDialog extends JDialog implements WindowListener {
    /**
     * Maps a frame to a Vector of PendingDialog entries. A frame has an entry only while it has
     * queued messages and this listener attached.
     */
    private static HashMap pendingMessages = new HashMap();
    /**
     * Shared instance that is registered on minimised frames, so windowDeiconified finds their
     * queued messages.
     */
    private static MessageDialog dialog = new MessageDialog();
    private MessageDialog() {
    }

    private MessageDialog(java.awt.Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    private MessageDialog(java.awt.Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
    }

    /**
     * Always an error-type, non-internal, modal dialog over the frame stored in DialogUtil.
     */
    public static void showMessage(String message, String title) {
        dialog.showDialog(DialogUtil.getMainFrame(), message, title, JOptionPane.ERROR_MESSAGE, false, true);
    }

    private void showDialog(Component parentComponent, String message,
                            String title, int messageType, boolean useInternalFrame, boolean modal) {
        if (parentComponent != null) {
            Frame frame = JOptionPane.getFrameForComponent(parentComponent);

            // When the frame is missing or not on screen, the message is dropped and not queued.
            if (frame == null || !frame.isShowing()){
                return;
            }

            // while the frame is minimised, queue the message until it is restored
            if (frame.getState() == Frame.ICONIFIED) {
                // The first message for a frame creates its queue and attaches the listener once.
                // Later messages only append, so they replay in arrival order.
                Vector messages = (Vector) pendingMessages.get(frame);
                if (messages == null) {
                    messages = new Vector();
                    pendingMessages.put(frame, messages);
                    frame.addWindowListener(dialog);
                }
                messages.add(new PendingDialog(parentComponent, message,
                        title, messageType, useInternalFrame, modal));
            } else {
                if (useInternalFrame) {
                    JOptionPane pane = new JOptionPane(message, messageType);
                    JInternalFrame iFrame = pane.createInternalFrame(parentComponent, title);
                    iFrame.setVisible(true);
                } else {

                    // When modal, setVisible returns only after the message is closed, so the busy
                    // display comes back after that.
                    BusyDialog.hide();
                    JOptionPane pane = new JOptionPane(message, messageType);
                    JDialog dialog = createDialog(parentComponent, pane, title, mapDecorationStyle(messageType));

                    dialog.setModal(modal);
                    dialog.setVisible(true);
                    dialog.dispose();
                    BusyDialog.displayNow();
                }
            }
        }
        else {

            BusyDialog.hide();
            // With no parent, the standard JOptionPane dialog is used, with the same
            // busy-indicator handling.
            JOptionPane.showMessageDialog(parentComponent, message, title, messageType);
            BusyDialog.displayNow();
        }
    }

    /**
     * Turns a message type into a root pane decoration style, for example WARNING_MESSAGE into
     * WARNING_DIALOG. PLAIN_MESSAGE and any other unlisted type map to PLAIN_DIALOG.
     */
    private int mapDecorationStyle(int messageType) {
        switch (messageType) {
            case JOptionPane.ERROR_MESSAGE:
                return JRootPane.ERROR_DIALOG;
            case JOptionPane.QUESTION_MESSAGE:
                return JRootPane.QUESTION_DIALOG;
            case JOptionPane.WARNING_MESSAGE:
                return JRootPane.WARNING_DIALOG;
            case JOptionPane.INFORMATION_MESSAGE:
                return JRootPane.INFORMATION_DIALOG;
            default:
                return JRootPane.PLAIN_DIALOG;
        }
    }

    private JDialog createDialog(Component parentComponent, JOptionPane optionpane, String title, int style) {

        final JDialog dialog;

        Window window = null;

        // The owner is the parent itself when it is a window, otherwise the window that contains
        // it.
        if(parentComponent instanceof Window) {
            window = (Window) parentComponent;
        }
        else {
            window = SwingUtilities.windowForComponent(parentComponent);
        }

        if(window instanceof Frame) {
            dialog = new MessageDialog((Frame)window, title, true);
        }
        else {
            // Any owner that is not a Frame is passed to the Dialog constructor.
            dialog = new MessageDialog((Dialog)window, title, true);
        }

        Container contentPane = dialog.getContentPane();

        contentPane.setLayout(new BorderLayout());
        contentPane.add(optionpane, BorderLayout.CENTER);
        dialog.setResizable(false);
        // The dialog drops native decorations, and the pane's root pane draws the style, only when
        // the look and feel supports decorating windows.
        if (JDialog.isDefaultLookAndFeelDecorated()) {
            boolean supportsWindowDecorations =
                    UIManager.getLookAndFeel().getSupportsWindowDecorations();
            if (supportsWindowDecorations) {
                dialog.setUndecorated(true);
                optionpane.getRootPane().setWindowDecorationStyle(style);
            }
        }
        // Packing first gives the dialog its size, so it can be positioned against the parent.
        dialog.pack();
        dialog.setLocationRelativeTo(parentComponent);

        // A window close sets the value to null, and the first focus selects the initial value.
        // Showing the dialog resets the value, and any real value hides the dialog.
        DialogCloseListener closeListener = new DialogCloseListener(optionpane);
        dialog.addWindowListener(closeListener);
        dialog.addWindowFocusListener(closeListener);
        dialog.addComponentListener(new ValueResetListener(optionpane));
        optionpane.addPropertyChangeListener(new ValueChangeListener(dialog, optionpane));
        return dialog;
    }

    /**
     * Snapshot of the showDialog arguments for a message queued while its frame was minimised. run
     * shows it through JOptionPane.createDialog rather than this class's createDialog, and without
     * the busy-indicator handling.
     */
    class PendingDialog implements Runnable {
        Component parentComponent;
        String message;
        String title;
        boolean useInternalFrame;
        boolean modal;
        int messageType;

        public PendingDialog(Component parentComponent, String message,
                             String title, int messageType, boolean useInternalFrame, boolean modal) {
            this.parentComponent = parentComponent;
            this.message = message;
            this.title = title;
            this.messageType = messageType;
            this.useInternalFrame = useInternalFrame;
            this.modal = modal;
        }

        public void run() {
            if(useInternalFrame) {
                JOptionPane pane = new JOptionPane(message, messageType);
                JInternalFrame iFrame = pane.createInternalFrame(parentComponent, title);
                iFrame.setVisible(true);
            } else {
                JOptionPane pane = new JOptionPane(message, messageType);
                JDialog dialog = pane.createDialog(parentComponent, title);

                dialog.setModal(modal);
                dialog.setVisible(true);
                dialog.dispose();
            }
        }
    }

    /**
     * Detaches this listener and removes the frame's queue before replaying it, so a later
     * minimise starts a fresh queue. Each modal message blocks until closed before the next one is
     * shown.
     */
    public void windowDeiconified(WindowEvent event) {
        Window window = event.getWindow();
        if(window instanceof JFrame) {
            window.removeWindowListener(this);
            Vector messages = (Vector) pendingMessages.remove(window);
            if(messages != null) {
                int count = messages.size();
                for(int i = 0; i < count; i++) {
                    PendingDialog dialog = (PendingDialog)messages.elementAt(i);
                    dialog.run();
                }
            }
        }
    }
    /**
     * No other window event affects the queue.
     */
    public void windowIconified(WindowEvent event) {}
    public void windowOpened(WindowEvent event) {}
    public void windowClosed(WindowEvent event) {}
    public void windowClosing(WindowEvent event) {}
    public void windowActivated(WindowEvent event) {}
    public void windowDeactivated(WindowEvent event) {}

    class ValueResetListener extends ComponentAdapter {
        JOptionPane pane;
        public ValueResetListener(JOptionPane pane) {
            this.pane = pane;
        }
        /**
         * Clears any value from an earlier showing, so only a fresh choice triggers
         * ValueChangeListener.
         */
        public void componentShown(ComponentEvent event) {
            pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
        }
    }

    class ValueChangeListener implements PropertyChangeListener {
        JOptionPane pane;
        JDialog dialog;
        public ValueChangeListener(JDialog dialog, JOptionPane pane) {
            this.dialog = dialog;
            this.pane = pane;
        }
        public void propertyChange(PropertyChangeEvent event) {
            // Acts only on value changes from its own pane while the dialog is visible.
            if (dialog.isVisible() && event.getSource() == pane &&
                    event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) {
                // A null value from a window close and the reset marker are ignored, so neither
                // hides the dialog from here.
                if (event.getNewValue() != null &&
                        event.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
                    dialog.setVisible(false);
                }
            }
        }
    }

    class DialogCloseListener extends WindowAdapter {
        JOptionPane pane;
        /**
         * Makes sure selectInitialValue runs only on the first focus, so later refocusing does not
         * move focus back to the default button.
         */
        private boolean focusRequested = false;

        public DialogCloseListener(JOptionPane pane) {
            this.pane = pane;
        }
        public void windowClosing(WindowEvent e) {
            pane.setValue(null);
        }
        public void windowGainedFocus(WindowEvent event) {
            if (!focusRequested) {
                pane.selectInitialValue();
                focusRequested = true;
            }
        }
    }
}
