package unnamed;

import com.jidesoft.chart.model.ChartModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Options of one graph: autoscale or a fixed y range, line fill, tooltips, line smoothing and which
 * series are shown. OK applies them to the panel's chart; Cancel leaves it as it was.
 */
public class GraphOptionsDialog extends JDialog {

	private final ChartHostPanel hostPanel;
	private final TrendChart chart;

	private final ToggleCheckBox autoscaleBox = new ToggleCheckBox();
	private final ToggleCheckBox lineFillBox = new ToggleCheckBox();
	private final ToggleCheckBox toolTipBox = new ToggleCheckBox();
	private final ToggleCheckBox smoothingBox = new ToggleCheckBox();
	private JSpinner minSpinner;
	private JSpinner maxSpinner;
	/** One box per chart model, named by the model, checked while its series is drawn. */
	private final List<ToggleCheckBox> seriesBoxes = new ArrayList<ToggleCheckBox>();

	public GraphOptionsDialog(ChartHostPanel hostPanel) {
		super(SwingUtilities.getWindowAncestor(hostPanel), "Graph Options", ModalityType.APPLICATION_MODAL);
		this.hostPanel = hostPanel;
		this.chart = hostPanel.getChart();

		JPanel displayPanel = new JPanel(new GridLayout(2, 2));
		displayPanel.setBorder(BorderFactory.createTitledBorder("Display"));
		autoscaleBox.setText("Autoscale");
		autoscaleBox.setSelected(chart.isAutoScale());
		lineFillBox.setText("Line Fill");
		lineFillBox.setSelected(chart.isLineFillEnabled());
		toolTipBox.setText("Tool Tip");
		toolTipBox.setSelected(chart.isTooltipEnabled());
		smoothingBox.setText("Line Smoothing");
		smoothingBox.setSelected(chart.isLineSmoothing());
		displayPanel.add(autoscaleBox);
		displayPanel.add(lineFillBox);
		displayPanel.add(toolTipBox);
		displayPanel.add(smoothingBox);

		// The fixed range starts at what the chart shows now, rounded to one decimal.
		JPanel rangePanel = new JPanel(new GridLayout(2, 2, 6, 4));
		rangePanel.setBorder(BorderFactory.createTitledBorder("Y Range"));
		minSpinner = new JSpinner(new SpinnerNumberModel(chart.getRoundedYMin(), -1e6, 1e6, 1d));
		maxSpinner = new JSpinner(new SpinnerNumberModel(chart.getRoundedYMax(), -1e6, 1e6, 1d));
		rangePanel.add(new JLabel("Minimum"));
		rangePanel.add(minSpinner);
		rangePanel.add(new JLabel("Maximum"));
		rangePanel.add(maxSpinner);
		autoscaleBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateRangeEnabled();
			}
		});
		updateRangeEnabled();

		JPanel seriesList = new JPanel();
		seriesList.setLayout(new BoxLayout(seriesList, BoxLayout.Y_AXIS));
		// A history tab's file tree ticks its series; here only the real-time series are listed.
		for (Object each : hostPanel instanceof TrendPanel ? new ArrayList() : chart.getModels()) {
			ChartModel model = (ChartModel) each;
			ToggleCheckBox box = new ToggleCheckBox();
			box.setName(model.getName());
			box.setText(seriesLabel(model.getName()));
			box.setSelected(chart.getStyle(model).isLinesVisible());
			seriesBoxes.add(box);
			seriesList.add(box);
		}
		if (seriesBoxes.isEmpty()) {
			seriesList.add(new JLabel(hostPanel instanceof TrendPanel ? "Ticked in the file tree" : "No series"));
		}
		JScrollPane seriesScroll = new JScrollPane(seriesList);
		seriesScroll.setPreferredSize(new Dimension(260, 140));
		seriesScroll.setBorder(BorderFactory.createTitledBorder("Series Shown"));

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (apply()) {
					dispose();
				}
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getRootPane().setDefaultButton(okButton);

		JPanel options = new JPanel();
		options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
		options.add(displayPanel);
		options.add(rangePanel);
		options.add(Box.createVerticalStrut(4));
		options.add(seriesScroll);
		DialogUtil.setPaddingBorder(options);

		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(hostPanel);
	}

	private void updateRangeEnabled() {
		minSpinner.setEnabled(!autoscaleBox.isSelected());
		maxSpinner.setEnabled(!autoscaleBox.isSelected());
	}

	/**
	 * Applies the options to the chart. A fixed range whose maximum is not above its minimum is
	 * reported and nothing is applied.
	 */
	boolean apply() {
		double min = ((Number) minSpinner.getValue()).doubleValue();
		double max = ((Number) maxSpinner.getValue()).doubleValue();
		if (!autoscaleBox.isSelected() && max <= min) {
			DialogUtil.showError("The maximum must be greater than the minimum.");
			return false;
		}
		for (ToggleCheckBox box : seriesBoxes) {
			if (box.isSelected() != chart.getStyle(chart.getModel(box.getName())).isLinesVisible()) {
				chart.setSeriesVisible(box.getName(), box.isSelected());
			}
		}
		chart.setLineFillEnabled(lineFillBox.isSelected());
		// Enabling again would add the chart's hover listener a second time.
		if (toolTipBox.isSelected() != chart.isTooltipEnabled()) {
			chart.setTooltipEnabled(toolTipBox.isSelected());
		}
		chart.setLineSmoothing(smoothingBox.isSelected());
		if (autoscaleBox.isSelected()) {
			chart.setAutoScale(true);
		} else {
			// The panel sets the range, so its own controls follow.
			hostPanel.updateRange(min, max);
		}
		showOptionsOn(hostPanel);
		return true;
	}

	/**
	 * A history tab has boxes of its own for autoscale, line fill and tool tip; they are set to
	 * what the chart now does.
	 */
	private void showOptionsOn(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof ToggleCheckBox) {
				ToggleCheckBox box = (ToggleCheckBox) child;
				if (autoscaleBox.getText().equals(box.getText())) {
					box.setSelected(chart.isAutoScale());
				} else if (lineFillBox.getText().equals(box.getText())) {
					box.setSelected(chart.isLineFillEnabled());
				} else if (toolTipBox.getText().equals(box.getText())) {
					box.setSelected(chart.isTooltipEnabled());
				}
			} else if (child instanceof Container) {
				showOptionsOn((Container) child);
			}
		}
	}

	/**
	 * Model names are source + "." + kind; the label shows the source and the kind's name, e.g.
	 * "run1.log - Process Value".
	 */
	private static String seriesLabel(String modelName) {
		int dot = modelName.lastIndexOf('.');
		int kind = Integer.parseInt(modelName.substring(dot + 1));
		String kindName = SeriesNames.controlCoolName;
		if (kind == DeviceModel.PROCESS_VALUE) {
			kindName = SeriesNames.processValueName;
		} else if (kind == DeviceModel.SET_POINT) {
			kindName = SeriesNames.setPointName;
		} else if (kind == DeviceModel.RS_SET_POINT) {
			kindName = SeriesNames.rsSetPointName;
		} else if (kind == DeviceModel.CONTROL_HEAT) {
			kindName = SeriesNames.controlHeatName;
		}
		return modelName.substring(0, dot) + " - " + kindName;
	}
}
