/*
 * Shows error, info and warning message boxes placed relative to a shared main frame, and holds
 * that frame for other code to fetch. Each show method wraps a JOptionPane in a dialog with no
 * owner and then positions it against the stored frame.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class DialogUtil {

    /**
     * Null until setMainFrame is called, so setLocationRelativeTo(null) centres the message boxes
     * on the screen.
     */
    static JFrame mainFrame;

    public static void showError(String message) {
        JOptionPane optionPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
        JDialog dialog = optionPane.createDialog(null, "Error");
        dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
        // JOptionPane.createDialog returns a modal dialog, so this call returns only after the
        // user closes it.
        dialog.setVisible(true);
    }

    public static void showInfo(String message) {
        JOptionPane optionPane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = optionPane.createDialog(null, "Info");
        dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
        dialog.setVisible(true);
    }

    public static void showWarning(String message) {
        JOptionPane optionPane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
        JDialog dialog = optionPane.createDialog(null, "Warning");
        dialog.setLocationRelativeTo(DialogUtil.getMainFrame());
        dialog.setVisible(true);
    }


    public static void setMainFrame(JFrame frame) {
        // Checked only when assertions are enabled; without them, a different frame replaces the
        // stored one.
        assert mainFrame == null || mainFrame == frame;
        if(mainFrame != frame) {
            mainFrame = frame;
        }
    }

    public static JFrame getMainFrame() {
        return mainFrame;
    }

    public static void setPaddingBorder(JComponent panel) {
        // Insets are top 12, left 12, bottom 11, right 11.
        panel.setBorder(new EmptyBorder(12, 12, 11, 11));
    }

}
