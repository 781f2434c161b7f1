/*
 * Keeps the item's check state tied to a Boolean stored under the "selected" key of its Action,
 * read when the action is attached and again whenever the action reports that key changed.
 */
package unnamed;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class ActionCheckBoxMenuItem extends JCheckBoxMenuItem {
    
    
    public ActionCheckBoxMenuItem () {
        super();
    }
    
    public ActionCheckBoxMenuItem (Action action) {
        super(action);   
    }
    
    
    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        if (action != null) {
            Boolean selected = (Boolean) action.getValue("selected");
            // Null means the action holds no such value, so the current check state is kept.
            if (selected != null)
                setSelected(selected);
        }
    }
    
    protected void actionPropertyChanged(Action action, String propertyName) {
        if (propertyName.equals("selected")) {
            Boolean selected = (Boolean) action.getValue("selected");
            setSelected(selected);
            repaint();
        } else {
            super.actionPropertyChanged(action, propertyName);
        }
    }
}
