package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import controller.ControllerStandIn;

/**
 * Tools > Write Communication Settings: Set writes the packed settings word (register 18187) to a
 * modular unit.
 */
class WriteCommsDialogTest {

    private WriteCommsDialog dialog;

    /** Clicks Set, answering and returning a message box it raises ("" when none). */
    private String set(int unit) throws Exception {
        SwingUtilities.invokeAndWait(() -> dialog.addressSpinner.setValue(unit));
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            dialog.setButton.doClick();
            done.set(true);
        });
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && window != dialog) {
                    JOptionPane pane = ControllerLine.find(((JDialog) window).getContentPane(), JOptionPane.class);
                    SwingUtilities.invokeAndWait(window::dispose);
                    return String.valueOf(pane.getMessage());
                }
            }
        }
        return "";
    }

    @Test
    void setWritesTheSettingsWordAndASilentUnitIsNotFound() throws Exception {
        ControllerStandIn standIn = ControllerLine.connect("ASCII");
        SwingUtilities.invokeAndWait(() -> {
            dialog = WriteCommsDialog.create();
            // The link's settings now, then the ones to write: node 10, 19200, 8 bits, Odd, ASCII, 1 stop bit.
            dialog.baudComboBox.setSelectedItem("9600");
            dialog.databitsComboBox.setSelectedItem("8 bits");
            dialog.parityComboBox.setSelectedItem("None");
            dialog.stopbitsComboBox.setSelectedItem("1 bit");
            dialog.comTypeComboBox.setSelectedItem("ASCII");
            dialog.addressSpinner2.setValue(10);
            dialog.baudComboBox2.setSelectedItem("19200");
            dialog.databitsComboBox2.setSelectedItem("8 bits");
            dialog.parityComboBox2.setSelectedItem("Odd");
            dialog.stopbitsComboBox2.setSelectedItem("1 bit");
            dialog.comTypeComboBox2.setSelectedItem("ASCII");
        });

        assertEquals("", set(5));
        assertEquals(10 << 8 | 3 << 4 | 2 << 2 | 1, standIn.getRegister(5, 18187));

        assertEquals("This feature is only available for modular units.", set(1));
        assertEquals("Device not found.", set(9));

        // RTU always carries 8 data bits, so bit 7 is 0.
        SwingUtilities.invokeAndWait(() -> dialog.comTypeComboBox2.setSelectedItem("RTU"));
        assertEquals("", set(5));
        assertEquals(10 << 8 | 3 << 4 | 2 << 2 | 1 << 1 | 1, standIn.getRegister(5, 18187));

        // Auto-sync takes the target values only after a write; unit 1 is not modular.
        JCheckBox autoSync = ControllerLine.field(dialog, "autoSyncCheckBox");
        SwingUtilities.invokeAndWait(() -> autoSync.setSelected(true));
        assertEquals("This feature is only available for modular units.", set(1));
        assertEquals("9600", BrowsePanelPrefs.getInstance().getBaudRate());
        assertEquals("ASCII", dialog.comTypeComboBox.getSelectedItem());

        // A port that does not open is reported.
        ControllerConnection.getInstance().setSelectedPort(new PortChoice(ControllerLine.PORT + "-gone", "gone", false));
        assertTrue(set(5).startsWith("Cannot"));
        ControllerLine.connect("ASCII");
        SwingUtilities.invokeAndWait(dialog::dispose);
    }
}
