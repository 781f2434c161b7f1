// Stand-in for the controllers on the serial line (no device is attached here): a Modbus slave on
// one end of a socat pty pair. It answers function codes 2, 3, 5, 6 and 16 in ASCII (a frame
// starting with ':') and RTU for the unit numbers it is started with, from registers and bits held
// in memory and seeded from a data file, so a write changes what later reads return. Replies
// follow the devices' convention the program decodes: an error is the function byte 0x80 + N with
// N = 1 unknown function, 2 unknown address, 3 bad count, 5 read-only register, 9 bad checksum.
//
// Usage: java stubs/controller/ControllerStandIn.java <pty path> <data file> <unit>...
//
// Data file lines (# starts a comment; addresses hex, values decimal or 0x hex, signed ok):
//   <unit|*> reg  <address> <value>...      holding registers from address on
//   <unit|*> ro   <address> <value>...      the same, read-only
//   <unit|*> fill <address> <count> <value> count registers all holding value
//   <unit|*> bit  <address> <0|1>...        bits (read with 2, written with 5)
package controller;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ControllerStandIn implements Runnable {

    /** Silence that ends an RTU frame whose length is not known from its function. */
    private static final int RTU_GAP_MS = 30;

    private final String ptyPath;

    private final Map<Integer, Map<Integer, Integer>> registers = new HashMap<>();

    private final Map<Integer, Set<Integer>> readOnly = new HashMap<>();

    private final Map<Integer, Map<Integer, Integer>> bits = new HashMap<>();

    public ControllerStandIn(String ptyPath, Path dataFile, int... units) throws IOException {
        this.ptyPath = ptyPath;
        for (int unit : units) {
            registers.put(unit, new HashMap<>());
            readOnly.put(unit, new HashSet<>());
            bits.put(unit, new HashMap<>());
        }
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f.length < 4) {
                continue;
            }
            for (int unit : units) {
                if (f[0].equals("*") || Integer.parseInt(f[0]) == unit) {
                    seed(unit, f);
                }
            }
        }
    }

    private void seed(int unit, String[] f) {
        int address = Integer.parseInt(f[2], 16);
        if (f[1].equals("fill")) {
            for (int i = 0; i < Integer.decode(f[3]); i++) {
                registers.get(unit).put(address + i, Integer.decode(f[4]) & 0xFFFF);
            }
            return;
        }
        for (int i = 3; i < f.length; i++, address++) {
            int value = Integer.decode(f[i]) & 0xFFFF;
            if (f[1].equals("bit")) {
                bits.get(unit).put(address, value != 0 ? 1 : 0);
            } else {
                registers.get(unit).put(address, value);
                if (f[1].equals("ro")) {
                    readOnly.get(unit).add(address);
                }
            }
        }
    }

    /** The value a unit holds, null when it holds none; for checks by whoever runs the stand-in. */
    public synchronized Integer getRegister(int unit, int address) {
        return registers.get(unit).get(address);
    }

    public static void main(String[] args) throws IOException {
        int[] units = new int[args.length - 2];
        for (int i = 2; i < args.length; i++) {
            units[i - 2] = Integer.parseInt(args[i]);
        }
        new ControllerStandIn(args[0], Path.of(args[1]), units).run();
    }

    @Override
    public void run() {
        try (InputStream in = new FileInputStream(ptyPath); OutputStream out = new FileOutputStream(ptyPath)) {
            while (true) {
                int first = in.read();
                if (first < 0) {
                    return;
                }
                byte[] reply = first == ':' ? answerAscii(readAscii(in)) : answerRtu(readRtu(in, first));
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException ex) {
            System.err.println("Controller stand-in stopped: " + ex.getMessage());
        }
    }

    // ------------------------------------------------------------------ framing

    /** The hex text between ':' and CR LF. */
    private static String readAscii(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                text.append((char) c);
            }
        }
        return text.toString();
    }

    private static byte[] readRtu(InputStream in, int first) throws IOException {
        byte[] frame = new byte[300];
        frame[0] = (byte) first;
        int length = 1;
        long last = System.currentTimeMillis();
        while (length < frame.length && length != rtuLength(frame, length)) {
            if (in.available() > 0) {
                frame[length++] = (byte) in.read();
                last = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - last > RTU_GAP_MS) {
                break;
            } else {
                sleep();
            }
        }
        byte[] result = new byte[length];
        System.arraycopy(frame, 0, result, 0, length);
        return result;
    }

    /** The length of a request of a known function once enough of it has arrived, else -1. */
    private static int rtuLength(byte[] frame, int length) {
        if (length < 2) {
            return -1;
        }
        int function = frame[1] & 0xFF;
        if (function == 2 || function == 3 || function == 5 || function == 6) {
            return 8;
        }
        if (function == 16 && length >= 7) {
            return 9 + (frame[6] & 0xFF);
        }
        return -1;
    }

    private static void sleep() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    private byte[] answerAscii(String hex) {
        if (hex.length() < 6 || hex.length() % 2 != 0) {
            return null;
        }
        byte[] frame = new byte[hex.length() / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] pdu = new byte[frame.length - 1];
        System.arraycopy(frame, 0, pdu, 0, pdu.length);
        byte[] answer = lrc(pdu) == frame[frame.length - 1] ? answer(pdu) : checksumError(pdu);
        if (answer == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(":");
        for (byte b : answer) {
            text.append(String.format("%02X", b));
        }
        text.append(String.format("%02X", lrc(answer))).append("\r\n");
        return text.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private byte[] answerRtu(byte[] frame) {
        if (frame.length < 4) {
            return null;
        }
        byte[] pdu = new byte[frame.length - 2];
        System.arraycopy(frame, 0, pdu, 0, pdu.length);
        int crc = (frame[frame.length - 2] & 0xFF) | (frame[frame.length - 1] & 0xFF) << 8;
        byte[] answer = crc(pdu) == crc ? answer(pdu) : checksumError(pdu);
        if (answer == null) {
            return null;
        }
        int replyCrc = crc(answer);
        byte[] reply = new byte[answer.length + 2];
        System.arraycopy(answer, 0, reply, 0, answer.length);
        reply[answer.length] = (byte) replyCrc;
        reply[answer.length + 1] = (byte) (replyCrc >> 8);
        return reply;
    }

    private static byte lrc(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) -sum;
    }

    private static int crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    // ------------------------------------------------------------------ functions

    /**
     * @param pdu unit, function and data, without checksum
     * @return the reply without checksum, or null for a unit this stand-in is not
     */
    private synchronized byte[] answer(byte[] pdu) {
        int unit = pdu[0] & 0xFF;
        if (!registers.containsKey(unit)) {
            return null;
        }
        int function = pdu[1] & 0xFF;
        if (pdu.length < 6 || (function != 2 && function != 3 && function != 5 && function != 6 && function != 16)) {
            return error(pdu, 1);
        }
        int address = word(pdu, 2);
        int second = word(pdu, 4);
        Map<Integer, Integer> held = function == 2 || function == 5 ? bits.get(unit) : registers.get(unit);
        int count = function == 5 || function == 6 ? 1 : second;
        if (count < 1 || count > (function == 2 ? 2000 : 125) || (function == 16 && pdu.length < 7 + 2 * count)) {
            return error(pdu, 3);
        }
        for (int i = 0; i < count; i++) {
            if (!held.containsKey(address + i)) {
                return error(pdu, 2);
            }
            if ((function == 6 || function == 16) && readOnly.get(unit).contains(address + i)) {
                return error(pdu, 5);
            }
        }
        switch (function) {
            case 3: {
                byte[] reply = new byte[3 + 2 * count];
                reply[2] = (byte) (2 * count);
                for (int i = 0; i < count; i++) {
                    putWord(reply, 3 + 2 * i, held.get(address + i));
                }
                return head(pdu, reply);
            }
            case 2: {
                byte[] reply = new byte[3 + (count + 7) / 8];
                reply[2] = (byte) ((count + 7) / 8);
                for (int i = 0; i < count; i++) {
                    reply[3 + i / 8] |= (byte) (held.get(address + i) << (i % 8));
                }
                return head(pdu, reply);
            }
            case 5:
                held.put(address, second == 0xFF00 ? 1 : 0);
                return copy(pdu, 6);
            case 6:
                held.put(address, second);
                return copy(pdu, 6);
            default:
                for (int i = 0; i < count; i++) {
                    held.put(address + i, word(pdu, 7 + 2 * i));
                }
                return copy(pdu, 6);
        }
    }

    private synchronized byte[] checksumError(byte[] pdu) {
        return registers.containsKey(pdu[0] & 0xFF) ? error(pdu, 9) : null;
    }

    private static byte[] error(byte[] pdu, int code) {
        return new byte[] {pdu[0], (byte) (0x80 + code), (byte) code};
    }

    private static byte[] head(byte[] pdu, byte[] reply) {
        reply[0] = pdu[0];
        reply[1] = pdu[1];
        return reply;
    }

    private static byte[] copy(byte[] pdu, int length) {
        byte[] reply = new byte[length];
        System.arraycopy(pdu, 0, reply, 0, length);
        return reply;
    }

    private static int word(byte[] data, int at) {
        return (data[at] & 0xFF) << 8 | (data[at + 1] & 0xFF);
    }

    private static void putWord(byte[] data, int at, int value) {
        data[at] = (byte) (value >> 8);
        data[at + 1] = (byte) value;
    }
}
