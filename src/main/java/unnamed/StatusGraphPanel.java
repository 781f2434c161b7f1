package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.security.AccessControlException;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

/**
 * DockPanel that manages real time and history graphs using a MainPanel
 * and a GraphToolbar
 */
public class StatusGraphPanel extends DockPanel {

  /**
   * Shared instance; MainPanel and the toggle actions reach the toolbar and controls through
   * getInstance.
   */
  private static DockPanel instance;
  private MainPanel controls;

  // private members used to maintain state
  private ViewStateStore stateStore = null;
  private boolean historyEnabled = true;
  private boolean realTimeEnabled = true;
  private GraphToolbar settings = null;

  /**
   * singleton
   * 
   * @return DockPanel - the single StatusGraphPanel that was created
   */
  public static synchronized DockPanel getInstance() {
    if (instance == null) {
      instance = new StatusGraphPanel();
    }
    return instance;
  }

  private StatusGraphPanel() {
    super("Global Graph", "Global Graph", "Global Graph");

    setFloatable(true);
    setDockable(true);

    // Must run before the controls and toolbar are built. Its constructor loads historyEnabled and
    // realTimeEnabled, which are then passed to both.
    stateStore = new ViewStateStore();

    setPreferredSize(new Dimension(300, 400));
    setMaximumSize(new Dimension(300, 400));
    controls = new MainPanel(historyEnabled, realTimeEnabled);
    controls.setVisible(true);
    add(controls);

    settings = new GraphToolbar();
    settings.setDataActionsEnabled(historyEnabled);
    settings.setRealTimeEnabled(realTimeEnabled);
    attachMenuBar(settings);
    setAvailableButtons(-1);

    setHidable(true);
  }

  /**
   * Shows and activates the panel, then refreshes its controls
   */
  @Override
  public void showAndActivate() {
    super.showAndActivate();
    controls.refreshRealTime();
  }

  /**
   * Opens existing configuration file and loads it
   * 
   * @param file
   *          the saved configuration file
   */
  public void openFile(File file) {
    controls.openFile(file);
  }

  /**
   * Returns the GraphToolbar associated to the StatusGraphPanel
   * 
   * @return GraphToolbar that contains settings for a StatusGraph
   */
  public GraphToolbar getSettings() {
    return settings;
  }

  /**
   * Adds a new History tab to the history panel
   */
  public void addHistoryTab() {
    controls.addHistoryTab();
  }

  /**
   * Adds a new Real Time tab to the real time panel
   */
  public void addRealTimeTab() {
    controls.addRealTimeTab();
  }

  /**
   * Toggles hiding/viewing the history panel
   */
  public void toggleHistory() {
    controls.toggleHistory();
    // The flag is copied back from the controls before persisting, so the saved value matches what
    // is shown.
    historyEnabled = controls.isHistoryShown();
    persist();
  }

  /**
   * Toggles hiding/viewing of the real time panel
   */
  public void toggleRealTime() {
    controls.toggleRealTime();
    realTimeEnabled = controls.isRealTimeShown();
    persist();
  }

  /**
   * Refreshes the controls while a busy dialog is shown
   */
  public void refresh() {
    // The dialog is closed right after the synchronous refresh returns.
    BusyDialog t = BusyDialog.show(SwingUtilities.getWindowAncestor(this),
        "Refreshing...", true);

    controls.refreshRealTime();

    BusyDialog.close(t);

  }

  /**
   * Saves the view preferences and resets the controls
   */
  public void persist() {
    stateStore.saveState();
    controls.reset();
  }

  /* PERSISTENT SETTINGS CLASS */
  private class ViewStateStore {

    private String prefNode;

    private String historyKey;
    private String realTimeKey;
    /**
     * The key prefix is the source file name of a frame on the constructing thread's stack. The
     * keys therefore change if the chain of calls that creates this panel changes.
     */
    String propFile = Thread.currentThread().getStackTrace()[6].getFileName()
        + ".prop";

    public ViewStateStore() {

      historyKey = propFile + "_isHistoryEnabled_pref";
      realTimeKey = propFile + "_isRealTimeEnabled_pref";

      try {
        // If preference access is denied, both flags fall back to true.
        Preferences p = PreferenceNodes.userNode(prefNode);

        // A missing key reads as true, so both panes show on first use.
        historyEnabled = p.getBoolean(historyKey, true);
        realTimeEnabled = p.getBoolean(realTimeKey, true);

      } catch (AccessControlException e) {
        // use defaults
        resetState();
      }
    }

    public void saveState() {
      Preferences p = PreferenceNodes.userNode(prefNode);
      p.putBoolean(historyKey, historyEnabled);
      p.putBoolean(realTimeKey, realTimeEnabled);
    }

    public void resetState() {
      historyEnabled = true;
      realTimeEnabled = true;
    }
  }
}
