package unnamed;

import javax.swing.SwingWorker;

class WriteWorker extends SwingWorker<String, Object> {

  final WriteButtonListener listener;

  WriteWorker(WriteButtonListener listener) {
    this.listener = listener;
  }

  /**
   * Runs from doInBackground. While applyLayout runs, all four buttons stay disabled and the
   * status label shows progress.
   */
  protected String writeInBackground() {
    listener.dialog.okButton.setEnabled(false);
    listener.dialog.cancelButton.setEnabled(false);
    listener.dialog.readButton.setEnabled(false);
    listener.dialog.writeButton.setEnabled(false);

    listener.statusLabel.setVisible(true);
    listener.statusLabel.setText("Writing Ramp/Soak to Solo");

    AppContext.getInstance().applyLayout();

    // The returned text is not read by done().
    return "Finished Execution";
  }

  /*
   * Executed in event dispatching thread
   */
  @Override
  protected void done() {
    // Re-enables the buttons and hides the status label. It runs on the event thread after
    // writeInBackground returns or throws.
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
    return writeInBackground();
  }
}
