/*
 * A modal Swing dialog that builds one Modbus request from a chosen command, a server number, a
 * hex register address and up to eight value fields, sends it through the shared controller
 * connection, and shows the sent frame, its checksum, the raw reply and the decoded values.
 * Choosing a command runs applyCommand, which relabels the value area and enables or disables
 * fields. Send runs sendCommand, which turns field text into numbers through parseFieldValue,
 * calls the matching transaction builder and formats the reply. The scaling of those numbers
 * depends on the hard-coded address list in isPlainAddress and on specialAddresses, which the
 * constructor fills last and isStandardAddress reads during each send. Whether
 * ControllerConnection reports ASCII mode decides the LRC or CRC label and how the checksum and
 * the reply are printed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.h2.util.StringUtils;

/**
 * All widgets are built and laid out in the constructor. After that, the only entry points are the
 * combo listener and the four buttons, and they run on the Swing event thread.
 */
public class SingleCommandDialog extends JDialog {
	private final JPanel messageSetupPanel = new JPanel();
	/**
	 * Starts null and is set once in the constructor from ConnectionFactory. Every send reaches
	 * its transaction builders through getTransactions() on this object.
	 */
	private Controller connection = null;
	private JSpinner addressSpinner;
	private ValueComboBox commandCombo;
	/**
	 * Holds the register address as hex text. Each send parses it base 16 and also compares the
	 * text, upper-cased, against the special address lists, so "0810" and "810" reach the same
	 * register but only the first matches a list entry.
	 */
	private NumericField addressField;
	private JTextField sentField;
	private JTextField receivedField;
	/**
	 * Read-only. After each send it shows the transmit frame's checksum: two hex digits in ASCII
	 * mode, four otherwise.
	 */
	private JTextField lrcField;

	/**
	 * These six strings are both the combo entries and the keys compared with equals in
	 * applyCommand and sendCommand, so changing one text changes both what is displayed and how
	 * commands are dispatched.
	 */
	private String readRegisterCmd = "Read Register";
	private String writeOneWordCmd = "Write One Word";
	private String writeMultiWordsCmd = "Write Multi-Words";
	private String readBitsCmd = "Read Bits";
	private String writeBitCmd = "Write Bit";
	private String userDefineCmd = "User Define";

	/**
	 * Raw set of upper-case hex address strings. It stays empty until populateSpecialAddresses
	 * runs at the end of the constructor.
	 */
	private Set specialAddresses = new HashSet();

	/**
	 * A JComboBox fires DESELECTED for the old item and SELECTED for the new one. Filtering on
	 * SELECTED makes applyCommand run once per change, with the newly chosen command.
	 */
	ItemListener commandListener =
		   new ItemListener()
	   {
		   public void itemStateChanged(ItemEvent event)
		   {
			   if (event.getStateChange() == ItemEvent.SELECTED)
			   {
				   applyCommand((String)event.getItem());
			   }
		   }
	   };

	private JLabel valueLabel;
	private JButton sendButton;
	private JButton clearButton;
	private JButton closeButton;
	private JButton helpButton;
	private JTextArea resultArea;
	private JPanel buttonPanel;
	/**
	 * dataField1 serves every command: it is the count for the two read commands, the value for
	 * Write One Word, the bit for Write Bit, and the first word for Write Multi-Words. The other
	 * seven fields are read only by Write Multi-Words.
	 */
	private NumericField dataField1;
	private NumericField dataField2;
	private NumericField dataField3;
	private NumericField dataField4;
	private NumericField dataField5;
	private NumericField dataField6;
	private NumericField dataField7;
	private NumericField dataField8;
	private JPanel messageDetailsPanel;
	private JLabel returnedLabel;
	private JLabel lrcLabel;

	/**
	 * Create the dialog.
	 */
	public SingleCommandDialog() {
		setResizable(false);
		/**
		 * Retrieve the singleton serial connection.
		 */
		ControllerConnection.getInstance().connect();
		connection = ConnectionFactory.getInstance();

		setTitle("Run Single Command");
		setModal(true);
		setIconImage(Toolkit.getDefaultToolkit().getImage(SingleCommandDialog.class.getResource("/apps/images/frame_icon.png")));
		setBounds(100, 100, 356, 452);

		messageSetupPanel.setBackground(new Color(220, 220, 220));
		messageSetupPanel.setBorder(new TitledBorder(null, "Message Setup", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 255)));

		addressSpinner = new JSpinner();

