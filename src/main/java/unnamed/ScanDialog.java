/*
 * Runs a brute-force scan for Modbus devices on one serial port, then lets the user pick found
 * devices to connect to. Pressing Start expands each settings combo, a range or "All", into value
 * lists and crosses them into seven-string rows (port, node, baud, data bits, parity, stop bits,
 * format), dropping disallowed mixes. A Swing timer then probes one row per tick through the
 * shared serial connection and appends each recognised device to the results table. The saved port
 * settings are captured before the scan and written back when it ends or fails and when Stop or
 * Cancel is pressed. Selecting rows with identical communication settings enables Connect, which
 * saves those settings and opens one device tab per selected node before closing.
 */
package unnamed;

import Serialio.PortDriverInfo;
import Serialio.SerialPortLocal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * One modal dialog, obtained through getInstance, whose scan state lives in instance fields that
 * clearScanState resets at the start of every scan. The timer's ticks run on the Swing event
 * thread, like the button and selection handlers, so they share these fields without locking.
 */
public class ScanDialog extends JDialog {

    /**
     * These field-initialized combos are replaced in initComponents. Each settings combo offers
     * "All" as its first item, which the add methods expand into every value the combo lists.
     */
    private JComboBox nodeRangeCombo = new JComboBox();
    private JComboBox comPortCombo = new JComboBox();
    private JComboBox baudRateCombo = new JComboBox();
    private JComboBox comTypeCombo = new JComboBox();
    private JComboBox dataBitsCombo = new JComboBox();
    private JComboBox parityCombo = new JComboBox();
    private JComboBox stopBitsCombo = new JComboBox();
    private JPanel settingsPanel;
    private JPanel contentPanel;
    private JScrollPane tableScroll;
    /**
     * Node id parsed by setNodeId for the row onConnect is currently handling; it keeps its
     * previous value when a parse fails.
     */
    private Integer selectedNodeId;
    /**
     * Count of devices added to the table during the current scan; at the end the timer shows "No
     * devices found." when it is zero and 100% otherwise.
     */
    private int foundCount;
    /**
     * These six strings hold the saved settings copied by loadSettings at scan start, so
     * applySettings can write them back afterwards.
     */
    String comPortName;
    String baudRateText;
    String dataBitsText;
    String parityText;
    String stopBitsText;
    String formatText;
    /**
     * Ports found by loadPorts that the system also lists; filled once in the constructor and used
     * both to fill the port combo and to map its selected text back to a PortChoice.
     */
    private Vector<PortChoice> portList;

    /** Port chosen for the scan (first Silicon Labs port by default). */
    private PortChoice selectedPort = null;

    // Define column indexes
    private static int   COL_NODE       = 0,
                         COL_MODEL      = 1,
                         COL_BAUD       = 2,
                         COL_DATA_BITS  = 3,
                         COL_PARITY     = 4,
                         COL_STOP_BITS  = 5,
                         COL_FORMAT     = 6;

    JTable resultTable = new JTable();
    private String[] columnNames = {"Node", "Model", "Baud Rate", "Data Bits", "Parity", "Stop Bits", "Modbus Format"};
    /**
     * Backing model of the visible results table built in initComponents; its seven columns follow
     * columnNames, and addResultRow fills them in that order.
     */
    private DefaultTableModel tableModel = new DefaultTableModel(columnNames, 0);
    private javax.swing.JButton helpButton = new javax.swing.JButton();
    private javax.swing.JButton connectButton = new javax.swing.JButton();
    private javax.swing.JButton cancelButton = new javax.swing.JButton();
    private javax.swing.JButton clearButton = new javax.swing.JButton();
    private javax.swing.JButton resetButton = new javax.swing.JButton();
    private javax.swing.JButton startButton = new javax.swing.JButton();
    private javax.swing.JButton stopButton = new javax.swing.JButton();
    /**
     * The seven value lists, in row order, that buildCombinations crosses; buildScanCombinations
     * adds them.
     */
    private ArrayList<ArrayList<String>> combinations = new ArrayList<>();
    /**
     * Every combination kept after filtering, each a seven-string list; the timer probes them by
     * scanIndex. Positions 2 to 6 match COL_BAUD to COL_FORMAT, so those constants also index
     * these rows, but position 0 here holds the port, not the node.
     */
    private ArrayList<ArrayList<String>> scanRows = new ArrayList<>();
    private ArrayList<String> portValues = new ArrayList<>();
    private ArrayList<String> nodeValues = new ArrayList<>();
    private ArrayList<String> baudValues = new ArrayList<>();
    private ArrayList<String> dataBitsValues = new ArrayList<>();
    private ArrayList<String> parityValues = new ArrayList<>();
    private ArrayList<String> stopBitsValues = new ArrayList<>();
    private ArrayList<String> formatValues = new ArrayList<>();
    /**
     * Rows currently selected in the table, each copied as its seven displayed strings; rebuilt by
     * the selection listener and read by onConnect and by the code that re-enables Connect.
     */
    private ArrayList<ArrayList> selectedRows = new ArrayList<>();
    private ArrayList<String> rowValues = new ArrayList<>();
    /**
     * Ends the loop in buildCombinations; it must be false before each build, which clearScanState
     * ensures.
     */
    private boolean scanDone = false;
    /**
     * Index into scanRows of the next row the timer probes; it also feeds the progress bar.
     */
    private int scanIndex = 0;
    long startTime = 0;
    long endTime = 0;
    /**
     * Numeric codes of the saved settings, looked up by startScan and put back onto the port by
     * applySettings.
     */
    int baudCode;
    int parityCode;
    int dataBitsCode;
    int stopBitsCode;
    int formatCode;
    JProgressBar progressBar = new JProgressBar();

