/*
 * Toggles whether a PersistentCommandBar's buttons show their text, keeping its "selected" value
 * as the inverse of the bar's hideActionText. The new state is read from the clicked button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

public class IconDescriptionAction extends BaseAction {

  private PersistentCommandBar bar;

  public IconDescriptionAction(PersistentCommandBar bar) {
    super("Show Icon Descriptions");
    this.bar = bar;
    syncSelected();
  }

  protected void syncSelected() {
    putValue("selected", !bar.isHideActionText());
  }

  public void performAction(ActionEvent actionEvent) {
    boolean selected = ((AbstractButton) actionEvent.getSource()).isSelected();
    putValue("selected", selected);
    bar.updateHideText(!selected);
  }

}
