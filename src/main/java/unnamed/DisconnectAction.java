/*
 * Shared toolbar action that disconnects through the application context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

public class DisconnectAction extends BaseAction {

    private final static DisconnectAction instance = new DisconnectAction();

    public final static DisconnectAction getInstance () {
        return instance;
    }
    
    private DisconnectAction () {
        super("Disconnect", new ImageIcon(ResourceLoader.loadImage("apps/images/common/disconnect.png")));
        
        // Starts disabled; the connection listener then sets enabled from each event's Boolean new
        // value, so the action is usable only while the last reported state is true.
        setEnabled(false);
        
        AppContext.getInstance().addConnectionListener(new PropertyChangeListener() {           
            public void propertyChange (PropertyChangeEvent event) {
                setEnabled((Boolean) event.getNewValue());
            }           
        });
   }
    
    @Override
    public void performAction(ActionEvent event) {
        AppContext.getInstance().disconnect();
    }

  
 
}
