/*
 * Handles the Write button: commits any cell being edited so the model holds it, then starts a
 * fresh WriteWorker that runs AppContext.writePattern off the event thread.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

class WriteButtonListener implements ActionListener {
  final JLabel statusLabel;
  final PatternEditorDialog dialog;

  WriteButtonListener(PatternEditorDialog dialog, JLabel statusLabel) {
    this.dialog = dialog;
    this.statusLabel = statusLabel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    if (dialog.patternTable.isEditing()) {
      dialog.patternTable.getCellEditor().stopCellEditing();
    }
    WriteWorker task = new WriteWorker(this);
    task.execute();

  }
}
