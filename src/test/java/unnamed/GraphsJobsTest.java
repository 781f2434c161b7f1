/*
 * Runs the Global Graph jobs in the program in a child JVM (Driver), twice, with both runs using
 * the same temporary preferences folder. A socat pty pair links the fixed port name to a
 * ControllerStandIn thread that answers for units 1 and 2. Each job prints a "JOB name ok" or "JOB
 * name failed: ..." line, and run() collects these into results. Each test only looks up its own
 * job's entry, so a job that never reported fails by comparing "ok" with null. The first run does
 * all the jobs and ends by hiding the history pane; the second run only checks that this was
 * remembered.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.WindowJobsTest.find;
import static unnamed.WindowJobsTest.onEdt;
import static unnamed.WindowJobsTest.waitFor;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.swing.JideMenu;

import controller.ControllerStandIn;

/**
 * The Global Graph jobs, run in the program as a user does them. The program can start only once
 * per process, so it runs in a child process (Driver), twice: the second start shows what the first
 * remembered. The controller stand-in answers on a socat pty pair.
 */
class GraphsJobsTest {

	/**
	 * The Driver saves this as the port preference, so the program opens the pty end that socat
	 * links here.
	 */
	static final String PORT = "/dev/ttyUSB62";
	static Process socat;
	/**
	 * Concurrent because the reader threads fill it while the JUnit thread later reads it.
	 */
	static final Map<String, String> results = new ConcurrentHashMap<>();

