/*
 * Builds a button from an Action, taking its name, mnemonic handling and an optional "FOCUSABLE"
 * flag at construction. For BaseAction instances it also mirrors the "selected", "SHORTNAME" and
 * "Highlighted" values. configurePropertiesFromAction sets the initial state, and
 * actionPropertyChanged keeps the button in step as those action values change later.
 */
package unnamed;

import com.jidesoft.swing.JideButton;

import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A button configured from an {@link Action}, which also follows the
 * selected, short name and highlighted properties of a {@link BaseAction}.
 */
@SuppressWarnings("serial")
public class ActionButton extends JideButton {

  public ActionButton() {
    super();
  }

  public ActionButton(Action action) {
    super(action);
    // The component name comes from the action's NAME, so the value stored there must be a String
    // or the cast fails.
    setName((String) action.getValue(Action.NAME));
    Object mnemonic = action.getValue(Action.MNEMONIC_KEY);
    if (mnemonic instanceof Integer) {
      Integer keycode = (Integer) mnemonic;
      // Removes the Alt+key press, Alt+key release and plain key release bindings for the mnemonic
      // from the window-wide map, so the key no longer clicks this button from elsewhere in the
      // window.
      InputMap inputMap = SwingUtilities.getUIInputMap(this, JComponent.WHEN_IN_FOCUSED_WINDOW);
      inputMap.remove(KeyStroke.getKeyStroke(keycode, InputEvent.ALT_MASK, false));
      inputMap.remove(KeyStroke.getKeyStroke(keycode, InputEvent.ALT_MASK, true));
      inputMap.remove(KeyStroke.getKeyStroke(keycode, 0, true));
    }
    // A Boolean "FOCUSABLE" value overrides focusability; when the value is absent the default is
    // kept.
    Boolean focusable = (Boolean) action.getValue("FOCUSABLE");
    if (focusable != null) {
      this.setFocusable(focusable);
    }
  }

  protected void configurePropertiesFromAction(Action a) {
    super.configurePropertiesFromAction(a);
    if (a != null && a instanceof BaseAction) {
      BaseAction b = (BaseAction) a;
      Boolean selected = b.getSelected();
      // A null value means the action never set the key, so the button's current state is left as
      // it is; the same applies to the short name below.
      if (selected != null) {
        setSelected(selected);
      }
      String possibleShortName = b.getShortName();
      if (possibleShortName != null) {
        setText(possibleShortName);
      }
      Boolean highlighted = b.getHighlighted();
      if (highlighted != null) {
        applyHighlight(highlighted);
      }
    }
  }

  protected void actionPropertyChanged(Action action, String propertyName) {
    // These keys must match the ones BaseAction reads: "selected", "Highlighted" and "SHORTNAME".
    if (propertyName.equals("selected")) {
      setSelected((Boolean) action.getValue("selected"));
      this.revalidate();
      this.repaint();
    } else if (propertyName.equals("Highlighted")) {
      applyHighlight((Boolean) action.getValue("Highlighted"));
      this.revalidate();
      this.repaint();
    } else if (propertyName.equals("SHORTNAME")) {
      setText((String) action.getValue("SHORTNAME"));
    } else {
      // Standard keys such as NAME or enabled state go to the superclass handling.
      super.actionPropertyChanged(action, propertyName);
    }
  }

// -------------------------------------------------------------------------

  ////////////////////////////////////
  // OVERIDDEN INSTANCE METHODS //
  ////////////////////////////////////

  public void setSelected(boolean state) {
    super.setSelected(state);
    // While selected, rollover is disabled, so hovering shows no extra effect.
    setRolloverEnabled(!state);
    // Clears any rollover left over from the hover that led to the click.
    getModel().setRollover(false);
  }

  //////////////////////////////////////
  // HELPER INSTANCE METHODS //
  //////////////////////////////////////

  private void applyHighlight(boolean selected) {}

}
