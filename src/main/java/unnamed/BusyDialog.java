package unnamed;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Keeps at most one busy dialog per process in instance. The static methods change it under the
 * class lock and post the Swing work to the event thread.
 */
public class BusyDialog implements ActionListener {

  private static BusyDialog instance;

  /**
   * Create a new BusyDialog that prevents user interaction with the given owner.
   *
   * @param owner        Window inside which to indicate busy status.  If this window is not
   *                     displayable, then the main window of this process will be used instead.
   * @param message      Text message to display in the dialog.
   * @param displayDelay If true, starts the timer that shows the progress window.
   */
  public static BusyDialog show(Window owner, String message, boolean displayDelay) {
    return show(owner, message, displayDelay, null);
  }

  /**
   * Create a new BusyDialog that prevents user interaction with the given owner.
   * Run the given task once the dialog has opened.  After the
   * task completes, automatically close the dialog.
   *
   * @param owner        Window inside which to indicate busy status.  If this window is not
   *                     displayable, then the main window of this process will be used instead.
   * @param message      Text message to display in the dialog.
   * @param displayDelay If true, starts the timer that shows the progress window.
   * @param task         Task to run, or null to leave the dialog open for manual closing.
   * @see #close(BusyDialog)
   * @see #runTask(Runnable, Runnable)
   */
  public static BusyDialog show(Window owner, String message, boolean displayDelay, Runnable task) {
    BusyDialog created;
    BusyDialog current;
    // Only the first caller creates a dialog. Later callers get null back, but their task still
    // runs behind the dialog already shown.
    synchronized (BusyDialog.class) {
      if (instance == null) {
        created = new BusyDialog(owner, message, displayDelay);
        instance = created;
      } else {
        created = null;
      }
      current = instance;
    }
    if (task != null) {
      // The closer only shuts the dialog this call created. When created is null, close does
      // nothing and the earlier caller must close it.
      current.runTask(task, new Runnable() {
        public void run() {
          close(created);
        }
      });
    } else if (created != null) {
      // We create the dialog, but don't run the task or put a closer
      // on the back side.
      created.runTask(task, null);
    }
    return created;
  }

  /**
   * @see #displayNow()
   */
  public static synchronized void hide() {
    if (instance != null) {
      final BusyDialog current = instance;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          current.setShown(false);
        }
      });
    }
  }

  /**
   * If there is a progressBar dialog for the application then display it immediately.
   */
  public static synchronized void displayNow() {
    if (instance != null) {
      final BusyDialog current = instance;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          current.setShown(true);
        }
      });
    }
  }

  /**
   * Close the given instance of the dialog, if it is the current instance.
   *
   * @param busy Instance of the dialog to close.
   * @see #reset()
   */
  public static synchronized void close(final BusyDialog busy) {
    // The identity check keeps a stale handle from closing a newer dialog. Instance is cleared at
    // once, so the next show can create a dialog before dispose runs.
    if (instance != null && instance == busy) {
      instance = null;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          busy.dispose();
        }
      });
    }
  }

  /**
   * Reset the BusyDialog by disposing of dialog.
   *
   * @see #close(BusyDialog)
   */
  public static synchronized void reset() {
    // Like close, instance is cleared under the class lock at once, so a dialog shown before the
    // dispose runs is not the one disposed.
    if (instance != null) {
      final BusyDialog current = instance;
      instance = null;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          current.dispose();
        }
      });
    }
  }