    /*
     * Serial communication required.
     */
    ControllerConnection serialManager = ControllerConnection.getInstance();
    /**
     * Shared settings store: read before a scan, overwritten with the chosen row's settings on
     * Connect, and restored by applySettings.
     */
    BrowsePanelPrefs serialSettings = BrowsePanelPrefs.getInstance();
    private int[] selectedRowIndices;
    /* 
     * Timer that probes one scan combination per tick.
     */
    Timer scanTimer = new Timer(10, new ActionListener() {       
        @Override
        public void actionPerformed(ActionEvent evt) {
            // Each tick either probes the row at scanIndex or, once the index has passed the last
            // row, finishes the scan. Progress is the integer percentage of rows already probed,
            // e.g. 3 of 7 rows gives 100 * 3 / 7 = 42%.
            if (scanIndex < scanRows.size()) {
                progressBar.setValue(scanIndex);
                progressBar.setString(100 * scanIndex / scanRows.size() + "%");
                serialManager.requestReconfigure();

                // The port comes from the combo rather than from the row. A false result from
                // connectWithSettings is handled as a connection error that ends the whole scan,
                // not just this row.
                if (serialManager.connectWithSettings(
                        (PortChoice) comPortCombo.getSelectedItem(),
                        scanRows.get(scanIndex))) {
                    try {
                        // Position 1 of the row holds the node number and position 6 the format
                        // text, which codeFor converts before isSupported sees it.
                        int nodeNumber = Integer.parseInt(scanRows.get(scanIndex).get(1));
                        String format = scanRows.get(scanIndex).get(6);
                        DeviceModel model = null;
                        // A row reaches the table only when the registry supports the node for
                        // that format, returns a model for it, and that model is not a
                        // SlotUnknown; every other outcome is silent and the scan moves on.
                        if (DeviceModelRegistry.isSupported(nodeNumber, ControllerConnection.codeFor(format))) {
                            model = DeviceModelRegistry.find(nodeNumber);
                            if (model != null) {
                                if (!(model instanceof SlotUnknown)) {
                                    // Add successful connection to table.
                                    ArrayList<String> selectedRow = new ArrayList<>(scanRows.get(scanIndex));
                                    // addResultRow gets a copy of the row and reads only positions
                                    // 2 to 6 from it; the node and model cells come from the model
                                    // itself.
                                    addResultRow(scanIndex, model, selectedRow);
                                    foundCount++;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                } else {
                    /*
                     * Stop the scan process when any connection error occurs.
                     */
                    progressBar.setValue(0);
                    // The failure branch restores the same controls as the normal end of a scan,
                    // then applySettings writes the saved settings back. scanIndex is still
                    // incremented afterwards, but startScan resets it before the next run.
                    scanTimer.stop();
                    startButton.setText("Start");
                    startButton.setEnabled(true);
                    // Connect comes back only when selectedRows holds rows, which the selection
                    // listener fills only while no scan is running.
                    connectButton.setEnabled(!selectedRows.isEmpty());
                    comPortCombo.setEnabled(true);
                    nodeRangeCombo.setEnabled(true);
                    baudRateCombo.setEnabled(true);
                    dataBitsCombo.setEnabled(true);
                    parityCombo.setEnabled(true);
                    stopBitsCombo.setEnabled(true);
                    comTypeCombo.setEnabled(true);                
                    stopButton.setEnabled(false);
                    clearButton.setEnabled(true);
                    resetButton.setEnabled(true);
                    applySettings();
                }
                scanIndex++;
            } else { // Scan has ended, cleanup..
                // foundCount picks the closing text; either way the bar is filled to
                // scanRows.size().
                if(foundCount == 0){
                progressBar.setValue(scanRows.size());
                progressBar.setString("No devices found.");
                } else {
                    progressBar.setValue(scanRows.size());
                    progressBar.setString("100%");
                }
                
                scanTimer.stop();
                // Reset Scan button
                startButton.setText("Start");
                startButton.setEnabled(true);
                connectButton.setEnabled(!selectedRows.isEmpty());
                if (resultTable.getRowCount() >= 0) {
                    clearButton.setEnabled(true);
                }
                resetButton.setEnabled(true);
                comPortCombo.setEnabled(true);
                nodeRangeCombo.setEnabled(true);
                baudRateCombo.setEnabled(true);
                dataBitsCombo.setEnabled(true);
                parityCombo.setEnabled(true);
                stopBitsCombo.setEnabled(true);
                comTypeCombo.setEnabled(true);                
                stopButton.setEnabled(false);
                // applySettings runs here as well, so every finished scan leaves the port on the
                // saved settings rather than on those of the last probed row.
                applySettings();
            }

        }
    });

    private static ScanDialog instance;

    private javax.swing.JLabel stopBitsLabel;
    private javax.swing.JLabel parityLabel;
    private javax.swing.JLabel formatLabel;
    private javax.swing.JLabel nodesLabel;
    private javax.swing.JLabel baudLabel;
    private javax.swing.JLabel dataBitsLabel;
    private javax.swing.JLabel comPortLabel;
    
    
    /**
     * Order matters: loadSettings captures the saved settings before any probe changes them,
     * clearScanState empties the lists the add methods append to and resets scanDone, and only
     * then are the lists and rows built. With the default selections (nodes 01 - 10, 9600, 7 bits,
     * Even, 1 bit, ASCII) this yields ten rows, one per node.
     */
    public void startScan() {
        loadSettings();
        clearScanState();
        buildScanCombinations(comPortCombo, nodeRangeCombo, baudRateCombo, dataBitsCombo, parityCombo, stopBitsCombo, comTypeCombo);
        buildCombinations();

        // The saved setting strings must be keys of these ControllerConnection maps; each value is
        // unboxed into an int field, so a missing key throws NullPointerException here.
        baudCode
                = ControllerConnection.baudRates.get(
                        serialSettings.getBaudRate());
        parityCode
                = ControllerConnection.parityModes.get(
                        serialSettings.getParity());
        dataBitsCode
                = ControllerConnection.dataBitsOptions.get(
                        serialSettings.getDataBits());
        stopBitsCode
                = ControllerConnection.stopBitsOptions.get(
                        serialSettings.getStopBits());
        formatCode
                = ControllerConnection.protocols.get(serialSettings.getFormat());

        // The bar's maximum is the row count, so setValue(scanIndex) in the timer maps straight
        // onto progress. The timer does all the probing, so this method returns at once.
        progressBar.setMaximum(scanRows.size());
        scanTimer.start();
    }

    /**
     * Copies the six saved setting strings at scan start, before any probe can change the
     * connection, so that applySettings restores the values saved at that moment.
     */
    public void loadSettings() {
        comPortName = serialSettings.getPort();
        baudRateText = serialSettings.getBaudRate();
        dataBitsText = serialSettings.getDataBits();
        parityText = serialSettings.getParity();
        stopBitsText = serialSettings.getStopBits();
        formatText = serialSettings.getFormat();
    }

    /* 
     * Restore the saved port parameters and write the saved settings back.
     */
    public void applySettings() {
        // Puts back the port parameters captured by startScan, then resets the port. comPortName
        // is null until loadSettings has run, and in that case the port parameters, the format
        // and the saved settings are not rewritten.
        SerialPortLocal activePort = ControllerConnection.getInstance().getSerialPort();
        if (activePort != null && comPortName != null) {
            activePort.setBitRate(baudCode);
            activePort.setParity(parityCode);
            activePort.setDataBits(dataBitsCode);
            activePort.setStopBits(stopBitsCode);
        }
        serialManager.requestReconfigure();
        if (comPortName != null) {
            serialManager.setProtocol(formatCode);
            serialSettings.setPort(comPortName);
            serialSettings.setBaudRate(baudRateText);
            serialSettings.setParity(parityText);
            serialSettings.setDataBits(dataBitsText);
            serialSettings.setStopBits(stopBitsText);
            serialSettings.setFormat(formatText);
        }

    }

    /**
     * Only relabels Start and disables Stop; it neither stops the timer nor touches the scan
     * lists.
     */
    public void resetScanState() {
        startButton.setText("Start Scan");
        stopButton.setEnabled(false);
    }

    /**
     * The add methods only append, so every list must be emptied here before a new build; scanDone
     * goes back to false so buildCombinations runs again. The combos and selectedRows are left as
     * they are.
     */
    public void clearScanState() {
        tableModel.setRowCount(0);
        combinations.clear();
        scanRows.clear();
        portValues.clear();
        nodeValues.clear();
        baudValues.clear();
        dataBitsValues.clear();
        parityValues.clear();
        stopBitsValues.clear();
        formatValues.clear();
        selectedPort = null;
        scanDone = false;
        scanIndex = 0;
        foundCount = 0;
    }

    /* 
     *   Build the first level ArrayLists for combinations
     * Used only for the scan function.
     */
    public void buildScanCombinations(
            JComboBox portCombo,
            JComboBox nodesCombo,
            JComboBox baudCombo,
            JComboBox dataBitsCombo,
            JComboBox parityCombo,
            JComboBox stopBitsCombo,
            JComboBox formatCombo) {
        addPortValues(portCombo);
        addNodeValues(nodesCombo);
        addBaudValues(baudCombo);
        addDataBitsValues(dataBitsCombo);
        addParityValues(parityCombo);
        addStopBitsValues(stopBitsCombo);
        addFormatValues(formatCombo);
        // The order of these adds fixes every row's layout: 0 port, 1 node, 2 baud, 3 data bits, 4
        // parity, 5 stop bits, 6 format. The timer, addResultRow and the filter in
        // buildCombinations all index rows by these positions.
        combinations.add(portValues);
        combinations.add(nodeValues);
        combinations.add(baudValues);
        combinations.add(dataBitsValues);
        combinations.add(parityValues);
        combinations.add(stopBitsValues);
        combinations.add(formatValues);
    }

    /* 
     * Brute force all possible combinations of all communication settings for a Scan.
     */
    public void buildCombinations() {
        // Each list must hold at least one value, because the first pass reads index 0 of every
        // list.
        ArrayList<String> combination = null;
        int numLists = combinations.size();

        // Create an array of indices for each input list
        int[] indices = new int[numLists];
        for (int i = 0; i < numLists; i++) {
            indices[i] = 0;
        }

        // Generate all possible combinations
        while (!scanDone) {
            // Create a new combination
            combination = new ArrayList<>();
            // Builds the row for the current index tuple, taking one value from each list.
            for (int i = 0; i < numLists; i++) {
                combination.add(combinations.get(i).get(indices[i]));
            }
            // Add the combination unless it is an unsupported setting
            if (!(combination.get(6).equals("RTU") && (combination.get(3).equals("7 bits"))
                    || ((combination.get(6).equals("RTU") && combination.get(3).equals("8 bits") && !combination.get(4).equals("None") && combination.get(5).equals("2 bits")))
                    || ((combination.get(6).equals("ASCII") && combination.get(3).equals("8 bits") && !combination.get(4).equals("None") && combination.get(5).equals("2 bits")))
                    || ((combination.get(6).equals("ASCII") && combination.get(3).equals("7 bits") && combination.get(4).equals("None") && combination.get(5).equals("1 bit"))))) {
                scanRows.add(combination);
            }
            // Increment the indices
            int i = numLists - 1;
            while (i >= 0 && indices[i] + 1 >= combinations.get(i).size()) {
                i--;
            }
            // No index can grow any further, so every tuple has been produced; scanDone stops the
            // outer loop and the method returns.
            if (i < 0) {
                scanDone = true;
                return;
            }
            indices[i]++;
            for (int j = i + 1; j < numLists; j++) {
                indices[j] = 0;
            }
        }
    }

    /* 
     * Add the result of a successful probe to the results table.
     */
    public void addResultRow(int row, DeviceModel model, ArrayList<String> scanRow) {
        // The node cell is the model's id as a string and the model cell its name; the other five
        // cells come from scanRow through the COL_ constants, and the new row is placed after the
        // current last row.
        if (row == 0) {
            tableModel.insertRow(tableModel.getRowCount(),
                    new Object[]{
                "" + model.getId(),
                model.getModelName(),
                scanRow.get(COL_BAUD),
                scanRow.get(COL_DATA_BITS),
                scanRow.get(COL_PARITY),
                scanRow.get(COL_STOP_BITS),
                scanRow.get(COL_FORMAT)});
            tableModel.fireTableDataChanged();
        } else {
            tableModel.insertRow(tableModel.getRowCount(),
                    new Object[]{
                "" + model.getId(),
                model.getModelName(),
                scanRow.get(COL_BAUD),
                scanRow.get(COL_DATA_BITS),
                scanRow.get(COL_PARITY),
                scanRow.get(COL_STOP_BITS),
                scanRow.get(COL_FORMAT)});

            tableModel.fireTableDataChanged();
        }
    }

    /* 
     * Returns the shared dialog, creating it on first use.
     */
    public static ScanDialog getInstance() {
        // Created once, modal, with the main frame as parent; later calls return the same object,
        // so combo choices and table rows remain between showings.
        if (instance == null) {
            instance = new ScanDialog(DialogUtil.getMainFrame(), true);
        }
        return instance;
    }

    /* 
     * Records the selected COM port for the scan.
     */
    public ArrayList<String> addPortValues(JComboBox portCombo) {
        // Compares the combo's selected text, trimmed, with each PortChoice's text; when several
        // match, the last one is kept. A port must be selected, since getSelectedItem is
        // dereferenced.
        for (PortChoice choice : portList) {
            if (portCombo.getSelectedItem().toString().trim().equals(choice.toString().trim())) {
                selectedPort = choice;
            }            
        }
        // Only the selected port is scanned, so after clearScanState portValues ends up with a
        // single entry.
        portValues.add(portCombo.getSelectedItem().toString());
        System.out.println("Number of COM Ports monitored: " + portValues.size());
        return portValues;
    }

    public ArrayList<String> addNodeValues(JComboBox nodesCombo) {
        try {
            // Range items have the form "start - end". Splitting on " - " and trimming each part
            // also handles items with extra spaces: "81 -  90" splits into "81" and " 90", giving
            // nodes 81 to 90, and "01 - 10" gives "1" to "10" without leading zeros.
            String nodeText = (String) nodesCombo.getSelectedItem();
            Integer startNode;
            Integer endNode;
            if (!nodeText.equals("All")) {
                String[] nodeArray = nodeText.split(" - ");
                startNode = Integer.parseInt(nodeArray[0].trim());
                endNode = Integer.parseInt(nodeArray[1].trim());
            } else { // All - 247 nodes.
                startNode = 1;
                endNode = 247;
            }
            // The end value is inclusive, so "241 - 247" adds seven nodes. A parse failure happens
            // before this loop, so the list is then left empty.
            while (startNode <= endNode) {
                nodeValues.add(startNode.toString());
                startNode++;
            }
        } catch (NumberFormatException nfe) {
        }
        return nodeValues;
    }

    public ArrayList<String> addBaudValues(JComboBox baudCombo) {
        // "All" expands to the five rates the combo offers; any other item is added as its own
        // text.
        if (baudCombo.getSelectedItem().equals("All")) {
            baudValues.add("2400");
            baudValues.add("4800");
            baudValues.add("9600");
            baudValues.add("19200");
            baudValues.add("38400");
        } else {
            baudValues.add((String) baudCombo.getSelectedItem());
        }
        return baudValues;
    }

    public ArrayList<String> addDataBitsValues(JComboBox dataBitsCombo) {
        // The strings "7 bits" and "8 bits" are the exact ones the filter in buildCombinations and
        // the checks in updateFormatOptions compare against.
        if (dataBitsCombo.getSelectedItem().equals("All")) {
            dataBitsValues.add("7 bits");
            dataBitsValues.add("8 bits");
        } else {
            dataBitsValues.add((String) dataBitsCombo.getSelectedItem());
        }
        return dataBitsValues;
    }

    public ArrayList<String> addParityValues(JComboBox parityCombo) {
        // "All" yields three parity values, a factor of three on the row count.
        if (parityCombo.getSelectedItem().equals("All")) {
            parityValues.add("None");
            parityValues.add("Odd");
            parityValues.add("Even");
        } else {

            parityValues.add((String) parityCombo.getSelectedItem());
        }
        return parityValues;
    }

    public ArrayList<String> addStopBitsValues(JComboBox stopbitsCombo) {
        // "All" yields both stop-bit values; the filter in buildCombinations later drops some of
        // the "2 bits" rows.
        if (stopbitsCombo.getSelectedItem().equals("All")) {
            stopBitsValues.add("1 bit");
            stopBitsValues.add("2 bits");
        } else {

            stopBitsValues.add((String) stopbitsCombo.getSelectedItem());
        }
        return stopBitsValues;
    }

    public ArrayList<String> addFormatValues(JComboBox formatCombo) {
        // "All" yields both formats, and "RTU" rows with 7 data bits are then dropped by the
        // filter.
        if (formatCombo.getSelectedItem().equals("All")) {
            formatValues.add("ASCII");
            formatValues.add("RTU");
        } else {
            formatValues.add((String) formatCombo.getSelectedItem());
        }
        return formatValues;
    }

    /**
     * While AppContext reports a connected device, Start and every settings combo are disabled;
     * otherwise all are enabled. Stop, Connect, Clear and Reset are left unchanged.
     */
    public void setScanControlsEnabled() {
        boolean appBusy = AppContext.getInstance().hasConnectedDevice();

        startButton.setEnabled(!appBusy);
        comPortCombo.setEnabled(!appBusy);
        nodeRangeCombo.setEnabled(!appBusy);
        baudRateCombo.setEnabled(!appBusy);
        dataBitsCombo.setEnabled(!appBusy);
        parityCombo.setEnabled(!appBusy);
        stopBitsCombo.setEnabled(!appBusy);
        comTypeCombo.setEnabled(!appBusy);
    }

    // Constructor
    private ScanDialog(Frame parent, boolean modal) {
        // initComponents replaces comPortCombo with a new instance, so it must run before the
        // ports are added; loadPorts fills portList for the loop that follows.
        super(parent, modal);
        setResizable(false);
        getContentPane().setMinimumSize(new Dimension(10, 10));
        setIconImage(Toolkit.getDefaultToolkit().getImage(ScanDialog.class.getResource("/apps/images/main_toolbar/search.png")));
        initComponents();
        loadPorts();
        
        // Adding to an empty DefaultComboBoxModel selects the first port, so that port stays
        // selected when no item matches the saved name.
        for (PortChoice port : portList) {
            comPortCombo.addItem(port);
        }

        BrowsePanelPrefs settings = BrowsePanelPrefs.getInstance();
        ComboBoxModel model = comPortCombo.getModel();
        // The saved port name is compared with each item's toString, and the first equal item is
        // selected.
        for (int i = 0; i < model.getSize(); i++) {
            PortChoice portItem = (PortChoice) model.getElementAt(i);
            if (settings.getPort().equals(portItem.toString())) {
                comPortCombo.setSelectedIndex(i);
                break;
            }
        }

        getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        getContentPane().add(contentPanel);

        // Modify the clearButton to add an action listener
        clearButton = new JButton("Clear Table");
        // clearButton is created here, after initComponents, and this is the instance the layouts
        // place. Clearing empties the table, progress and the combinations list and disables both
        // Connect and itself.
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tableModel.setRowCount(0);
                progressBar.setValue(0);
                progressBar.setString("No progress yet.\n");
                combinations.clear();
                connectButton.setEnabled(false);
                clearButton.setEnabled(false);
            }
        });

        // The table is still empty at this point, so Clear starts disabled.
        if (resultTable.getRowCount() > 0) {
            clearButton.setEnabled(true);
        } else {
            clearButton.setEnabled(false);
        }

        // Initialize the progress bar
        progressBar.setStringPainted(true);
        progressBar.setValue(0);
        progressBar.setString("No progress yet.\n");

        // The content panel puts the settings panel and Reset on the left and the results table on
        // the right, with Clear, the progress bar, Connect, Cancel and Help in one row below;
        // widths such as 281 and 626 are fixed preferred sizes.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(settingsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 281, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(resetButton))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(tableScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 626, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(clearButton, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(connectButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(helpButton)))
                        .addContainerGap()));

        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(tableScroll, 0, 0, Short.MAX_VALUE)
                        .addComponent(settingsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 279, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(helpButton)
                        .addComponent(cancelButton)
                        .addComponent(connectButton))
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(clearButton)
                        .addComponent(resetButton)))
                        .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));

        // The settings panel stacks the port label and combo on top, then a label column beside a
        // combo column for the six settings, with Start and Stop baseline-aligned at the bottom.
        javax.swing.GroupLayout settingsPanelLayout = new javax.swing.GroupLayout(settingsPanel);
        settingsPanelLayout.setHorizontalGroup(
                settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                        .addComponent(startButton, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(218))
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(comPortCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, 267, Short.MAX_VALUE)
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(nodesLabel)
                        .addComponent(parityLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(stopBitsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(formatLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(baudLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dataBitsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE)
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(nodeRangeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(parityCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(stopBitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(comTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(dataBitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(baudRateCombo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(stopButton, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(65))
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, settingsPanelLayout.createSequentialGroup()
                        .addComponent(comPortLabel)
                        .addContainerGap())
        );
        settingsPanelLayout.setVerticalGroup(
                settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(comPortLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comPortCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                        .addComponent(nodesLabel)
                        .addGap(12, 12, 12)
                        .addComponent(baudLabel)
                        .addGap(12, 12, 12)
                        .addComponent(dataBitsLabel)
                        .addGap(11, 11, 11)
                        .addComponent(parityLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(stopBitsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(formatLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                        .addComponent(nodeRangeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(baudRateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(dataBitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(parityCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(stopBitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(comTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(startButton)
                        .addComponent(stopButton))
                )
        );
        settingsPanel.setLayout(settingsPanelLayout);

        contentPanel.setLayout(contentPanelLayout);

        // Sizes the dialog to the preferred sizes set above, after both layouts are installed.
        pack();
    }

    /**
     * portList is created before any call that can throw, so after an IOException it still exists
     * with the ports added so far, and the constructor's loop can run.
     */
    public void loadPorts() {

        try {
            portList = new Vector<>();
            ArrayList<String> availablePortNames
                    = new ArrayList<>(Arrays.asList(SerialPortLocal.getPortList()));

            PortDriverInfo[] drivers = SerialPortLocal.getDriverInfoList();
            for (int i = 0; i < drivers.length; i++) {
                PortDriverInfo driver = drivers[i];

                if (!availablePortNames.contains(driver.getPortName())) {
                    continue; // skip ports not present on system
                }

                // Build display text
                String portname = driver.getDriverDesc() + " (" + driver.getPortName() + ") ";
                // Create PortChoice; flag ports made by Silicon Labs
                PortChoice choice
                        = new PortChoice(
                                driver.getPortName(),
                                portname,
                                "Silicon Labs".equals(driver.getDriverMfgr())
                        );
                portList.add(choice);

                // Default to the first Silicon Labs port
                if (selectedPort == null && choice.isSiliconLabs()) {
                    selectedPort = choice;
                }

            }
        } catch (IOException ex) {
            AppLogger.logError(ex);
        }

    }

    /**
     * Replaces most field-initialized combos and buttons with new instances; these are the ones
     * the layouts and listeners use.
     */
    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Closing the window during a scan stops it as the Stop button does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                if (scanTimer.isRunning()) {
                    stopButton.doClick();
                }
            }
        });

        setTitle("Network Scan");

        contentPanel = new JPanel();
        connectButton = new javax.swing.JButton();
        settingsPanel = new JPanel();
           settingsPanel.setBackground(new Color(245,245,245));
        settingsPanel
                .setBorder(new TitledBorder(
                        null,
                        "Serial Port Settings",
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        null,
                        new Color(0, 0, 255)));

        tableScroll = new JScrollPane();
        tableScroll.setAutoscrolls(true);

        // The visible table is this local anonymous JTable, not the resultTable field; the
        // listeners below capture it directly.
        JTable table = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false; // disables double click cell editing
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer,
                int row, int column) {

                Component c
                        = super.prepareRenderer(renderer, row, column);

                JComponent jc
                        = (JComponent) c;

                // Row selection border
                if (isRowSelected(row)) {

                    // A run of selected rows is framed as one block: edges between two selected
                    // rows get a 1-pixel line, outer edges 2 pixels, and side edges appear only on
                    // the first and last columns. E.g. with rows 2 to 4 selected, row 2 has top 2
                    // and bottom 1, row 3 has 1 and 1, row 4 has 1 and 2.
                    boolean topConnected = (row > 0) && isRowSelected(row - 1);

                    boolean bottomConnected = (row < getRowCount() - 1) && isRowSelected(row + 1);

                    jc.setBorder(BorderFactory.createMatteBorder(
                            topConnected ? 1 : 2, // top
                            (column == 0) ? 2 : 0, // left
                            bottomConnected ? 1 : 2, // bottom
                            (column == getColumnCount() - 1) ? 2 : 0, // right
                            getSelectionBackground()
                    ));

                } else {
                    jc.setBorder(null);
                }

                // column 1 = Model
                String model = (String) getValueAt(row, 1);

                // The background is set for every cell whether or not it is selected, so selection
                // shows only through the border; two model-name prefixes get their own shades and
                // every other row is white.
                if (model != null && model.startsWith("SLM1")) {
                    c.setBackground(new Color(147, 210, 233));
                    c.setForeground(Color.BLACK);

                } else if (model != null && model.startsWith("SLM2")) {
                    c.setBackground(new Color(226, 243, 249)); // light blue
                    c.setForeground(Color.BLACK);

                } else {
                    // Default background (important when selection changes)
                    c.setBackground(Color.WHITE);
                    c.setForeground(Color.BLACK);
                }

                return c;
            }
        };

        table.setModel(tableModel);
        table.getTableHeader().setReorderingAllowed(false);

        //adding a ListSelectionListener to JTable.
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // selectedRows is replaced on every event, even while the selection is adjusting
                // or a scan is running, so in those cases it stays empty until the next settled
                // event outside a scan.
                selectedRows = new ArrayList<>();
                if (!e.getValueIsAdjusting() && !scanTimer.isRunning()) {
                    selectedRowIndices = table.getSelectedRows();

                    boolean validRows = true;

                    int deviceCount = AppContext.getInstance().getDeviceCount();
                    DefaultListSelectionModel selectionModel
                            = (DefaultListSelectionModel) e.getSource();
                    // At most 16 devices are allowed, counting those already configured. E.g. with
                    // 14 configured and 3 selected, 16 - 14 - 3 = -1, so the anchor row is
                    // dropped. 14 + 2 is 16, within the limit, so the other two stay selected.
                    if (table.isRowSelected(selectionModel.getAnchorSelectionIndex()) && (16 - deviceCount - table.getSelectedRowCount()) < 0) {
                        selectionModel.removeSelectionInterval(selectionModel
                                .getAnchorSelectionIndex(), selectionModel.getAnchorSelectionIndex());
                        DialogUtil.showWarning("Maximum devices selected.");
                        // After the anchor row is dropped, a total still above 16 clears the whole
                        // selection. E.g. with 14 configured and 4 rows selected by one
                        // shift-click, removing the anchor leaves 3, and 14 + 3 = 17, so nothing
                        // stays selected.
                        if ((deviceCount + table.getSelectedRowCount()) > 16) {
                            selectionModel.clearSelection();
                        }
                    }
                    if (table.getSelectedRowCount() < 1) {
                        connectButton.setEnabled(false);
                    } else {
                        connectButton.setEnabled(true);
                    }

                    // Check the same comms settings were selected.
                    for (int i = 0; i < selectedRowIndices.length; i++) {
                        rowValues = new ArrayList<>();
                        for (int j = 0; j < 7; j++) {
                            rowValues.add(table.getValueAt(table.convertRowIndexToModel(selectedRowIndices[i]), j).toString());
                        }
                        if (selectedRows.size() > 0) {
                            if (rowValues.get(COL_FORMAT) != selectedRows.get(0).get(COL_FORMAT)) {
                                validRows = false;
                            }
                            if (rowValues.get(COL_STOP_BITS) != selectedRows.get(0).get(COL_STOP_BITS)) {
                                validRows = false;
                            }
                            if (rowValues.get(COL_PARITY) != selectedRows.get(0).get(COL_PARITY)) {
                                validRows = false;
                            }
                            if (rowValues.get(COL_DATA_BITS) != selectedRows.get(0).get(COL_DATA_BITS)) {
                                validRows = false;
                            }
                            if (rowValues.get(COL_BAUD) != selectedRows.get(0).get(COL_BAUD)) {
                                validRows = false;
                            }
                        }
                        selectedRows.add(rowValues);
                    }
                    if (!validRows) {
                        connectButton.setEnabled(false);
                        connectButton.setToolTipText("Communication Settings must match.");
                    } else {
                        connectButton.setToolTipText(null);
                    }

                }
            }
        });
        tableScroll.setViewportView(table);

        comPortCombo = new javax.swing.JComboBox();
        comPortCombo.setFont(new Font("Segoe UI", Font.PLAIN, 10));
        comPortCombo.getAccessibleContext().setAccessibleName("comPortCombo");

        comPortLabel = new javax.swing.JLabel();
        comPortLabel.setText("COM Port:");

        nodeRangeCombo = new javax.swing.JComboBox();
        // Ranges of ten cover 1 to 240, and "241 - 247" ends at 247, the same upper bound that
        // "All" uses in addNodeValues.
        nodeRangeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"All", "01 - 10", "11 - 20", "21 - 30",
            "31 - 40", "41 - 50", "51 - 60", "61 - 70", "71 - 80", "81 -  90", "91 - 100", "101 - 110", "111 - 120",
            "121 - 130", "131 -  140", "141 - 150", "151 - 160", "161 - 170", "171 - 180", "181 - 190",
            "191 - 200", "201 - 210", "211 - 220", "221 - 230", "231 - 240", "241 - 247"}));
        nodeRangeCombo.setEditable(false);
        // Index 1 selects "01 - 10", so a scan with untouched settings probes ten nodes.
        nodeRangeCombo.setSelectedIndex(1);

        nodesLabel = new javax.swing.JLabel("Nodes:");

        baudRateCombo = new javax.swing.JComboBox();
        baudRateCombo.setEditable(false);
        baudRateCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"All", "2400", "4800", "9600", "19200", "38400"}));
        // The defaults set in this method (9600, 7 bits, Even, 1 bit, ASCII) are the values Reset
        // restores and that updateFormatOptions checks when deciding whether Reset is enabled.
        baudRateCombo.setSelectedIndex(3);
        baudRateCombo.getAccessibleContext().setAccessibleName("baudComboBox");
        // Each settings combo reruns updateFormatOptions on every selection, so its lock-ins
        // follow the current choices.
        baudRateCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFormatOptions(e);
            }
        });

        baudLabel = new javax.swing.JLabel();
        baudLabel.setText("Baud Rate:");

        dataBitsCombo = new javax.swing.JComboBox();
        dataBitsCombo.setEditable(false);
        dataBitsCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"All", "7 bits", "8 bits"}));
        dataBitsCombo.setSelectedIndex(1);
        dataBitsCombo.getAccessibleContext().setAccessibleName("databitsComboBox");
        dataBitsCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFormatOptions(e);
            }
        });

        dataBitsLabel = new javax.swing.JLabel();
        dataBitsLabel.setText("Data Bits:");

        parityCombo = new javax.swing.JComboBox();
        parityCombo.setEditable(false);
        parityCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"All", "None", "Odd", "Even"}));
        parityCombo.setSelectedIndex(3);
        parityCombo.getAccessibleContext().setAccessibleName("parityComboBox");
        parityCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFormatOptions(e);
            }
        });

        parityLabel = new javax.swing.JLabel();
        parityLabel.setText("Parity:");

        stopBitsCombo = new javax.swing.JComboBox();
        stopBitsCombo.setEditable(false);
        stopBitsCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"All", "1 bit", "2 bits"}));
        stopBitsCombo.setSelectedIndex(1);
        stopBitsCombo.getAccessibleContext().setAccessibleName("stopbitsComboBox");
        stopBitsCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFormatOptions(e);
            }
        });

        stopBitsLabel = new javax.swing.JLabel();
        stopBitsLabel.setText("Stop Bits:");

        comTypeCombo = new javax.swing.JComboBox();
        // This listener is registered before the model is set, so setSelectedIndex(1) can run
        // updateFormatOptions once during construction, when the other settings combos already
        // hold their defaults; the Reset button it touches then is the field-initialized one,
        // replaced further down.
        comTypeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFormatOptions(e);
            }
        });
        comTypeCombo.setEditable(false);
        comTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"All", "ASCII", "RTU"}));
        comTypeCombo.setSelectedIndex(1);
        comTypeCombo.getAccessibleContext().setAccessibleName("comTypeComboBox");

        formatLabel = new javax.swing.JLabel();
        formatLabel.setText("Modbus Format:");

        startButton = new JButton("Start");
        startButton.setBackground(UIManager.getColor("Button.background"));
        // startScan runs before the controls are disabled; the timer's first tick cannot fire
        // until this handler returns, since both run on the event thread.
        startButton.addActionListener(e -> {
            startScan();
            startButton.setText("Scanning...");
            startButton.setEnabled(false);
            connectButton.setEnabled(false);
            clearButton.setEnabled(false);
            comPortCombo.setEnabled(false);
            nodeRangeCombo.setEnabled(false);
            baudRateCombo.setEnabled(false);
            dataBitsCombo.setEnabled(false);
            parityCombo.setEnabled(false);
            stopBitsCombo.setEnabled(false);
            comTypeCombo.setEnabled(false);
            resetButton.setEnabled(false);
            stopButton.setEnabled(true);
        });

        stopButton = new JButton("Stop");
        stopButton.setBackground(UIManager.getColor("Button.background"));

        stopButton.addActionListener(e -> {
            // Stopping leaves scanRows and scanIndex as they are, but Start calls startScan, which
            // rebuilds both, so a stopped scan starts over rather than resuming. Clear comes back
            // only if the table has rows.
            scanTimer.stop();
            applySettings();
            startButton.setText("Start");
            startButton.setEnabled(true);
            if (!selectedRows.isEmpty()) {
                connectButton.setEnabled(true);
            }
            if (table.getRowCount() > 0) {
                clearButton.setEnabled(true);
            }
            comPortCombo.setEnabled(true);
            nodeRangeCombo.setEnabled(true);
            baudRateCombo.setEnabled(true);
            dataBitsCombo.setEnabled(true);
            parityCombo.setEnabled(true);
            stopBitsCombo.setEnabled(true);
            comTypeCombo.setEnabled(true);
            resetButton.setEnabled(true);
            stopButton.setEnabled(false);
        }
        );
        stopButton.setEnabled(false);

        resetButton = new javax.swing.JButton();
        // Selecting the five defaults triggers each combo's own updateFormatOptions listener, and
        // the second listener added below runs it once more; updateFormatOptions keeps Reset
        // disabled once all five match the defaults.
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                comTypeCombo.setSelectedItem("ASCII");
                baudRateCombo.setSelectedItem("9600");
                dataBitsCombo.setSelectedItem("7 bits");
                parityCombo.setSelectedItem("Even");
                stopBitsCombo.setSelectedItem("1 bit");
                resetButton.setEnabled(false);
            }
        });

        resetButton.setText("Reset to Defaults");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFormatOptions(e);
            }
        });

        connectButton.setText("Connect");
        // Connect starts disabled whatever the monitor state; it is enabled later by the selection
        // listener or, when rows are selected, at the end of a scan.
        if (DeviceMonitor.getInstance().isRunning()) {
            connectButton.setEnabled(false);
        }
        connectButton.setEnabled(false);
        connectButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onConnect(e);
            }
        });
        connectButton.getAccessibleContext().setAccessibleName("connectButton");

        cancelButton = new javax.swing.JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onCancel(e);
            }
        });
        cancelButton.getAccessibleContext().setAccessibleName("cancelButton");

        helpButton = new javax.swing.JButton();
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onHelp(e);
            }
        });
        helpButton.getAccessibleContext().setAccessibleName("helpButton");

        pack();
    }

    /** Handle ComType Selection Logic */
    public void updateFormatOptions(java.awt.event.ActionEvent evt) {
        // Everything is first re-enabled, then the checks below lock each combo that the chosen
        // format allows only one value for.
        parityCombo.setEnabled(true);
        dataBitsCombo.setEnabled(true);
        stopBitsCombo.setEnabled(true);

        // Reset is offered only while some combo differs from the defaults; the node range and
        // port are not part of this check.
        if ("9600".equals(baudRateCombo.getSelectedItem())
                && "7 bits".equals(dataBitsCombo.getSelectedItem())
                && "Even".equals(parityCombo.getSelectedItem())
                && "1 bit".equals(stopBitsCombo.getSelectedItem())
                && "ASCII".equals(comTypeCombo.getSelectedItem())) {
            resetButton.setEnabled(false);
        } else {
            resetButton.setEnabled(true);
        }

        // RTU pins 8 data bits and, unless parity is None, 1 stop bit. The chain below unlocks stop
        // bits again when parity is None, matching the rows buildCombinations keeps.
        if ("RTU".equals(comTypeCombo.getSelectedItem())) {
            dataBitsCombo.setSelectedItem("8 bits");
            dataBitsCombo.setEnabled(false);
            if (!"None".equals(parityCombo.getSelectedItem())) {
                stopBitsCombo.setSelectedItem("1 bit");
            }
            stopBitsCombo.setEnabled(false);
        }

        // Only the first matching branch applies. E.g. ASCII, 7 bits and parity None force "2
        // bits" and lock stop bits, as buildCombinations drops that mix with 1 stop bit; ASCII, 8
        // bits with Odd or Even force "1 bit".
        if ("RTU".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem())
                && ("Even".equals(parityCombo.getSelectedItem())
                || "Odd".equals(parityCombo.getSelectedItem()))) {
            stopBitsCombo.setSelectedItem("1 bit");
            stopBitsCombo.setEnabled(false);
        } else if ("RTU".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem())
                && "None".equals(parityCombo.getSelectedItem())) {
            stopBitsCombo.setEnabled(true);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "7 bits".equals(dataBitsCombo.getSelectedItem())
                && "None".equals(parityCombo.getSelectedItem())) {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setSelectedItem("2 bits");
            stopBitsCombo.setEnabled(false);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "7 bits".equals(dataBitsCombo.getSelectedItem())
                && !"None".equals(parityCombo.getSelectedItem())) {
            dataBitsCombo.setEnabled(true);
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setEnabled(true);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem())
                && !"None".equals(parityCombo.getSelectedItem())) {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setSelectedItem("1 bit");
            stopBitsCombo.setEnabled(false);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())
                && "8 bits".equals(dataBitsCombo.getSelectedItem())
                && "None".equals(parityCombo.getSelectedItem())) {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setEnabled(true);
        } else if ("ASCII".equals(comTypeCombo.getSelectedItem())) {
            dataBitsCombo.setEnabled(true);
        } else if ("All".equals(parityCombo.getSelectedItem())) {
            stopBitsCombo.setEnabled(true);
        } else if ("All".equals(comTypeCombo.getSelectedItem())) {
            dataBitsCombo.setEnabled(true);
            stopBitsCombo.setEnabled(true);
        } else if ("All".equals(dataBitsCombo.getSelectedItem())) {
            stopBitsCombo.setEnabled(true);
        }

    }

    private void onHelp(java.awt.event.ActionEvent evt) {
        HelpBrowser.getInstance().showHelpPage(Integer.valueOf(1007));
    }

    /** Save the network details here */
    private void onConnect(java.awt.event.ActionEvent evt) {
        // Relies on selectedRows being non-empty, which holds whenever Connect is enabled, and on
        // every row sharing the first row's settings, since the selection listener disables
        // Connect otherwise.
        AppContext context = AppContext.getInstance();

        int count = 0;
        // Update the settings here so they can be used to initialise the serial manager.
        serialSettings
                .setPort(comPortCombo.getSelectedItem().toString());
        serialSettings
                .setBaudRate(selectedRows.get(0).get(COL_BAUD).toString());
        serialSettings
                .setDataBits(selectedRows.get(0).get(COL_DATA_BITS).toString());
        serialSettings
                .setParity(selectedRows.get(0).get(COL_PARITY).toString());
        serialSettings
                .setStopBits(selectedRows.get(0).get(COL_STOP_BITS).toString());
        serialSettings
                .setFormat(selectedRows.get(0).get(COL_FORMAT).toString());
        serialManager.setSelectedPort((PortChoice) comPortCombo.getSelectedItem());
        // The settings are stored first because these five lines read them back from
        // serialSettings to look up their numeric codes.
        this.serialManager.setBitRate(ControllerConnection.baudRates.get(serialSettings.getBaudRate()).intValue());
        this.serialManager.setDataBits(ControllerConnection.dataBitsOptions.get(serialSettings.getDataBits()).intValue());
        this.serialManager.setParity(ControllerConnection.parityModes.get(serialSettings.getParity()).intValue());
        this.serialManager.setStopBits(ControllerConnection.stopBitsOptions.get(serialSettings.getStopBits()).intValue());
        this.serialManager.setProtocol(ControllerConnection.protocols.get(serialSettings.getFormat()).intValue());

        // One device tab per selected row, given the row's node id, the row itself, its position
        // and the total; startDevice follows each addDeviceTab.
        for (ArrayList row : selectedRows) {
            setNodeId((String) row.get(COL_NODE));
            context.addDeviceTab(selectedNodeId.intValue(), row, count, selectedRows.size());
            context.startDevice();
            count++;
        }
        // The timer is stopped and the dialog disposed without applySettings, so the chosen row's
        // settings, not those saved before the scan, stay in effect.
        scanTimer.stop();
        this.serialManager.clearReconfigure();
        dispose();
    }

    /**
     * Node strings come from the table's first column, written by addResultRow from the model id;
     * if one fails to parse, selectedNodeId keeps the previous row's value.
     */
    public void setNodeId(String s) {
        try {
            selectedNodeId = Integer.parseInt(s);

        } catch (NumberFormatException e) {
            System.out.println("NumberFormatException occurred");
        }
    }

    /* 
     * Reset the dialog state, restore the settings and close the dialog.
     */
    private void onCancel(java.awt.event.ActionEvent evt) {
        // Clears the table and progress and writes the pre-scan settings back through
        // applySettings before closing, unlike onConnect, which keeps the chosen settings.
        progressBar.setString("No progress yet.\n");
        progressBar.setValue(0);
        tableModel.setRowCount(0);
        combinations.clear();
        startButton.setText("Start Scan");
        scanTimer.stop();
        applySettings();
        dispose();
    }

    /**
     * Only halts the timer; unlike the Stop button it neither restores the saved settings nor
     * resets the buttons and combos.
     */
    public void stopScan() {
        scanTimer.stop();
    }
}
