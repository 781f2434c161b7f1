/*
 * Builds a modal Swing dialog with two groups of serial settings (address, baud rate, data bits,
 * parity, stop bits and Modbus format): one for how the controller is reached now, and one for the
 * values to write to it. Both groups start from the stored preferences in BrowsePanelPrefs, which
 * the constructor also pushes into the ControllerConnection singleton. Every combo-box change goes
 * through onSelectionChanged to one of two rule methods, which force or lock fields so that only
 * allowed format combinations remain. Set saves the current group, connects, and for a modular
 * controller packs the target group into one integer written over Modbus. With auto-sync checked,
 * the target values then become the stored preferences and the current selections.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Keeps every input control as a field so that the rule methods, applySettings, setControlsEnabled
 * and toString can read or change them after the constructor returns.
 */
public class WriteCommsDialog extends javax.swing.JDialog {

	/**
	 * Shared singletons. settings supplies the starting selections of both groups and receives
	 * saved values; connection receives the numeric port parameters looked up from
	 * ControllerConnection's static maps.
	 */
	BrowsePanelPrefs settings = BrowsePanelPrefs.getInstance();
	ControllerConnection connection = ControllerConnection.getInstance();

	/**
	 * Current-controller group. applySettings saves these values before connecting and addresses
	 * the Modbus write to the number in addressSpinner.
	 */
	JSpinner addressSpinner = new JSpinner();
	JComboBox baudComboBox = new JComboBox();
	JComboBox databitsComboBox = new JComboBox();
	JComboBox parityComboBox = new JComboBox();
	JComboBox stopbitsComboBox = new JComboBox();
	JComboBox comTypeComboBox = new JComboBox();

	/**
	 * Target group, whose values are encoded and written. The constructor assigns new instances to
	 * most of these fields before setting them up, so a change made only to these initializers
	 * does not reach the dialog.
	 */
	JSpinner addressSpinner2 = new JSpinner();
	JComboBox baudComboBox2 = new JComboBox();
	JComboBox databitsComboBox2 = new JComboBox();
	JComboBox parityComboBox2 = new JComboBox();
	JComboBox stopbitsComboBox2 = new JComboBox();
	JComboBox comTypeComboBox2 = new JComboBox();
	
	/**
	 * Starts empty. applySettings gives it a check icon after an auto-sync, and nothing in this
	 * class removes that icon again.
	 */
	JLabel statusIcon = new JLabel("");
	/**
	 * Both rule methods write this button. Each enables it when its own group differs from the
	 * defaults, so its state follows whichever group changed last.
	 */
	JButton resetButton = new JButton("Reset to Default");
	JButton setButton = new JButton("Set");

	/**
	 * Read only in applySettings. When it is selected and the device is modular, the target values
	 * are copied into the preferences and the current group after the write.
	 */
	private JCheckBox autoSyncCheckBox = new JCheckBox("Auto-synchronize communication protocol.");

	/**
	 * Set true by applySettings when target values were copied after a write, and false when the
	 * box is unchecked or the device is not modular. It is not changed when the device lookup or
	 * the connection fails.
	 */
	private boolean autoSynced;

