package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Simple Action that toggles the display of the history panel for all tabs
 */
public class ToggleHistoryAction extends BaseAction {

  private static ToggleHistoryAction instance = null;

  /**
   * Singleton
   */
  protected synchronized static ToggleHistoryAction getInstance() {
    // Created lazily under the class lock, so one action is shared by all callers.
    return (instance == null) ? instance = new ToggleHistoryAction()
        : instance;
  }

  private ToggleHistoryAction() {
    super("Toggle History View", new ImageIcon(ResourceLoader.getImage(
        "apps/images/history.png")));
    setShortDescription("Toggle History View");
  }

  /**
   * Causes the history panels to be hidden or viewable
   */
  @Override
  public void performAction(ActionEvent e) {
    // Failures are logged so they do not escape the action handler.
    try {
      ((StatusGraphPanel) StatusGraphPanel.getInstance()).toggleHistory();
    } catch (Exception ex) {
      AppLogger.logError(ex);
    }
  }
}
