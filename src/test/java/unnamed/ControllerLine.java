package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import controller.ControllerStandIn;

/**
 * The controller stand-in for units 1-6 on a socat pty pair under /tmp, started once per test run,
 * and the program's line opened on the other end.
 */
final class ControllerLine {

    static final String PORT = "/tmp/unnamed-line-" + ProcessHandle.current().pid();

    private static ControllerStandIn standIn;

    static {
        // The settings the tests make go to a preferences folder of their own.
        try {
            System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("unnamed-prefs").toString());
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private ControllerLine() {
    }

    /**
     * Connects the program's shared connection to the stand-in at 9600 8N1 (what a pty carries) in
     * the format (ASCII or RTU).
     */
    static synchronized ControllerStandIn connect(String format) throws Exception {
        if (standIn == null) {
            String end = PORT + "-units";
            Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT, "pty,raw,echo=0,link=" + end)
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
            for (int i = 0; i < 100 && !(Files.exists(Path.of(PORT)) && Files.exists(Path.of(end))); i++) {
                Thread.sleep(50);
            }
            standIn = new ControllerStandIn(end, Path.of("stubs/controller/units.txt"), 1, 2, 3, 4, 5, 6);
            Thread thread = new Thread(standIn, "controller stand-in");
            thread.setDaemon(true);
            thread.start();
        }
        ControllerConnection connection = ControllerConnection.getInstance();
        connection.setSelectedPort(new PortChoice(PORT, "stand-in", false));
        connection.setBitRate(ControllerConnection.codeFor("9600"));
        connection.setDataBits(ControllerConnection.codeFor("8 bits"));
        connection.setParity(ControllerConnection.codeFor("None"));
        connection.setStopBits(ControllerConnection.codeFor("1 bit"));
        connection.setProtocol(ControllerConnection.codeFor(format));
        assertTrue(connection.connect(), "line to the stand-in opens");
        return standIn;
    }

    /** The first component of the type inside the container. */
    static <T> T find(java.awt.Container container, Class<T> type) {
        return WindowJobsTest.find(container, type).stream().findFirst().orElse(null);
    }

    /**
     * The device tabs, made first: making them connects the line with the saved settings, which
     * connect() then replaces.
     */
    static DeviceTabs tabs() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(DevicesPanel::getInstance);
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        return find(DevicesPanel.getInstance(), DeviceTabs.class);
    }

    /** A private field of a dialog, as the user sees it on screen. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
