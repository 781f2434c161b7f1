/*
 * Shows a modal dialog for choosing the serial port, baud rate, data bits, parity, stop bits and
 * Modbus format, and hands these to the connection manager and the preferences. Construction lists
 * the ports, restores the saved choices into the combos and lets every combo change rerun
 * onSettingChanged, which sets whether the reset button is enabled and locks fields that depend on
 * others. The constructor then pushes the resulting values into ControllerConnection. OK pushes
 * them again, saves them to BrowsePanelPrefs and may offer to disconnect devices, while Cancel and
 * closing the window only dispose the dialog.
 */
package unnamed;

import Serialio.PortDriverInfo;
import Serialio.SerialPortLocal;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog for the serial port and line settings. The combo texts are used as lookup keys into
 * ControllerConnection's maps and as the values saved in BrowsePanelPrefs, so an item's text
 * can't change unless both agree with it.
 */
public class ComPortSettingsDialog extends JDialog
{
    private static String titleText = null;
    /**
     * Raw vector of PortChoice entries filled by loadPorts; the constructor copies it into
     * comPortCombo, so it must be loaded before that copy runs.
     */
    private Vector portChoices;
    private PortChoice defaultPort = null;
    /**
     * Created as a field so that it already exists when initComponents fires the first combo
     * events, because onSettingChanged enables or disables it on every change.
     */
    private JButton resetButton = new JButton();
    private static ComPortSettingsDialog instance = null;

    //Public method to create a dialog.
    public static ComPortSettingsDialog openDialog()
    {
        // Each call builds a new dialog and does not show it, so the caller must make it visible.
        // Building it already applies the saved settings to the connection manager, as the
        // constructor shows.
        return new ComPortSettingsDialog(DialogUtil.getMainFrame(), true);
    }

    //Private constructor.
    private ComPortSettingsDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        this.setResizable(false);
        setIconImage(Toolkit.getDefaultToolkit().getImage(ComPortSettingsDialog.class.getResource("/apps/images/common/com_settings.png")));
        // Components must exist before ports are added and preferences restored. Setting the
        // initial selections inside initComponents already runs onSettingChanged once per
        // selection.
        initComponents();
        // On a port-scan failure portChoices is empty, so the combo is empty and getSelectedItem
        // returns null below.
        loadPorts();
        for(PortChoice port : (Vector<PortChoice>)portChoices)
        {
            comPortCombo.addItem(port);
        }

        BrowsePanelPrefs prefs = BrowsePanelPrefs.getInstance();
        ComboBoxModel model = comPortCombo.getModel();
        // Saved ports are stored as the label text from PortChoice.toString, so the match compares
        // against labels, not port names; the first equal label wins. With no match the combo
        // keeps its first entry, or nothing if it is empty.
        for(int q = 0; q < model.getSize(); q++)
        {
            PortChoice element = (PortChoice) model.getElementAt(q);
            if (prefs.getPort().equals(element.toString())){
                comPortCombo.setSelectedIndex(q);
                break;
            }
        }

        int size = comPortCombo.getModel().getSize();
        // Matches by the same label text as the loop above, stopping at the first equal item.
        for(int q = 0; q < size; q++)
        {
            PortChoice item = (PortChoice)comPortCombo.getItemAt(q);
            if(prefs.getPort().equals(item.toString()))
            {
                comPortCombo.setSelectedItem(item);
                break;
            }
        }

        // Each saved value is a combo text such as "9600". On a combo that is not editable, a
        // value missing from the list leaves the current selection unchanged. Every call fires the
        // combo's action event, so onSettingChanged runs after each of these five lines and the
        // format, set last, has the final say on the locked fields.
        baudCombo.setSelectedItem(prefs.getBaudRate());
        dataBitsCombo.setSelectedItem(prefs.getDataBits());
        parityCombo.setSelectedItem(prefs.getParity());
        stopBitsCombo.setSelectedItem(prefs.getStopBits());
        this.comTypeCombo.setSelectedItem(prefs.getFormat());

