/*
 * Modal dialog that shows the ramp/soak pattern table, lets the user pick the start pattern, and
 * moves pattern values to and from the device and to and from text files. Device transfers go
 * through ReadButtonListener and WriteButtonListener, which start background workers that reach
 * back into this dialog's package-private buttons and table. The constructor registers two
 * listeners: one on DeviceMonitor "prop.value.updated" events that queues a RemainingTimeUpdater
 * on the event thread, and one on connection status that toggles the read and write buttons.
 * dispose removes both listeners, so an instance from create() is not reused after closing.
 * openFile and writeFile share a 20-line text format whose fields are separated by two spaces.
 */
package unnamed;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal editor dialog for editing ramp/soak patterns.
 */
public class PatternEditorDialog extends JDialog {

  private final JPanel contentPanel = new JPanel();
  /**
   * Package-private, like cancelButton, readButton, writeButton and patternTable, so the read and
   * write workers can disable and re-enable the buttons and refresh the table through the dialog
   * reference their listener holds.
   */
  JButton okButton;

  JButton cancelButton;
  PatternTable patternTable = null;
  private ValueComboBox patternSelector;
  /**
   * Kept so dispose removes the listener from the same monitor instance it was added to.
   */
  private DeviceMonitor propertyManager = null;
  /**
   * Starting folder for both file choosers, taken from the configured path in BrowsePanelPrefs
   * when the dialog is built.
   */
  private File workingDirectory = null;
  /**
   * Last file opened or written; while it is set, both choosers start in its folder instead, since
   * JFileChooser uses a file's parent as the current directory.
   */
  private File selectedFile = null;
 
  /**
   * Reads the current device when each event arrives and hands it to a RemainingTimeUpdater
   * through invokeLater, so the table and time field are touched only on the event thread; with no
   * current device the event is ignored.
   */
  private PropertyChangeListener propertyListener = new PropertyChangeListener() {
    @Override
    public void propertyChange(PropertyChangeEvent event) {

      DeviceModel device = AppContext.getInstance().getCurrentDevice();
      if (device != null) {
        SwingUtilities.invokeLater(new RemainingTimeUpdater(device));
      }
    }
  };
  /**
   * Held in a field so dispose can remove this exact listener instance from the connection.
   */
  private PropertyChangeListener statusListener;
  private JTextField remainingTimeField;
  JButton readButton;
  JButton writeButton;

  /**
   * Only way to get an instance, as the constructor is private.
   */
  public static PatternEditorDialog create() {
    return new PatternEditorDialog();
  }