// -------------------------------------------------------------------------

  ///////////////////////
  // INSTANCE SERVICES //
  ///////////////////////

  /**
   * Update the dialog's message with a human-readable description of the
   * long-running activity.  This method <b>must</b> be called on the AWT
   * event dispatch thread.
   *
   * @see javax.swing.SwingUtilities#invokeLater(java.lang.Runnable)
   */
  public final void setMessage(String message) {
    messageLabel.setText(message);
  }

  /**
   * Show the dialog and, if a task is given, run it once the dialog has
   * opened.  A failure of the task is rethrown to the caller.
   *
   * @param task   Task to run after the dialog has opened, or null to only show
   *               the dialog.
   * @param closer Task to run at the completion of {@code task}.
   */
  private void runTask(Runnable task, Runnable closer) {
    Runnable display = new Runnable() {
      public void run() {
        dialog.setVisible(true);
      }
    };
    // Without a task the dialog is only shown later, because setVisible on a modal dialog would
    // block the caller here.
    if (task == null) {
      SwingUtilities.invokeLater(display);
    } else {
      failure = null;
      Runnable startTask = new Runnable() {
        public void run() {
          try {
            // Waits until the dialog has opened or closed, so the task does not start before input
            // is blocked.
            waiter.awaitWindowOpen();
            task.run();
          } catch (RuntimeException e) {
            failure = e;
          } finally {
            // Runs even when the task throws, so the closer is not skipped.
            closer.run();
          }
        }
      };
      // setVisible blocks until the modal dialog is disposed. On the event thread the task
      // therefore moves to a new thread first; elsewhere the task runs on the caller while the
      // event thread shows the dialog.
      if (SwingUtilities.isEventDispatchThread()) {
        new Thread(startTask).start();
        display.run();
      } else {
        SwingUtilities.invokeLater(display);
        startTask.run();
      }
      // A RuntimeException from the task is kept in failure and rethrown to the caller.
      if (failure != null) throw failure;
    }
  }

  private void setShown(boolean shown) {
    boolean timerRunning = showTimer.isRunning();
    boolean windowVisible = progressWindow.isVisible();
    // The XOR is true only when the wanted state differs from the current one, so repeated calls
    // do nothing. Hiding stops a pending timer first, or else hides the window.
    if (shown ^ (timerRunning || windowVisible)) {
      if (shown) {
        showTimer.start();
      } else if (timerRunning) {
        showTimer.stop();
      } else {
        progressWindow.setVisible(false);
      }
    }
  }

  /**
   * Close the progressBar dialog, cancels any pending show operation.
   */
  private void dispose() {
    // Stopping the timer first keeps a pending tick from showing the progress window after
    // disposal. The cursor and the close setting changed in the constructor are restored here.
    showTimer.stop();
    dialog.getOwner().setCursor(Cursor.getDefaultCursor());
    progressBar.setIndeterminate(false);
    progressWindow.dispose();
    dialog.dispose();
    WindowCloser.setCloseEnabled(true);
  }

// -------------------------------------------------------------------------

  private class WindowWaiter extends WindowAdapter {
    /**
     * Cleared on open or close, so awaitWindowOpen also returns if the dialog closes without
     * opening.
     */
    boolean waiting = true;

    public synchronized void windowOpened(WindowEvent e) {
      waiting = false;
      notify();
    }

    public synchronized void windowClosed(WindowEvent e) {
      waiting = false;
      notify();
    }

    private synchronized void awaitWindowOpen() {
      while (waiting) {
        try {
          // Interrupts are swallowed and the loop waits again; only a window event ends it.
          wait();
        } catch (InterruptedException e) {
          // do nothing
        }
      }
    }
  }

  private RuntimeException failure;
  private JDialog dialog;
  private JWindow progressWindow;
  private JProgressBar progressBar;
  private JLabel messageLabel;
  private Timer showTimer;
  private WindowWaiter waiter;

  /**
   * Create a modal dialog that blocks the application while it is open.
   *
   * @param owner        Window owning this dialog, or null a default is selected using
   *                     {@link DialogUtil#getMainFrame()}
   * @param displayDelay If true, starts the timer that shows the progress window.
   */
  private BusyDialog(Window owner, String message, boolean displayDelay) {
    // A null or non-displayable owner falls back to the main frame, which then also gets the wait
    // cursor.
    if (owner == null || !owner.isDisplayable()) {
      owner = DialogUtil.getMainFrame();
    }
    // Make an undecorated modal dialog.
    dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
    dialog.setUndecorated(true);
    waiter = new WindowWaiter();
    dialog.addWindowListener(waiter);
    progressWindow = new JWindow(dialog);
    progressWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createEtchedBorder());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets.top = 45;
    c.insets.left = 11;
    c.insets.right = 12;
    c.insets.bottom = 12;
    c.anchor = GridBagConstraints.FIRST_LINE_START;
    c.fill = GridBagConstraints.HORIZONTAL;
    progressBar = new JProgressBar();
    progressBar.setIndeterminate(true);
    panel.add(progressBar, c);
    c.gridy++;
    c.insets.top = 0;
    c.fill = GridBagConstraints.BOTH;
    messageLabel = new JLabel();
    c.weightx = 1;
    c.weighty = 1;
    panel.add(messageLabel, c);
    progressWindow.getContentPane().add(panel, "Center");
    progressWindow.setSize(300, 150);
    progressWindow.setLocationRelativeTo(owner);
    // Zero delay and one shot: once started, the timer shows the progress window through
    // actionPerformed on the next event cycle.
    showTimer = new Timer(0, this);
    showTimer.setRepeats(false);
    setMessage(message);
    // Closing is disabled while busy; dispose enables it again.
    WindowCloser.setCloseEnabled(false);
    owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (displayDelay) {
      showTimer.start();
    }
  }

  /**
   * This is the timer callback that actually makes the progress window
   * visible.
   *
   * @see Timer#Timer
   */
  public void actionPerformed(ActionEvent e) {
    progressWindow.setVisible(true);
  }

}
