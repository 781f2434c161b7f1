package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The start, a second start, the close box and the layout saved at exit, each in its own process
 * (the program binds its single-instance port and exits through System.exit).
 */
class StartExitTest {

    /**
     * Runs the program's start; answers "READY x,y,w,h" once the window shows, prints "DIALOG
     * message" for a message box and closes it, then takes "bounds x y w h" and "close" or "exit" from stdin.
     */
    public static void main(String[] args) throws Exception {
        Thread watcher = new Thread(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JOptionPane pane = find((JDialog) window);
                        if (pane != null) {
                            System.out.println("DIALOG " + pane.getMessage());
                            window.dispose();
                        }
                    }
                }
                sleep(100);
            }
        });
        watcher.setDaemon(true);
        watcher.start();

        MainFrame.main(new String[0]);
        Frame frame = null;
        while (frame == null) {
            sleep(100);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof MainFrame && f.isShowing()) {
                    frame = f;
                }
            }
        }
        final Frame main = frame;
        System.out.println("READY " + main.getX() + "," + main.getY() + "," + main.getWidth() + "," + main.getHeight());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            final String[] f = line.split(" ");
            SwingUtilities.invokeAndWait(() -> {
                if (f[0].equals("bounds")) {
                    main.setBounds(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
                } else if (f[0].equals("close")) {
                    main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
                } else if (f[0].equals("exit")) {
                    ExitAction.getInstance().actionPerformed(new ActionEvent(main, 0, "Exit"));
                }
            });
        }
    }

    private static JOptionPane find(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof java.awt.Container) {
                JOptionPane pane = find((java.awt.Container) child);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static Process start(File prefs) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.util.prefs.userRoot=" + prefs, "-Djava.util.prefs.systemRoot=" + prefs,
                "-cp", System.getProperty("java.class.path"), StartExitTest.class.getName());
        builder.redirectErrorStream(true);
        return builder.start();
    }

    /** Reads output lines until one starts with the prefix; returns its rest. */
    private static String await(Process p, String prefix) throws Exception {
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = out.readLine()) != null; ) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length());
            }
        }
        return null;
    }

    @Test
    void secondStartExitsCloseBoxAndExitEndAndLayoutIsRestored() throws Exception {
        File prefs = Files.createTempDirectory("prefs").toFile();
        Process first = null;
        Process second = null;
        Process third = null;
        try {
            first = start(prefs);
            assertTrue(await(first, "READY ") != null);
            PrintWriter firstIn = new PrintWriter(first.getOutputStream(), true);
            firstIn.println("bounds 40 30 900 650");

            // While it runs, a second start shows the code's message and ends.
            second = start(prefs);
            assertEquals("Maximum devices selected.", await(second, "DIALOG "));
            assertTrue(second.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, second.exitValue());

            // The close box ends the program, saving the layout on the way.
            firstIn.println("close");
            assertTrue(first.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, first.exitValue());

            // The saved size comes back (where a window lands is the X server's to say).
            third = start(prefs);
            assertTrue(await(third, "READY ").endsWith(",900,650"));
            // File > Exit ends it too.
            new PrintWriter(third.getOutputStream(), true).println("exit");
            assertTrue(third.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, third.exitValue());
        } finally {
            // A program left running would keep the single-instance port from later starts.
            for (Process p : new Process[] {first, second, third}) {
                if (p != null) {
                    p.destroyForcibly().waitFor();
                }
            }
        }
    }
}
