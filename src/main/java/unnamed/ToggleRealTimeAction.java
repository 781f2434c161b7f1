package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Simple Action that toggles the display of the real time panel for all tabs
 */
public class ToggleRealTimeAction extends BaseAction {

  private static ToggleRealTimeAction instance = null;

  /**
   * Singleton
   */
  protected synchronized static ToggleRealTimeAction getInstance() {
    // Created lazily under the class lock, so one action is shared by all callers.
    return (instance == null) ? instance = new ToggleRealTimeAction()
        : instance;
  }

  private ToggleRealTimeAction() {
    super("Toggle Real Time View", new ImageIcon(ResourceLoader.getImage(
        "apps/images/real_time.png")));
    setShortDescription("Toggle Real Time View");
  }

  /**
   * Causes the real time panels to be hidden or viewable
   */
  @Override
  public void performAction(ActionEvent e) {
    // Failures are logged so they do not escape the action handler.
    try {
      ((StatusGraphPanel) StatusGraphPanel.getInstance()).toggleRealTime();
    } catch (Exception ex) {
      AppLogger.logError(ex);
    }
  }
}
