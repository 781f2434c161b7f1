/*
 * Shared, eagerly created action that opens the main help through HelpBrowser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Open main help system.
 */
public class HelpAction extends BaseAction {
    private final static HelpAction instance = new HelpAction();
    public final static HelpAction getInstance () {
        return instance;
    }

    private HelpAction () {
        super("Help...", new ImageIcon(ResourceLoader.loadImage("apps/images/common/help.png")));
        putValue(MNEMONIC_KEY, new Integer('I'));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    @Override
    public void performAction (ActionEvent event) {
        HelpBrowser.getInstance().openMainHelp();
    }
}