  private PatternEditorDialog()  {
    setResizable(false);
    setModal(true);
    // The close box disposes too, so the listeners below are removed (see dispose).
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle("Ramp/Soak Pattern Editor");
    BrowsePanelPrefs settings = BrowsePanelPrefs.getInstance();
    workingDirectory = new File(settings.getConfigPath());
    patternTable = new PatternTable();
    setIconImage(Toolkit.getDefaultToolkit().getImage(
        PatternEditorDialog.class.getResource("/apps/images/rampsoakdialog.png")));
    setBounds(100, 100, 630, 506);
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    
    propertyManager = DeviceMonitor.getInstance();
    propertyManager.addListener("prop.value.updated", propertyListener);
    // add listener so that a property change event will enable and disable
    // the read and write buttons depending on the device connection status.
    ControllerConnection.getInstance().addPropertyListener(
        ControllerConnection.STATUS_PROPERTY, statusListener = new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent e) {
            // Both buttons follow isConnected on each status event; the state at opening is set
            // separately after the buttons are created, as this listener runs only when the status
            // changes.
            readButton.setEnabled(ControllerConnection.getInstance().isConnected());
            writeButton.setEnabled(ControllerConnection.getInstance().isConnected());
          }
        });
    
   
    
    JideScrollPane patternPane = new JideScrollPane(patternTable);

    okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {

        // Stopping the editor commits a half-typed value into the model first, so isModified below
        // counts it as a change.
        if (patternTable.isEditing()) {
          patternTable.getCellEditor().stopCellEditing();
        }
        
        // OK discards the table's changes and closes the dialog; Cancel leaves it open with the
        // edits kept.
        if (patternTable.isModified()) {
          String title = "Info";
          String warning = "Changes have not been written to the device.";
          int result =
              JOptionPane.showConfirmDialog(DialogUtil.getMainFrame(), warning,
                  title, JOptionPane.OK_CANCEL_OPTION);
          
          if (result == JOptionPane.OK_OPTION) {
            dispose();
            patternTable.discardChanges();
          }

        } else {
          dispose();
        }
      }
    });
    okButton.setActionCommand("OK");
    // Enter in the dialog triggers OK and its unwritten-changes check.
    getRootPane().setDefaultButton(okButton);

    cancelButton = new JButton("Cancel");
    cancelButton.setActionCommand("Cancel");

    cancelButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Closes without the OK check; dispose still discards edits not written to the device.
        dispose();
      }
    });

    JButton help = new JButton("Help");
    help.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        HelpBrowser.getInstance().showHelpPage(Integer.valueOf(1004));    
      }    
    });

        
    JPanel buttonPanel = new JPanel();
    
    buttonPanel.setBorder(new TitledBorder(null,
        "Pattern Configuration Options", TitledBorder.LEADING,
        TitledBorder.TOP, null, null));

    patternSelector = new ValueComboBox();
    // The selected index (0-7) is passed straight to setStartPattern, so changing the selection
    // also writes the controller's start pattern.
    patternSelector.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {

        int selectedIndex = patternSelector.getSelectedIndex();
        AppContext.getInstance().setStartPattern(selectedIndex);
      }
    });
    patternSelector.setModel(new DefaultComboBoxModel<String>(new String[] {
        "Pattern 0", "Pattern 1", "Pattern 2", "Pattern 3", "Pattern 4",
        "Pattern 5", "Pattern 6", "Pattern 7" }));

    JLabel lblp22StartPattern = new JLabel("P2-2 (Start Pattern)");

    remainingTimeField = new JTextField();
    remainingTimeField.setEditable(false);
    remainingTimeField.setColumns(10);

    JLabel lblRemainingRampsoak = new JLabel("Remaining Soak Time:");

    // Handed to both device-transfer listeners, whose workers show progress text here and blank it
    // afterward; the spaces give the empty label content before any transfer.
    JLabel statusLabel = new JLabel("       ");
    statusLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
    statusLabel.setForeground(new Color(0, 153, 0));

    // Horizontally, the start-pattern row with the remaining-time field, the option button panel
    // and the status/OK/Cancel/Help row share one column, and the table spans the full width;
    // vertically, the start-pattern row comes first, then the table at 331 pixels, the button
    // panel and the bottom row.
    GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
    gl_contentPanel.setHorizontalGroup(gl_contentPanel
        .createParallelGroup(Alignment.TRAILING)
        .addGroup(
            gl_contentPanel
                .createSequentialGroup()
                .addGroup(
                    gl_contentPanel
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                            Alignment.TRAILING,
                            gl_contentPanel
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE,
                                    200, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED,
                                    157, Short.MAX_VALUE)
                                .addComponent(okButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(help))
                        .addGroup(
                            gl_contentPanel
                                .createSequentialGroup()
                                .addComponent(lblp22StartPattern)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(patternSelector,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED,
                                    213, Short.MAX_VALUE)
                                .addComponent(lblRemainingRampsoak)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(remainingTimeField,
                                    GroupLayout.PREFERRED_SIZE, 52,
                                    GroupLayout.PREFERRED_SIZE))
                        .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE,
                            544, Short.MAX_VALUE)).addContainerGap())
        .addComponent(patternPane, Alignment.LEADING,
            GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE));

    gl_contentPanel.setVerticalGroup(gl_contentPanel
        .createParallelGroup(Alignment.TRAILING)
        .addGroup(
            gl_contentPanel
                .createSequentialGroup()
                .addGroup(
                    gl_contentPanel
                        .createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblp22StartPattern)
                        .addComponent(patternSelector,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                        .addComponent(remainingTimeField,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblRemainingRampsoak))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(patternPane, GroupLayout.PREFERRED_SIZE, 331,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 59,
                    Short.MAX_VALUE)
                .addGap(7)
                .addGroup(
                    gl_contentPanel
                        .createParallelGroup(Alignment.BASELINE)
                        .addComponent(okButton)
                        .addComponent(cancelButton)
                        .addComponent(help)
                        .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE,
                            12, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

    readButton = new JButton("Read from Solo");
    // The listener keeps this dialog and the status label so its worker can lock the buttons and
    // report progress.
    readButton.addActionListener(new ReadButtonListener(this, statusLabel));

    writeButton = new JButton("Write to Solo");
    writeButton.addActionListener(new WriteButtonListener(this, statusLabel));
    // Initial enable state from the connection, before any status event has arrived.
    readButton.setEnabled(ControllerConnection.getInstance().isConnected());
    writeButton.setEnabled(ControllerConnection.getInstance().isConnected());
    JButton openButton = new JButton("Open File");
        
    openButton.addActionListener(new ActionListener() {
 
      @Override
      public void actionPerformed(ActionEvent e) {
        // Commits a pending cell edit before the file's values are written into the model.
        if (patternTable.isEditing()) {
          patternTable.getCellEditor().stopCellEditing();
        }
        openFile();
      }
    });
        
    JButton saveButton = new JButton("Write to File");
    saveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
       
        // Commits a pending cell edit so the written file includes it.
        if (patternTable.isEditing()) {
          patternTable.getCellEditor().stopCellEditing();
        }
        writeFile();
      }
    });

    // Read and write buttons, a fixed gap of 18, then the two file buttons, right-aligned in the
    // titled panel.
    GroupLayout gl_buttonPanel = new GroupLayout(buttonPanel);

    gl_buttonPanel.setHorizontalGroup(gl_buttonPanel
        .createParallelGroup(Alignment.LEADING).addGroup(
            Alignment.TRAILING,
            gl_buttonPanel
                .createSequentialGroup()
                .addContainerGap(41, Short.MAX_VALUE)
                .addComponent(readButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(writeButton, GroupLayout.PREFERRED_SIZE, 105,
                    GroupLayout.PREFERRED_SIZE).addGap(18)
                .addComponent(openButton, GroupLayout.PREFERRED_SIZE, 105,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 105,
                    GroupLayout.PREFERRED_SIZE).addGap(38)));
    gl_buttonPanel.setVerticalGroup(gl_buttonPanel
        .createParallelGroup(Alignment.TRAILING)
        .addGroup(
            Alignment.LEADING,
            gl_buttonPanel
                .createSequentialGroup()
                .addGroup(
                    gl_buttonPanel
                        .createParallelGroup(Alignment.BASELINE)
                        .addComponent(readButton)
                        .addComponent(writeButton)
                        .addComponent(openButton)
                        .addComponent(saveButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    buttonPanel.setLayout(gl_buttonPanel);
    contentPanel.setLayout(gl_contentPanel);
    
    // Runs after the action listener is attached, so setting the start page here can also reach
    // setStartPattern.
    patternSelector.setSelectedIndex(AppContext.getInstance().getStartPattern());
  }
  
/**
 * Disabling also empties the table and the remaining-time field; enabling only re-enables the two
 * buttons, so the pattern has to be loaded again, for example through reloadPattern.
 */
public void setControlsEnabled(boolean enabled){
    
    readButton.setEnabled(enabled);
    writeButton.setEnabled(enabled);
    if (!enabled) { 
      patternTable.clearPattern();
      remainingTimeField.setText("");
    }

  }

  /**
   * Also drops edits not written to the device from the device view's pattern, and stops listening
   * to the monitor and the connection, as the dialog is not used again.
   */
  @Override
  public void dispose() {
    // Discards before the listeners are removed and before super.dispose, so no edit outlives the
    // closed dialog.
    patternTable.discardChanges();
    propertyManager.removeListener("prop.value.updated", propertyListener);
    ControllerConnection.getInstance().removePropertyListener(
        ControllerConnection.STATUS_PROPERTY, statusListener);
    super.dispose();
  }

  /**
   * Fetches the device view into the table, then selects the current device's pattern index; that
   * selection fires the selector's listener, which writes the start pattern. It expects a current
   * device with a status, with no null check.
   */
  public void reloadPattern() {
    patternTable.readPattern();
    patternSelector.setSelectedIndex(AppContext.getInstance().getCurrentDevice().getStatus().getPatternIndex());
  
  }

  /**
   * Assumes the table's model is still a TableColumns; any other model throws ClassCastException
   * here.
   */
  public TableColumns getModel() {
    return (TableColumns)patternTable.getModel();
  }

  public void setModel(TableColumns model) {
    patternTable.setModel(model);
  }
  
  /**
   * Like any selection change, this also sends the index to setStartPattern through the selector's
   * listener.
   */
  public void selectPattern(int pattern) { 
    patternSelector.setSelectedIndex(pattern);
  }
  
  /**
   * Runs on the event thread with the device captured when the event arrived; it moves the table's
   * current cell and rewrites the remaining time as hh:mm:ss.
   */
  private class RemainingTimeUpdater implements Runnable {
    private DeviceModel device = null;

    public RemainingTimeUpdater(DeviceModel device) {
      super();
      this.device = device;
    }

    @Override
    public void run() {
      try {
        DeviceStatus deviceStatus = device.getStatus();
        if (deviceStatus != null) {
          // Passes the status row and column to the table model's setCell.
          patternTable.setCell(deviceStatus.getRow(), deviceStatus.getColumn());
          int totalSeconds = deviceStatus.getRemainingSeconds();

          // Example: 3725 seconds gives minutes 62 and hours 1, then seconds 3725 - 3720 = 5 and
          // minutes 62 % 60 = 2, shown as "01:02:05". Hours are not wrapped, so 90000 seconds
          // shows "25:00:00".
          int minutes = totalSeconds / 60;
          int hours = minutes / 60;
          totalSeconds -= minutes * 60;
          minutes = minutes % 60;
          remainingTimeField.setText(String.format("%02d", hours) + ":"
              + String.format("%02d", minutes) + ":"
              + String.format("%02d", totalSeconds));
        }
      } catch (Exception e) {
        // Any failure while reading the status is only logged; the field keeps its previous text.
        AppLogger.logError(e);
      }

    }
  }
  
 private void openFile() {
   
   JFileChooser openChooser = new JFileChooser(workingDirectory.getAbsoluteFile());
   openChooser.setDialogTitle("Select File");
   openChooser.setApproveButtonText("Open");
   openChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
   openChooser.setFileFilter(new FileNameExtensionFilter("Text File(s)", "txt"));
   if (selectedFile != null) { 
     openChooser.setCurrentDirectory(new File (selectedFile.getAbsolutePath()));
   }
 
   int answer = openChooser.showOpenDialog(DialogUtil.getMainFrame());

   if (answer == JFileChooser.APPROVE_OPTION) {
     File newFile = openChooser.getSelectedFile();
     // Typed names that do not end in ".txt", in any letter case, are ignored without a message,
     // since the extension filter alone does not stop them.
     if (newFile != null && newFile.getName().toLowerCase().endsWith(".txt")) {
       selectedFile = newFile;
       try (BufferedReader reader = new BufferedReader(new FileReader(selectedFile))) {
         String line;
         int lineNumber = 1, column = 0, row = 0;
         String[] parameters;
         TableColumns model = (TableColumns)patternTable.getModel();
         // Line 1: selected pattern. Lines 2-4: rows 16-18.
         // Lines 5-12: even rows of patterns 0-7 (stored times ten).
         // Lines 13-20: odd rows of patterns 0-7.
         while ((line = reader.readLine()) != null) {
           if (lineNumber == 1) {
             // A line such as "3" selects "Pattern 3", which fires the selector's listener and
             // writes the start pattern; text that matches no item leaves the non-editable combo
             // box unchanged.
             patternSelector.setSelectedItem(("Pattern " + line.trim()));
           } else if (lineNumber == 2) {
             // Splitting on two spaces drops the trailing empty field left by the two spaces
             // written after each value; each field lands in column 1 onward, since column 0 holds
             // the row headings, and is stored as a trimmed string.
             parameters = line.split("  ");
             for (column = 0; column < parameters.length; column++) {
               model.setValueAt(parameters[column].trim(),
                   16, column + 1);
             }
           } else if (lineNumber == 3) {
             parameters = line.split("  ");
             for (column = 0; column < parameters.length; column++) {
               model.setValueAt(parameters[column].trim(),
                   17, column + 1);
             }
           } else if (lineNumber == 4) {
             parameters = line.split("  ");
             for (column = 0; column < parameters.length; column++) {
               model.setValueAt(parameters[column].trim(),
                   18, column + 1);
             }
           } else if (lineNumber >= 5 && lineNumber <= 12) {
             parameters = line.split("  ");
             for (column = 0; column < parameters.length; column++) {
               model.setValueAt(Double.valueOf(parameters[column].trim())/10,
                   column * 2, lineNumber - 5 + 1);
             }
           } else if (lineNumber >= 13 && lineNumber <= 20) {
             parameters = line.split("  ");
             for (column = 0, row = 1; column < parameters.length; column++) {
               // Line L fills pattern column L - 12 and field k goes to odd row 2k + 1; the value
               // is parsed as a double, divided and multiplied by ten, then truncated, so "30.7"
               // becomes 30.
               model.setValueAt(
                   Integer.valueOf(((int)(Double.valueOf(parameters[column]
                       .trim()) / 10D * 10D)) + ""), row, lineNumber - 13 + 1);

               row += 2;
             }
           }
           lineNumber++;
         }
         // One data-changed event after all setValueAt calls repaints the whole table.
         patternTable.refreshTable();
       } catch (IOException | RuntimeException excep) {
         AppLogger.logError(excep);
         DialogUtil.showError("Cannot read the pattern file " + selectedFile.getName() + ": " + excep);
       }
     }
   }
 }
   
   /**
    * Writes the table in the 20-line format openFile reads: the selected pattern index, rows 16,
    * 17 and 18 across the eight pattern columns, then one line per pattern of its even rows and
    * one of its odd rows.
    */
   private void writeFile() {

     JFileChooser saveChooser = new JFileChooser(workingDirectory.getAbsoluteFile());
     saveChooser.setDialogTitle("Select File");
     saveChooser.setApproveButtonText("Write");
     // The chooser opens with showOpenDialog and a "Write" approve button, so it can also point at
     // an existing file to overwrite.
     saveChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
     saveChooser.setFileFilter(new FileNameExtensionFilter("Text File(s)", "txt"));
     if (selectedFile != null) { 
       saveChooser.setCurrentDirectory(new File(selectedFile.getAbsolutePath()));
     }
     
     StringBuffer stringBuffer;
     BufferedWriter writer;
     int answer = saveChooser.showOpenDialog(DialogUtil.getMainFrame());

     if (answer == JFileChooser.APPROVE_OPTION) {
       File newFile = saveChooser.getSelectedFile();
       if (newFile != null) {
         selectedFile = newFile;
         // Appends ".txt" when the path lacks it, compared case-sensitively: "run1" becomes
         // "run1.txt" and "RUN1.TXT" becomes "RUN1.TXT.txt".
         if (!selectedFile.getAbsolutePath().endsWith(".txt")) {
           selectedFile =  new File(selectedFile.getAbsolutePath() + ".txt");
         }
         try {

           // Opened with append set to false, so an existing file is replaced without asking.
           writer = new BufferedWriter(new FileWriter(selectedFile, false));
           TableColumns model = (TableColumns)patternTable.getModel();
           writer.write("" + patternSelector.getSelectedIndex());
           writer.newLine();
           StringBuffer lastSteps = new StringBuffer();
           for (int i = 0; i < 8; i++) {
             // Rows 16 to 18 are written through each value's toString, and openFile stores them
             // back as strings; each field is followed by the two-space separator openFile splits
             // on.
             lastSteps.append(model.getValueAt(16, i + 1).toString() + "  ");
           }
           writer.write(lastSteps.toString());
           writer.newLine();
           StringBuffer cycles = new StringBuffer();
           for (int i = 0; i < 8; i++) {
             cycles.append(model.getValueAt(17, i + 1).toString() + "  ");
           }
           writer.write(cycles.toString());
           writer.newLine();
           StringBuffer linkPatterns = new StringBuffer();
           for (int i = 0; i < 8; i++) {
             linkPatterns.append(model.getValueAt(18, i + 1).toString() + "  ");
           }
           writer.write(linkPatterns.toString());
           writer.newLine();
           for (int x = 0; x < 8; x++) {
             stringBuffer = new StringBuffer();
             for (int i = 0; i < 8; i++) {
               // x picks pattern column x + 1 and field i reads even row 2i as a SettingValue's
               // integer value; a cell holding another type throws ClassCastException, which this
               // try does not catch.
               stringBuffer.append(((SettingValue)model.getValueAt(i * 2, x + 1))
                   .getIntValue()
                   + "  ");
             }
             writer.write(stringBuffer.toString());
             writer.newLine();
           }
           for (int x = 0; x < 8; x++) {
             stringBuffer = new StringBuffer();
             // Rows 1, 3, ..., 15 of pattern column x + 1, in the order openFile reads them back.
             int i = 1;
             for (int w = 0; w < 8; w++) {
               stringBuffer.append(((SettingValue)model.getValueAt(i, x + 1))
                   .getIntValue()
                   + "  ");
               i += 2;
             }
             writer.write(stringBuffer.toString());
             writer.newLine();
           }
           // Closing flushes the buffered lines into the file.
           writer.close();
         } catch (IOException e) {
           AppLogger.logError(e);
           DialogUtil.showError("Cannot write the pattern file " + selectedFile.getName() + ": " + e);
         }
       }
     }
   }

}
