// Stand-in for the Serialio serial-port library's SerialPortLocal (no registry serves it). It
// hands the real port work on to jSerialComm and maps Serialio's setting codes: bit rate 5..9 =
// 2400..38400, parity 0 none / 1 odd / 2 even, data bits 2 = 7 bits / 3 = 8 bits, stop bits
// 0 = one / 1 = two.
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SerialPortLocal {

    private static final int[] BIT_RATES = {2400, 4800, 9600, 19200, 38400};

    private final SerialPort port;

    public SerialPortLocal(SerialConfig config) {
        port = SerialPort.getCommPort(config.getPortName());
        setBitRate(config.getBitRate());
        setParity(config.getParity());
        setDataBits(config.getDataBits());
        setStopBits(config.getStopBits());
    }

    /** Port paths as the program names them, e.g. /dev/ttyUSB0 or COM3. */
    public static String[] getPortList() throws IOException {
        List<String> names = new ArrayList<>();
        for (PortDriverInfo info : getDriverInfoList()) {
            names.add(info.getPortName());
        }
        return names.toArray(new String[0]);
    }

    public static PortDriverInfo[] getDriverInfoList() throws IOException {
        SerialPort[] ports = SerialPort.getCommPorts();
        PortDriverInfo[] infos = new PortDriverInfo[ports.length];
        for (int i = 0; i < ports.length; i++) {
            infos[i] = new PortDriverInfo(ports[i].getSystemPortPath(),
                    ports[i].getPortDescription(), ports[i].getManufacturer());
        }
        return infos;
    }

    public boolean isOpen() {
        return port.isOpen();
    }

    /**
     * Opens at 8 data bits without parity, then asks for the configured ones: a pseudo-terminal
     * takes only 8N1 and refuses a port opened otherwise, while a real port takes them all.
     */
    public void open() throws IOException {
        int dataBits = port.getNumDataBits();
        int parity = port.getParity();
        port.setComPortParameters(port.getBaudRate(), 8, port.getNumStopBits(), SerialPort.NO_PARITY);
        if (!port.openPort()) {
            throw new IOException("Cannot open " + port.getSystemPortPath());
        }
        port.setNumDataBits(dataBits);
        port.setParity(parity);
    }

    public void close() throws IOException {
        if (!port.closePort()) {
            throw new IOException("Cannot close " + port.getSystemPortPath());
        }
    }

    /**
     * Reads block until the requested bytes arrive or ms pass. jSerialComm keeps the timeout for
     * its reads even where the driver refuses the line settings sent with it (a pseudo-terminal
     * refuses 7 bits or parity), so only a closed handle is an error.
     */
    public void setTimeoutRx(int ms) throws IOException {
        if (!port.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, ms, 0)
                && port.getLastErrorCode() != 22) {
            throw new IOException("Cannot set the timeout of " + port.getSystemPortPath());
        }
    }

    public void putData(byte[] data, int offset, int length) throws IOException {
        if (port.writeBytes(data, length, offset) != length) {
            throw new IOException("Cannot write to " + port.getSystemPortPath());
        }
    }

    /** Waits until every byte written has left the output buffer. */
    public void txDrain() throws IOException {
        while (port.bytesAwaitingWrite() > 0) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                throw new IOException(ex);
            }
        }
    }

    /**
     * Returns the number of bytes read, short of length when the timeout passes first or the port
     * is closed (reopened with new settings) while the read waits.
     */
    public int getData(byte[] data, int offset, int length) throws IOException {
        int count = port.readBytes(data, length, offset);
        if (count < 0 && !port.isOpen()) {
            return 0;
        }
        if (count < 0) {
            throw new IOException("Cannot read from " + port.getSystemPortPath());
        }
        return count;
    }

    /** A code outside Serialio's range leaves the current rate. */
    public void setBitRate(int code) {
        if (code >= 5 && code <= 9) {
            port.setBaudRate(BIT_RATES[code - 5]);
        }
    }

    public void setParity(int code) {
        if (code >= 0 && code <= 2) {
            port.setParity(code);
        }
    }

    public void setDataBits(int code) {
        if (code == 2 || code == 3) {
            port.setNumDataBits(code + 5);
        }
    }

    public void setStopBits(int code) {
        port.setNumStopBits(code == 1 ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT);
    }
}