        //We need to make sure we set the comm manager to use the options set here
        ControllerConnection controller = ControllerConnection.getInstance();
        // Opening the dialog already pushes the shown settings into the connection manager, so
        // they apply even if the user then cancels. The values are read back from the combos after
        // the constraint rules have run, not straight from the preferences. With no port listed,
        // the manager keeps its port.
        if (comPortCombo.getSelectedItem() != null)
            controller.setSelectedPort((PortChoice)comPortCombo.getSelectedItem());
        // The combo text is the lookup key into the manager's option maps, so these item texts
        // must match the map keys.
        controller.setBitRate(ControllerConnection.baudRates.get(baudCombo.getSelectedItem()));
        controller.setParity(ControllerConnection.parityModes.get(parityCombo.getSelectedItem()));
        controller.setDataBits(ControllerConnection.dataBitsOptions.get(dataBitsCombo.getSelectedItem()));
        controller.setStopBits(ControllerConnection.stopBitsOptions.get(stopBitsCombo.getSelectedItem()));
        controller.setProtocol(ControllerConnection.protocols.get(comTypeCombo.getSelectedItem()));

        // Packs again after the port labels are added so the dialog is sized for them.
        pack();
    }

    /**
     * Put ports in the list
     */
    public void loadPorts()
    {
        try
        {
            // Created before the scan so a failure leaves an empty list, not a null one.
            portChoices = new Vector();

            // Copied into an ArrayList so contains() can check each driver entry against the names
            // the port scan returned.
            ArrayList list = new ArrayList(Arrays.asList(SerialPortLocal.getPortList()));
            PortDriverInfo[] driverInfoList = SerialPortLocal.getDriverInfoList();

            for (int i = 0; i < driverInfoList.length; i++)
            {
                // Only ports reported by both the port scan and the driver info list are offered.
                if (list.contains(driverInfoList[i].getPortName()))
                {
                    // Label is the driver description, the port name in parentheses and a trailing
                    // space, for example "USB Serial (COM3) ". This exact text is what gets saved,
                    // and DevicesPanel finds the port again by the "(COM3)" part.
                    String s = driverInfoList[i].getDriverDesc() + " (" + driverInfoList[i].getPortName() + ") ";
                    
                    PortChoice port = new PortChoice(driverInfoList[i].getPortName(), s,"Silicon Labs".equals(driverInfoList[i].getDriverMfgr()));
                    portChoices.add(port);
                    // Keeps the first entry whose manufacturer string matched, in scan order.
                    if (defaultPort == null && port.isSiliconLabs())
                    {
                        defaultPort = port;
                    }
                    
                }
            }
        }
        catch (IOException ex)
        {
            AppLogger.logError(ex);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {
                        // Closing the window disposes it like Cancel, without saving.
                        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                        setTitle("Communication");

                        mainPanel = new JPanel();
                        okButton = new JButton();
                        okButton.setText("OK");
                        okButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onOk(e);
                                }
                        });
                        okButton.getAccessibleContext().setAccessibleName("okButton");

                        cancelButton = new JButton();
                        cancelButton.setText("Cancel");
                        cancelButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onCancel(e);
                                }
                        });
                        cancelButton.getAccessibleContext().setAccessibleName("cancelButton");

                        helpButton = new JButton();
                        helpButton.setText("Help");
                        helpButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onHelp(e);
                                }
                        });
                        helpButton.getAccessibleContext().setAccessibleName("helpButton");

                        serialPanel = new JPanel();
                        serialPanel.setBackground(new Color(220, 220, 220));
                        comPortLabel = new JLabel();
                        comPortCombo = new JComboBox();
                        baudLabel = new JLabel();
                        baudCombo = new JComboBox();
                        baudCombo.setEditable(false);
                        // The five settings combos share onSettingChanged, and their listeners are
                        // attached before their models are filled. So the setSelectedIndex calls
                        // below already run it while later combos are still empty; its checks put
                        // the string literal first, so null selections compare as false.
                        baudCombo.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onSettingChanged(e);
                                }
                        });
                        dataBitsLabel = new JLabel();
                        dataBitsCombo = new JComboBox();
                        dataBitsCombo.setEditable(false);
                        dataBitsCombo.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onSettingChanged(e);
                                }
                        });
                        parityLabel = new JLabel();
                        parityCombo = new JComboBox();
                        parityCombo.setEditable(false);
                        parityCombo.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onSettingChanged(e);
                                }
                        });
                        stopBitsLabel = new JLabel();
                        stopBitsCombo = new JComboBox();
                        stopBitsCombo.setEditable(false);
                        stopBitsCombo.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onSettingChanged(e);
                                }
                        });
                        modbusLabel = new JLabel();
                        comTypeCombo = new JComboBox();
                        comTypeCombo.setEditable(false);
                        comTypeCombo.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        onSettingChanged(e);
                                }
                        });

                        serialPanel.setBorder(new TitledBorder(null,
                                                "Serial Port Settings",
                                                TitledBorder.LEADING,
                                                TitledBorder.TOP,
                                                null,
                                                new Color(0, 0, 255)));
                        comPortLabel.setText("COM Port");

                        // Smaller font so long driver labels fit in the port combo.
                        comPortCombo.setFont(new Font("Segoe UI", Font.PLAIN, 10));

                        baudLabel.setText("Baud Rate");

                        // These item texts are the keys used with ControllerConnection's maps and
                        // the values stored in the preferences. Index 2 here, "9600", along with
                        // "7 bits", "Even", and the first entries "1 bit" and "ASCII", form the
                        // same default set that the reset button restores.
                        baudCombo.setModel(new DefaultComboBoxModel(new String[]{"2400", "4800", "9600", "19200", "38400"}));
                        baudCombo.setSelectedIndex(2);

                        dataBitsLabel.setText("Data Bits");

                        dataBitsCombo.setModel(new DefaultComboBoxModel(new String[]{"7 bits", "8 bits"}));
                        dataBitsCombo.setSelectedIndex(0);

                        parityLabel.setText("Parity");

                        parityCombo.setModel(new DefaultComboBoxModel(new String[]{"None", "Odd", "Even"}));
                        parityCombo.setSelectedIndex(2);

                        stopBitsLabel.setText("Stop Bits");

                        stopBitsCombo.setModel(new DefaultComboBoxModel(new String[]{"1 bit", "2 bits"}));

                        modbusLabel.setText("Modbus Format");

                        comTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"ASCII", "RTU"}));
                        deviceManagerButton = new JButton();
                        deviceManagerButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        System.out.println("Open Device Manager Button has been clicked.");
                                        
                                            try {
                                                // Launches the device manager through cmd; a failure
                                                // to start it is only printed.
                                                Runtime.getRuntime().exec("cmd /c devmgmt.msc");
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                }
                        });
                        deviceManagerButton.setText("Open Device Manager");
                        GroupLayout serialLayout = new GroupLayout(serialPanel);
                        // The port label and device manager button share the top row, and the port
                        // combo sits on its own row indented by 20.
                        serialLayout.setHorizontalGroup(
                                serialLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(serialLayout.createSequentialGroup()
                                                .addGroup(serialLayout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(serialLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .addGroup(serialLayout.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(serialLayout.createSequentialGroup()
                                                                                .addGroup(serialLayout.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(dataBitsLabel)
                                                                                        .addComponent(baudLabel)
                                                                                        .addComponent(parityLabel)
                                                                                        .addComponent(stopBitsLabel)
                                                                                        .addComponent(modbusLabel))
                                                                                .addGap(127)
                                                                                .addGroup(serialLayout.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(baudCombo, 0, 0, Short.MAX_VALUE)
                                                                                        .addComponent(dataBitsCombo, 0, 0, Short.MAX_VALUE)
                                                                                        .addComponent(parityCombo, 0, 0, Short.MAX_VALUE)
                                                                                        .addComponent(stopBitsCombo, 0, 0, Short.MAX_VALUE)
                                                                                        .addComponent(comTypeCombo, 0, 64, Short.MAX_VALUE)))
                                                                        .addGroup(serialLayout.createSequentialGroup()
                                                                                .addComponent(comPortLabel)
                                                                                .addPreferredGap(ComponentPlacement.RELATED, 80, Short.MAX_VALUE)
                                                                                .addComponent(deviceManagerButton))))
                                                        .addGroup(serialLayout.createSequentialGroup()
                                                                .addGap(20)
                                                                .addComponent(comPortCombo, 0, 255, Short.MAX_VALUE)))
                                                .addContainerGap())
                        );
                        serialLayout.setVerticalGroup(
                                serialLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(serialLayout.createSequentialGroup()
                                                .addGroup(serialLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(comPortLabel)
                                                        .addComponent(deviceManagerButton))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(comPortCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addGroup(serialLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(baudCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(baudLabel))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(serialLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(dataBitsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(dataBitsLabel))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(serialLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(parityCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(parityLabel))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(serialLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(stopBitsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(stopBitsLabel))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(serialLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(comTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(modbusLabel))
                                                .addGap(95))
                        );
                        serialPanel.setLayout(serialLayout);

                        comPortCombo.getAccessibleContext().setAccessibleName("comPortCombo");
                        baudCombo.getAccessibleContext().setAccessibleName("baudComboBox");
                        dataBitsCombo.getAccessibleContext().setAccessibleName("databitsComboBox");
                        parityCombo.getAccessibleContext().setAccessibleName("parityComboBox");
                        stopBitsCombo.getAccessibleContext().setAccessibleName("stopbitsComboBox");
                        comTypeCombo.getAccessibleContext().setAccessibleName("comTypeComboBox");

                        // Sets the format first so that the later data bits and stop bits choices
                        // pass through the format rules. Every call fires onSettingChanged; after
                        // the last one, ASCII, 7 bits and Even enable stop bits, and all five
                        // defaults match, so the reset button ends up disabled.
                        resetButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        comTypeCombo.setSelectedItem("ASCII");
                                        baudCombo.setSelectedItem("9600");
                                        dataBitsCombo.setSelectedItem("7 bits");
                                        parityCombo.setSelectedItem("Even");
                                        stopBitsCombo.setSelectedItem("1 bit");
                                }
                        });
                        resetButton.setText("Reset to Default");

                        GroupLayout panelLayout = new GroupLayout(mainPanel);
                        panelLayout.setHorizontalGroup(
                                panelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(panelLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(serialPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                                                        .addGroup(panelLayout.createSequentialGroup()
                                                                .addComponent(resetButton)
                                                                .addPreferredGap(ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                                                                .addComponent(okButton)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(cancelButton)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(helpButton)))
                                                .addGap(11))
                        );
                        panelLayout.setVerticalGroup(
                                panelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(Alignment.TRAILING, panelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(serialPanel, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(panelLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(helpButton)
                                                        .addComponent(cancelButton)
                                                        .addComponent(okButton)
                                                        .addComponent(resetButton))
                                                .addGap(12))
                        );
                        mainPanel.setLayout(panelLayout);

                        GroupLayout contentLayout = new GroupLayout(getContentPane());
                        contentLayout.setHorizontalGroup(
                                contentLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        );
                        contentLayout.setVerticalGroup(
                                contentLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        );
                        getContentPane().setLayout(contentLayout);

                        pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on every action event from the five settings combos, including those fired by
     * programmatic selections, and reads all of them each time. It first compares against the
     * default set, then applies rules tied to the format.
     */
    public void onSettingChanged(ActionEvent ev)
    {
        //Check if we are at the default settings or not (for finding out if we should enable the reset button)
        if ("9600".equals(baudCombo.getSelectedItem()) == true
         && "7 bits".equals(dataBitsCombo.getSelectedItem()) == true
         && "Even".equals(parityCombo.getSelectedItem()) == true
         && "1 bit".equals(stopBitsCombo.getSelectedItem()) == true
         && "ASCII".equals(comTypeCombo.getSelectedItem()) == true)
        {
            // Already at the defaults, so resetting would change nothing.
            resetButton.setEnabled(false);
        } else
        {
            resetButton.setEnabled(true);
        }

        //Now some logic on what options to let you choose
        if ("RTU".equals(comTypeCombo.getSelectedItem())
         && "8 bits".equals(dataBitsCombo.getSelectedItem()) == true
         && ("Even".equals(parityCombo.getSelectedItem()) == true
         || "Odd".equals(parityCombo.getSelectedItem()) == true))
        {
            stopBitsCombo.setSelectedItem("1 bit");
            stopBitsCombo.setEnabled(false);
        } else if ("RTU".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem()) == true
                && "None".equals(parityCombo.getSelectedItem()) == true)
        {
            // RTU, 8 bits and no parity lets the user pick either stop bit count.
            stopBitsCombo.setEnabled(true);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "7 bits".equals(dataBitsCombo.getSelectedItem()) == true
                && "None".equals(parityCombo.getSelectedItem()) == true)
        {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setSelectedItem("2 bits");
            stopBitsCombo.setEnabled(false);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "7 bits".equals(dataBitsCombo.getSelectedItem()) == true
                && "None".equals(parityCombo.getSelectedItem()) == false)
        {
            dataBitsCombo.setEnabled(true);
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setEnabled(true);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem()) == true
                && "None".equals(parityCombo.getSelectedItem()) == false)
        {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setSelectedItem("1 bit");
            stopBitsCombo.setEnabled(false);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem()) == true
                && "None".equals(parityCombo.getSelectedItem()) == true)
        {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setEnabled(true);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem()))
        {
            dataBitsCombo.setEnabled(true);
        } else if ("RTU".equals(comTypeCombo.getSelectedItem()))
        {
            dataBitsCombo.setSelectedItem("8 bits");
            dataBitsCombo.setEnabled(false);
        }
    }

    private void onHelp(ActionEvent evt)
    {
        // Opens help page 1003 in the shared help browser.
        HelpBrowser.getInstance().showHelpPage(1003);
    }

    private void onOk(ActionEvent evt)
    {
        // Same five settings as the constructor pushes, read from the combos as they now stand.
        ControllerConnection controller = ControllerConnection.getInstance();
        // Applied to the connection manager before anything is saved or asked. Answering Cancel in
        // the prompt below keeps these settings and only skips the disconnect. With no port
        // listed, the manager and the preferences keep the port they hold.
        if (comPortCombo.getSelectedItem() != null)
            controller.setSelectedPort((PortChoice)comPortCombo.getSelectedItem());
        controller.setBitRate(ControllerConnection.baudRates.get(baudCombo.getSelectedItem()));
        controller.setParity(ControllerConnection.parityModes.get(parityCombo.getSelectedItem()));
        controller.setDataBits(ControllerConnection.dataBitsOptions.get(dataBitsCombo.getSelectedItem()));
        controller.setStopBits(ControllerConnection.stopBitsOptions.get(stopBitsCombo.getSelectedItem()));
        controller.setProtocol(ControllerConnection.protocols.get(comTypeCombo.getSelectedItem()));

        //Store the chosen settings in the preferences
        BrowsePanelPrefs prefs = BrowsePanelPrefs.getInstance();
        // The label text is saved, not the bare port name, which is why the constructor matches by
        // label and DevicesPanel matches by the name in parentheses.
        if (comPortCombo.getSelectedItem() != null)
            prefs.setPort( comPortCombo.getSelectedItem().toString());
        // The casts rely on every item in these combos being a String, as the models set in
        // initComponents hold.
        prefs.setBaudRate((String)baudCombo.getSelectedItem());
        prefs.setParity((String)parityCombo.getSelectedItem());
        prefs.setDataBits((String)dataBitsCombo.getSelectedItem());
        prefs.setStopBits((String)stopBitsCombo.getSelectedItem());
        prefs.setFormat((String)comTypeCombo.getSelectedItem());

        // getInstance() builds the panel if none exists yet, and building it starts a connection.
        // The prompt appears only with a connected device and settings the manager says need
        // reconfiguring.
        if(DevicesPanel.getInstance().hasConnectedDevice())
        {
            //Ask the user whether the devices should be disconnected after the port settings changed
            if(controller.needsReconfigure()){
                // showConfirmDialog returns 0 for OK. Cancel or closing the prompt returns another
                // value, so devices stay connected; the dialog is disposed either way.
                if(JOptionPane.showConfirmDialog(DialogUtil.getMainFrame(), "Communication port settings have been changed.  Disconnect device(s)?","Warning",JOptionPane.OK_CANCEL_OPTION)==0)
                    DevicesPanel.getInstance().disconnectAll();     
                dispose();
            }else{
                dispose();
            }
            
        }else{
            dispose();
        }
    }

    /**
     * Only closes the dialog. Settings that the constructor pushed when the dialog opened stay in
     * the connection manager.
     */
    private void onCancel(ActionEvent evt)
    {
        dispose();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
        private JButton cancelButton;
        /**
         * Items are PortChoice objects, not Strings, unlike the other settings combos.
         */
        private JComboBox comPortCombo;
        private JLabel comPortLabel;
        private JPanel mainPanel;
        private JComboBox parityCombo;
        private JLabel parityLabel;
        private JButton okButton;
        private JButton helpButton;
        private JComboBox baudCombo;
        private JComboBox comTypeCombo;
        private JComboBox dataBitsCombo;
        private JComboBox stopBitsCombo;
        private JLabel baudLabel;
        private JLabel stopBitsLabel;
        private JLabel modbusLabel;
        private JPanel serialPanel;
        private JLabel dataBitsLabel;
        private JButton deviceManagerButton;
        // End of variables declaration//GEN-END:variables

}
