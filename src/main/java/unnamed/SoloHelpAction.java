/*
 * Lazily created, shared action that opens one fixed help page by number in HelpBrowser, with
 * "Help" as its short description.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class SoloHelpAction extends BaseAction {
    private static SoloHelpAction instance = null;
    
    public static synchronized SoloHelpAction getInstance () {
        return instance == null ? instance = new SoloHelpAction() : instance;   
    }
    
    /**
     * Public, so separate instances can be built besides the shared one.
     */
    public SoloHelpAction () {
        super("Solo Device Help", new ImageIcon(ResourceLoader.loadImage("apps/images/common/help.png")));
        setShortDescription("Help");
    }

    @Override
    public void performAction (ActionEvent event) {
        // Opens HelpBrowser page 1005.
        HelpBrowser.getInstance().showHelpPage(Integer.valueOf(1005));
    }

   
}
