package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The view of one device inside its tab: the face plate with the device's readings, and the
 * button that opens the ramp/soak pattern editor. It also holds the device's ramp/soak pattern
 * values, which the editor reads and writes.
 */
public class DeviceStatusPanel extends JPanel {

    /** Editor rows: set point and time of steps 0-7, then the three per-pattern values. */
    public static final int ROWS = 19;
    public static final int PATTERNS = 8;
    /** Most words one request reads or writes. */
    private static final int MAX_WORDS = 8;

    /**
     * Pattern values as [row][pattern]: set points in tenths, times in seconds. Shared with the
     * pattern editor's model.
     */
    private final int[][] pattern = new int[ROWS][PATTERNS];
    /**
     * Every pattern cell as {register, row, pattern}, in register order, so neighbouring
     * registers go in one request.
     */
    private static final int[][] cells = new int[ROWS * PATTERNS][];

    static {
        int n = 0;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < PATTERNS; column++) {
                cells[n++] = new int[] { Controller.patternRegister(row, column), row, column };
            }
        }
        Arrays.sort(cells, (a, b) -> Integer.compare(a[0], b[0]));
    }

    // Null while the device is not connected.
    private Controller device = null;
    private DeviceFacePanel facePanel = null;
    private final JPanel facePlace = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private final JLabel notConnectedLabel = new JLabel("Not Connected", SwingConstants.CENTER);
    private final JButton patternButton = new JButton("Ramp/Soak Patterns...");

    public DeviceStatusPanel() {
        super(new BorderLayout());
        facePlace.add(notConnectedLabel);
        add(facePlace, BorderLayout.CENTER);

        patternButton.setEnabled(false);
        patternButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                PatternEditorDialog dialog = PatternEditorDialog.create();
                dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
                dialog.setVisible(true);
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(patternButton);
        add(buttonPanel, BorderLayout.SOUTH);

        // The face plate follows the readings the monitor polls.
        DeviceMonitor.getInstance().addListener("prop.value.updated", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                if (facePanel != null) {
                    facePanel.refreshDisplay();
                }
            }
        });
    }

    /**
     * Shows the given connected device, or the not connected view for null.
     */
    public void setDevice(final Controller device) {
        this.device = device;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                facePlace.removeAll();
                facePanel = device == null ? null : new DeviceFacePanel(device);
                facePlace.add(device == null ? notConnectedLabel : facePanel);
                patternButton.setEnabled(device != null);
                revalidate();
                repaint();
            }
        });
    }

    /**
     * Reads the ramp/soak pattern values from the controller into the held array.
     *
     * @return the held array, or null when the device is not connected or does not answer (the
     *         array is then left as it was)
     */
    public int[][] readPattern() {
        Controller connection = device;
        if (connection == null) {
            return null;
        }
        int[][] values = new int[ROWS][PATTERNS];
        for (int start = 0; start < cells.length; start = runEnd(start)) {
            int count = runEnd(start) - start;
            int[] registers = connection.getTransactions()
                    .readRegisters(connection.getId(), cells[start][0], count, null).getRegisters();
            if (registers == null || registers.length < count) {
                return null;
            }
            for (int i = 0; i < count; i++) {
                int row = cells[start + i][1];
                // Set points are signed tenths; times and the per-pattern values are unsigned.
                values[row][cells[start + i][2]] = (row < 16 && row % 2 == 0) ? (short) registers[i] : registers[i] & 0xFFFF;
            }
        }
        synchronized (pattern) {
            for (int row = 0; row < ROWS; row++) {
                System.arraycopy(values[row], 0, pattern[row], 0, PATTERNS);
            }
        }
        return pattern;
    }

    /**
     * @return the held pattern values as [row][pattern], the array itself
     */
    public int[][] getPattern() {
        return pattern;
    }

    /**
     * Writes the held pattern values to the controller. Does nothing while not connected.
     */
    public void writePattern() {
        Controller connection = device;
        if (connection == null) {
            return;
        }
        for (int start = 0; start < cells.length; start = runEnd(start)) {
            Number[] values = new Number[runEnd(start) - start];
            synchronized (pattern) {
                for (int i = 0; i < values.length; i++) {
                    values[i] = Integer.valueOf(pattern[cells[start + i][1]][cells[start + i][2]]);
                }
            }
            connection.getTransactions().writeRegisters(connection.getId(), cells[start][0], values);
        }
    }

    /**
     * @return the index after the run of neighbouring registers that starts at start
     */
    private static int runEnd(int start) {
        int end = start + 1;
        while (end < cells.length && end - start < MAX_WORDS && cells[end][0] == cells[end - 1][0] + 1) {
            end++;
        }
        return end;
    }
}
