/*
 * Drives the ScanDialog singleton against the line that ControllerLine connects. Each scan sets
 * the port and serial combos, clicks Start, then polls the Stop button until it disables, and only
 * then reads the result table. The single test runs five steps in a fixed order, and each step
 * starts from the dialog state the previous one left: a full scan of nodes 1-10, a scan stopped
 * early, a Connect of two selected rows, a scan of an empty range, and a window close during a
 * scan. Every Swing read and write goes through onEdt.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * Tools > Network Scan against the stand-in's units 1-6.
 */
class ScanDialogTest {

    /**
     * Runs the call on the event thread with invokeAndWait and hands its value back through an
     * AtomicReference, because the lambda cannot assign a local. A checked exception from the call
     * is wrapped in IllegalStateException, and invokeAndWait rethrows that to the test thread
     * inside an InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return result.get();
    }

    /**
     * The raw JComboBox cast lets one helper set items of any type. On a non-editable combo,
     * setSelectedItem leaves the selection unchanged when the item is not in its list.
     */
    private static void select(ScanDialog dialog, String combo, Object item) throws Exception {
        ((JComboBox) ControllerLine.field(dialog, combo)).setSelectedItem(item);
    }

    @Test
    void startListsTheUnitsStopHaltsAndConnectOpensTheirTabs() throws Exception {
        DeviceTabs tabs = ControllerLine.tabs();
        // The saved format is set to ASCII while the scan itself runs in RTU, so the check after
        // the scan can show that the saved format is restored.
        ControllerLine.connect("ASCII");
        BrowsePanelPrefs.getInstance().setFormat("ASCII");
        // The tab count is taken first so later assertions only count the tabs this test adds.
        int tabsBefore = onEdt(() -> tabs.getTabCount());
        ScanDialog dialog = onEdt(() -> ScanDialog.getInstance());
        JButton start = ControllerLine.field(dialog, "startButton");
        JButton stop = ControllerLine.field(dialog, "stopButton");
        JButton connect = ControllerLine.field(dialog, "connectButton");
        DefaultTableModel rows = ControllerLine.field(dialog, "tableModel");
        onEdt(() -> {
            // The port is added to the combo here, so the combo holds the connected line whatever
            // ports the dialog listed itself.
            PortChoice port = new PortChoice(ControllerLine.PORT, "stand-in", false);
            ((JComboBox) ControllerLine.field(dialog, "comPortCombo")).addItem(port);
            select(dialog, "comPortCombo", port);
            select(dialog, "nodeRangeCombo", "01 - 10");
            select(dialog, "baudRateCombo", "9600");
            select(dialog, "dataBitsCombo", "8 bits");
            select(dialog, "parityCombo", "None");
            select(dialog, "stopBitsCombo", "1 bit");
            select(dialog, "comTypeCombo", "RTU");
            // Start is clicked in the same event-thread task as the selections, so the scan starts
            // with exactly these settings.
            start.doClick();
            return null;
        });
        // Polls every 100 ms for at most 300 rounds, about 30 seconds. Stop turning disabled is
        // the only sign of completion used here; on a timeout the loop just ends and the
        // assertions report it.
        for (int i = 0; i < 300 && onEdt(() -> stop.isEnabled()); i++) {
            Thread.sleep(100);
        }
        List<String> found = onEdt(() -> {
            List<String> list = new ArrayList<>();
            for (int r = 0; r < rows.getRowCount(); r++) {
                // Columns 0, 1 and 6 hold node, model and comm type, giving rows such as "1 SL4824
                // RTU".
                list.add(rows.getValueAt(r, 0) + " " + rows.getValueAt(r, 1) + " " + rows.getValueAt(r, 6));
            }
            return list;
        });
        assertEquals(List.of("1 SL4824 RTU", "2 SL4848 RTU", "3 SL4896 RTU", "4 SL9696 RTU", "5 SLM1 RTU", "6 SLM2 RTU"), found);
        assertTrue(ControllerConnection.getInstance().isAscii(), "the saved format is back after the scan");
        // No table row has been selected yet, so Connect is still disabled.
        assertFalse(connect.isEnabled(), "nothing selected yet");

        // Stop halts a running scan where it is.
        onEdt(() -> {
            start.doClick();
            return null;
        });
        // The 150 ms pause lets the scan find some units but not all six before Stop is clicked.
        Thread.sleep(150);
        onEdt(() -> {
            stop.doClick();
            return null;
        });
        // The row count taken right after Stop is compared again 500 ms later, which shows that no
        // more rows arrive once the scan has stopped.
        int listed = onEdt(() -> rows.getRowCount());
        Thread.sleep(500);
        assertEquals(listed, (int) onEdt(() -> rows.getRowCount()));
        assertTrue(listed < 6 && start.isEnabled());

        // Connect hands the selected rows on to device tabs "<model>-<node>".
        onEdt(() -> {
            start.doClick();
            return null;
        });
        for (int i = 0; i < 300 && onEdt(() -> stop.isEnabled()); i++) {
            Thread.sleep(100);
        }
        onEdt(() -> {
            JTable table = ControllerLine.find(dialog.getContentPane(), JTable.class);
            // Rows 0 and 4 are nodes 1 and 5, so Connect adds the tabs "SL4824-1" and "SLM1-5", in
            // that order, after the tabs that were already there.
            table.setRowSelectionInterval(0, 0);
            table.addRowSelectionInterval(4, 4);
            connect.doClick();
            return null;
        });
        assertEquals(tabsBefore + 2, (int) onEdt(() -> tabs.getTabCount()));
        assertEquals("SL4824-1", onEdt(() -> tabs.getTitleAt(tabsBefore)));
        assertEquals("SLM1-5", onEdt(() -> tabs.getTitleAt(tabsBefore + 1)));

        // A later scan over nodes that no unit answers ends with no devices found.
        onEdt(() -> {
            // No unit answers in 11-20, so the table ends empty and the progress bar text reports
            // it.
            select(dialog, "nodeRangeCombo", "11 - 20");
            start.doClick();
            return null;
        });
        for (int i = 0; i < 300 && onEdt(() -> stop.isEnabled()); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, (int) onEdt(() -> rows.getRowCount()));
        assertEquals("No devices found.", onEdt(() -> ((JProgressBar) ControllerLine.field(dialog, "progressBar")).getString()));

        // Closing the window during a scan stops it.
        onEdt(() -> {
            start.doClick();
            // The close event is dispatched in the same task that started the scan, so the window
            // closes while the scan timer is running.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(onEdt(() -> dialog.scanTimer.isRunning()));
    }
}
