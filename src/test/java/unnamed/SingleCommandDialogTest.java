/*
 * Sends each request type of SingleCommandDialog to units of the ControllerStandIn, once per frame
 * format. It checks the decoded values in the result area, the raw frames in the display fields,
 * and, for writes, the registers read back from the ControllerStandIn. send fills the unit
 * spinner, command, address and the eight data fields, then clicks Send, all in one event-thread
 * task, and returns the result text. shown reads one display field.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import controller.ControllerStandIn;

/**
 * Tools > Run Single Command: each request type sent to the stand-in in ASCII and RTU.
 */
class SingleCommandDialogTest {

    /**
     * A new dialog is created for each format, and send and shown both act on it.
     */
    private SingleCommandDialog dialog;

    /**
     * Data fields past the values passed are cleared, and the result area is emptied before Send,
     * so the returned text belongs to this request alone.
     */
    private String send(int unit, String command, String address, String... data) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JSpinner) ControllerLine.field(dialog, "addressSpinner")).setValue(unit);
                ((ValueComboBox) ControllerLine.field(dialog, "commandCombo")).setSelectedItem(command);
                ((JTextField) ControllerLine.field(dialog, "addressField")).setText(address);
                // The data fields are named dataField1 to dataField8.
                for (int i = 1; i <= 8; i++) {
                    ((JTextField) ControllerLine.field(dialog, "dataField" + i)).setText(i <= data.length ? data[i - 1] : "");
                }
                ((JTextArea) ControllerLine.field(dialog, "resultArea")).setText("");
                ((JButton) ControllerLine.field(dialog, "sendButton")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return ((JTextArea) ControllerLine.field(dialog, "resultArea")).getText();
    }

    private String shown(String name) throws Exception {
        return ((JTextField) ControllerLine.field(dialog, name)).getText();
    }

    @ParameterizedTest
    @ValueSource(strings = {"ASCII", "RTU"})
    void eachRequestTypeShowsFramesAndValues(String format) throws Exception {
        ControllerStandIn standIn = ControllerLine.connect(format);
        SwingUtilities.invokeAndWait(() -> dialog = new SingleCommandDialog());
        boolean ascii = format.equals("ASCII");

        // Reads two registers from 1000. Each is shown as hex then decimal, for example
        // (00FD)(0253), where 0x00FD is 253.
        String values = send(1, "Read Register", "1000", "2");
        assertTrue(values.contains("1000 = (00FD)(0253)") && values.contains("1001 = (00FA)(0250)"), values);
        // The expected sent frame, check field and received text are chosen by format.
        assertEquals(ascii ? "3A 30 31 30 33 31 30 30 30 30 30 30 32 45 41 0D 0A" : "01 03 10 00 00 02 C0 CB", shown("sentField").trim());
        assertEquals(ascii ? "EA" : "C0CB", shown("lrcField"));
        assertEquals(ascii ? ":01030400FD00FA01" : "01030400FD00FAEB80", shown("receivedField"));

        // 4726 takes the value as typed, 1002 in tenths.
        send(2, "Write One Word", "4726", "12");
        assertEquals(12, standIn.getRegister(2, 0x4726));
        send(2, "Write One Word", "1002", "25.5");
        assertEquals(255, standIn.getRegister(2, 0x1002));

        // -5 is stored as the 16-bit two's complement 0xFFFB, and the second value goes to the
        // next register, 4723.
        send(3, "Write Multi-Words", "4722", "-5", "7");
        assertEquals(0xFFFB, standIn.getRegister(3, 0x4722));
        assertEquals(7, standIn.getRegister(3, 0x4723));

        send(4, "Write Bit", "0811", "1");
        // Reading three bits from 0810 covers 0810 to 0812, so setting 0811 shows up in this read.
        values = send(4, "Read Bits", "0810", "3");
        assertTrue(values.contains("0810 = (ON)") && values.contains("811 = (ON)") && values.contains("812 = (ON)"), values);
        send(4, "Write Bit", "0811", "0");
        assertTrue(send(4, "Read Bits", "0810", "3").contains("811 = (OFF)"));

        // No unit answers at address 9, so the dialog reports a timeout. The request is still
        // shown, while the received field is empty or all zeros, both of which "0*" matches.
        assertTrue(send(9, "Read Register", "1000", "1").startsWith("Device timeout."));
        assertTrue(shown("sentField").startsWith(ascii ? "3A 30 39" : "09 03"), "the silent unit's request is shown");
        assertTrue(shown("receivedField").matches("0*"), "no reply bytes");
        dialog.dispose();
    }

    @Test
    void integerFieldTakesOnlyValuesThatFitAnInt() {
        // 2147483648 is one more than Integer.MAX_VALUE, so it is refused and the field stays
        // empty, while Integer.MAX_VALUE itself is kept.
        NumericField field = new NumericField();
        field.setText("2147483648");
        assertEquals("", field.getText());
        field.setText("2147483647");
        assertEquals(Integer.MAX_VALUE, field.getInt());
    }
}
