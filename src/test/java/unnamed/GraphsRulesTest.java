/*
 * Checks TrendPanel's history rules in a bare JFrame: a fresh panel is shown before each test and
 * its frame is disposed after. load() writes a log into a shared temp folder and loads it, then
 * flushes the event queue before assertions read series named "file.kind". Here kind is the series
 * index of a column. Dialogs and popups are driven with synthetic mouse events and with
 * GraphsJobsTest's answer helper.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;

/**
 * The rules under the history tab: reading log files, series shown from the tree's ticks, a leaf's
 * colour, the file menu's colour reset and Remove Log, and the one-page printing of images.
 */
class GraphsRulesTest {

	static Path dir;
	static final String T1 = new Date(1700000000000L).toString();
	static final String T2 = new Date(1700000002000L).toString();

	JFrame frame;
	TrendPanel panel;

	@BeforeAll
	static void folders() throws Exception {
		dir = Files.createTempDirectory("graphs");
		// Only when no preferences root is set yet, as ControllerLine's static block sets one when
		// it runs first in the same JVM, does this folder become the root.
		if (System.getProperty("java.util.prefs.userRoot") == null) {
			System.setProperty("java.util.prefs.userRoot", dir.toString());
		}
	}

	@BeforeEach
	void show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel = new TrendPanel();
			frame = new JFrame();
			frame.add(panel);
			frame.setSize(900, 500);
			frame.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** Writes a log and loads it as Open Log File does; loading and parsing are queued on the EDT. */
	void load(String name, String text) throws Exception {
		Path file = dir.resolve(name);
		Files.writeString(file, text);
		SwingUtilities.invokeAndWait(() -> panel.loadFile(file.toFile()));
		// Three empty invokeAndWait rounds let work queued by loadFile, and work queued by that
		// work, finish before the caller asserts.
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	DefaultChartModel model(String name) {
		return (DefaultChartModel) panel.getChart().getModel(name);
	}

	double y(String name, int point) {
		// Reads the y value of the given point of a named series as a double.
		return model(name).getPoint(point).getY().position();
	}

	boolean shown(String name) {
		return panel.getChart().getStyle(model(name)).isLinesVisible();
	}

	@Test
	void logRowsWithAndWithoutHeaderAndRsColumn() throws Exception {
		// Columns: date, set point, process value, heat, cool, RS set point.
		load("rs.log", "Date/Time,Set Point,Process Value,Heat,Cool,RS Set Point\n"
				+ T1 + ",50.0,48.5,30,0,55\n" + T2 + ",50.0,49.5,20,1,56\n");
		load("plain.log", T1 + ",60,58,10,2\n" + T2 + ",60,59,11,3\n");

		// date, set point, process value, heat, cool[, RS set point]
		assertEquals(50.0, y("rs.log.1", 0));
		// The asserted kinds are 0 process value, 1 set point, 2 RS set point, 3 heat and 4 cool.
		// So the second row's 49.5 is rs.log.0 and its 56 is rs.log.2.
		assertEquals(49.5, y("rs.log.0", 1));
		assertEquals(20.0, y("rs.log.3", 1));
		assertEquals(1.0, y("rs.log.4", 1));
		assertEquals(56.0, y("rs.log.2", 1));
		// The x value is the row's time in milliseconds, the same number T2 was made from.
		assertEquals(1700000002000L, (long) model("rs.log.0").getPoint(1).getX().position());
		assertTrue(panel.getChart().hasRsSetPoint("rs.log"));

		for (int kind : new int[] {0, 1, 3, 4}) {
			assertEquals(2, model("plain.log." + kind).getPointCount());
		}
		// A file without an RS column still has series 2, but with no points.
		assertEquals(0, model("plain.log.2").getPointCount());
		assertFalse(panel.getChart().hasRsSetPoint("plain.log"));
	}

	@Test
	void treeTicksShowTheSeriesOfEachFile() throws Exception {
		load("one.log", T1 + ",50,48,30,0\n");
		load("two.log", T1 + ",60,58,10,2\n");
		SwingUtilities.invokeAndWait(() -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.tree.getModel().getRoot();
			TreePath one = new TreePath(((DefaultMutableTreeNode) root.getChildAt(0)).getPath());
			DefaultMutableTreeNode two = (DefaultMutableTreeNode) root.getChildAt(1);
			panel.tree.expandPath(one);
			panel.tree.expandPath(new TreePath(two.getPath()));
			// one.log ticked whole; of two.log only its Set Point leaf
			panel.tree.getCheckBoxTreeSelectionModel().addSelectionPath(one);
			panel.tree.getCheckBoxTreeSelectionModel().addSelectionPath(
					new TreePath(((DefaultMutableTreeNode) two.getChildAt(1)).getPath()));
			Rectangle last = panel.tree.getRowBounds(panel.tree.getRowCount() - 1);
			// A release below the last row applies the ticks already set in the selection model to
			// the chart.
			panel.tree.dispatchEvent(new MouseEvent(panel.tree, MouseEvent.MOUSE_RELEASED, 0, 0,
					last.x + 5, last.y + last.height + 20, 1, false, MouseEvent.BUTTON1));
		});
		for (int kind = 0; kind < 5; kind++) {
			assertTrue(shown("one.log." + kind));
			// Of two.log only the Set Point leaf is ticked, so only its SET_POINT series is drawn.
			assertEquals(kind == DeviceModel.SET_POINT, shown("two.log." + kind), "two.log." + kind);
		}
	}

