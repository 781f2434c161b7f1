package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class WriteWorker extends SwingWorker<String, Object> {

  final WriteButtonListener listener;

  WriteWorker(WriteButtonListener listener) {
    this.listener = listener;
  }

  /**
   * Runs from doInBackground. While writePattern runs, all four buttons stay disabled and the
   * status label shows progress.
   */
  protected String writeInBackground() {
    // Swing is changed on the event thread; done() is queued there after this.
    SwingUtilities.invokeLater(() -> {
      listener.dialog.okButton.setEnabled(false);
      listener.dialog.cancelButton.setEnabled(false);
      listener.dialog.readButton.setEnabled(false);
      listener.dialog.writeButton.setEnabled(false);

      listener.statusLabel.setVisible(true);
      listener.statusLabel.setText("Writing Ramp/Soak to Solo");
    });

    AppContext.getInstance().writePattern();

    // done() calls get() only for a failure; the returned text is not used.
    return "Finished Execution";
  }

  /*
   * Executed in event dispatching thread
   */
  @Override
  protected void done() {
    // Re-enables the buttons and hides the status label. It runs on the event thread after
    // writeInBackground returns or throws; a throw is reported, and the edits stay unwritten.
    try {
      get();
      listener.dialog.patternTable.refreshView();
    } catch (InterruptedException | ExecutionException ex) {
      DialogUtil.showError("Cannot write the pattern to the device: " + ex.getCause());
    }
    listener.dialog.readButton.setEnabled(true);
    listener.dialog.writeButton.setEnabled(true);
    listener.dialog.okButton.setEnabled(true);
    listener.statusLabel.setVisible(false);
    listener.statusLabel.setText("");
    listener.dialog.cancelButton.setEnabled(true);
  }

  @Override
  protected String doInBackground() {
    return writeInBackground();
  }
}
