package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;
import controller.ControllerStandIn;
import unnamed.DeviceStatus.RegisterFunction;

/**
 * The requests Controller's transactions make, in both framings, against the controller stand-in.
 */
class ModbusRulesTest {

    /**
     * The transaction set comes from the connection factory for each test instance, and the
     * framing it speaks is picked by the ControllerLine.connect call each test makes first.
     */
    private final DeviceTransactions modbus = ConnectionFactory.getInstance().getTransactions();

    /**
     * Gives the request as spaced hex byte pairs with a trailing space, the form the RTU
     * assertions compare against.
     */
    private static String sent(Transaction transaction) {
        return transaction.getTxMessage().getFrameHex();
    }

    /**
     * The hex form is fetched and dropped before the ASCII frame is read, so the ASCII text is
     * only asked for after getFrameHex has run on the message.
     */
    private static String ascii(Transaction transaction) {
        transaction.getTxMessage().getFrameHex();
        return transaction.getTxMessage().getAsciiFrame();
    }

    @Test
    void asciiFramesEachFunctionAndDecodesTheReplies() throws Exception {
        ControllerStandIn standIn = ControllerLine.connect("ASCII");

        // Function 03 reads two registers from 0x1000 on node 1. The LRC EA is the two's
        // complement of 01+03+10+00+00+02 = 0x16, that is 0x100 − 0x16 = 0xEA.
        Transaction read = modbus.readRegisters(1, 0x1000, 2, null);
        assertEquals(":010310000002EA\r\n", ascii(read));
        assertArrayEquals(new int[] {253, 250}, read.getRegisters());

        // A negative word goes out as its low 16 bits.
        Transaction words = modbus.writeRegisters(1, 0x4720, new Number[] {-5, 7});
        // Worked LRC: the bytes 01 through 07 sum to 639, 639 mod 256 is 0x7F, and 0x100 − 0x7F
        // gives 81.
        assertEquals(":01104720000204FFFB000781\r\n", ascii(words));
        assertEquals(0xFFFB, standIn.getRegister(1, 0x4720));
        assertEquals(7, standIn.getRegister(1, 0x4721));

        Transaction word = modbus.writeRegister(2, 0x4718, -20);
        // Function 06 writes one register. Only the start of the frame is compared, so the LRC and
        // line end are not checked here.
        assertTrue(ascii(word).startsWith(":02064718FFEC"));
        assertEquals(0xFFEC, standIn.getRegister(2, 0x4718));

        assertTrue(ascii(modbus.writeBit(1, 0x0811, 1)).startsWith(":01050811FF00"));
        Transaction bits = modbus.readBits(1, 0x0810, 5, null);
        // Function 02 reads five bits from 0x0810. The LRC E0 is 0x100 − (01+02+08+10+00+05 =
        // 0x20).
        assertEquals(":010208100005E0\r\n", ascii(bits));
        // The five bits come back packed in one value with 0x0810 in bit 0, so 0b00111 means
        // 0x0810 through 0x0812 are on, 0x0811 by the write above.
        assertArrayEquals(new int[] {0b00111}, bits.getRegisters());
        modbus.writeBit(1, 0x0811, 0);
        // Turning 0x0811 off clears only bit 1, leaving 0b00101.
        assertArrayEquals(new int[] {0b00101}, modbus.readBits(1, 0x0810, 5, null).getRegisters());
    }

    @Test
    void rtuFramesEachFunctionAndDecodesTheReplies() throws Exception {
        ControllerStandIn standIn = ControllerLine.connect("RTU");

        Transaction read = modbus.readRegisters(1, 0x1000, 2, null);
        // RTU sends raw bytes, and the last two bytes are the CRC, taking the place of the ASCII
        // frame's colon, LRC and CR LF.
        assertEquals("01 03 10 00 00 02 C0 CB ", sent(read));
        assertArrayEquals(new int[] {253, 250}, read.getRegisters());

        Transaction words = modbus.writeRegisters(1, 0x4720, new Number[] {-5, 7});
        assertEquals("01 10 47 20 00 02 04 FF FB 00 07 E6 63 ", sent(words));
        assertEquals(0xFFFB, standIn.getRegister(1, 0x4720));

        modbus.writeRegister(3, 0x4719, -20);
        // The word FFEC reads back as -20, so register replies are decoded as signed 16-bit
        // values, while 253 and 250 above stay positive.
        assertArrayEquals(new int[] {-20}, modbus.readRegisters(3, 0x4719, 1, null).getRegisters());

        assertTrue(sent(modbus.writeBit(1, 0x0813, 1)).startsWith("01 05 08 13 FF 00"));
        // Bit 3 (0x0813) is now on alongside bits 0 and 2, giving 0b01101.
        assertArrayEquals(new int[] {0b01101}, modbus.readBits(1, 0x0810, 5, null).getRegisters());
        modbus.writeBit(1, 0x0813, 0);
        // The eighth bit on reads as 0x80, as in ASCII.
        modbus.writeBit(1, 0x0807, 1);
        assertArrayEquals(new int[] {0x80}, modbus.readBits(1, 0x0800, 8, null).getRegisters());
        modbus.writeBit(1, 0x0807, 0);
    }