	@Test
	void fileMenuResetsColoursAndRemovesTheFivesSeries() throws Exception {
		load("run.log", T1 + ",50,48,30,0,55\n");
		TrendChart chart = panel.getChart();
		SwingUtilities.invokeAndWait(() -> {
			chart.setSeriesColor(DeviceModel.PROCESS_VALUE, "run.log.0", Color.MAGENTA);
			chart.setSeriesColor(DeviceModel.CONTROL_COOL, "run.log.4", Color.CYAN);
		});
		assertEquals(Color.MAGENTA, chart.getLineColor("run.log.0"));

		// nothing is selected in the tree before the first right click
		fileMenuItem("Reset Colors").doClick();
		// Reset Colors restores each kind's default: (0, 204, 0) for process value, (255, 0, 0)
		// for set point and (255, 255, 0) for cool, overriding the colours just set.
		assertEquals(new Color(0, 204, 0), chart.getLineColor("run.log.0"));
		assertEquals(new Color(255, 0, 0), chart.getLineColor("run.log.1"));
		assertEquals(new Color(255, 255, 0), chart.getLineColor("run.log.4"));

		fileMenuItem("Remove Log").doClick();
		for (int kind = 0; kind < 5; kind++) {
			assertNull(chart.getModel("run.log." + kind), "run.log." + kind);
		}
		// Removing the only file leaves the tree with no rows.
		assertEquals(0, panel.tree.getRowCount());
	}

	@Test
	void aDoubleClickedLeafColoursItsOwnFileOnly() throws Exception {
		load("run.log", T1 + ",50,48,30,0,55\n");
		load("xrun.log", T1 + ",60,58,10,2,65\n");
		// Row 0 is run.log, left collapsed; expanding row 1, xrun.log, makes row 2 that file's
		// Process Value leaf.
		SwingUtilities.invokeAndWait(() -> { panel.tree.expandRow(1); panel.tree.setSelectionRow(2); });
		SwingUtilities.invokeLater(() -> { Rectangle r = panel.tree.getRowBounds(2);
			panel.tree.dispatchEvent(new MouseEvent(panel.tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 30, r.y + 5, 2,
					false, MouseEvent.BUTTON1)); });
		GraphsJobsTest.Driver.answer(d -> { WindowJobsTest.find(d, JColorChooser.class).get(0).setColor(Color.MAGENTA);
			GraphsJobsTest.Driver.button(d, "OK").doClick(); });
		assertEquals(Color.MAGENTA, panel.getChart().getLineColor("xrun.log.0"));
		// run.log's Process Value keeps its default colour, so the choice reached only xrun.log.
		assertEquals(new Color(0, 204, 0), panel.getChart().getLineColor("run.log.0"));
	}

	@Test
	void aCommaDecimalLocaleReadsLogsAndRoundsTheAxis() throws Exception {
		Locale locale = Locale.getDefault();
		// Under a comma-decimal locale, the dot-decimal log must still parse, and the rounded axis
		// ends go to one decimal: 12.34 becomes 12.3 and 56.78 becomes 56.8.
		Locale.setDefault(Locale.GERMANY);
		try {
			load("de.log", T1 + ",50,48,30,0\n" + T2 + ",50,49,20,0\n");
			assertTrue(GraphToolbar.isLogFile(dir.resolve("de.log").toFile()));
			assertEquals(2, model("de.log.0").getPointCount());
			TrendChart chart = panel.getChart();
			assertArrayEquals(new double[] {12.3, 56.8}, WindowJobsTest.onEdt(() -> {
				chart.getYAxis().setRange(new NumericRange(12.34, 56.78));
				return new double[] {chart.getRoundedYMin(), chart.getRoundedYMax()};
			}));
		} finally {
			// Restores the locale even when an assertion fails, so later tests parse as before.
			Locale.setDefault(locale);
		}
	}

	@Test
	void printedImagesHaveOnePage() throws Exception {
		File png = dir.resolve("print.png").toFile();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		Graphics2D g = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
		// Both printers must report page 0 and no page 1, so a print job ends after one page.
		Printable[] printers = {new ImageFilePrinter(png, 20), new PrintGraphAction(panel.getChart()).new ChartImagePrinter(png)};
		for (Printable printer : printers) {
			// Each call gets its own copy of the graphics, so state left by one print cannot
			// affect the next.
			assertEquals(Printable.PAGE_EXISTS, printer.print((Graphics2D) g.create(), new PageFormat(), 0));
			assertEquals(Printable.NO_SUCH_PAGE, printer.print((Graphics2D) g.create(), new PageFormat(), 1));
		}
	}

	/** Right-clicks the first file's row and returns the named entry of the menu that opens. */
	JMenuItem fileMenuItem(String text) throws Exception {
		JMenuItem[] item = new JMenuItem[1];
		SwingUtilities.invokeAndWait(() -> {
			Rectangle row = panel.tree.getRowBounds(0);
			panel.tree.dispatchEvent(new MouseEvent(panel.tree, MouseEvent.MOUSE_CLICKED, 0,
					InputEvent.BUTTON3_DOWN_MASK, row.x + row.width / 2, row.y + row.height / 2, 1, false,
					MouseEvent.BUTTON3));
			// Uses this class's find, which returns one showing popup per window; the matching
			// item is kept and the menu hidden, so the caller clicks it afterwards.
			for (Window window : Window.getWindows()) {
				JPopupMenu menu = find(window, JPopupMenu.class);
				if (menu != null && menu.isShowing()) {
					for (Component each : menu.getComponents()) {
						if (each instanceof JMenuItem && text.equals(((JMenuItem) each).getText())) {
							item[0] = (JMenuItem) each;
						}
					}
					menu.setVisible(false);
				}
			}
		});
		return item[0];
	}

	/**
	 * Depth-first search that returns the first showing component of the type, checking each child
	 * before searching inside it; returns null when there is none.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing()) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
