package unnamed;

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

    listener.dialog.okButton.setEnabled(false);
    listener.dialog.cancelButton.setEnabled(false);
    listener.dialog.readButton.setEnabled(false);
    listener.dialog.writeButton.setEnabled(false);

    listener.statusLabel.setVisible(true);
    listener.statusLabel.setText("Reading Ramp/Soak from Solo");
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
    // read threw.
    listener.dialog.patternTable.refreshView();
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
