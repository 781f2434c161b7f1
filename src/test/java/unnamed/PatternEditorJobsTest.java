package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.WindowJobsTest.button;
import static unnamed.WindowJobsTest.find;
import static unnamed.WindowJobsTest.onEdt;
import static unnamed.WindowJobsTest.startLine;
import static unnamed.WindowJobsTest.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.ControllerStandIn;

/**
 * The pattern editor's jobs in the running program, opened from a connected device's view against
 * the controller stand-in on a socat pty pair.
 */
class PatternEditorJobsTest {

    static final String PORT = "/dev/ttyUSB48";
    static final int UNIT = 1;
    static ControllerStandIn standIn;
    static Device device;

    @BeforeAll
    static void start() throws Exception {
        // The saved port is opened at start; the unit is connected as the scan's Connect does.
        standIn = startLine(PORT, "pattern", UNIT);
        MainFrame.main(new String[0]);
        DeviceTabs tabs = find(DevicesPanel.getInstance(), DeviceTabs.class).get(0);
        // Setup polls until exactly one device tab exists and is showing before adding its own
        // device.
        waitFor(() -> onEdt(() -> tabs.getTabCount() == 1 && tabs.isShowing()));
        onEdt(() -> {
            Controller found = ConnectionFactory.deviceForAddress(UNIT);
            // The row handed to addDeviceTab starts with the found unit's address and model name,
            // followed by the serial settings 9600, 7 bits, Even, 1 bit and ASCII.
            AppContext.getInstance().addDeviceTab(UNIT, new ArrayList<>(Arrays.asList(found.getAddress(),
                    found.getModelName(), "9600", "7 bits", "Even", "1 bit", "ASCII")), 0, 1);
            AppContext.getInstance().startDevice();
            return null;
        });
        // The device is only taken once the selected tab reports it connected.
        waitFor(() -> onEdt(() -> tabs.getSelectedDevice().isConnected()));
        device = onEdt(() -> tabs.getSelectedDevice());
        // open() clicks the opener with doClick, which fires nothing on a disabled button, so
        // setup waits until it is enabled.
        waitFor(() -> onEdt(() -> opener().isEnabled()));
    }