	/**
	 * Builds both groups and the button row, attaches the handlers, then loads the stored
	 * preferences into both groups and into the connection. The listeners are attached before the
	 * preferences are applied, so those later setSelectedItem calls already run the rule methods.
	 */
	public WriteCommsDialog(JFrame parent, boolean modal) {
		super(parent, modal);
		setMinimumSize(new Dimension(350, 600));
		// Replaces whatever the modal argument asked for: the dialog blocks all windows of the
		// application, whatever value the caller passed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// Closing the window disposes it, which has the same effect as the Close button's handler.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setSize(new Dimension(100, 100));
		setTitle("Write Communication Settings");
		// The content pane and the inner panel both use a centred FlowLayout, so the fixed
		// preferred sizes below, not the window size, decide how large the settings panel is.
		getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		setIconImage(Toolkit.getDefaultToolkit().getImage(ComPortSettingsDialog.class.getResource("/apps/images/device.png")));
		
		JPanel contentPanel = new JPanel();
		contentPanel.setPreferredSize(new Dimension(335, 550));
		
		JPanel panel_15 = new JPanel();
		panel_15.setPreferredSize(new Dimension(320, 540));
		panel_15.setMinimumSize(new Dimension(350, 525));
		panel_15.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		JLabel lblModularUnitsOnly = new JLabel("Modular Units only: Press Set to change controller protocol. ");
		lblModularUnitsOnly.setHorizontalAlignment(SwingConstants.LEFT);
		
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, "Current Controller Settings: ", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 255)));
		panel.setBackground(new Color(220, 220, 220));
		
		JLabel lblAddress_1_1 = new JLabel();
		lblAddress_1_1.setText("Address");
		
		JLabel lblRate_1_1 = new JLabel();
		lblRate_1_1.setText("Baud Rate");
		
		JLabel lblData_1 = new JLabel();
		lblData_1.setText("Data Bits");
		
		JLabel lblParity_1 = new JLabel();
		lblParity_1.setText("Parity");
		
		JLabel lblStop_1 = new JLabel();
		lblStop_1.setText("Stop Bits");
		
		JLabel lblModbus = new JLabel();
		lblModbus.setText("Modbus Format");
		
		// Addresses run from 1 to 247 in steps of 1. The value is an Integer, which
		// updateSetButton and applySettings cast to.
		addressSpinner.setModel(new SpinnerNumberModel(1, 1, 247, 1));
		// The "#" pattern shows the address as a plain integer with no grouping separators.
		JSpinner.DefaultEditor editor = new JSpinner.NumberEditor(addressSpinner, "#" );
		addressSpinner.setEditor(editor);
		addressSpinner.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {onSpinnerChanged(evt);}
		});
		
		// The box is not editable, so only the listed strings can be selected. setSelectedIndex
		// runs before the listener is attached and therefore triggers no rule method.
		baudComboBox.setEditable(false);
		baudComboBox.setModel(new DefaultComboBoxModel(new String[] {"2400", "4800", "9600", "19200", "38400"}));
		baudComboBox.setSelectedIndex(2);
		baudComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		databitsComboBox.setEditable(false);
		databitsComboBox.setModel(new DefaultComboBoxModel(new String[] {"7 bits", "8 bits"}));
		databitsComboBox.setSelectedIndex(0);
		databitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		parityComboBox.setEditable(false);
		parityComboBox.setModel(new DefaultComboBoxModel(new String[] {"None", "Odd", "Even"}));
		// Index 2 is "Even". Together with 7 bits above and the first entries of the stop-bit and
		// format boxes, the group starts on the same values the Reset button uses.
		parityComboBox.setSelectedIndex(2);
		parityComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		stopbitsComboBox.setEditable(false);
		// No index is set. A DefaultComboBoxModel built from a non-empty array selects its first
		// entry, here "1 bit" (and "ASCII" for the format box below).
		stopbitsComboBox.setModel(new DefaultComboBoxModel(new String[] {"1 bit", "2 bits"}));
		stopbitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		comTypeComboBox.setEditable(false);
		comTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {"ASCII", "RTU"}));
		comTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		// Labels form one column and the controls a second column that can stretch to the panel
		// width. Vertically, each label shares a baseline with its control.
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel.createSequentialGroup()
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addComponent(lblAddress_1_1)
						.addComponent(lblData_1)
						.addComponent(lblParity_1)
						.addComponent(lblStop_1)
						.addComponent(lblModbus))
					.addGap(127)
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addComponent(databitsComboBox, 0, 0, Short.MAX_VALUE)
						.addComponent(parityComboBox, 0, 0, Short.MAX_VALUE)
						.addComponent(stopbitsComboBox, 0, 0, Short.MAX_VALUE)
						.addComponent(comTypeComboBox, 0, 64, Short.MAX_VALUE)))
					.addGroup(gl_panel.createSequentialGroup()
						.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
							.addComponent(lblRate_1_1)
							.addComponent(lblAddress_1_1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
						.addGap(151)
						.addGroup(gl_panel.createParallelGroup(Alignment.TRAILING)
							.addComponent(addressSpinner, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
						.addComponent(baudComboBox, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE))))
					.addContainerGap())
		);
		// Rows stack top to bottom in the order address, baud, data bits, parity, stop bits,
		// format. The flexible top gap pushes the block to the bottom of the titled panel.
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addGroup(Alignment.TRAILING, gl_panel.createSequentialGroup()
							.addComponent(lblAddress_1_1)
							.addGap(12))
						.addGroup(Alignment.TRAILING, gl_panel.createSequentialGroup()
							.addComponent(addressSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)))
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(baudComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRate_1_1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(databitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblData_1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(parityComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblParity_1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(stopbitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblStop_1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(comTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblModbus))
					.addContainerGap())
		);
		panel.setLayout(gl_panel);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "Change Controller Settings to: ", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 255)));
		panel_1.setBackground(new Color(220, 220, 220));
		
		JLabel lblData_2 = new JLabel();
		lblData_2.setText("Data Bits");
		
		JLabel lblRate_2 = new JLabel();
		lblRate_2.setText("Baud Rate");
		
		JLabel lblParity_2 = new JLabel();
		lblParity_2.setText("Parity");
		
		JLabel lblStop_2 = new JLabel();
		lblStop_2.setText("Stop Bits");
		
		JLabel lblModbusFormat = new JLabel();
		lblModbusFormat.setText("Modbus Format");
		
		JLabel lblAddress_2 = new JLabel();
		lblAddress_2.setText("Address");
		
		// Assigns a new spinner over the field's initial one. The layout, the handlers and
		// applySettings all use this new instance.
		addressSpinner2 = new JSpinner();
		addressSpinner2.setModel(new SpinnerNumberModel(1, 1, 247, 1));
		JSpinner.DefaultEditor editor2 = new JSpinner.NumberEditor(addressSpinner2, "#" );
		addressSpinner2.setEditor(editor2);
		addressSpinner2.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {onSpinnerChanged(evt);}
		});
		
		baudComboBox2.setEditable(false);
		baudComboBox2.setModel(new DefaultComboBoxModel(new String[] {"2400", "4800", "9600", "19200", "38400"}));
		// Again index 2 ("9600"), set before the listener exists so that no rule method runs yet.
		baudComboBox2.setSelectedIndex(2);
		baudComboBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		databitsComboBox2 = new JComboBox();
		databitsComboBox2.setEditable(false);
		databitsComboBox2.setModel(new DefaultComboBoxModel(new String[] {"7 bits", "8 bits"}));
		databitsComboBox2.setSelectedIndex(0);
		databitsComboBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		parityComboBox2 = new JComboBox();
		parityComboBox2.setEditable(false);
		parityComboBox2.setModel(new DefaultComboBoxModel(new String[] {"None", "Odd", "Even"}));
		parityComboBox2.setSelectedIndex(2);
		parityComboBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		stopbitsComboBox2 = new JComboBox();
		stopbitsComboBox2.setEditable(false);
		stopbitsComboBox2.setModel(new DefaultComboBoxModel(new String[] {"1 bit", "2 bits"}));
		stopbitsComboBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		comTypeComboBox2 = new JComboBox();
		comTypeComboBox2.setEditable(false);
		comTypeComboBox2.setModel(new DefaultComboBoxModel(new String[] {"ASCII", "RTU"}));
		comTypeComboBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {onSelectionChanged(evt);}
		});
		
		
		// At this point both groups hold the same defaults (address 1, 9600, 7 bits, Even, 1 bit,
		// ASCII), so every comparison matches and Set ends up enabled. Within this class this is
		// the only call.
		updateSetButton();

		// Same two-column layout as the current panel, except that all six labels share one column
		// and the address row sits in its own sequential group.
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(lblAddress_2)
								.addComponent(lblData_2)
								.addComponent(lblRate_2)
								.addComponent(lblParity_2)
								.addComponent(lblStop_2)
								.addComponent(lblModbusFormat))
							.addGap(127)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(baudComboBox2, 0, 0, Short.MAX_VALUE)
								.addComponent(databitsComboBox2, 0, 0, Short.MAX_VALUE)
								.addComponent(parityComboBox2, 0, 0, Short.MAX_VALUE)
								.addComponent(stopbitsComboBox2, 0, 0, Short.MAX_VALUE)
								.addComponent(comTypeComboBox2, 0, 64, Short.MAX_VALUE)))
						.addGroup(gl_panel_1.createSequentialGroup()
							.addComponent(lblAddress_2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
							.addGap(151)
							.addComponent(addressSpinner2, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)))
					.addContainerGap())
		);
		gl_panel_1.setVerticalGroup(
			gl_panel_1.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addComponent(lblAddress_2)
						.addComponent(addressSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.BASELINE)
						.addComponent(baudComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblRate_2))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.BASELINE)
						.addComponent(databitsComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblData_2))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.BASELINE)
						.addComponent(parityComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblParity_2))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.BASELINE)
						.addComponent(stopbitsComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblStop_2))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.BASELINE)
						.addComponent(comTypeComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblModbusFormat))
					.addContainerGap())
		);
		panel_1.setLayout(gl_panel_1);
		
		// Close only disposes the dialog. It neither saves the selections nor resets them.
		JButton btnClose = new JButton("Close");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {closeDialog(e);}
		});
		
		// Set runs the full save, connect and write sequence in applySettings.
		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {applySettings(e);}
		});

		
		autoSyncCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
		autoSyncCheckBox.setBackground(new Color(240, 240, 240));
		
		// Restores both groups to 9600, 7 bits, Even, 1 bit and ASCII, and leaves the address
		// spinners alone. The format is set first, so the rule methods fired by each later
		// setSelectedItem already see ASCII and do not force RTU's 8 data bits back in.
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comTypeComboBox.setSelectedItem("ASCII");
				baudComboBox.setSelectedItem("9600");
				databitsComboBox.setSelectedItem("7 bits");
				parityComboBox.setSelectedItem("Even");
				stopbitsComboBox.setSelectedItem("1 bit");

				comTypeComboBox2.setSelectedItem("ASCII");
				baudComboBox2.setSelectedItem("9600");
				databitsComboBox2.setSelectedItem("7 bits");
				parityComboBox2.setSelectedItem("Even");
				stopbitsComboBox2.setSelectedItem("1 bit");
			}
		});
		resetButton.setText("Reset to Default");

		// Both setting groups start from the stored preferences
		baudComboBox.setSelectedItem(settings.getBaudRate());
		// Each call fires that box's listener, so the matching rule method runs with the values
		// set so far. The format is applied last; if it is RTU, data bits and stop bits are forced
		// again at that step. A stored string that is not in a box's list leaves that box's
		// selection as it was.
		databitsComboBox.setSelectedItem(settings.getDataBits());
		parityComboBox.setSelectedItem(settings.getParity());
		stopbitsComboBox.setSelectedItem(settings.getStopBits());
		comTypeComboBox.setSelectedItem(settings.getFormat());

		baudComboBox2.setSelectedItem(settings.getBaudRate());
		databitsComboBox2.setSelectedItem(settings.getDataBits());
		parityComboBox2.setSelectedItem(settings.getParity());
		stopbitsComboBox2.setSelectedItem(settings.getStopBits());
		comTypeComboBox2.setSelectedItem(settings.getFormat());

		// Each stored preference string must be a key of the matching ControllerConnection map.
		// If a lookup returns null, the unboxing throws NullPointerException here in the
		// constructor, and the dialog is never built.
		connection.setBitRate(ControllerConnection.baudRates.get(settings.getBaudRate()).intValue());
		connection.setDataBits(ControllerConnection.dataBitsOptions.get(settings.getDataBits()).intValue());
		connection.setParity(ControllerConnection.parityModes.get(settings.getParity()).intValue());
		connection.setStopBits(ControllerConnection.stopBitsOptions.get(settings.getStopBits()).intValue());
		connection.setProtocol(ControllerConnection.protocols.get(settings.getFormat()).intValue());

		JButton helpButton = new JButton("Help");
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {HelpBrowser.getInstance().showHelpPage(Integer.valueOf(1008));}
		});

		// From top to bottom the panel stacks the modular-only note, the two settings panels at
		// 190 pixels each, the status icon, the auto-sync box and the row of four buttons.
		GroupLayout gl_panel_15 = new GroupLayout(panel_15);
		gl_panel_15.setHorizontalGroup(
			gl_panel_15.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_15.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_panel_15.createParallelGroup(Alignment.LEADING)
						.addComponent(autoSyncCheckBox)
						.addComponent(statusIcon, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
						.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
						.addComponent(panel, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblModularUnitsOnly)
						.addGroup(gl_panel_15.createSequentialGroup()
							.addComponent(resetButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(setButton, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btnClose)
						.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		gl_panel_15.setVerticalGroup(
			gl_panel_15.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_15.createSequentialGroup()
					.addGap(8)
					.addComponent(lblModularUnitsOnly, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(panel, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
					.addGap(7)
					.addComponent(statusIcon, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addGap(10)
					.addComponent(autoSyncCheckBox)
					.addGap(18)
					.addGroup(gl_panel_15.createParallelGroup(Alignment.BASELINE)
						.addComponent(resetButton)
						.addComponent(btnClose)
						.addComponent(setButton)
						.addComponent(helpButton))
					.addContainerGap())
		);
		panel_15.setLayout(gl_panel_15);
		
		// The chain is content pane, then contentPanel, then panel_15. Each holds the next as its
		// only child.
		getContentPane().add(contentPanel);
		contentPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		contentPanel.add(panel_15);

	}
	
	protected void onSpinnerChanged(PropertyChangeEvent evt) {
		
	}

	/**
	 * Compares all six fields of the two groups and enables Set only when every one matches;
	 * otherwise it disables Set. The casts hold because the spinners use SpinnerNumberModel with
	 * Integer values and the boxes hold only String items.
	 */
	public void updateSetButton() {

		Integer sourceAddress = (Integer) addressSpinner.getValue();
		String sourceBaud = (String) baudComboBox.getSelectedItem();
		String sourceDataBits = (String) databitsComboBox.getSelectedItem();
		String sourceParity = (String) parityComboBox.getSelectedItem();
		String sourceStopBits = (String) stopbitsComboBox.getSelectedItem();
		String sourceFormat = (String) comTypeComboBox.getSelectedItem();

		Integer targetAddress = (Integer) addressSpinner2.getValue();
		String targetBaud = (String) baudComboBox2.getSelectedItem();
		String targetDataBits = (String) databitsComboBox2.getSelectedItem();
		String targetParity = (String) parityComboBox2.getSelectedItem();
		String targetStopBits = (String) stopbitsComboBox2.getSelectedItem();
		String targetFormat = (String) comTypeComboBox2.getSelectedItem();

		if (sourceAddress.equals(targetAddress)
			&& sourceBaud.equals(targetBaud)
			&& sourceDataBits.equals(targetDataBits)
			&& sourceParity.equals(targetParity)
			&& sourceStopBits.equals(targetStopBits)
			&& sourceFormat.equals(targetFormat)) {
			setButton.setEnabled(true);
		} else {setButton.setEnabled(false);}
	}

	/**
	 * Switches every control of both groups, the auto-sync box, Reset and Set on or off together,
	 * based on DevicesPanel's connected-device state. Set follows the same flag, replacing
	 * whatever updateSetButton last chose; Close and Help are never touched.
	 */
	public void setControlsEnabled() {

		// While a device is connected, disable all controls.
		boolean enabled = !DevicesPanel.getInstance().hasConnectedDevice();

		addressSpinner.setEnabled(enabled);
		baudComboBox.setEnabled(enabled);
		databitsComboBox.setEnabled(enabled);
		parityComboBox.setEnabled(enabled);
		stopbitsComboBox.setEnabled(enabled);
		comTypeComboBox.setEnabled(enabled);

		addressSpinner2.setEnabled(enabled);
		baudComboBox2.setEnabled(enabled);
		databitsComboBox2.setEnabled(enabled);
		parityComboBox2.setEnabled(enabled);
		stopbitsComboBox2.setEnabled(enabled);
		comTypeComboBox2.setEnabled(enabled);

		autoSyncCheckBox.setEnabled(enabled);
		resetButton.setEnabled(enabled);
		setButton.setEnabled(enabled);
	}

	/**
	 * Update the control states so that they contain only valid supported combinations
	 * of data bits, parity, and stop bits.
	 */
	private void updateCurrentFormatControls() {
	

		// Can enable all controls, and then selectively disable.
		parityComboBox.setEnabled(true);
		// Nothing later in this method disables the parity box, so parity stays selectable for
		// every format.
		databitsComboBox.setEnabled(true);
		stopbitsComboBox.setEnabled(true);

		// Can't reset to default if already default
		if ("9600".equals(baudComboBox.getSelectedItem())
			&& "7 bits".equals(databitsComboBox.getSelectedItem())
			&& "Even".equals(parityComboBox.getSelectedItem())
			&& "1 bit".equals(stopbitsComboBox.getSelectedItem())
			&& "ASCII".equals(comTypeComboBox.getSelectedItem())) {
			resetButton.setEnabled(false);
		}
		else { resetButton.setEnabled(true); }

		// RTU Format
		if ("RTU".equals(comTypeComboBox.getSelectedItem())) {
			// 8 data bits required
			databitsComboBox.setSelectedItem("8 bits");
			// setSelectedItem fires this box's own listener, so the method can run again, nested,
			// before this call continues. The nested run sees the forced value and applies the
			// same rules, so both runs end in the same state.
			databitsComboBox.setEnabled(false);
			// 1 stop bit required, unless parity is None (enabled again below)
			if (!"None".equals(parityComboBox.getSelectedItem())) {
				stopbitsComboBox.setSelectedItem("1 bit");
			}
			// Stop bits are locked here for every RTU case. The RTU/8 bits/None branch below
			// unlocks them again.
			stopbitsComboBox.setEnabled(false);
		}
		
		// Only one branch of this chain runs. Because the RTU block above already forced 8 bits,
		// RTU cases are chosen by parity alone and ASCII cases by data bits and parity. Worked
		// case: switching to RTU with Even forces 8 bits and 1 bit, and both boxes end up locked.
		if ("RTU".equals(comTypeComboBox.getSelectedItem())
			&& "8 bits".equals(databitsComboBox.getSelectedItem())
			&& ("Even".equals(parityComboBox.getSelectedItem())
				 || "Odd".equals(parityComboBox.getSelectedItem()))) {
			// 1 stop bit required
			stopbitsComboBox.setSelectedItem("1 bit");
			stopbitsComboBox.setEnabled(false);
		}
		else if ("RTU".equals(comTypeComboBox.getSelectedItem())
			&& "8 bits".equals(databitsComboBox.getSelectedItem())
			&& "None".equals(parityComboBox.getSelectedItem())) {
			stopbitsComboBox.setEnabled(true);
		}
		// ASCII Format
		else if ("ASCII".equals(comTypeComboBox.getSelectedItem())
			&& "7 bits".equals(databitsComboBox.getSelectedItem())
			&& "None".equals(parityComboBox.getSelectedItem())) {
			// 2 stop bits required
			databitsComboBox.setEnabled(true);
			// Example: ASCII, 7 bits and None force stop bits to "2 bits" and lock them, while
			// data bits stay changeable.
			stopbitsComboBox.setSelectedItem("2 bits");
			stopbitsComboBox.setEnabled(false);
		}
		else if ("ASCII".equals(comTypeComboBox.getSelectedItem())
			&& "7 bits".equals(databitsComboBox.getSelectedItem())
			&& !"None".equals(parityComboBox.getSelectedItem())) {
			// All parity values supported
			databitsComboBox.setEnabled(true);
			databitsComboBox.setEnabled(true);
			// Example: ASCII, 7 bits and Odd or Even leave both data bits and stop bits free.
			stopbitsComboBox.setEnabled(true);
		}
		else if ("ASCII".equals(comTypeComboBox.getSelectedItem())
			&& "8 bits".equals(databitsComboBox.getSelectedItem())
			&& !"None".equals(parityComboBox.getSelectedItem())) {
			// 1 stop bit required if parity is not None
			databitsComboBox.setEnabled(true);
			// Example: ASCII, 8 bits and Odd force stop bits to "1 bit" and lock them, while data
			// bits stay changeable.
			stopbitsComboBox.setSelectedItem("1 bit");
			stopbitsComboBox.setEnabled(false);
		}
		else if ("ASCII".equals(comTypeComboBox.getSelectedItem())
			&& "8 bits".equals(databitsComboBox.getSelectedItem())
			&& "None".equals(parityComboBox.getSelectedItem())) {
			// ASCII with 8 bits and no parity leaves stop bits free, so either stop-bit value can
			// be chosen.
			databitsComboBox.setEnabled(true);
			stopbitsComboBox.setEnabled(true);
		}
		else if ("ASCII".equals(comTypeComboBox.getSelectedItem())) {
			databitsComboBox.setEnabled(true);
		}
		
		// Fallbacks for an "All" selection
		else if ("All".equals(parityComboBox.getSelectedItem())) {
			stopbitsComboBox.setEnabled(true);
		}
		else if ("All".equals(comTypeComboBox.getSelectedItem())) {
			databitsComboBox.setEnabled(true);
			stopbitsComboBox.setEnabled(true);
		}
		else if ("All".equals(databitsComboBox.getSelectedItem())) {
			stopbitsComboBox.setEnabled(true);
		}
	}
	
	
	/**
	 * Applies to the target group's boxes the same rules that updateCurrentFormatControls applies
	 * to the current group. The two methods must change together, because applySettings encodes
	 * the target values exactly as these rules leave them.
	 */
	private void updateTargetFormatControls() {
	

		// Can enable all controls, and then selectively disable.
		parityComboBox2.setEnabled(true);
		databitsComboBox2.setEnabled(true);
		stopbitsComboBox2.setEnabled(true);

		// Can't reset to default if already default
		if ("9600".equals(baudComboBox2.getSelectedItem())
			&& "7 bits".equals(databitsComboBox2.getSelectedItem())
			&& "Even".equals(parityComboBox2.getSelectedItem())
			&& "1 bit".equals(stopbitsComboBox2.getSelectedItem())
			&& "ASCII".equals(comTypeComboBox2.getSelectedItem())) {
			resetButton.setEnabled(false);
		}
		else { resetButton.setEnabled(true); }

		// RTU Format
		if ("RTU".equals(comTypeComboBox2.getSelectedItem())) {
			// 8 data bits required
			databitsComboBox2.setSelectedItem("8 bits");
			// As in the current group, setting this item can fire the target box's listener and
			// rerun this method, nested, on the forced value.
			databitsComboBox2.setEnabled(false);
			// 1 stop bit required, unless parity is None (enabled again below)
			if (!"None".equals(parityComboBox2.getSelectedItem())) {
				stopbitsComboBox2.setSelectedItem("1 bit");
			}
			stopbitsComboBox2.setEnabled(false);
		}
		
		// Worked case: RTU with None keeps 8 bits locked but unlocks stop bits in the next branch,
		// so both "1 bit" and "2 bits" can be written.
		if ("RTU".equals(comTypeComboBox2.getSelectedItem())
			&& "8 bits".equals(databitsComboBox2.getSelectedItem())
			&& ("Even".equals(parityComboBox2.getSelectedItem())
				 || "Odd".equals(parityComboBox2.getSelectedItem()))) {
			// 1 stop bit required
			stopbitsComboBox2.setSelectedItem("1 bit");
			stopbitsComboBox2.setEnabled(false);
		}
		else if ("RTU".equals(comTypeComboBox2.getSelectedItem())
			&& "8 bits".equals(databitsComboBox2.getSelectedItem())
			&& "None".equals(parityComboBox2.getSelectedItem())) {
			stopbitsComboBox2.setEnabled(true);
		}
		// ASCII Format
		else if ("ASCII".equals(comTypeComboBox2.getSelectedItem())
			&& "7 bits".equals(databitsComboBox2.getSelectedItem())
			&& "None".equals(parityComboBox2.getSelectedItem())) {
			// 2 stop bits required
			databitsComboBox2.setEnabled(true);
			// Example: a target of ASCII, 7 bits and None is always sent with 2 stop bits.
			stopbitsComboBox2.setSelectedItem("2 bits");
			stopbitsComboBox2.setEnabled(false);
		}
		else if ("ASCII".equals(comTypeComboBox2.getSelectedItem())
			&& "7 bits".equals(databitsComboBox2.getSelectedItem())
			&& !"None".equals(parityComboBox2.getSelectedItem())) {
			// All parity values supported
			databitsComboBox2.setEnabled(true);
			databitsComboBox2.setEnabled(true);
			stopbitsComboBox2.setEnabled(true);
		}
		else if ("ASCII".equals(comTypeComboBox2.getSelectedItem())
			&& "8 bits".equals(databitsComboBox2.getSelectedItem())
			&& !"None".equals(parityComboBox2.getSelectedItem())) {
			// 1 stop bit required if parity is not None
			databitsComboBox2.setEnabled(true);
			// Example: a target of ASCII, 8 bits and Even is always sent with 1 stop bit.
			stopbitsComboBox2.setSelectedItem("1 bit");
			stopbitsComboBox2.setEnabled(false);
		}
		else if ("ASCII".equals(comTypeComboBox2.getSelectedItem())
			&& "8 bits".equals(databitsComboBox2.getSelectedItem())
			&& "None".equals(parityComboBox2.getSelectedItem())) {
			databitsComboBox2.setEnabled(true);
			stopbitsComboBox2.setEnabled(true);
		}
		else if ("ASCII".equals(comTypeComboBox2.getSelectedItem())) {
			databitsComboBox2.setEnabled(true);
		}
		
		// Fallbacks for an "All" selection
		else if ("All".equals(parityComboBox2.getSelectedItem())) {
			stopbitsComboBox2.setEnabled(true);
		}
		else if ("All".equals(comTypeComboBox2.getSelectedItem())) {
			databitsComboBox2.setEnabled(true);
			stopbitsComboBox2.setEnabled(true);
		}
		else if ("All".equals(databitsComboBox2.getSelectedItem())) {
			stopbitsComboBox2.setEnabled(true);
		}
	}

	/**
	 * Routes by object identity. Any box of the current group runs the current-group rules, and
	 * every other box (a target-group box) runs the target rules. The baud boxes are routed too
	 * because the Reset button's state depends on baud. The cast holds because this handler is
	 * attached only to combo boxes.
	 */
	public void onSelectionChanged(ActionEvent evt) {

		JComboBox combo = (JComboBox)evt.getSource();

		if (combo == baudComboBox
			|| combo == parityComboBox
			|| combo == comTypeComboBox
			|| combo == databitsComboBox
			|| combo == stopbitsComboBox) {
			updateCurrentFormatControls();
		}
		else {updateTargetFormatControls();}
	}
	
	/**
	 * Called by applySettings when the device found at the current address is not modular; nothing
	 * is written in that case.
	 */
	public void showModularOnlyMessage() {
		DialogUtil.showInfo("This feature is only available for modular units.");
	} 
	
	/**
	 * Reads both groups, saves the current group into the preferences and the connection, then
	 * connects. On success it looks up the device at the current address and, for a modular
	 * device, encodes the target group into one register value and writes it. Results and failures
	 * are reported through DialogUtil.
	 */
	protected void applySettings(ActionEvent evt) {
		
		Integer sourceAddress 		= (Integer) addressSpinner.getValue();
		String sourceBaud 			= (String) baudComboBox.getSelectedItem();
		String sourceDataBits 		= (String) databitsComboBox.getSelectedItem();	
		String sourceParity 		= (String) parityComboBox.getSelectedItem();
		String sourceStopBits 		= (String) stopbitsComboBox.getSelectedItem();
		String sourceFormat 		= (String) comTypeComboBox.getSelectedItem();

		Integer targetAddress 		= (Integer) addressSpinner2.getValue();
		String targetBaud 			= (String) baudComboBox2.getSelectedItem();
		String targetDataBits 		= (String) databitsComboBox2.getSelectedItem();
		String targetParity 		= (String) parityComboBox2.getSelectedItem();
		String targetStopBits 		= (String) stopbitsComboBox2.getSelectedItem();
		String targetFormat 		= (String) comTypeComboBox2.getSelectedItem();
		
		// The current group is stored and pushed into the connection before connect() is called.
		// These map lookups sit before the try block, so a failed lookup here is not handled by
		// its catch.
		settings.setBaudRate(sourceBaud);
		settings.setDataBits(sourceDataBits);
		settings.setParity(sourceParity);
		settings.setStopBits(sourceStopBits);
		settings.setFormat(sourceFormat);
		
		connection.setBitRate(ControllerConnection.baudRates.get(settings.getBaudRate()).intValue());
		connection.setDataBits(ControllerConnection.dataBitsOptions.get(settings.getDataBits()).intValue());
		connection.setParity(ControllerConnection.parityModes.get(settings.getParity()).intValue());
		connection.setStopBits(ControllerConnection.stopBitsOptions.get(settings.getStopBits()).intValue());
		connection.setProtocol(ControllerConnection.protocols.get(settings.getFormat()).intValue());

		// dataBits, parity, protocol and stopBits start at the codes for 7 bits, Even, ASCII and 1
		// stop bit, which match the Reset defaults. Each is overwritten below when its target
		// string matches.
		int address = 1;
		int dataBits = 1;		// 1 = 7 bits, 0 = 8 bits
		int baud = 9;
		int parity = 1;			// Even
		int protocol = 0;		// ASCII
		int stopBits = 1;		// 1
		
		try {
			// If connect() returns false, nothing is written and an error is shown. Any
			// exception from the connection, the device lookup or the write is shown as an
			// error, and the dialog stays open.
			if (ControllerConnection.getInstance().connect()) {
				// The device is looked up at the current address, not at the target address.
				Controller dev = ConnectionFactory.deviceForAddress(sourceAddress.intValue());
				// A device whose string form equals "SLUnknown" counts as not found, and only the
				// warning below is shown.
				if (!dev.toString().equals("SLUnknown")) {
					 
					// The spinner model already limits the target to 1 to 247. Integer unboxing
					// turns these into plain int comparisons.
					if (0 < targetAddress && targetAddress <= 247) {
						
						if (dev.isModular()) {
							// The address occupies bits 8 and up; since it is at most 247, it fits
							// in one byte.
							address = targetAddress;
							
							// The data-bits field is 1 for 7 bits and 0 for 8 bits. The inverted
							// sense has to match the bit layout packed below. RTU always uses 8.
							if (targetDataBits.equals("8 bits")
								|| targetFormat.equals("RTU")) {dataBits = 0;}
							else if (targetDataBits.equals("7 bits")) {dataBits = 1;}
							
							// Baud codes follow the list order, from 2400 as 0 up to 38400 as 4,
							// and use three bits at positions 4 to 6.
							if (targetBaud.equals("2400")) {baud = 0;}
							else if (targetBaud.equals("4800")) {baud = 1;}
							else if (targetBaud.equals("9600")) {baud = 2;}
							else if (targetBaud.equals("19200")) {baud = 3;}
							else if (targetBaud.equals("38400")) {baud = 4;}
							
							// Parity uses two bits at positions 2 and 3: None 0, Even 1, Odd 2.
							if (targetParity.equals("None")) {parity = 0;}
							else if (targetParity.equals("Even")) {parity = 1;}
							else if (targetParity.equals("Odd")) {parity = 2;}
							
							// Protocol is the single bit at position 1: 0 for ASCII, 1 for RTU.
							if (targetFormat.equals("ASCII")) {protocol = 0;}
							else if (targetFormat.equals("RTU")) {protocol = 1;}
							
							// Stop bits use bit 0 with inverted sense: 1 for one stop bit, 0 for
							// two.
							if (targetStopBits.equals("2 bits")) {stopBits = 0;}
							else if (targetStopBits.equals("1 bit")) {stopBits = 1;}
							
							// Prints each shifted field to standard output before they are
							// combined.
							System.out.println(address<<8);
							System.out.println(dataBits<<7);
							System.out.println(baud<<4);
							System.out.println(parity<<2);
							System.out.println(protocol<<1);
							System.out.println(stopBits<<0);
							
							// The fields do not overlap, so the OR equals their sum. Worked
							// example: address 1, 7 bits, 9600, Even, ASCII and 1 stop bit give
							// 256 | 128 | 32 | 4 | 0 | 1 = 421.
							int combined = (address<<8)
																		| (dataBits << 7) 
																		| (baud<<4) 
																		| (parity<<2) 
																		| (protocol<<1) 
																		| (stopBits<<0);							
														
							// The write below is addressed to sourceAddress, so the device is
							// reached at its old address while its new address travels inside
							// combined.
							System.out.println("combined values: "+combined);
							
							// Write the packed port configuration to register 18187
							dev.getModbus().writeSettings(sourceAddress.intValue(), 18187, combined, true);
							
						} else {showModularOnlyMessage();}
					} else {System.out.println("The address is out of range. Please enter and address between 1 and 247.");}
					
					// Auto-sync runs after the write to a modular unit. The stored preferences
					// and the current-controller boxes take the target values so that the next
					// connection matches what was sent. The address spinner is not copied.
					if (autoSyncCheckBox.isSelected() && dev.isModular()) {
						
						// With the box checked and a modular device, this copy also runs when the
						// target address failed the range check and no write happened.
						autoSynced = true;
						settings.setBaudRate(targetBaud);
						settings.setDataBits(targetDataBits);
						settings.setParity(targetParity);
						settings.setStopBits(targetStopBits);
						settings.setFormat(targetFormat);

						// Setting these boxes fires their listeners, so the current-group rules
						// run again on the copied values.
						baudComboBox.setSelectedItem(targetBaud);
						databitsComboBox.setSelectedItem(targetDataBits);
						parityComboBox.setSelectedItem(targetParity);
						stopbitsComboBox.setSelectedItem(targetStopBits);
						comTypeComboBox.setSelectedItem(targetFormat);

						statusIcon.setIcon(new ImageIcon(WriteCommsDialog.class.getResource("/apps/images/check.png")));
					} else {autoSynced = false;}
					// Revalidates the dialog so the layout picks up the new icon.
					revalidate();
				} else {DialogUtil.showWarning("Device not found.");}
			} else {DialogUtil.showError("Cannot connect to the controller.");}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			// The message includes the exception's toString, which names its class as well as its
			// message.
			DialogUtil.showError("Cannot set the communication settings: " + ex);
		}
	}
	
	@Override
	public String toString() {
		// Only the first spinner contributes its value. The other controls appear through the
		// standard Swing component toString, which describes the component rather than its
		// selection.
		return "WriteComms [addressSpinner=" + addressSpinner.getValue().toString() + ", baudComboBox=" + baudComboBox + ", databitsComboBox="
			+ databitsComboBox + ", parityComboBox=" + parityComboBox + ", stopbitsComboBox=" + stopbitsComboBox + ", comTypeComboBox=" + comTypeComboBox
			+ ", addressSpinner2=" + addressSpinner2 + ", baudComboBox2=" + baudComboBox2 + ", databitsComboBox2=" + databitsComboBox2 + ", parityComboBox2="
			+ parityComboBox2 + ", stopbitsComboBox2=" + stopbitsComboBox2 + ", comTypeComboBox2=" + comTypeComboBox2 + "]";
	}

	private void closeDialog(ActionEvent evt) {
		// Releases the dialog window and its resources. The stored preferences keep whatever
		// applySettings last saved.
		this.dispose();
	}
	
	public static WriteCommsDialog create() {
		// The true modal flag is superseded by the application-modal type set in the constructor.
		// The constructor never calls setVisible, so the caller must show the dialog.
		return new WriteCommsDialog(DialogUtil.getMainFrame(), true);
	}
}
