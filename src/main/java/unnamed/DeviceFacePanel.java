/*
 * Builds a fixed-size face plate for one Controller. It has a header with two logos and the model
 * name and address, a red process value readout and a green set value readout, and a strip of six
 * indicator cells for auto tune, two outputs and three alarms. The constructor reads the device's
 * status object once, lays everything out, then disables the OUT1, OUT2 and ALM3 cells for SlotM1
 * and SlotM2 devices. refreshDisplay rereads that same status object on each call and rewrites the
 * readouts and bullet icons, so it shows changes only if that object itself is updated.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Panel that renders a face plate display for a single device
 */
public class DeviceFacePanel extends JPanel {

	
	/**
	 * Device to monitor
	 */

	private Controller device = null;

	/**
	 * Taken once from device.getStatus() in the constructor; refreshDisplay reads only this
	 * reference and never fetches a new one.
	 */
	private DeviceStatus status = null;;

	/**
	 * Process value readout: red 48-point digits, right-aligned on black, showing the value plus
	 * an optional " F" or " C" suffix.
	 */
	private JLabel pvValueLabel;

	/**
	 * Set value readout: green 38-point digits on black, filled the same way as the process value.
	 */
	private JLabel svValueLabel;

	/**
	 * Title cells (AT, OUT1, OUT2, ALM1 to ALM3) fill the top 20-pixel row of the indicator strip,
	 * and each matching Led field is the cell directly below its title.
	 */
	private JLabel atLabel;

	/**
	 * Holds a green bullet icon while the status reports auto tune on, and no icon otherwise.
	 */
	private JLabel atLed;

	/**
	 * Green bullet while output 1 is on; OUT2 works the same way, and both are disabled for SlotM1
	 * and SlotM2 devices.
	 */
	private JLabel out1Led;

	private JLabel out1Label;

	private JLabel out2Label;

	private JLabel alm1Label;

	private JLabel alm2Label;

	private JLabel alm3Label;

	private JLabel out2Led;

	/**
	 * Red bullet while alarm 1 is on; the ALM2 and ALM3 cells work the same way.
	 */
	private JLabel alm1Led;

	private JLabel alm2Led;

	private JLabel alm3Led;

	private JLabel soloLogoLabel;

	private JLabel adcLogoLabel;

	/**
	 * Header text made of the model name, a hyphen and the address, e.g. model X at address 5
	 * gives "X-5"; it is set once and never refreshed.
	 */
	private JLabel serialLabel;