	@BeforeAll
	static void runProgramTwice() throws Exception {
		Path tmp = Files.createTempDirectory("graphs-jobs");
		Path end = tmp.resolve("units");
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT, "pty,raw,echo=0,link=" + end).start();
		// Waits at most 100 × 50 ms = 5 s for socat to create both links before the controller
		// thread opens its end.
		for (int i = 0; i < 100 && !(new File(PORT).exists() && Files.exists(end)); i++) {
			Thread.sleep(50);
		}
		Thread line = new Thread(new ControllerStandIn(end.toString(), Path.of("stubs/controller/units.txt"), 1, 2));
		line.setDaemon(true);
		line.start();
		// The runs are sequential, and both pass tmp as java.util.prefs.userRoot, so the second
		// start reads what the first saved.
		run(tmp, "first");
		run(tmp, "second");
	}

	@AfterAll
	static void stop() {
		socat.destroy();
	}

	/** Runs the Driver and keeps its "JOB name result" lines. */
	static void run(Path tmp, String which) throws Exception {
		// Uses the test's own JVM and class path, with preferences rooted in tmp; stderr is merged
		// so stack traces reach the reader too.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.util.prefs.userRoot=" + tmp,
				"-cp", System.getProperty("java.class.path"), Driver.class.getName(), which, tmp.toString())
				.redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) {
					System.out.println(line);
					if (line.startsWith("JOB ")) {
						// For the line "JOB history failed: x", split(" ")[1] gives the key
						// "history", and the text after the next space, searched from index 4,
						// gives "failed: x"; "JOB history ok" stores "ok".
						results.put(line.split(" ")[1], line.substring(line.indexOf(' ', 4) + 1));
					}
				}
			} catch (Exception e) {
				// the program ended
			}
		});
		reader.start();
		// a job stuck on a dialog fails instead of hanging the build
		if (!p.waitFor(150, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		// Gives the reader at most five seconds to drain the remaining output after the process
		// has ended or been killed.
		reader.join(5000);
	}

	@Test
	void globalGraphShowsTheFrame() {
		assertEquals("ok", results.get("globalGraph"));
	}

	@Test
	void historyLogsAreOpenedDrawnTickedColouredAndNonLogsReported() {
		assertEquals("ok", results.get("history"));
	}

	@Test
	void realTimeSeriesGrowAsTheMonitorPolls() {
		assertEquals("ok", results.get("realTime"));
	}

	@Test
	void chartMenuCopiesPrintsClearsAndOpensOptions() {
		assertEquals("ok", results.get("chartMenu"));
	}

	@Test
	void toolsGraphOptionsOpensTheDevicesGraphOptions() {
		assertEquals("ok", results.get("toolsGraphOptions"));
	}

	@Test
	void paneTogglesAreRememberedAcrossStarts() {
		assertEquals("ok", results.get("toggle"));
		assertEquals("ok", results.get("toggleRemembered"));
	}

	/** The program with the jobs driven through its menus, toolbar, tree and chart. */
	public static class Driver {
		/**
		 * Set once the main frame shows; every job looks up its panels and buttons under this one
		 * panel.
		 */
		static StatusGraphPanel graph;

		public static void main(String[] args) throws Exception {
			// Written before MainFrame starts so that the program connects to the socat port with
			// a sample rate of 1.
			BrowsePanelPrefs.getInstance().setPort(PORT);
			BrowsePanelPrefs.getInstance().setSampleRate(1);
			MainFrame.main(new String[0]);
			// The frame state is read on the event thread, repeatedly, until a showing MainFrame
			// exists.
			waitFor(() -> onEdt(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof MainFrame && f.isShowing())));
			graph = (StatusGraphPanel) StatusGraphPanel.getInstance();
			if (args[0].equals("first")) {
				job("globalGraph", () -> globalGraph());
				job("history", () -> history(Path.of(args[1])));
				job("realTime", () -> realTime());
				job("chartMenu", () -> chartMenu());
				job("toolsGraphOptions", () -> toolsGraphOptions());
				// Toggle History View must leave no TrendPanel under the graph; this is the state
				// the second run expects at start.
				job("toggle", () -> check(onEdt(() -> { button(graph, "Toggle History View").doClick(); return find(graph, TrendPanel.class).isEmpty(); }), "history pane hidden"));
			} else {
				// With the history pane hidden, there is no TrendPanel and Open Log File is
				// disabled, yet the real-time panel is still there.
				job("toggleRemembered", () -> check(onEdt(() -> find(graph, TrendPanel.class).isEmpty() && !button(graph, "Open Log File...").isEnabled()
						&& !find(graph, TrendDevicesPanel.class).isEmpty()), "history hidden at start"));
			}
			// Exits explicitly because the Swing threads would otherwise keep the child alive
			// until run()'s 150-second limit kills it.
			System.exit(0);
		}

		static void globalGraph() throws Exception {
			// Invokes the action on the event thread with a null event, in place of a menu click.
			onEdt(() -> { GlobalGraphAction.getInstance().actionPerformed(null); return null; });
			check(onEdt(() -> graph.isShowing() && graph.getSettings().isShowing() && !find(graph, TrendPanel.class).isEmpty()), "Global Graph shown");
		}

		static void history(Path dir) throws Exception {
			String t1 = new Date(1700000000000L).toString(), t2 = new Date(1700000060000L).toString();
			// A header plus two rows, so the Process Value series run1.log.0 is complete once it
			// holds two points.
			File log = Files.writeString(dir.resolve("run1.log"), "Date/Time,SP,PV,H,C,RS\n" + t1 + ",50,48,30,0,55\n" + t2 + ",50,49,20,0,55\n").toFile();
			File notLog = Files.writeString(dir.resolve("notes.txt"), "shopping list\n").toFile();
			open(log);
			TrendPanel history = onEdt(() -> find(graph, TrendPanel.class).get(0));
			TrendChart chart = history.getChart();
			waitFor(() -> onEdt(() -> chart.getModel("run1.log.0") != null && ((DefaultChartModel) chart.getModel("run1.log.0")).getPointCount() == 2));
			// tick the file in the tree: its five series are drawn
			onEdt(() -> { history.tree.getCheckBoxTreeSelectionModel().addSelectionPath(history.tree.getPathForRow(0));
				// With the file's path already in the selection model, a release at (2, 300),
				// below the rows, makes the tree apply the ticks; run1.log.4, the last of the five
				// series, being drawn shows that all five were applied.
				history.tree.dispatchEvent(new MouseEvent(history.tree, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 300, 1, false, MouseEvent.BUTTON1)); return null; });
			check(onEdt(() -> chart.getStyle(chart.getModel("run1.log.4")).isLinesVisible()), "ticked series drawn");
			// double-click the Process Value leaf and pick a colour
			onEdt(() -> { history.tree.expandRow(0); history.tree.setSelectionRow(1); return null; });
			// Uses invokeLater because the double-click opens a modal colour chooser, which would
			// block an invokeAndWait caller; answer() then handles that dialog. The click lands 30
			// px right and 5 px down inside row 1, the Process Value leaf once row 0 is expanded.
			SwingUtilities.invokeLater(() -> { Rectangle r = history.tree.getRowBounds(1);
				history.tree.dispatchEvent(new MouseEvent(history.tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 30, r.y + 5, 2, false, MouseEvent.BUTTON1)); });
			answer(d -> { find(d, JColorChooser.class).get(0).setColor(java.awt.Color.MAGENTA); button(d, "OK").doClick(); });
			check(onEdt(() -> chart.getLineColor("run1.log.0").equals(java.awt.Color.MAGENTA)), "colour picked");
			// the option boxes act on the chart
			for (String box : new String[] {"Autoscale", "Line Fill", "Tool Tip"}) {
				onEdt(() -> { button(history, box).doClick(); return null; });
			}
			// Each box is clicked once: autoscale must match its box, line fill ends off and tool
			// tips end on.
			check(onEdt(() -> chart.isAutoScale() == button(history, "Autoscale").isSelected() && !chart.isLineFillEnabled()
					&& chart.isTooltipEnabled()), "option boxes");
			// a file that is not a log is reported and not drawn
			SwingUtilities.invokeLater(() -> button(graph, "Open Log File...").doClick());
			// The first modal dialog is the file chooser; approving notes.txt leads to a second
			// dialog, the report.
			answer(d -> { JFileChooser c = find(d, JFileChooser.class).get(0); c.setSelectedFile(notLog); c.approveSelection(); });
			String[] shown = new String[1];
			// The report is a JOptionPane; its message is captured and the dialog disposed so that
			// answer() returns.
			answer(d -> { shown[0] = (String) find(d, JOptionPane.class).get(0).getMessage(); d.dispose(); });
			check("notes.txt is not a log file.".equals(shown[0]) && onEdt(() -> chart.getModel("notes.txt.0") == null), "non-log reported");
			// a second history tab
			onEdt(() -> { button(graph, "Add History Tab").doClick(); return null; });
			waitFor(() -> onEdt(() -> find(graph, TrendPanel.class).size() == 2));
		}

		static void open(File log) throws Exception {
			SwingUtilities.invokeLater(() -> button(graph, "Open Log File...").doClick());
			answer(d -> { JFileChooser c = find(d, JFileChooser.class).get(0); c.setSelectedFile(log); c.approveSelection(); });
		}

		static void realTime() throws Exception {
			onEdt(() -> {
				// The unit at address 1 supplies the address and model name; the tab uses 9600
				// baud, 7 bits, even parity, 1 stop bit, ASCII.
				Controller found = ConnectionFactory.deviceForAddress(1);
				AppContext.getInstance().addDeviceTab(1, new ArrayList<>(Arrays.asList(found.getAddress(), found.getModelName(),
						"9600", "7 bits", "Even", "1 bit", "ASCII")), 0, 1);
				AppContext.getInstance().startDevice();
				return null;
			});
			waitFor(() -> AppContext.getDevicesPanel().getDevices().size() == 1);
			// After Refresh and Add Real Time Tab there must be two real-time panels.
			onEdt(() -> { button(graph, "Refresh").doClick(); button(graph, "Add Real Time Tab").doClick(); return null; });
			waitFor(() -> onEdt(() -> find(graph, TrendDevicesPanel.class).size() == 2));
			DeviceModel device = (DeviceModel) AppContext.getDevicesPanel().getDevices().get(0);
			for (TrendDevicesPanel panel : onEdt(() -> find(graph, TrendDevicesPanel.class))) {
				String pv = device.seriesName(DeviceModel.PROCESS_VALUE);
				// a hidden tab charts the device once refreshed
				onEdt(() -> { panel.refreshDevices(); return null; });
				// Three or more points show that monitor polls keep appending after the device is
				// charted.
				waitFor(() -> onEdt(() -> panel.getChart().getModel(pv) != null && ((DefaultChartModel) panel.getChart().getModel(pv)).getPointCount() >= 3));
			}
		}

		static void chartMenu() throws Exception {
			TrendPanel history = onEdt(() -> find(graph, TrendPanel.class).get(0));
			TrendChart chart = history.getChart();
			// Takes whichever real-time chart is showing at the moment.
			TrendChart live = onEdt(() -> find(graph, TrendDevicesPanel.class).stream().map(p -> p.getChart()).filter(c -> c.isShowing()).findFirst().get());
			// each chart's menu acts on that chart, whichever chart's menu was used before
			check(onEdt(() -> copied(chart) && copied(live)), "image copied");
			// the chart's PNG goes to the platform's print dialog, which reports that there is no printer
			SwingUtilities.invokeLater(() -> { try { menuItem(chart, "Print Graph...").doClick(); } catch (Exception e) { } });
			answer(d -> d.dispose());
			SwingUtilities.invokeLater(() -> { try { menuItem(chart, "Graph Options...").doClick(); } catch (Exception e) { } });
			// The history job left Line Fill off, so one click in the options dialog turns it on.
			answer(d -> { button(d, "Line Fill").doClick(); button(d, "OK").doClick(); });
			check(onEdt(() -> chart.isLineFillEnabled()), "options applied");
			String pv = ((DeviceModel) AppContext.getDevicesPanel().getDevices().get(0)).seriesName(DeviceModel.PROCESS_VALUE);
			// Clearing the real-time chart must empty its Process Value series while the history
			// chart's run1.log.0 keeps its two points.
			check(onEdt(() -> { menuItem(live, "Clear Graph").doClick(); return ((DefaultChartModel) live.getModel(pv)).getPointCount() == 0
					&& ((DefaultChartModel) chart.getModel("run1.log.0")).getPointCount() == 2; }), "real-time graph cleared, history kept");
			onEdt(() -> { menuItem(chart, "Clear Graph").doClick(); return null; });
			check(onEdt(() -> ((DefaultChartModel) chart.getModel("run1.log.0")).getPointCount() == 0), "graph cleared");
		}

		/** Copy Graph from the chart's menu puts an image of that chart on the clipboard. */
		static boolean copied(TrendChart chart) throws Exception {
			menuItem(chart, "Copy Graph").doClick();
			Image image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
			// Compares the size of the clipboard image with this chart's current width and height.
			return image.getWidth(null) == chart.getWidth() && image.getHeight(null) == chart.getHeight();
		}

		static void toolsGraphOptions() throws Exception {
			DeviceModel device = (DeviceModel) AppContext.getDevicesPanel().getDevices().get(0);
			SwingUtilities.invokeLater(() -> {
				JideMenu tools = find(DialogUtil.getMainFrame(), JideMenu.class).stream().filter(m -> m.getText().equals("Tools")).findFirst().get();
				// Running the menu's popup customizer fills in its items, so Graph Options can be
				// found without opening the menu.
				tools.getPopupMenuCustomizer().customize(tools.getPopupMenu());
				find(tools, JMenuItem.class).stream().filter(i -> "Graph Options...".equals(i.getText())).findFirst().get().doClick();
			});
			// The dialog's label is the series name with a trailing ".1" removed, plus " - Set
			// Point"; for example, "A.1" becomes "A - Set Point".
			String label = device.seriesName(DeviceModel.SET_POINT).replaceAll("\\.1$", "") + " - Set Point";
			answer(d -> { check(button(d, label) != null, "device series listed"); button(d, "Cancel").doClick(); });
		}

		/** Right-presses the chart (the popup trigger on Linux) and returns the named menu entry. */
		static JMenuItem menuItem(TrendChart chart, String text) throws Exception {
			// The press is at (50, 50) with popupTrigger true and button 3 down.
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 50, 50, 1, true, MouseEvent.BUTTON3));
			for (Window w : Window.getWindows()) {
				for (JPopupMenu menu : find(w, JPopupMenu.class)) {
					if (menu.isShowing()) {
						// Hidden before returning, so the caller's doClick runs without the popup
						// open and a later call finds only the menu it opens.
						menu.setVisible(false);
						return find(menu, JMenuItem.class).stream().filter(i -> text.equals(i.getText())).findFirst().get();
					}
				}
			}
			throw new AssertionError("no chart menu");
		}

		interface Job {
			void run() throws Exception;
		}

		/**
		 * Catches every Throwable, AssertionError included, so a failing job reports and the next
		 * job still runs.
		 */
		static void job(String name, Job job) {
			try {
				job.run();
				System.out.println("JOB " + name + " ok");
			} catch (Throwable t) {
				t.printStackTrace(System.out);
				System.out.println("JOB " + name + " failed: " + t);
			}
		}

		static void check(boolean holds, String what) {
			if (!holds) {
				throw new AssertionError(what);
			}
		}

		interface Answer {
			void to(JDialog dialog) throws Exception;
		}

		/** Waits for the next modal dialog and answers it on the event thread. */
		static void answer(Answer answer) throws Exception {
			// Waits until a modal JDialog shows, hands it to the answer on the event thread, then
			// waits until it has closed, so the next step never sees a stale dialog.
			AtomicReference<JDialog> shown = new AtomicReference<>();
			waitFor(() -> onEdt(() -> { for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) shown.set((JDialog) w); }
				return shown.get() != null; }));
			onEdt(() -> { answer.to(shown.get()); return null; });
			waitFor(() -> onEdt(() -> !shown.get().isShowing()));
		}

		static AbstractButton button(Container c, String text) {
			// Matches a button by its text or its component name; returns null when there is none.
			return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText()) || text.equals(b.getName())).findFirst().orElse(null);
		}
	}
}
