/*
 * Lazily created, shared action that deletes the selected tab through the application context,
 * logging any exception from the deletion instead of throwing it.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeleteTabAction extends BaseAction {
    
    private static DeleteTabAction instance = null;

    public static synchronized DeleteTabAction getInstance () {
        return instance == null ? instance = new DeleteTabAction() : instance;
    }
    
    private DeleteTabAction () {
        super("Delete Tab");
    }

    @Override
    public void performAction (ActionEvent event) {
    	
        try {
            AppContext.getInstance().deleteSelectedTab();
        } catch (Exception e) {
        	AppLogger.logError(e);
        }
    }

}