    @AfterEach
    void closeDialogs() throws Exception {
        // A dialog left showing by a failed test would be picked up by the next open() or
        // message-box search, so every showing JDialog is disposed after each test.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    window.dispose();
                }
            }
            return null;
        });
    }

    @Test
    void openFromTheDeviceViewShowsAndSetsTheStartPattern() throws Exception {
        // The register is written over the line before opening, so the editor must read it when it
        // opens and preselect index 3.
        writeRegister(Controller.START_PATTERN_REGISTER, 3);
        PatternEditorDialog dialog = open();
        JComboBox<?> selector = find(dialog, ValueComboBox.class).get(0);
        assertEquals(3, (int) onEdt(selector::getSelectedIndex));
        onEdt(() -> { selector.setSelectedIndex(5); return null; });
        // The write caused by the selection is awaited rather than asserted at once.
        waitFor(() -> register(Controller.START_PATTERN_REGISTER) == 5);
    }

    @Test
    void readFillsTheTableWithTheDevicesPattern() throws Exception {
        PatternEditorDialog dialog = open();
        runWorker(dialog, dialog.readButton);
        assertTrue(tableMatchesStandIn(dialog));
        // Row 0 holds a level and row 5 a time. Levels show one decimal place, and times show two
        // fields joined by a colon.
        assertEquals("50.0", text(dialog, 0, 1));
        assertEquals("01:00", text(dialog, 5, 1));
        assertFalse(onEdt(() -> dialog.patternTable.isModified()));
    }

    @Test
    void editedCellsAreWrittenToTheDeviceAndReadBack() throws Exception {
        PatternEditorDialog dialog = open();
        runWorker(dialog, dialog.readButton);
        assertTrue(tableMatchesStandIn(dialog));
        // Row 2 is edited through a text field, row 3 through a composite editor whose components
        // 1 and 3 hold the parts before and after the colon, and rows 16 and 18 through combo
        // boxes.
        edit(dialog, 2, 2, editor -> ((JTextField) editor).setText("12.5"));
        edit(dialog, 3, 2, editor -> {
            ((JTextField) ((Container) editor).getComponent(1)).setText("02");
            ((JTextField) ((Container) editor).getComponent(3)).setText("30");
        });
        edit(dialog, 16, 2, editor -> ((JComboBox<?>) editor).setSelectedItem(4));
        edit(dialog, 18, 2, editor -> ((JComboBox<?>) editor).setSelectedItem(OptionalIntValue.offLabel));
        assertEquals("Off", text(dialog, 18, 2));
        assertTrue(onEdt(() -> dialog.patternTable.isModified()));

        runWorker(dialog, dialog.writeButton);
        // Column 2 is pattern 1. The values written are 12.5 stored as 125, 02:30 as 150, combo
        // item 4 as 4, and Off in row 18 as 8.
        assertEquals(8, register(Controller.patternRegister(18, 1)));
        assertEquals(125, register(Controller.patternRegister(2, 1)));
        assertEquals(150, register(Controller.patternRegister(3, 1)));
        assertEquals(4, register(Controller.patternRegister(16, 1)));
        assertFalse(onEdt(() -> dialog.patternTable.isModified()));

        // An edit that is not written goes when the device is read again.
        edit(dialog, 0, 8, editor -> ((JTextField) editor).setText("99.9"));
        runWorker(dialog, dialog.readButton);
        assertTrue(tableMatchesStandIn(dialog));
        assertEquals("12.5", text(dialog, 2, 2));
        assertEquals("02:30", text(dialog, 3, 2));
        assertEquals("Off", text(dialog, 18, 2));
    }

    @Test
    void patternFileRoundTripsAndAMalformedFileIsReported() throws Exception {
        PatternEditorDialog dialog = open();
        runWorker(dialog, dialog.readButton);
        assertTrue(tableMatchesStandIn(dialog));
        edit(dialog, 4, 3, editor -> ((JTextField) editor).setText("-5.5"));
        edit(dialog, 18, 3, editor -> ((JComboBox<?>) editor).setSelectedItem(OptionalIntValue.offLabel));
        List<Integer> before = values(dialog);
        // createTempFile only supplies a base name. The editor saves to that name with .txt
        // appended, which is the file read back below.
        File file = File.createTempFile("pattern", "");
        chooseFile(dialog, "Write to File", file);
        List<String> lines = Files.readAllLines(Paths.get(file + ".txt"));
        assertEquals(20, lines.size());
        assertEquals(8, lines.get(3).split("  ").length);

        // Reading the device first drops the unwritten -5.5 and Off edits, so Open File has to
        // bring them back from the file for the values to equal before.
        runWorker(dialog, dialog.readButton);
        assertTrue(tableMatchesStandIn(dialog));
        chooseFile(dialog, "Open File", new File(file + ".txt"));
        assertEquals(before, values(dialog));
        assertEquals("-5.5", text(dialog, 4, 3));

        lines.set(6, lines.get(6).replaceFirst("^\\S+", "x"));
        Path bad = Files.write(Paths.get(file + "-bad.txt"), lines);
        String message = answerMessage(() -> chooseFile(dialog, "Open File", bad.toFile()));
        assertTrue(message.startsWith("Cannot read the pattern file"), message);
        // Only the temporary file exists and its "-missing" directory does not, so saving into
        // that directory must fail with the write error.
        message = answerMessage(() -> chooseFile(dialog, "Write to File", new File(file + "-missing", "pattern.txt")));
        assertTrue(message.startsWith("Cannot write the pattern file"), message);
    }

    @Test
    void readWriteFollowTheConnectionAndTheMonitorMovesTheRunningCell() throws Exception {
        PatternEditorDialog dialog = open();
        ControllerConnection.getInstance().disconnect();
        waitFor(() -> onEdt(() -> !dialog.readButton.isEnabled() && !dialog.writeButton.isEnabled()));
        ControllerConnection.getInstance().connect();
        waitFor(() -> onEdt(() -> dialog.readButton.isEnabled() && dialog.writeButton.isEnabled()));

        // Pattern 4 runs step 2 with 3725 s left: the time cell of that step in column 5.
        writeRegister(Controller.RUN_PATTERN_REGISTER, 4);
        writeRegister(Controller.RUN_STEP_REGISTER, 2);
        writeRegister(Controller.REMAINING_TIME_REGISTER, 3725);
        // The only non-editable text field in the dialog is the remaining-time display.
        JTextField remaining = onEdt(() -> {
            for (JTextField field : find(dialog, JTextField.class)) {
                if (!field.isEditable()) {
                    return field;
                }
            }
            return null;
        });
        // 3725 s is 1 h (3600) + 2 min (120) + 5 s, shown as 01:02:05.
        waitFor(() -> onEdt(() -> "01:02:05".equals(remaining.getText())));
        // Pattern 4 is column 5, and step n's time cell is row 2n + 1, so step 2 marks row 5.
        waitFor(() -> text(dialog, 5, 5).startsWith(TableColumns.RUNNING_MARK));
        writeRegister(Controller.RUN_STEP_REGISTER, 3);
        // Step 3 moves the mark to row 2·3 + 1 = 7, and the old cell must lose it.
        waitFor(() -> text(dialog, 7, 5).startsWith(TableColumns.RUNNING_MARK));
        assertFalse(text(dialog, 5, 5).startsWith(TableColumns.RUNNING_MARK));
    }

    @Test
    void okAsksAboutUnwrittenChangesCancelAndHelpClose() throws Exception {
        PatternEditorDialog dialog = open();
        click(button(dialog, "Help"));
        assertTrue(onEdt(dialog::isShowing));
        // The Help click leaves the editor open. The check only asserts that help/1004.html exists
        // relative to the working directory.
        assertTrue(new File("help", "1004.html").isFile());
        click(dialog.okButton);
        // With no edits, OK closes the dialog without asking.
        waitFor(() -> onEdt(() -> !dialog.isDisplayable()));

        PatternEditorDialog second = open();
        runWorker(second, second.readButton);
        assertTrue(tableMatchesStandIn(second));
        edit(second, 1, 1, editor -> ((JTextField) ((Container) editor).getComponent(3)).setText("7"));
        // Cancel in the question keeps the dialog open with its edits.
        String question = answerMessage(() -> clickLater(second.okButton), JOptionPane.CANCEL_OPTION);
        assertEquals("Changes have not been written to the device.", question);
        assertTrue(onEdt(second::isShowing));
        assertTrue(onEdt(() -> second.patternTable.isModified()));
        edit(second, 1, 1, editor -> ((JTextField) ((Container) editor).getComponent(3)).setText("7"));
        answerMessage(() -> clickLater(second.okButton), JOptionPane.OK_OPTION);
        waitFor(() -> onEdt(() -> !second.isDisplayable()));
        assertTrue(tableMatchesStandIn(second));

        PatternEditorDialog third = open();
        edit(third, 1, 1, editor -> ((JTextField) ((Container) editor).getComponent(3)).setText("7"));
        click(third.cancelButton);
        waitFor(() -> onEdt(() -> !third.isDisplayable()));
        // After Cancel, the device view's copy of row 1, pattern 0 still equals the register.
        assertEquals(register(Controller.patternRegister(1, 0)), device.getStatusPanel().getPattern()[1][0]);
    }

    // ------------------------------------------------------------------ helpers

    /** The device view's button that opens the editor. */
    static JButton opener() {
        return button(device.getStatusPanel(), "Ramp/Soak Patterns...");
    }

    static PatternEditorDialog open() throws Exception {
        // The editor is modal, so the click is queued and the test thread goes on. The window list
        // is then polled on the event thread until a showing PatternEditorDialog turns up.
        clickLater(opener());
        AtomicReference<PatternEditorDialog> shown = new AtomicReference<>();
        waitFor(() -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof PatternEditorDialog && window.isShowing()) {
                    shown.set((PatternEditorDialog) window);
                }
            }
            return shown.get() != null;
        }));
        return shown.get();
    }

    interface EditorInput {
        void type(Component editor);
    }

    /** Edits a cell through the editor the table installs for it. */
    static void edit(PatternEditorDialog dialog, int row, int column, EditorInput input) throws Exception {
        // editCellAt must succeed or the cell is not editable. Afterwards stopCellEditing commits
        // the editor's value to the table, skipped when the input has already ended editing, as a
        // combo selection may.
        onEdt(() -> {
            assertTrue(dialog.patternTable.editCellAt(row, column));
            input.type(dialog.patternTable.getEditorComponent());
            if (dialog.patternTable.isEditing()) {
                dialog.patternTable.getCellEditor().stopCellEditing();
            }
            return null;
        });
    }

    /**
     * Clicks Read or Write and waits until the worker is done (OK is disabled, then enabled, both
     * on the event thread).
     */
    static void runWorker(PatternEditorDialog dialog, JButton button) throws Exception {
        // phase only moves from 0 to 1 when OK is disabled and from 1 to 2 when it is enabled
        // again, so an enable seen before the disable, or a repeated event, cannot end the wait
        // early.
        AtomicInteger phase = new AtomicInteger();
        AtomicBoolean offEdt = new AtomicBoolean();
        PropertyChangeListener enabled = event -> {
            // Records whether any enabled change came off the event thread. compareAndSet from
            // false keeps a recorded true from being overwritten.
            offEdt.compareAndSet(false, !SwingUtilities.isEventDispatchThread());
            if (Boolean.FALSE.equals(event.getNewValue())) {
                phase.compareAndSet(0, 1);
            } else {
                phase.compareAndSet(1, 2);
            }
        };
        dialog.okButton.addPropertyChangeListener("enabled", enabled);
        click(button);
        waitFor(() -> phase.get() == 2);
        // done() has re-enabled OK and goes on within the same event.
        onEdt(() -> null);
        dialog.okButton.removePropertyChangeListener("enabled", enabled);
        assertFalse(offEdt.get(), "buttons change on the event thread");
    }

    /** Picks the file in the chooser that the named button opens. */
    static void chooseFile(PatternEditorDialog dialog, String button, File file) throws Exception {
        // The chooser is modal, so the button is clicked later and the chooser is found by polling
        // showing dialogs for one that contains a JFileChooser.
        clickLater(button(dialog, button));
        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        waitFor(() -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !find(window, JFileChooser.class).isEmpty()) {
                    chooser.set(find(window, JFileChooser.class).get(0));
                }
            }
            return chooser.get() != null;
        }));
        onEdt(() -> {
            // approveSelection hands the selected file back to the code that opened the chooser,
            // as the approve button would.
            chooser.get().setSelectedFile(file);
            chooser.get().approveSelection();
            return null;
        });
        waitFor(() -> onEdt(() -> !chooser.get().isShowing()));
        // The empty event-thread task lets the dialog finish handling the chosen file before the
        // caller goes on.
        onEdt(() -> null);
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs the action, answers the message box it shows; returns the message. */
    static String answerMessage(Action action, int... answer) throws Exception {
        action.run();
        AtomicReference<JOptionPane> pane = new AtomicReference<>();
        waitFor(() -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !find(window, JOptionPane.class).isEmpty()) {
                    pane.set(find(window, JOptionPane.class).get(0));
                }
            }
            return pane.get() != null;
        }));
        onEdt(() -> {
            // Setting the pane's value closes the dialog that shows it. With no answer given,
            // OK_OPTION is used.
            pane.get().setValue(answer.length > 0 ? answer[0] : JOptionPane.OK_OPTION);
            return null;
        });
        waitFor(() -> onEdt(() -> !pane.get().isShowing()));
        onEdt(() -> null);
        // getMessage returns an Object, so String.valueOf turns it into the returned text.
        return String.valueOf(pane.get().getMessage());
    }

    /** True when every pattern cell shows the stand-in's register. */
    static boolean tableMatchesStandIn(PatternEditorDialog dialog) throws Exception {
        for (int row = 0; row < 19; row++) {
            for (int pattern = 0; pattern < 8; pattern++) {
                int held = register(Controller.patternRegister(row, pattern));
                // Pattern p sits in column p + 1, and each cell holds a SettingValue whose int
                // value is compared.
                int shown = ((SettingValue) valueAt(dialog, row, pattern + 1)).getIntValue();
                // Even rows below 16 are compared as signed 16-bit values: a shown -55 matches a
                // held 65481 (0xFFC9), since (short) 65481 is -55. Every other row is compared as
                // held.
                if ((row < 16 && row % 2 == 0 ? (short) held : held) != shown) {
                    return false;
                }
            }
        }
        return true;
    }

    static Object valueAt(PatternEditorDialog dialog, int row, int column) throws Exception {
        return onEdt(() -> dialog.patternTable.getValueAt(row, column));
    }

    static String text(PatternEditorDialog dialog, int row, int column) throws Exception {
        return String.valueOf(valueAt(dialog, row, column));
    }

    static List<Integer> values(PatternEditorDialog dialog) throws Exception {
        // Collects the 19 × 8 = 152 cell values row by row, so whole tables can be compared with
        // equals.
        List<Integer> values = new ArrayList<>();
        for (int row = 0; row < 19; row++) {
            for (int column = 1; column < 9; column++) {
                values.add(((SettingValue) valueAt(dialog, row, column)).getIntValue());
            }
        }
        return values;
    }

    static int register(int address) {
        return standIn.getRegister(UNIT, address);
    }

    /**
     * Writes over the line through the device's own transactions, the same path the program uses.
     */
    static void writeRegister(int address, int value) {
        ((Controller) device.getConnection()).getTransactions().writeRegister(UNIT, address, Integer.valueOf(value));
    }

    static void click(JButton button) throws Exception {
        // doClick runs on the event thread and onEdt waits for it, so the click's listeners have
        // run when this returns. A modal window opened by the click would hold up that return,
        // hence clickLater.
        onEdt(() -> { button.doClick(); return null; });
    }

    /** Clicks without waiting, for buttons that open a modal window. */
    static void clickLater(JButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }
}