    @Test
    void exceptionRepliesGiveTheirMessages() throws Exception {
        // Both framings get the same three exception cases. The framing name is the assertion
        // message, so a failure says which one broke.
        for (String format : new String[] {"ASCII", "RTU"}) {
            ControllerLine.connect(format);
            assertEquals("Illegal function address.", modbus.readRegisters(1, 0x3000, 1, null).getRxMessage().getErrorMessage(), format);
            Transaction readOnly = modbus.writeRegister(1, Controller.PROCESS_VALUE_REGISTER, 1);
            assertTrue(readOnly.getRxMessage().hasException(), format);
            assertEquals("Cannot write to a read-only register.", readOnly.getRxMessage().getErrorMessage(), format);
            // A raw transaction with function code 4 is built and executed straight on the
            // connection's serial port, outside the transaction set.
            Transaction unknown = new Transaction(1, ControllerConnection.getInstance().getSerialPort(), new RegisterFunction(4, 0x1000, 1));
            unknown.execute();
            assertEquals("Command not supported.", unknown.getRxMessage().getErrorMessage(), format);
        }
    }

    @Test
    void eachSlotModelIsIdentifiedAndASilentUnitIsUnknown() throws Exception {
        ControllerLine.connect("RTU");
        // Node n must be identified as models[n - 1]. Nodes 5 and 6 are the modular ones and nodes
        // 1 to 4 are not.
        Class<?>[] models = {Slot4824.class, Slot4848.class, Slot4896.class, Slot9696.class, SlotM1.class, SlotM2.class};
        for (int node = 1; node <= 6; node++) {
            Controller device = ConnectionFactory.deviceForAddress(node);
            assertInstanceOf(models[node - 1], device);
            assertEquals(node, device.getId());
            assertEquals(node >= 5, device.isModular());
        }
        assertEquals("SL4848", ConnectionFactory.deviceForAddress(2).getModelName());
        // Node 9 gives no answer, and the registry falls back to SlotUnknown for it.
        assertInstanceOf(SlotUnknown.class, DeviceModelRegistry.find(9));
    }

    @Test
    void aSilentUnitLeavesNoRegistersAndAStaleStatus() throws Exception {
        ControllerLine.connect("ASCII");
        // A silent node is not reported as an exception. The reply just holds no registers and no
        // frame text.
        Transaction silent = modbus.readRegisters(9, Controller.STATUS_START, Controller.STATUS_COUNT, null);
        assertFalse(silent.getRxMessage().hasException());
        assertEquals(0, silent.getRegisters().length);
        assertEquals("", new String(silent.getRxMessage().getRawFrame(), StandardCharsets.US_ASCII).trim());

        Controller device = new Slot4824(new DeviceStatus(9));
        // Feeding the empty register array to a fresh status leaves the device inactive rather
        // than failing.
        device.getStatus().update(silent.getRegisters());
        assertFalse(device.isActive());
    }

    @Test
    void aRequestThatCannotBeBuiltIsNotSent() throws Exception {
        ControllerLine.connect("RTU");
        // One register to write but two values.
        RegisterFunction words = new RegisterFunction(16, 0x4720, 1);
        // set replaces the settings with a count of 1 but two values, and sendRequest must report
        // false for that mismatch.
        words.set(16, 0x4720, 1, new Number[] {1, 2});
        assertFalse(new TxMessage(1, ControllerConnection.getInstance().getSerialPort(), words).sendRequest());
    }

    @Test
    void aCorruptOrCutReplyOrALostLineFailsTheReadWithNoRegisters() throws Exception {
        ControllerLine.connect("ASCII");
        String line = ControllerLine.PORT + "-own";
        // A separate socat pty pair gives this test both ends of a line: port plays the program's
        // side and unit the device, so any bytes can be fed to the reader. The shutdown hook ends
        // socat if the test stops before its own destroy.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + line, "pty,raw,echo=0,link=" + line + "-end").start();
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        WindowJobsTest.waitFor(() -> Files.exists(Path.of(line)) && Files.exists(Path.of(line + "-end")));
        SerialPortLocal port = new SerialPortLocal(new SerialConfig(line));
        SerialPortLocal unit = new SerialPortLocal(new SerialConfig(line + "-end"));
        port.open();
        unit.open();
        // 253 and 250 with the LRC of 251, and the same reply cut short.
        for (String reply : new String[] {":01030400FD00FB01\r\n", ":01030400FD00"}) {
            unit.putData(reply.getBytes(StandardCharsets.US_ASCII), 0, reply.length());
            RxMessage read = new RxMessage(port, new RegisterFunction(3, 0x1000, 2));
            assertFalse(read.readResponse(), reply);
            assertEquals(0, read.getRegisters().length, reply);
        }
        // The same reply in RTU: 01 03 04 00 FD 00 FA with the CRC of 00 FB.
        ControllerLine.connect("RTU");
        // After the switch to RTU the same pty pair is read as binary. The nine bytes end in a CRC
        // that does not match the seven before them.
        unit.putData(new byte[] {1, 3, 4, 0, (byte) 0xFD, 0, (byte) 0xFA, 0x2A, 0x40}, 0, 9);
        RxMessage read = new RxMessage(port, new RegisterFunction(3, 0x1000, 2));
        assertFalse(read.readResponse());
        assertEquals(0, read.getRegisters().length);
        // Once socat is gone the pty behind port no longer exists, and a further read must still
        // fail with false.
        socat.destroy();
        socat.waitFor();
        assertFalse(new RxMessage(port, new RegisterFunction(3, 0x1000, 2)).readResponse());
    }
}
