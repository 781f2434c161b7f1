/*
 * Handles the Read button: commits any cell being edited, then starts a fresh ReadWorker that
 * loads the device view's pattern into the table off the event thread.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

class ReadButtonListener implements ActionListener {
  final JLabel statusLabel;
  final PatternEditorDialog dialog;

  ReadButtonListener(PatternEditorDialog dialog, JLabel statusLabel) {
    this.dialog = dialog;
    this.statusLabel = statusLabel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    if (dialog.patternTable.isEditing()) {
      dialog.patternTable.getCellEditor().stopCellEditing();
    }
    ReadWorker task = new ReadWorker(this);
    task.execute();

  }
}
