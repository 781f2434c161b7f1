package unnamed;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JFileChooser;

/**
 * Toolbar of the Global Graph frame: open a log file into the selected history tab, add a history
 * or real-time tab, refresh the real-time devices, and toggle the history and real-time panes.
 * The history actions follow the history pane and the real-time actions the real-time pane.
 */
public class GraphToolbar extends StyledCommandBar {

	private final BaseAction openLogAction = new BaseAction("Open Log File...") {
		@Override
		public void performAction(ActionEvent e) {
			JFileChooser chooser = new JFileChooser(BrowsePanelPrefs.getInstance().getLogPath());
			chooser.setDialogTitle("Open Log File");
			if (chooser.showOpenDialog(DialogUtil.getMainFrame()) == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// The chooser opens in this file's folder next time.
				BrowsePanelPrefs.getInstance().setLogPath(file.getParentFile());
				openLog(file);
			}
		}
	};

	private final BaseAction addHistoryTabAction = new BaseAction("Add History Tab") {
		@Override
		public void performAction(ActionEvent e) {
			graphPanel().addHistoryTab();
		}
	};

	private final BaseAction addRealTimeTabAction = new BaseAction("Add Real Time Tab") {
		@Override
		public void performAction(ActionEvent e) {
			graphPanel().addRealTimeTab();
		}
	};

	private final BaseAction refreshAction = new BaseAction("Refresh") {
		@Override
		public void performAction(ActionEvent e) {
			graphPanel().refresh();
		}
	};

	public GraphToolbar() {
		super("Graph Toolbar", false);
		init();
	}

	private void init() {
		setBorderPainted(true);
		add(new ActionButton(openLogAction));
		add(new ActionButton(addHistoryTabAction));
		add(new ActionButton(addRealTimeTabAction));
		add(new ActionButton(refreshAction));
		add(new ActionButton(ToggleHistoryAction.getInstance()));
		add(new ActionButton(ToggleRealTimeAction.getInstance()));
		addFiller();
	}

	/** Enables the history actions while the history pane is shown; its toggle shows as pressed. */
	public void setDataActionsEnabled(boolean enabled) {
		openLogAction.setEnabled(enabled);
		addHistoryTabAction.setEnabled(enabled);
		ToggleHistoryAction.getInstance().putValue("selected", enabled);
	}

	/** Enables the real-time actions while the real-time pane is shown; its toggle shows as pressed. */
	public void setRealTimeEnabled(boolean enabled) {
		addRealTimeTabAction.setEnabled(enabled);
		refreshAction.setEnabled(enabled);
		ToggleRealTimeAction.getInstance().putValue("selected", enabled);
	}

	private static StatusGraphPanel graphPanel() {
		return (StatusGraphPanel) StatusGraphPanel.getInstance();
	}

	/**
	 * Opens the file into the selected history tab if it is a log; any other file is reported and
	 * not drawn.
	 */
	void openLog(File file) {
		if (isLogFile(file)) {
			graphPanel().openFile(file);
		} else {
			DialogUtil.showError(file.getName() + " is not a log file.");
		}
	}

	/**
	 * A log is UTF-8 text whose first data row (rows with an empty first field and the "Date/Time"
	 * header are skipped, as the chart skips them) has a date as Date.toString writes it and at
	 * least four numbers: set point, process value, control heat, control cool[, RS set point].
	 */
	static boolean isLogFile(File file) {
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				if ("".equals(fields[0]) || "Date/Time".equals(fields[0])) {
					continue;
				}
				if (fields.length < 5 || fields.length > 6) {
					return false;
				}
				new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US).parse(fields[0]);
				for (int i = 1; i < fields.length; i++) {
					Double.valueOf(fields[i]);
				}
				return true;
			}
		} catch (IOException | ParseException | NumberFormatException ex) {
			// unreadable, not text, or a row that is not a log row
		}
		return false;
	}
}
