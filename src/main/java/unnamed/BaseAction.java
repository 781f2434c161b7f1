package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Action base that subclasses complete with performAction. It also listens to windows, with every
 * window callback left empty for subclasses to override.
 */
public abstract class BaseAction extends AbstractAction implements WindowListener, Runnable {

  private boolean enabled = false;
  protected Object userData = null;

  private ActionEvent lastEvent;
  protected boolean armed = false, focused = false, hovered = false;

  public BaseAction() {
    // No-arg constructor that subclasses may use.
  }

  public BaseAction(String name) {
    putValue(Action.NAME, name);
  }

  public BaseAction(String name, Icon icon) {
    putValue(Action.NAME, name);
    putValue(Action.SMALL_ICON, icon);
  }

  public String toString() {
    // SHORTNAME is a custom key, read again by getShortName and by ActionButton. When it is unset,
    // the default Object text is used.
    String shortname = (String) getValue("SHORTNAME");
    return shortname != null ? shortname : super.toString();
  }

  public void setName(String name) {
    putValue(Action.NAME, name);
  }

  public void setSmallIcon(Icon icon) {
    putValue(Action.SMALL_ICON, icon);
  }

  public void setShortDescription(String name) {
    putValue(Action.SHORT_DESCRIPTION, name);
  }

  public String getShortName() {
    return (String) getValue("SHORTNAME");
  }

  /**
   * Keys are case-sensitive: "selected" and "Highlighted" must match the keys ActionButton
   * watches. Null means the value was never put.
   */
  public Boolean getSelected() {
    return (Boolean) getValue("selected");
  }

  public Boolean getHighlighted() {
    return (Boolean) getValue("Highlighted");
  }

  /**
   * Swing dispatch and fireAction both end here, so subclasses put their work in performAction
   * rather than overriding this.
   */
  public void actionPerformed(ActionEvent e) {
    lastEvent = e;
    performAction(e);
  }

  /**
   * Fires a synthetic action event, using the action command key or,
   * if that is not set, the action name as the command.
   */
  public void fireAction() {
    String key = (String) getValue(Action.ACTION_COMMAND_KEY);
    if (key == null) key = (String) getValue(Action.NAME);
    actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key));
  }

// -------------------------------------------------------------------------

  ////////////////////////
  // RUNNABLE INTERFACE //
  ////////////////////////

  /**
   * Just calls {@link #performAction(ActionEvent)} with the stored event, the last one
   * actionPerformed received, so that this action can be run as a {@link Runnable}.
   */
  public void run() {
    performAction(lastEvent);
  }

  //////////////////////////
  // ACTION INTERFACE     //
  //////////////////////////

  // performs the work of the action
  public abstract void performAction(final ActionEvent actionEvent);

  public void windowActivated(WindowEvent e) { /* do nothing */ }

  public void windowClosed(WindowEvent e) { /* do nothing */ }

  public void windowClosing(WindowEvent e) { /* do nothing */ }

  public void windowDeactivated(WindowEvent e) { /* do nothing */ }

  public void windowDeiconified(WindowEvent e) { /* do nothing */ }

  public void windowIconified(WindowEvent e) { /* do nothing */ }

  public void windowOpened(WindowEvent e) { /* do nothing */ }

}
