package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class ReadWorker extends SwingWorker<String, Object> {

  final ReadButtonListener listener;

  ReadWorker(ReadButtonListener listener) {
    this.listener = listener;
  }

  /**
   * Runs from doInBackground. While the device view is loaded into the table, all four buttons
   * stay disabled.
   */
  protected String readInBackground() {

    // Swing is changed on the event thread; done() is queued there after this.
    SwingUtilities.invokeLater(() -> {
      listener.dialog.okButton.setEnabled(false);
      listener.dialog.cancelButton.setEnabled(false);
      listener.dialog.readButton.setEnabled(false);
      listener.dialog.writeButton.setEnabled(false);

      listener.statusLabel.setVisible(true);
      listener.statusLabel.setText("Reading Ramp/Soak from Solo");
    });
    DeviceStatusPanel panel = AppContext.getInstance().getDeviceView();
    // A null view leaves the table unchanged, since the model only receives a non-null pattern
    // through readPattern.
    listener.dialog.patternTable.setPattern(panel);
    return "Finished Execution";
  }

  /*
   * Executed in event dispatching thread
   */
  @Override
  protected void done() {
    // Re-enables everything and hides the status label. It runs on the event thread even if the
    // read threw; that is reported, and the table's values are then not taken as the device's.
    try {
      get();
      listener.dialog.patternTable.refreshView();
    } catch (InterruptedException | ExecutionException ex) {
      DialogUtil.showError("Cannot read the pattern from the device: " + ex.getCause());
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
    return readInBackground();
  }
}