	/**
	 * Creates a device panel
	 * 
	 * @param device
	 *            the device to monitor
	 */
	public DeviceFacePanel(Controller device) {

		// Minimum, preferred and maximum sizes are all 229 by 177, so whichever size a layout asks
		// for, the plate reports the same one.
		setMaximumSize(new java.awt.Dimension(229, 177));
		setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, false));

		this.device = device;
		// Both the device and its status must be non-null, because the status is read below for
		// the initial readouts; either null throws NullPointerException.
		this.status = device.getStatus();
		setPreferredSize(new java.awt.Dimension(229, 177));

		setMinimumSize(new java.awt.Dimension(229, 177));

		// The indicator strip has a null layout, so each cell's setBounds alone fixes its place
		// and size; the preferred sizes set on the cells do not affect placement.
		JPanel panel = new JPanel();
		panel.setAlignmentY(0.0f);
		panel.setAlignmentX(0.0f);
		panel.setLayout(null);

		// Cells are 36 by 20 pixels at x = 0, 36, 72, 108, 142 and 178, with titles at y = 0 and
		// LEDs at y = 20, so the strip spans the 214 pixels the group layout gives it.
		atLabel = new JLabel("AT");
		atLabel.setBounds(0, 0, 36, 20);
		atLabel.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		atLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		atLabel.setHorizontalAlignment(SwingConstants.CENTER);
		atLabel.setPreferredSize(new java.awt.Dimension(30, 20));
		panel.add(atLabel);

		out1Label = new JLabel("OUT1");
		out1Label.setBounds(36, 0, 36, 20);
		out1Label.setPreferredSize(new java.awt.Dimension(30, 20));
		out1Label.setHorizontalAlignment(SwingConstants.CENTER);
		out1Label.setFont(new Font("Tahoma", Font.PLAIN, 12));
		out1Label.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		panel.add(out1Label);

		// LED cells are opaque with a black background, so they read as dark lamps; refreshDisplay
		// lights them only by adding or removing a centred bullet icon and never changes the
		// background.
		out1Led = new JLabel("");
		out1Led.setHorizontalTextPosition(SwingConstants.CENTER);
		out1Led.setBackground(Color.BLACK);
		out1Led.setOpaque(true);
		out1Led.setPreferredSize(new Dimension(30, 20));
		out1Led.setHorizontalAlignment(SwingConstants.CENTER);
		out1Led.setFont(new Font("Tahoma", Font.PLAIN, 15));
		out1Led.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		out1Led.setBounds(36, 20, 36, 20);
		panel.add(out1Led);

		out2Label = new JLabel("OUT2");
		out2Label.setBounds(72, 0, 36, 20);
		out2Label.setPreferredSize(new java.awt.Dimension(30, 20));
		out2Label.setHorizontalAlignment(SwingConstants.CENTER);
		out2Label.setFont(new Font("Tahoma", Font.PLAIN, 12));
		out2Label.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		panel.add(out2Label);

		out2Led = new JLabel("");
		out2Led.setHorizontalTextPosition(SwingConstants.CENTER);
		out2Led.setBackground(Color.BLACK);
		out2Led.setOpaque(true);
		out2Led.setBounds(72, 20, 36, 20);
		out2Led.setPreferredSize(new Dimension(30, 20));
		out2Led.setHorizontalAlignment(SwingConstants.CENTER);
		out2Led.setFont(new Font("Tahoma", Font.PLAIN, 15));
		out2Led.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		panel.add(out2Led);

		atLed = new JLabel("");
		atLed.setHorizontalTextPosition(SwingConstants.CENTER);
		atLed.setOpaque(true);
		atLed.setBackground(Color.BLACK);
		atLed.setPreferredSize(new Dimension(30, 20));
		atLed.setHorizontalAlignment(SwingConstants.CENTER);
		atLed.setFont(new Font("Tahoma", Font.PLAIN, 15));
		atLed.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		atLed.setBounds(0, 20, 36, 20);
		panel.add(atLed);

		alm1Label = new JLabel("ALM1");

		alm2Label = new JLabel("ALM2");

		alm3Label = new JLabel("ALM3");
		alm3Label.setPreferredSize(new java.awt.Dimension(30, 20));
		alm3Label.setHorizontalAlignment(SwingConstants.CENTER);
		alm3Label.setFont(new Font("Tahoma", Font.PLAIN, 12));
		alm3Label.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		alm3Label.setBounds(178, 0, 36, 20);
		panel.add(alm3Label);

		alm3Led = new JLabel("");
		alm3Led.setHorizontalTextPosition(SwingConstants.CENTER);
		alm3Led.setBackground(Color.BLACK);
		alm3Led.setOpaque(true);
		alm3Led.setPreferredSize(new Dimension(30, 20));
		alm3Led.setHorizontalAlignment(SwingConstants.CENTER);
		alm3Led.setFont(new Font("Tahoma", Font.PLAIN, 15));
		alm3Led.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		alm3Led.setBounds(178, 20, 36, 20);
		panel.add(alm3Led);
		alm1Label.setPreferredSize(new java.awt.Dimension(30, 20));
		alm1Label.setHorizontalAlignment(SwingConstants.CENTER);
		alm1Label.setFont(new Font("Tahoma", Font.PLAIN, 12));
		alm1Label.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		alm1Label.setBounds(108, 0, 36, 20);
		panel.add(alm1Label);
		alm2Label.setPreferredSize(new java.awt.Dimension(30, 20));
		alm2Label.setHorizontalAlignment(SwingConstants.CENTER);
		alm2Label.setFont(new Font("Tahoma", Font.PLAIN, 12));
		alm2Label.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		alm2Label.setBounds(142, 0, 36, 20);
		panel.add(alm2Label);

		alm2Led = new JLabel("");
		alm2Led.setHorizontalTextPosition(SwingConstants.CENTER);
		alm2Led.setBackground(Color.BLACK);
		alm2Led.setOpaque(true);
		alm2Led.setPreferredSize(new Dimension(30, 20));
		alm2Led.setHorizontalAlignment(SwingConstants.CENTER);
		alm2Led.setFont(new Font("Tahoma", Font.PLAIN, 15));
		alm2Led.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		alm2Led.setBounds(142, 20, 36, 20);
		panel.add(alm2Led);

		alm1Led = new JLabel("");
		alm1Led.setHorizontalTextPosition(SwingConstants.CENTER);
		alm1Led.setBackground(Color.BLACK);
		alm1Led.setOpaque(true);
		alm1Led.setPreferredSize(new Dimension(30, 20));
		alm1Led.setHorizontalAlignment(SwingConstants.CENTER);
		alm1Led.setFont(new Font("Tahoma", Font.PLAIN, 15));
		alm1Led.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
		alm1Led.setBounds(108, 20, 36, 20);
		panel.add(alm1Led);

		// The initial readouts always carry a unit, whatever isUnitDisplayed says: unit code 1
		// gives F and any other code gives C, so a set value of 150 with code 1 reads "150 F".
		// refreshDisplay applies the unit setting later.
		svValueLabel = new JLabel(status.getSetValue() + " "
				+ (status.getTemperatureUnit() == 1 ? "F" : "C"));
		svValueLabel.setAlignmentY(0.0f);
		svValueLabel.setAlignmentX(0.5f);
		svValueLabel.setOpaque(true);
		svValueLabel.setBackground(new java.awt.Color(0, 0, 0));
		svValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		svValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		svValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		svValueLabel.setForeground(new java.awt.Color(50, 205, 50));
		// The font is requested by family name; if that family is not installed, Java substitutes
		// a default family at the same size.
		svValueLabel.setFont(new java.awt.Font("Open 24 Display St", 0, 38));

		JLabel label = new JLabel("SV");
		label.setFont(new Font("Tahoma", Font.BOLD, 14));

		JLabel label_1 = new JLabel("PV");
		label_1.setFont(new Font("Tahoma", Font.BOLD, 14));

		pvValueLabel = new JLabel(status.getProcessValue() + " "
				+ (status.getTemperatureUnit() == 1 ? "F" : "C"));
		pvValueLabel.setOpaque(true);
		pvValueLabel.setBackground(new java.awt.Color(0, 0, 0));
		pvValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		pvValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		pvValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		pvValueLabel.setForeground(Color.RED);
		pvValueLabel.setFont(new java.awt.Font("Open 24 Display St", 0, 48));

		// getResource returns null for a missing image, and ImageIcon cannot take a null URL, so a
		// missing logo makes this constructor fail.
		soloLogoLabel = new JLabel("");
		soloLogoLabel.setIcon(new ImageIcon(DeviceFacePanel.class
				.getResource("/apps/images/solo_logo.png")));

		adcLogoLabel = new JLabel("");
		adcLogoLabel.setIcon(new ImageIcon(DeviceFacePanel.class
				.getResource("/apps/images/adc_logo_full.png")));

		serialLabel = new JLabel(device.getModelName() + "-" + device.getAddress());
		serialLabel.setFont(new Font("Tahoma", Font.BOLD, 11));

		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally: a header row of solo logo, a 2-pixel gap, the serial text and a stretching
		// gap that pushes the ADC logo to the right. Below it come the PV and SV rows, each a
		// caption, a 6-pixel gap and a 169-pixel readout, then the 214-pixel indicator strip
		// aligned to the trailing edge of those rows. Every row starts 6 pixels in.
		groupLayout
				.setHorizontalGroup(groupLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addGroup(
												groupLayout
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addGroup(
																groupLayout
																		.createSequentialGroup()
																		.addGap(6)
																		.addComponent(
																				soloLogoLabel)
																		.addGap(2)
																		.addComponent(
																				serialLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				adcLogoLabel))
														.addGroup(
																groupLayout
																		.createSequentialGroup()
																		.addGap(6)
																		.addGroup(
																				groupLayout
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addGroup(
																								groupLayout
																										.createParallelGroup(
																												Alignment.LEADING)
																										.addGroup(
																												groupLayout
																														.createSequentialGroup()
																														.addComponent(
																																label_1)
																														.addGap(6)
																														.addComponent(
																																pvValueLabel,
																																GroupLayout.PREFERRED_SIZE,
																																169,
																																GroupLayout.PREFERRED_SIZE))
																										.addGroup(
																												groupLayout
																														.createSequentialGroup()
																														.addComponent(
																																label)
																														.addGap(6)
																														.addComponent(
																																svValueLabel,
																																GroupLayout.PREFERRED_SIZE,
																																169,
																																GroupLayout.PREFERRED_SIZE)))
																						.addComponent(
																								panel,
																								GroupLayout.PREFERRED_SIZE,
																								214,
																								GroupLayout.PREFERRED_SIZE))))
								.addContainerGap()));
		// Vertically: a 6-pixel gap, the header row, 6, the 46-pixel PV row, 6, the 46-pixel SV
		// row, 3, the 39-pixel indicator strip, then a bottom gap of at least 7 that takes up any
		// spare height. The fixed parts add up to 6 + 6 + 46 + 6 + 46 + 3 + 39 + 7 = 159 pixels
		// plus the header.
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(
				Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addGap(6)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(soloLogoLabel)
										.addComponent(adcLogoLabel)
										.addComponent(serialLabel))
						.addGap(6)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(label_1)
										.addComponent(pvValueLabel,
												GroupLayout.PREFERRED_SIZE, 46,
												GroupLayout.PREFERRED_SIZE))
						.addGap(6)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(label)
										.addComponent(svValueLabel,
												GroupLayout.PREFERRED_SIZE, 46,
												GroupLayout.PREFERRED_SIZE))
						.addGap(3)
						.addComponent(panel, GroupLayout.PREFERRED_SIZE, 39,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(7, Short.MAX_VALUE)));
		setLayout(groupLayout);

		// Must run after the cells above exist; called any earlier, it would throw
		// NullPointerException on the unset label fields.
		disableOutputs();
	}

	/**
	 * For SlotM1 or SlotM2 devices, disables both the title and the LED of OUT1, OUT2 and ALM3,
	 * leaving AT, ALM1 and ALM2 enabled; any other device type keeps all six cells enabled.
	 * refreshDisplay still sets icons on the disabled cells.
	 */
	private void disableOutputs() {

		if (device instanceof SlotM1 || device instanceof SlotM2) {
			this.out1Label.setEnabled(false);
			this.out1Led.setEnabled(false);

			this.out2Label.setEnabled(false);
			this.out2Led.setEnabled(false);

			this.alm3Label.setEnabled(false);
			this.alm3Led.setEnabled(false);
		}

	}

	/**
	 * Updates the view because a parameter has changed
	 * 
	 */
	protected void refreshDisplay() {

		// With units hidden, two spaces replace the two-character suffix, e.g. a process value of
		// 72 shows "72  " instead of "72 F".
		if (status.isUnitDisplayed()) {

			pvValueLabel.setText(status.getProcessValue() + " "
					+ (status.getTemperatureUnit() == 1 ? "F" : "C"));
			svValueLabel.setText(status.getSetValue() + " "
					+ (status.getTemperatureUnit() == 1 ? "F" : "C"));
		} else {

			pvValueLabel.setText(status.getProcessValue() + "  ");
			svValueLabel.setText(status.getSetValue() + "  ");
		}

		// Each indicator follows its own flag: green bullets for auto tune and both outputs, red
		// bullets for the alarms, and a null icon when the flag is off. A fresh ImageIcon is
		// loaded from the class path on every call for each flag that is on.
		if (status.isAutoTuneOn()) {
			atLed.setIcon(new ImageIcon(DeviceFacePanel.class
					.getResource("/apps/images/face_plate_view/bullet_green.png")));
		} else {
			atLed.setIcon(null);
		}

		if (status.isOutput1On()) {
			out1Led.setIcon(new ImageIcon(DeviceFacePanel.class
					.getResource("/apps/images/face_plate_view/bullet_green.png")));
		} else {
			out1Led.setIcon(null);
		}

		if (status.isOutput2On()) {
			out2Led.setIcon(new ImageIcon(DeviceFacePanel.class
					.getResource("/apps/images/face_plate_view/bullet_green.png")));
		} else {
			out2Led.setIcon(null);
		}

		if (status.isAlarm1On()) {
			alm1Led.setIcon(new ImageIcon(DeviceFacePanel.class
					.getResource("/apps/images/face_plate_view/bullet_red.png")));
		} else {
			alm1Led.setIcon(null);
		}

		if (status.isAlarm2On()) {
			alm2Led.setIcon(new ImageIcon(DeviceFacePanel.class
					.getResource("/apps/images/face_plate_view/bullet_red.png")));
		} else {
			alm2Led.setIcon(null);
		}

		if (status.isAlarm3On()) {
			alm3Led.setIcon(new ImageIcon(DeviceFacePanel.class
					.getResource("/apps/images/face_plate_view/bullet_red.png")));
		} else {
			alm3Led.setIcon(null);
		}

		this.repaint();
	}
	
}
