/*
 * Shared, eagerly created Exit action with an icon loaded from the resources; performing it
 * delegates the closing work to WindowCloser's closeAllFrames.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ExitAction extends BaseAction {

    private final static ExitAction instance = new ExitAction();
    
    public final static ExitAction getInstance () {
        return instance;
    }

    private ExitAction () {
        super("Exit", new ImageIcon(ResourceLoader.loadImage("apps/images/common/exit.png")));
    }

    @Override
    public void performAction (ActionEvent event) {       
        WindowCloser.closeAllFrames();
    }
}
