/*
 * Starts the whole program once in this JVM against a ControllerStandIn that serves units 1-6 over
 * a socat pty pair, then runs the main window's jobs as ordered tests. The tests share static
 * state and each leaves tabs and connections for the next: Order 5 connects units 1 and 2, and
 * Orders 6, 7, 9, 10 and 14 rely on them. Event-thread work goes through onEdt. waitFor polls a
 * condition for up to 60 s, find walks component trees by type, and answerMessage closes message
 * boxes from a side thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import controller.ControllerStandIn;

/**
 * The jobs of the main window, run in one program (it can start once per process) against the
 * controller stand-in on a socat pty pair.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(60)
class WindowJobsTest {

    /**
     * The program's end of the pty pair. startLine saves it as the port the program opens at
     * start.
     */
    static final String PORT = "/dev/ttyUSB61";
    static ControllerStandIn standIn;
    static MainFrame frame;
    static DeviceTabs tabs;
    /**
     * Counts STATUS_PROPERTY events from ControllerConnection, so Order 2 can check the start
     * connected exactly once.
     */
    static final AtomicInteger connects = new AtomicInteger();

    @BeforeAll
    static void start() throws Exception {
        // Runs before MainFrame.main, so the preferences folder and the saved port are in place
        // when the program starts.
        standIn = startLine(PORT, "window", 1, 2, 3, 4, 5, 6);
        // A port whose name begins the saved one's, listed before it.
        Process prefix = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/ttyUSB6", "pty,raw,echo=0").start();
        // The extra socat is ended when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(prefix::destroy));
        // The extra link must exist before the program lists its ports at start.
        waitFor(() -> new File("/dev/ttyUSB6").exists());
        // The listener is added before the program starts, so the connection made at start is
        // counted.
        ControllerConnection.getInstance().addPropertyListener(ControllerConnection.STATUS_PROPERTY, e -> connects.incrementAndGet());
        MainFrame.main(new String[0]);
        // waitFor polls shownFrame on the event thread until the main window is showing.
        waitFor(() -> onEdt(() -> shownFrame() != null));
        frame = onEdt(() -> shownFrame());
        // The first DeviceTabs under DevicesPanel is used, and the test waits until it holds the
        // single tab created at start.
        tabs = find(DevicesPanel.getInstance(), DeviceTabs.class).get(0);
        waitFor(() -> onEdt(() -> tabs.getTabCount() == 1));
    }


    @Test
    @Order(1)
    void startShowsMenusDevicesFrameAndStatusBar() throws Exception {
        List<String> menus = onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (JMenu menu : find(frame, JMenu.class)) {
                names.add(menu.getText());
            }
            return names;
        });
        assertTrue(menus.containsAll(Arrays.asList("File", "Tools", "Help")), menus.toString());
        assertEquals("Controller Desktop 1.0.0", frame.getTitle());
        // The start tab is not yet connected to any unit.
        assertEquals("Solo-Not Connected", onEdt(() -> tabs.getTitleAt(0)));
        assertTrue(onEdt(() -> tabs.isShowing() && DeviceStatusBar.getInstance().isShowing()));
        assertTrue(labels(DeviceStatusBar.getInstance()).contains("Not Connected"));
        // The running program holds the single-instance port, so a second start cannot bind it.
        assertThrows(IOException.class, () -> new ServerSocket(15487).close());
        // A second call in the same process gives the same frame.
        assertSame(frame, onEdt(() -> MainFrame.getInstance()));
    }

    @Test
    @Order(2)
    void savedPortIsOpenedAtStart() throws Exception {
        // The port that was opened comes from ControllerConnection's selectedPort field.
        assertEquals(PORT, ControllerLine.<PortChoice>field(ControllerConnection.getInstance(), "selectedPort").getPortName());
        assertTrue(ControllerConnection.getInstance().isConnected());
        assertTrue(ControllerConnection.getInstance().getSerialPort().isOpen());
        assertEquals(1, connects.get(), "connected once");
    }

    @Test
    @Order(13)
    void communicationDialogListsPortsSavesAndResets() throws Exception {
        // Runs 13th by its Order, after the layout lock test, although it appears earlier in the
        // source.
        ComPortSettingsDialog dialog = onEdt(() -> ComPortSettingsDialog.openDialog());
        JComboBox ports = combo(dialog, "comPortCombo");
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < ports.getItemCount(); i++) {
            listed.add(ports.getItemAt(i).toString());
        }
        assertTrue(listed.stream().anyMatch(p -> p.contains(PORT)), listed.toString());
        // With devices connected, OK asks whether to disconnect them (the answer here: close the
        // question, keeping them).
        String question = "Communication port settings have been changed.  Disconnect device(s)?";
        // The click runs inside answerMessage, whose side thread records and closes the question
        // that OK raises. The new baud rate is saved all the same, and the connection is flagged
        // for reconfiguring.
        assertEquals(question, answerMessage(() -> click(() -> { combo(dialog, "baudComboBox").setSelectedItem("19200"); button(dialog, "OK").doClick(); })));
        assertEquals("19200", BrowsePanelPrefs.getInstance().getBaudRate());
        assertTrue(ControllerConnection.getInstance().needsReconfigure());

        ComPortSettingsDialog again = onEdt(() -> ComPortSettingsDialog.openDialog());
        assertEquals("19200", combo(again, "baudComboBox").getSelectedItem());
        // Reset to Default followed by OK saves 9600, 7 bits, Even and ASCII.
        assertEquals(question, answerMessage(() -> click(() -> { button(again, "Reset to Default").doClick(); button(again, "OK").doClick(); })));
        assertEquals("9600", BrowsePanelPrefs.getInstance().getBaudRate());
        assertEquals("7 bits", BrowsePanelPrefs.getInstance().getDataBits());
        assertEquals("Even", BrowsePanelPrefs.getInstance().getParity());
        assertEquals("ASCII", BrowsePanelPrefs.getInstance().getFormat());

        // With no port listed, OK keeps the saved port and closes.
        String saved = BrowsePanelPrefs.getInstance().getPort();
        ComPortSettingsDialog none = onEdt(() -> ComPortSettingsDialog.openDialog());
        // Emptying the port combo stands for a machine with no port listed.
        assertEquals(question, answerMessage(() -> click(() -> { combo(none, "comPortCombo").removeAllItems(); button(none, "OK").doClick(); })));
        assertEquals(saved, BrowsePanelPrefs.getInstance().getPort());
        // Not displayable shows that the dialog was disposed.
        assertFalse(none.isDisplayable());
    }

    @Test
    @Order(3)
    void fivePlatesFillTheFourColumnsOfTheFirstRow() throws Exception {
        // With five plates, the fourth sits on the first plate's row and the fifth is lower, which
        // means four plates fill a row.
        onEdt(() -> { FacePlateViewAction.getInstance().actionPerformed(new ActionEvent(frame, 0, "")); return null; });
        DockPanel view = FacePlateView.getInstance();
        connect(1, 2, 3, 4, 5);
        waitFor(() -> onEdt(() -> {
            List<DeviceFacePanel> plates = find(view, DeviceFacePanel.class);
            return plates.size() == 5 && plates.get(3).getY() == plates.get(0).getY() && plates.get(4).getY() > plates.get(0).getY();
        }));
        // One close per tab added, so the next test starts from the single start tab.
        for (int i = 0; i < 5; i++) {
            onEdt(() -> { tabs.getCloseAction().actionPerformed(new ActionEvent(tabs, 0, "close")); return null; });
        }
    }

    @Test
    @Order(4)
    void addDeviceStopsAtSixteenTabsAndTheCloseButtonRemovesThem() throws Exception {
        // The start tab plus 15 more makes 16, and the 17th is refused with a message while the
        // count stays at 16.
        for (int i = 1; i < 16; i++) {
            AppContext.getInstance().addNewDevice();
        }
        assertEquals(16, (int) onEdt(() -> tabs.getTabCount()));
        assertEquals("Only 16 devices can be configured at a time.", answerMessage(() -> AppContext.getInstance().addNewDevice()));
        assertEquals(16, (int) onEdt(() -> tabs.getTabCount()));

        // Closes tabs from 16 down to 1, checking after each close that the tabs and the device
        // list still agree.
        for (int i = 16; i > 1; i--) {
            onEdt(() -> { tabs.getCloseAction().actionPerformed(new ActionEvent(tabs, 0, "close")); return null; });
            assertEquals(i - 1, (int) onEdt(() -> tabs.getTabCount()));
            assertInStep();
        }
    }

    @Test
    @Order(5)
    void scanConnectAddsConnectedTabsAndStatusBarFollowsTheMonitor() throws Exception {
        // The two tabs are added after the unconnected start tab, at indexes 1 and 2.
        connect(1, 2);
        assertEquals("SL4824-1", onEdt(() -> tabs.getTitleAt(1)));
        assertEquals("SL4848-2", onEdt(() -> tabs.getTitleAt(2)));
        assertTrue(onEdt(() -> tabs.getSelectedDevice().isConnected()));
        assertEquals(2, DevicesPanel.getInstance().getDevices().size());

        List<String> status = labels(DeviceStatusBar.getInstance());
        assertTrue(status.contains("Connected"), status.toString());
        // Flags 0x243: autotune, OUT1 and EVENT1 on (shown as icons), OUT2 and the alarms off.
        waitFor(() -> labels(DeviceStatusBar.getInstance()).contains("Firmware: 2.1.3"));
        status = labels(DeviceStatusBar.getInstance());
        // Labels that are off show as text with their exact spacing, while labels that are on show
        // as icons, so their text is absent.
        assertTrue(status.containsAll(Arrays.asList(" OUT 2  ", "ALARM 1", "ALARM 2", "ALARM 3", "EVENT 2")), status.toString());
        assertFalse(status.contains("  OUT 1 ") || status.contains("EVENT 1"), status.toString());

        // Events disabled hide the event labels; enabled again, event 1's icon shows once more.
        long icons = icons();
        Controller unit2 = (Controller) DevicesPanel.getInstance().getDevices().get(1);
        // 0x0343 is 0x0243 with bit 0x0100 added.
        unit2.getTransactions().writeRegister(2, Controller.STATUS_FLAGS_REGISTER, 0x0343);
        waitFor(() -> !labels(DeviceStatusBar.getInstance()).contains("EVENT 2"));
        unit2.getTransactions().writeRegister(2, Controller.STATUS_FLAGS_REGISTER, 0x0243);
        waitFor(() -> labels(DeviceStatusBar.getInstance()).contains("EVENT 2"));
        assertEquals(icons, icons());
    }

    @Test
    @Order(6)
    void facePlateViewShowsConnectedDevicesAndFollowsTheirValues() throws Exception {
        onEdt(() -> { FacePlateViewAction.getInstance().actionPerformed(new ActionEvent(frame, 0, "")); return null; });
        DockPanel view = FacePlateView.getInstance();
        // One plate for each of the two connected units.
        waitFor(() -> onEdt(() -> view.isShowing() && find(view, DeviceFacePanel.class).size() == 2));

        Controller unit1 = (Controller) DevicesPanel.getInstance().getDevices().get(0);
        // 312 is shown in tenths as "31.2 C".
        unit1.getTransactions().writeRegister(1, Controller.SET_VALUE_REGISTER, 312);
        waitFor(() -> labels(view).contains("31.2 C"));
    }

    @Test
    @Order(7)
    void saveWritesTheSelectedDevicesPatternsAndPrintReachesThePrinterJob() throws Exception {
        Device device = onEdt(() -> tabs.getSelectedDevice());
        device.getStatusPanel().readPattern();
        device.getStatusPanel().getPattern()[0][0] = 777;
        assertTrue(SaveAction.getInstance().isEnabled());
        SaveAction.getInstance().actionPerformed(new ActionEvent(frame, 0, ""));
        // Save writes the changed pattern to unit 2, the selected tab, so the register is polled
        // until the ControllerStandIn holds 777.
        waitFor(() -> Integer.valueOf(777).equals(standIn.getRegister(2, Controller.patternRegister(0, 0))));

        // The snapshot goes to the platform's PrinterJob, whose print dialog here (no printer)
        // is its "no print service" message.
        assertEquals("No print service found.", answerMessage(() -> PrintAction.create().actionPerformed(new ActionEvent(frame, 0, ""))));
    }

    @Test
    @Order(8)
    void helpPagesResolveToFiles() {
        // The folder is user.dir joined with the html.help.file system property.
        File folder = new File(System.getProperty("user.dir"), System.getProperty("html.help.file"));
        for (String page : new String[] {"SL-SOFT.htm", "1003.html", "1004.html", "1005.html", "1006.html", "1007.html", "1008.html"}) {
            assertTrue(new File(folder, page).isFile(), page);
        }
    }

    @Test
    @Order(9)
    void addingATabLeavesTheConnectedDevicesIdAlone() throws Exception {
        // The tab added here is closed again, so Order 10 sees three tabs.
        Device unit2 = onEdt(() -> tabs.getSelectedDevice());
        AppContext.getInstance().addNewDevice();
        // The start pattern is read from the unit the tab was connected to.
        assertEquals(0, unit2.getStartPattern());
        onEdt(() -> { tabs.getCloseAction().actionPerformed(new ActionEvent(tabs, 0, "close")); return null; });
    }

    @Test
    @Order(10)
    void draggedTabsKeepTheDeviceListInStep() throws Exception {
        // Dragging tab 0 to index 2 moves the unconnected tab to the end, and dragging it back
        // restores the order. Each drag is followed by a check that tabs and device list agree.
        drag(0, 2);
        assertEquals(Arrays.asList("SL4824-1", "SL4848-2", "Solo-Not Connected"), titles());
        assertInStep();
        drag(2, 0);
        assertEquals(Arrays.asList("Solo-Not Connected", "SL4824-1", "SL4848-2"), titles());
        assertInStep();
    }

    @Test
    @Order(11)
    void profileCompatibilityAnswersForEachModel() {
        String[] models = {"SL4824", "SL4848", "SL4896", "SL9696", "SLM1", "SLM2"};
        for (int unit = 1; unit <= 6; unit++) {
            // Each Device is started for its unit, and its profile name must match the model that
            // unit reports.
            Device device = new Device(true, unit, tabs);
            device.start();
            assertEquals(models[unit - 1], device.getProfileName());
            Boolean[] flags = ProfileCompatibility.getFlags(device, ItemKeys.BASIC_ITEM_1);
            // The four slot models have their own rows (the stored array comes back); M1/M2 none.
            if (unit <= 4) {
                // The same array coming back marks a stored row, while M1 and M2 get a fresh array
                // on each call.
                assertSame(flags, ProfileCompatibility.getFlags(device, ItemKeys.BASIC_ITEM_1), models[unit - 1]);
            } else {
                assertNotSame(flags, ProfileCompatibility.getFlags(device, ItemKeys.BASIC_ITEM_1), models[unit - 1]);
            }
        }
        // "p39" is on in profile 1.1 and off in the SL4824 row.
        Device sl4824 = new Device(true, 1, tabs);
        sl4824.start();
        assertFalse(ProfileCompatibility.isEnabled(sl4824, "1.1", "p39"));
    }

    @Test
    @Order(12)
    void lockLayoutTogglesDockingAndTheMenuRemembersIt() throws Exception {
        LockLayoutAction lock = LockLayoutAction.getInstance();
        // Run as a Runnable, the action repeats the last event it was given.
        JCheckBox box = new JCheckBox("", true);
        // The first call gets an event from a selected box, and the box is then cleared. The
        // Runnable run repeats that event, which now sees the box unselected, so docking is
        // locked.
        onEdt(() -> { lock.actionPerformed(new ActionEvent(box, 0, "")); box.setSelected(false); return null; });
        SwingUtilities.invokeAndWait(lock);
        assertFalse(frame.getDockingManager().isRearrangable());
        // updateState sets the docking manager's rearrangable state directly, and a newly built
        // menu item takes its selection from it.
        onEdt(() -> { lock.updateState(true); return null; });
        assertTrue(frame.getDockingManager().isRearrangable());
        assertTrue(new ActionCheckBoxMenuItem(lock).isSelected());
        assertEquals("Lock Layout", lock.getValue(javax.swing.Action.NAME));
        onEdt(() -> { lock.updateState(false); return null; });
        assertFalse(frame.getDockingManager().isRearrangable());
        assertFalse(new ActionCheckBoxMenuItem(lock).isSelected());
    }

    @Test
    @Order(14)
    void toolbarDisconnectDisconnectsEveryTabAndDisablesItself() throws Exception {
        // Before the click, the two units from Order 5 are still connected.
        JButton disconnect = onEdt(() -> button(frame, "Disconnect"));
        assertEquals(2, tabs.getConnectedDevices().size());
        assertTrue(disconnect.isEnabled());
        onEdt(() -> { disconnect.doClick(); return null; });
        assertEquals(0, tabs.getConnectedDevices().size());
        assertFalse(disconnect.isEnabled());

        // The status bar shows the tab as disconnected, with no output or autotune left on.
        waitFor(() -> labels(DeviceStatusBar.getInstance()).contains("Firmware: "));
        List<String> status = labels(DeviceStatusBar.getInstance());
        assertTrue(status.containsAll(Arrays.asList("Not Connected", "OUT1", "OUT2")), status.toString());
        assertEquals(0L, icons());
        // The Autotune label is drawn in black when autotune is off.
        assertEquals(Color.BLACK, onEdt(() -> find(DeviceStatusBar.getInstance(), JLabel.class).stream().filter(l -> "Autotune".equals(l.getText())).findFirst().get().getForeground()));
    }

    @Test
    @Order(15)
    void closingOneOfTwoFramesDisposesIt() throws Exception {
        // The second frame is registered with WindowCloser, so closing it disposes only that frame
        // while the main window stays shown.
        JFrame other = onEdt(() -> { JFrame f = new JFrame(); f.addWindowListener(WindowCloser.INSTANCE); WindowCloser.registerFrame(f); f.pack(); return f; });
        onEdt(() -> { WindowCloser.closeFrame(other); return null; });
        assertFalse(other.isDisplayable());
        assertTrue(onEdt(() -> frame.isShowing()));
    }

    // ------------------------------------------------------------------ helpers

    /** The program's window once shown (getInstance may run only once per process). */
    private static MainFrame shownFrame() {
        // getInstance may run only once per process, so the frame is found among all frames
        // instead.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrame && f.isShowing()) {
                return (MainFrame) f;
            }
        }
        return null;
    }

    /** Connects the units as the scan's Connect does. */
    private static void connect(int... units) throws Exception {
        // Builds the row the scan table would give, using the model from
        // ConnectionFactory.deviceForAddress and fixed serial settings. count passes each unit's
        // position out of units.length, and startDevice runs after each tab is added.
        onEdt(() -> {
            int count = 0;
            for (int unit : units) {
                Controller found = ConnectionFactory.deviceForAddress(unit);
                ArrayList<String> row = new ArrayList<>(Arrays.asList("" + unit, found.getModelName(), "9600", "7 bits", "Even", "1 bit", "ASCII"));
                AppContext.getInstance().addDeviceTab(unit, row, count++, units.length);
                AppContext.getInstance().startDevice();
            }
            return null;
        });
    }

    private static void drag(int from, int to) throws Exception {
        // Keeps the tabs on a small screen.
        Point[] points = onEdt(() -> { frame.setLocation(0, 0); return new Point[] {centre(from), centre(to)}; });
        Robot robot = new Robot();
        robot.mouseMove(points[0].x, points[0].y);
        // The press, then a move halfway along the row, then a move to the target and the release
        // make a drag the tab pane sees. waitForIdle and the 300 ms pause let the reorder finish.
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseMove((points[0].x + points[1].x) / 2, points[0].y);
        robot.mouseMove(points[1].x, points[1].y);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        Thread.sleep(300);
    }

    private static Point centre(int tab) {
        // The centre of the tab's bounds is turned into screen coordinates for Robot.
        Rectangle r = tabs.getBoundsAt(tab);
        Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
        SwingUtilities.convertPointToScreen(p, tabs);
        return p;
    }

    private static List<String> titles() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
            return titles;
        });
    }

    /** Each tab shows the device the device list holds at its index. */
    private static void assertInStep() throws Exception {
        onEdt(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Selecting each tab makes getSelectedDevice refer to it. The tab's scroll pane
                // must then view that same device.
                tabs.setSelectedIndex(i);
                assertSame(((JScrollPane) tabs.getComponentAt(i)).getViewport().getView(), tabs.getSelectedDevice());
            }
            return null;
        });
    }

    /**
     * Wraps checked exceptions so the event-thread work fits a Runnable.
     */
    private static void click(Runnable onEdt) {
        try {
            SwingUtilities.invokeAndWait(onEdt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the call, answering the message box it shows; returns the message. */
    private static String answerMessage(Runnable call) throws Exception {
        // The side thread checks every 50 ms for a showing dialog that holds a JOptionPane,
        // records its message, and disposes the dialog later on the event thread. It stops once a
        // message is set. The call runs on this thread, the join waits up to 10 s, and null is
        // returned when no box appeared.
        AtomicReference<String> message = new AtomicReference<>();
        Thread answer = new Thread(() -> {
            while (message.get() == null) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && !find(window, JOptionPane.class).isEmpty()) {
                        message.set(String.valueOf(find(window, JOptionPane.class).get(0).getMessage()));
                        SwingUtilities.invokeLater(window::dispose);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answer.start();
        call.run();
        answer.join(10000);
        return message.get();
    }

    private static List<String> labels(Container c) throws Exception {
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (JLabel label : find(c, JLabel.class)) {
                // Only showing labels are listed, which is how hidden event and output labels drop
                // out.
                if (label.isShowing()) {
                    texts.add(label.getText());
                }
            }
            return texts;
        });
    }

    /** How many status bar labels show an icon. */
    private static long icons() throws Exception {
        // Counts the showing status bar labels that carry an icon.
        return onEdt(() -> find(DeviceStatusBar.getInstance(), JLabel.class).stream().filter(l -> l.isShowing() && l.getIcon() != null).count());
    }

    private static JComboBox combo(Container c, String name) {
        for (JComboBox box : find(c, JComboBox.class)) {
            // Combos are matched by accessible name, and a missing one fails the test with its
            // name.
            if (name.equals(box.getAccessibleContext().getAccessibleName())) {
                return box;
            }
        }
        throw new AssertionError(name);
    }

    static JButton button(Container c, String text) {
        for (JButton b : find(c, JButton.class)) {
            // Returns the first button, in find's order, whose text matches.
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Starts the controller stand-in for the units on a socat pty pair whose program end is port,
     * gives the program a preferences folder of its own and saves port as the one it opens at
     * start.
     */
    static ControllerStandIn startLine(String port, String prefix, int... units) throws Exception {
        // The temporary folder becomes the preferences user root before the program reads any
        // preferences.
        Path tmp = Files.createTempDirectory(prefix);
        System.setProperty("java.util.prefs.userRoot", tmp.toString());
        Path end = tmp.resolve("line");
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + end).start();
        // Waits until both pty links exist before the ControllerStandIn opens its end.
        waitFor(() -> new File(port).exists() && Files.exists(end));
        // Ended with this process, so the program's poller never outlives its line.
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        // The ControllerStandIn answers for the listed units, reading them from units.txt, and
        // runs on a daemon thread so it never holds up JVM exit.
        ControllerStandIn standIn = new ControllerStandIn(end.toString(), Paths.get("stubs/controller/units.txt"), units);
        Thread line = new Thread(standIn);
        line.setDaemon(true);
        line.start();
        // The port is saved so the program opens it at start.
        BrowsePanelPrefs.getInstance().setPort(port);
        BrowsePanelPrefs.getInstance().save();
        return standIn;
    }

    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        List<Component> children = new ArrayList<>(Arrays.asList(c.getComponents()));
        // A menu's items are not among its components, so getMenuComponents is added to reach
        // them.
        if (c instanceof JMenu) {
            children.addAll(Arrays.asList(((JMenu) c).getMenuComponents()));
        }
        // The search is depth-first, listing each match before its own descendants.
        for (Component child : children) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Unlike the wrapping used elsewhere, a checked exception from the call is stored and rethrown
     * unchanged on the calling thread.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }
}