		// Server numbers run from 1 to 254 in steps of 1, starting at 1.
		addressSpinner.setModel(new SpinnerNumberModel(1, 1, 254, 1));

		JLabel addressLabel = new JLabel("Address");

		JLabel modbusAddressLabel = new JLabel("Modbus Address");

		addressField = new NumericField();
		addressField.setDecimalAllowed(false);
		addressField.setValidationDisabled(true);
		// Four characters are enough for an address from 0000 to FFFF.
		addressField.setMaxChars(4);
		addressField.setColumns(10);

		valueLabel = new JLabel("Value");

		JLabel commandLabel = new JLabel("Command");

		commandCombo = new ValueComboBox();

		commandCombo.setModel(new DefaultComboBoxModel(new String[] {readRegisterCmd, writeOneWordCmd, writeMultiWordsCmd, readBitsCmd, writeBitCmd, userDefineCmd}));

		JPanel panel = new JPanel();
		panel.setBackground(new Color(220, 220, 220));

		JLabel lblRequired = new JLabel("(Hex Values Only)");
		lblRequired.setForeground(Color.RED);
		lblRequired.setFont(new Font("Tahoma", Font.PLAIN, 10));
		GroupLayout gl_messageSetupPanel = new GroupLayout(messageSetupPanel);
		gl_messageSetupPanel.setHorizontalGroup(
			gl_messageSetupPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_messageSetupPanel.createSequentialGroup()
					.addGroup(gl_messageSetupPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addGap(5)
							.addGroup(gl_messageSetupPanel.createParallelGroup(Alignment.LEADING)
								.addComponent(addressLabel)
								.addComponent(modbusAddressLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
								.addGroup(gl_messageSetupPanel.createSequentialGroup()
									.addGap(10)
									.addComponent(addressSpinner, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_messageSetupPanel.createSequentialGroup()
									.addGap(10)
									.addComponent(addressField, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))))
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addGap(3)
							.addComponent(lblRequired)))
					.addGap(15)
					.addGroup(gl_messageSetupPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addGap(10)
							.addComponent(panel, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addGap(10)
							.addComponent(commandCombo, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE))
						.addComponent(commandLabel)
						.addComponent(valueLabel, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_messageSetupPanel.setVerticalGroup(
			gl_messageSetupPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_messageSetupPanel.createSequentialGroup()
					.addGap(3)
					.addGroup(gl_messageSetupPanel.createParallelGroup(Alignment.TRAILING)
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addComponent(addressLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(addressSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addComponent(commandLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(commandCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGap(10)
					.addGroup(gl_messageSetupPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addComponent(modbusAddressLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(4)
							.addComponent(lblRequired))
						.addGroup(gl_messageSetupPanel.createSequentialGroup()
							.addComponent(valueLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(panel, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		dataField1 = new NumericField();
		dataField1.setDecimalAllowed(true);
		dataField1.setMaxChars(6);
		dataField1.setSize(new Dimension(100, 20));
		dataField1.setPreferredSize(new Dimension(100, 20));
		dataField1.setMaxIntegerDigits(20);
		dataField1.setColumns(10);
		// Marking a data field required matters in parseFieldValue: a whole number typed for a
		// plain, standard address is sent multiplied by ten.
		dataField1.setRequired(true);


		dataField2 = new NumericField();
		dataField2.setDecimalAllowed(true);
		dataField2.setMaxChars(6);
		dataField2.setSize(new Dimension(100, 20));
		dataField2.setPreferredSize(new Dimension(100, 20));
		dataField2.setMaxIntegerDigits(20);
		dataField2.setColumns(10);
		dataField2.setRequired(true);

		dataField3 = new NumericField();
		dataField3.setDecimalAllowed(true);
		dataField3.setMaxChars(6);
		dataField3.setSize(new Dimension(100, 20));
		dataField3.setPreferredSize(new Dimension(100, 20));
		dataField3.setMaxIntegerDigits(20);
		dataField3.setColumns(10);
		dataField3.setRequired(true);

		dataField4 = new NumericField();
		dataField4.setDecimalAllowed(true);
		dataField4.setMaxChars(6);
		dataField4.setSize(new Dimension(100, 20));
		dataField4.setPreferredSize(new Dimension(100, 20));
		dataField4.setMaxIntegerDigits(20);
		dataField4.setColumns(10);
		dataField4.setRequired(true);

		dataField5 = new NumericField();
		dataField5.setDecimalAllowed(true);
		dataField5.setMaxChars(6);
		dataField5.setSize(new Dimension(100, 20));
		dataField5.setPreferredSize(new Dimension(100, 20));
		dataField5.setMaxIntegerDigits(20);
		dataField5.setColumns(10);
		dataField5.setRequired(true);

		dataField6 = new NumericField();
		dataField6.setDecimalAllowed(true);
		dataField6.setMaxChars(6);
		dataField6.setSize(new Dimension(100, 20));
		dataField6.setPreferredSize(new Dimension(100, 20));
		dataField6.setMaxIntegerDigits(20);
		dataField6.setColumns(10);
		dataField6.setRequired(true);

		dataField7 = new NumericField();
		dataField7.setDecimalAllowed(true);
		dataField7.setMaxChars(6);
		dataField7.setSize(new Dimension(100, 20));
		dataField7.setPreferredSize(new Dimension(100, 20));
		dataField7.setMaxIntegerDigits(20);
		dataField7.setColumns(10);
		dataField7.setRequired(true);

		dataField8 = new NumericField();
		dataField8.setDecimalAllowed(true);
		dataField8.setMaxChars(6);
		dataField8.setSize(new Dimension(100, 20));
		dataField8.setPreferredSize(new Dimension(100, 20));
		dataField8.setMaxIntegerDigits(20);
		dataField8.setColumns(10);
		dataField8.setRequired(true);
		// Lays the eight data fields out in two rows of four. Fields 1 to 4 form the top row.
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel.createSequentialGroup()
							.addComponent(dataField1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dataField2, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dataField3, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dataField4, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panel.createSequentialGroup()
							.addComponent(dataField5, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dataField6, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dataField7, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dataField8, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(dataField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(dataField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(dataField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(dataField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(2)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(dataField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(dataField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(dataField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(dataField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
)
					.addGap(0, 0, Short.MAX_VALUE))
		);
		panel.setLayout(gl_panel);
		messageSetupPanel.setLayout(gl_messageSetupPanel);
		{
			buttonPanel = new JPanel();
			// With a null layout, each button is placed only by its setBounds call.
			buttonPanel.setLayout(null);
			{
				clearButton = new JButton("Clear Result");
				clearButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						/**
						 * Clear previous results.
						 */
						receivedField.setText("");
						resultArea.setText("");
					}
				});
				clearButton.setBounds(85, 11, 95, 23);
				clearButton.setActionCommand("OK");
				buttonPanel.add(clearButton);
				// Clear Result is the default button, so pressing Enter clears the results rather
				// than sending.
				getRootPane().setDefaultButton(clearButton);
			}
			{
				closeButton = new JButton("Close");
				closeButton.setBounds(190, 11, 65, 23);
				closeButton.setActionCommand("Cancel");
				closeButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						/**
						 * Close this dialog.
						 */
						dispose();
					}
				});
				buttonPanel.add(closeButton);
			}
			{
				helpButton = new JButton("Help");
				helpButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						HelpBrowser.getInstance().showHelpPage(Integer.valueOf(1006));
					}
				});
				helpButton.setBounds(265, 11, 65, 23);
				buttonPanel.add(helpButton);
			}
			{
				sendButton = new JButton("Send");
				sendButton.setSelected(true);
				sendButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						sendCommand();
					}
				});
				sendButton.setBounds(10, 11, 65, 23);
				buttonPanel.add(sendButton);
			}
		}

		messageDetailsPanel = new JPanel();
		messageDetailsPanel.setBackground(new Color(220, 220, 220));
		messageDetailsPanel.setBorder(new TitledBorder(null, "Message Details", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 255)));
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
								.addComponent(messageSetupPanel, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
								.addComponent(messageDetailsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE))))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(messageSetupPanel, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(messageDetailsPanel, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		JLabel lblSentAsHex = new JLabel("Message Sent");
		sentField = new JTextField();
		sentField.setMaximumSize(new Dimension(216, 20));
		sentField.setColumns(10);

		lrcLabel = new JLabel("LRC");

		lrcField = new JTextField();
		lrcField.setEditable(false);
		lrcField.setColumns(10);

		receivedField = new JTextField();
		receivedField.setMaximumSize(new Dimension(267, 20));
		receivedField.setBorder(new LineBorder(Color.LIGHT_GRAY));
		receivedField.setEditable(false);

		JLabel lblReceivedAsHex = new JLabel("Message Received");

		returnedLabel = new JLabel("Returned Values - Modbus Address = (Hex) (Decimal)");

		resultArea = new JTextArea();
		resultArea.setLineWrap(true);
		resultArea.setMargin(new Insets(15, 15, 3, 3));
		resultArea.setBorder(new LineBorder(Color.LIGHT_GRAY));
		resultArea.setMinimumSize(new Dimension(300, 72));
		resultArea.setPreferredSize(new Dimension(300, 72));
		resultArea.setEditable(false);

		GroupLayout gl_messageDetailsPanel = new GroupLayout(messageDetailsPanel);
		gl_messageDetailsPanel.setHorizontalGroup(
			gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_messageDetailsPanel.createSequentialGroup()
					.addGroup(gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_messageDetailsPanel.createSequentialGroup()
							.addContainerGap()
							.addComponent(returnedLabel))
						.addGroup(gl_messageDetailsPanel.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING, false)
									.addGroup(gl_messageDetailsPanel.createSequentialGroup()
										.addGap(10)
										.addComponent(receivedField))
									.addGroup(gl_messageDetailsPanel.createSequentialGroup()
										.addGroup(gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING)
											.addGroup(gl_messageDetailsPanel.createSequentialGroup()
												.addGap(10)
												.addComponent(sentField, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
											.addComponent(lblSentAsHex))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING)
											.addComponent(lrcLabel)
											.addGroup(gl_messageDetailsPanel.createSequentialGroup()
												.addGap(4)
												.addComponent(lrcField, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)))))
								.addComponent(lblReceivedAsHex)))
						.addGroup(gl_messageDetailsPanel.createSequentialGroup()
							.addGap(20)
							.addComponent(resultArea, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_messageDetailsPanel.setVerticalGroup(
			gl_messageDetailsPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_messageDetailsPanel.createSequentialGroup()
					.addGap(3)
					.addGroup(gl_messageDetailsPanel.createParallelGroup(Alignment.TRAILING)
						.addGroup(gl_messageDetailsPanel.createSequentialGroup()
							.addComponent(lblSentAsHex)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(sentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_messageDetailsPanel.createSequentialGroup()
							.addComponent(lrcLabel)
							.addGap(6)
							.addComponent(lrcField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblReceivedAsHex)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(receivedField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(returnedLabel)
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(resultArea, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
					.addGap(13))
		);
		messageDetailsPanel.setLayout(gl_messageDetailsPanel);
		getContentPane().setLayout(groupLayout);

		// The model was set while no listener was attached, so the explicit applyCommand call that
		// follows sets up the initial Read Register state.
		commandCombo.addItemListener(commandListener);

		applyCommand((String)commandCombo.getSelectedItem());

		/**
		 * Set the appropriate LRC or CRC label text.
		 */
		if (ControllerConnection.getInstance().isAscii())
		{
			lrcLabel.setText("LRC");
		}
		else
		{
			lrcLabel.setText("CRC");
		}

		// This runs last, but sendCommand can only be reached once the dialog is shown. By then
		// the set is full.
		populateSpecialAddresses();
	}

	private void applyCommand(String candidate)
	{
		// Resetting these first undoes the one-character, no-decimal limit that Write Bit leaves
		// behind when another command is chosen.
		dataField1.setMaxChars(6);
		dataField1.setDecimalAllowed(true);

		if (candidate.equals(readRegisterCmd))
		{
			/**
			 * Word Count
			 */
			 valueLabel.setText("Word Count");
			 resultArea.setEnabled(true);
			 // A word count is a whole number, so decimals are turned off for dataField1.
			 dataField1.setDecimalAllowed(false);
		}
		else if (candidate.equals(writeOneWordCmd))
		{
			/**
			 * Write Data
			 */
			valueLabel.setText("Write Data");
			resultArea.setEnabled(false);
		}
		else if (candidate.equals(writeMultiWordsCmd))
		{
			/**
			 * Word Data
			 */
			valueLabel.setText("Word Data");
			resultArea.setEnabled(false);
		}
		else if (candidate.equals(readBitsCmd))
		{
			/**
			 * Bit Count
			 */
			 valueLabel.setText("Bit Count");
			 resultArea.setEnabled(true);
			 dataField1.setDecimalAllowed(false);

		}
		else if (candidate.equals(writeBitCmd))
		{
			/**
			 * Content
			 */
			 valueLabel.setText("Content");

			// Example: "10" keeps its second digit "0" and becomes "0"; "25" has a second digit of
			// 5, which is at least 1, so it becomes "1".
			String str = dataField1.getText();

			/**
			 * The field holds only one character in this mode.  If more than one
			 * character is present, reduce it to 1 or 0 based on the second digit.
			 */
			 if (str.length() > 1)
			 {
				 /**
				  * Grab the value of the 2nd digit.
				  */
				String tmp = str.substring(1, 2);

				Integer number = Integer.valueOf(tmp);

				int val = number.intValue();

				String preparedStr = "" + ((val >= 1) ? 1 : 0);

				/**
				 * Set the integer back into string form.
				 */
				dataField1.setText(preparedStr);

			 }

			// The limit is set only after the text has been trimmed, so an existing longer value
			// is reduced rather than left in place.
			dataField1.setMaxChars(1);
			dataField1.setDecimalAllowed(false);
			resultArea.setEnabled(false);

		}
		else if (candidate.equals(userDefineCmd))
		{
			/**
			 * User Define
			 */
			 valueLabel.setText("Data");
			 resultArea.setEnabled(true);
		}

		// Read Bits results are printed as ON or OFF, not as hex and decimal, so the heading
		// changes with them.
		if (candidate.equals(readBitsCmd))
		{
			returnedLabel.setText("Returned Values - Modbus Address = (Status)");
		}
		else
		{
			returnedLabel.setText("Returned Values - Modbus Address = (Hex) (Decimal)");
		}

		/**
		 * Enable data fields 2 - 8 if the selected command is WriteMultiWords.
		 */
		 boolean enableValue = candidate.equals(writeMultiWordsCmd);

		 // Disabled fields keep their text. sendCommand ignores them for every command except
		 // Write Multi-Words.
		 dataField2.setEnabled(enableValue);
		 dataField3.setEnabled(enableValue);
		 dataField4.setEnabled(enableValue);
		 dataField5.setEnabled(enableValue);
		 dataField6.setEnabled(enableValue);
		 dataField7.setEnabled(enableValue);
		 dataField8.setEnabled(enableValue);
	}

	/**
	 * Indicate whether the address for this transaction is a plain address.
	 * Returns false for the hard coded addresses checked below, true for all others.
	 */
	private boolean isPlainAddress(String address)
	{
		// Upper-casing makes the match case-insensitive, but it is still exact on the text: "810"
		// is plain while "0810" is not.
		boolean plainAddress = true;  //Addresses not in the list are plain.

		// This list holds every entry of specialAddresses plus 474E, 472A, 1068, 1069 and 106A.
		// Repeated entries in the chain change nothing.
		if ("474E".equals(address.toUpperCase()) ||
		    "472A".equals(address.toUpperCase()) ||
		    "4726".equals(address.toUpperCase()) ||
		    "471E".equals(address.toUpperCase()) ||
		    "4718".equals(address.toUpperCase()) ||
		    "4725".equals(address.toUpperCase()) ||
		    "471A".equals(address.toUpperCase()) ||
			"471F".equals(address.toUpperCase()) ||
			"471A".equals(address.toUpperCase()) ||
			"4724".equals(address.toUpperCase()) ||
			"4719".equals(address.toUpperCase()) ||
			"4723".equals(address.toUpperCase()) ||
			"4727".equals(address.toUpperCase()) ||
			"4720".equals(address.toUpperCase()) ||
			"4721".equals(address.toUpperCase()) ||
			"4722".equals(address.toUpperCase()) ||
			"471F".equals(address.toUpperCase()) ||
			"101C".equals(address.toUpperCase()) ||
			"0810".equals(address.toUpperCase()) ||
			"102C".equals(address.toUpperCase()) ||
			"1004".equals(address.toUpperCase()) ||
			"0811".equals(address.toUpperCase()) ||
			"0812".equals(address.toUpperCase()) ||
			"1005".equals(address.toUpperCase()) ||
			"1006".equals(address.toUpperCase()) ||
			"0814".equals(address.toUpperCase()) ||
			"0813".equals(address.toUpperCase()) ||
			"1020".equals(address.toUpperCase()) ||
			"1021".equals(address.toUpperCase()) ||
			"1022".equals(address.toUpperCase()) ||
			"1023".equals(address.toUpperCase()) ||
			"101C".equals(address.toUpperCase()) ||
			"1068".equals(address.toUpperCase()) ||
			"1069".equals(address.toUpperCase()) ||
			"106A".equals(address.toUpperCase())
			)
		{
			plainAddress = false;
		}

		return plainAddress;
	}


	/**
	 * Send the selected command and display the results.
	 */
	private void sendCommand()
	{
		/**
		 * Execute the command.
		 */
		int server = ((Integer)addressSpinner.getValue()).intValue();

		// value0 is parsed before the command is examined, so dataField1 must hold parseable text
		// for every command, including those that never use value0.
		Number value0 = parseFieldValue(dataField1, isPlainAddress(addressField.getText()));

		/**
		 * Coils 474E and 472A are sent a tenth of the parsed value.
		 */
		if ("474E".equals(addressField.getText().toUpperCase()) ||
				"472A".equals(addressField.getText().toUpperCase()) )
			{
				// Integer division: a field value of "125" at 474E parses unscaled, because the
				// address is not plain, and is sent as 12.
				value0 = value0.intValue() / 10;
			}

		Transaction transaction = null;
		RxMessage response = null;

		String command = (String)commandCombo.getSelectedItem();

		if (command.equals(readRegisterCmd) || command.equals(userDefineCmd))
		{
			// The same field supplies both the register count and value0. The count also caps how
			// many entries are printed.
			int count = dataField1.getInt();

			// The address text is read as hex, so "1004" addresses register 4100.
			transaction = connection.getTransactions().readRegisters(server, (int)Long.parseLong(addressField.getText(), 16), count, value0);
			response = transaction.getRxMessage();

			/**
			 * Display results.
			 */
			StringBuffer buffer = new StringBuffer();

			if (response.hasException())
			{
				resultArea.setText(response.getErrorMessage());  /** Display the error */
			}
			else  /** Command completed successfully */
			{

				int[] data = response.getRegisters();
				if(data == null){
					// A null register array gets its own message. Only an empty array is reported
					// as a timeout.
					resultArea.setText("Invalid device address or communitcation setup.");
				}

				else if(data.length==0){
					showDeviceTimeout();
				}
				else {

				String address = addressField.getText();
				// Each returned register gets one entry with a consecutive address, up to count;
				// a shorter reply lists only the registers it holds.
				for(int i = 0; i < count && (data != null) && i < data.length; i++)
				{
					// Example: register 0x00FF at address 1004 prints "  1004 = (00FF)(0255)". The
					// decimal part is the value as a signed 16-bit number, so 0xFFFE prints as
					// -002.
					buffer.append("  " + address.toUpperCase() + " = ("+ String.format("%04X", data[i]) + ")" + "("+String.format("%04d", (short)data[i]) + ")");
					// Even indexes are followed by a tab and odd ones by a line break, which gives
					// two entries per line.
					if((i & 1) == 0)
						buffer.append("\t   ");
					else
						buffer.append("\r\n");
					// incrementHex drops leading zeros, so after "0810" the next entry is labelled
					// "811".
					address = incrementHex(address);
				}

				resultArea.setText(buffer.toString());
				}
			}
		}
		else if (command.equals(writeOneWordCmd))
		{
			transaction = connection.getTransactions().writeRegister(server, (int)Long.parseLong(addressField.getText(), 16), value0);
			response = transaction.getRxMessage();

			if (response.hasException())
			{
				resultArea.setText(response.getErrorMessage());  /** Display the error */
			}
		}
		else if (command.equals(writeMultiWordsCmd))
		{
			StringBuffer buffer = new StringBuffer();

			/**
			 * Count the filled fields up to the first empty one.
			 */
			int count = 0;

			// Counting stops at the first empty field. With fields 1 and 2 filled, 3 empty and 4
			// filled, count is 2 and field 4 is not sent.
			if (!"".equals(dataField1.getText())) {
				count++;
				if (!"".equals(dataField2.getText())) {
					count++;
					if (!"".equals(dataField3.getText())) {
						count++;
						if (!"".equals(dataField4.getText())) {
							count++;
							if (!"".equals(dataField5.getText())) {
								count++;
								if (!"".equals(dataField6.getText())) {
									count++;
									if (!"".equals(dataField7.getText())) {
										count++;
										if (!"".equals(dataField8.getText())) {
											count++;
										}
									}
								}
							}
						}
					}
				}
			}


			// Every word is parsed with the same plain flag, which comes from the shared address,
			// so all words get the same scaling.
			Number[] data = new Number[count];

			/**
			 * Go ahead and store each value.
			 */
			 if (data.length >= 1)
				 data[0] = parseFieldValue(dataField1, isPlainAddress(addressField.getText()));

			 if (data.length >= 2)
				 data[1] = parseFieldValue(dataField2, isPlainAddress(addressField.getText()));

			 if (data.length >= 3)
				 data[2] = parseFieldValue(dataField3, isPlainAddress(addressField.getText()));

			 if (data.length >= 4)
				 data[3] = parseFieldValue(dataField4, isPlainAddress(addressField.getText()));

			 if (data.length >= 5)
				 data[4] = parseFieldValue(dataField5, isPlainAddress(addressField.getText()));

			 if (data.length >= 6)
				 data[5] = parseFieldValue(dataField6, isPlainAddress(addressField.getText()));

			 if (data.length >= 7)
				 data[6] = parseFieldValue(dataField7, isPlainAddress(addressField.getText()));

			 if (data.length >= 8)
				 data[7] = parseFieldValue(dataField8, isPlainAddress(addressField.getText()));

			// This branch writes nothing to resultArea. The outcome shows only in the sent and
			// received frame fields below.
			transaction = connection.getTransactions().writeRegisters(server, (int)Long.parseLong(addressField.getText(), 16), data);
			response = transaction.getRxMessage();
		}
		else if (command.equals(readBitsCmd))
		{
			// The bit count also sets the width of the zero-padded binary string that is printed
			// below.
			int count = dataField1.getInt();

			transaction = connection.getTransactions().readBits(server, (int)Long.parseLong(addressField.getText(), 16), count, value0);
			response = transaction.getRxMessage();

			/**
			 * Display results.
			 */
			StringBuffer buffer = new StringBuffer();

			if (response.hasException())
			{
				resultArea.setText(response.getErrorMessage());  /** Display the error */
			}
			else  /** Command completed successfully */
			{
				/**
				 * Only the first returned value is examined.  Its bits are listed
				 * starting with the lowest one for the first address.
				 */
				int[] data = response.getRegisters();

				// No reply (null) and an empty one both report a timeout here.
				if(data == null || data.length==0){
					showDeviceTimeout();
				}
				else {
				// toBinaryString gives no leading zeros, so 5 becomes "101".
				String mask = Integer.toBinaryString(data[0]);

				// The value is left-padded to count characters with '0'. With count 4, "101"
				// becomes "0101".
				String bitMask = String.format("%1$" + count + "s", mask).replace(' ', '0');

				String address = addressField.getText();
				// j walks from the last character to the first, so the lowest bit belongs to the
				// typed address. For "0101" starting at 0810, the lines read 0810 ON, 811 OFF, 812
				// ON, 813 OFF.
				for(int i = 1, j = count; j > 0; j--)
				{
					String val = "OFF";
					if (bitMask.charAt(j-1) == '1') val = "ON";
					buffer.append(" " + address.toUpperCase() + " = (" + val + ")");
					// i starts at 1, so odd entries are followed by a tab and even ones by a line
					// break, which gives two entries per line.
					if((i & 1) == 0)
						buffer.append("\r\n");
					else
						buffer.append("\t   ");
					address = incrementHex(address);
					i++;
				}

				resultArea.setText(buffer.toString());
				}

			}

		}
		else if (command.equals(writeBitCmd))
		{
			// Write Bit sends the field's own number rather than value0, so none of the scaling
			// applied by parseFieldValue or the divide-by-ten step reaches it.
			transaction = connection.getTransactions().writeBit(server, (int)Long.parseLong(addressField.getText(), 16), dataField1.getNumber());
			response = transaction.getRxMessage();

			if (response.hasException())
			{
				resultArea.setText(response.getErrorMessage());  /** Display the error */
			}
		}

		// This runs after every branch, so the sent frame and checksum are shown even when the
		// reply carried an error.
		sentField.setText(transaction.getTxMessage().getFrameHex());

		/**
		 * Set the correct LRC or CRC value.
		 */
		if (ControllerConnection.getInstance().isAscii())
		{
			// The cast keeps only the low byte, and %02X prints a byte as unsigned, so a checksum
			// of 0x1A3 shows as A3.
			lrcField.setText(String.format("%02X", (byte)transaction.getTxMessage().getChecksum()));
			// In ASCII mode the reply bytes are already printable text. trim() removes leading and
			// trailing control characters and spaces, such as a closing carriage return and line
			// feed.
			receivedField.setText(new String(response.getRawFrame()).trim());
		}
		else
		{
			// The cast keeps the low 16 bits, and %04X prints them unsigned, so the CRC always
			// appears as four hex digits.
			lrcField.setText(String.format("%04X", (short)transaction.getTxMessage().getChecksum()));
			// The reply is binary here, so H2's convertBytesToHex spells each byte as two hex
			// digits. The result is upper-cased to match the other fields.
			receivedField.setText(StringUtils.convertBytesToHex(response.getRawFrame()).trim().toUpperCase());
		}
	}

	/**
	 * Shared by the Read Register branch, which shows it for an empty reply, and the Read Bits
	 * branch, which shows it for a null or empty reply.
	 */
	private void showDeviceTimeout() {
		resultArea.setText("Device timeout. Check to make sure the device address communication settings are valid.");
	}

	private String incrementHex(String str)
	{
		// Parses base 16 and returns the next address as lower-case hex without padding. For
		// example "0FFF" gives "1000" and "0810" gives "811". Callers upper-case it for display.
		int i = Integer.parseInt(str, 16);
		i++;

		return Integer.toHexString(i);
	}

	/**
	 * Parse the text in a NumericField into an integer value to send.
	 */
	private Number parseFieldValue(NumericField field, boolean isPlain)
	{
		Number parsedValue = null;

		String text = field.getText();
		// The double is parsed before any branching and is used only for decimal scaling. Text
		// Double.valueOf cannot read makes it throw NumberFormatException before any value is
		// returned.
		Double doubleVal = Double.valueOf(text);

		if (text.startsWith("0x"))
		{
			text = "" + Integer.decode(text);
		}

		if (isPlain)
		{
			if (text.indexOf(".") != -1)
			{
				// The scale depends on how many digits were typed after the point: "2.5" is
				// multiplied by 10 and sent as 25, while "2.50" is multiplied by 100 and sent as
				// 250.
				String afterDecimal = text.substring(text.indexOf(".") + 1, text.length());
				Double multiplier = Math.pow(10, afterDecimal.length());
				// The cast to int truncates toward zero rather than rounding the product.
				parsedValue = Integer.valueOf( (int)(doubleVal * multiplier.doubleValue()));
			}
			else
			{
				/**
				 * Required values at addresses outside the special list are sent
				 * as a multiple of 10.
				 */
				if (isStandardAddress() && field.isRequired())
				{
					// Appending "0" multiplies by ten as text, so "12" is sent as 120. Every entry
					// of specialAddresses also appears in the isPlainAddress list, so on this
					// plain branch isStandardAddress() is true and the suffix depends only on
					// isRequired(). All eight data fields are marked required.
					parsedValue = Integer.valueOf(text + "0");
				}
				else
				{
					parsedValue = Integer.valueOf(text);
				}
			}
		}
		else
		{
			// For addresses in the isPlainAddress list the text is sent as typed, so "125" stays
			// 125. sendCommand then divides by ten only for 474E and 472A.
			parsedValue = Integer.valueOf(text);
		}

		return parsedValue;
	}

	/**
	 * Returns false when the upper-cased address is in specialAddresses and true otherwise,
	 * including before populateSpecialAddresses runs.
	 */
	private boolean isStandardAddress()
	{
		boolean isStandard = true;

		// The text is used as typed apart from upper-casing, so leading zeros must match the set's
		// four-character entries.
		String modbusAddy = addressField.getText();

		/**
		 * The address is upper-cased before lookup, so all entries in the list must be upper case.
		 */
		if (specialAddresses.contains(modbusAddy.toUpperCase()))
		{
			isStandard = false;
		}

		return isStandard;
	}

	/**
	 * Adds 27 four-digit, upper-case hex strings. All of them also appear in the isPlainAddress
	 * list, and adding a lower-case entry here would never match the upper-cased lookup.
	 */
	private void populateSpecialAddresses()
	{
		specialAddresses.add("0810");
		specialAddresses.add("4726");
		specialAddresses.add("102C");
		specialAddresses.add("471E");
		specialAddresses.add("1004");
		specialAddresses.add("4718");
		specialAddresses.add("0811");
		specialAddresses.add("4724");
		specialAddresses.add("0812");
		specialAddresses.add("4725");
		specialAddresses.add("1005");
		specialAddresses.add("4719");
		specialAddresses.add("1006");
		specialAddresses.add("471A");
		specialAddresses.add("0814");
		specialAddresses.add("4723");
		specialAddresses.add("0813");
		specialAddresses.add("4727");
		specialAddresses.add("1020");
		specialAddresses.add("4720");
		specialAddresses.add("1021");
		specialAddresses.add("4721");
		specialAddresses.add("1022");
		specialAddresses.add("4722");
		specialAddresses.add("1023");
		specialAddresses.add("471F");
		specialAddresses.add("101C");
	}

}
