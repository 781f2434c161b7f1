package unnamed;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.JideSplitPane;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Panel that displays the History trend tabs and the Real Time trend tabs using a JideSplitPane.
 */
public class MainPanel extends JPanel {

  /**
   * Vertical split that holds the history and real time scroll panes; only the panes whose flags
   * are true are added.
   */
  private JideSplitPane splitPane;
  private TrendPanel historyPanel = null;
  private TrendDevicesPanel realTimePanel = null;
  private ClosableTabbedPane historyTabs = null;
  private ClosableTabbedPane realTimeTabs = null;
  private JideScrollPane historyScrollPane = null;
  private JideScrollPane realTimeScrollPane = null;
  /**
   * These flags must match what is actually in the split pane, because the toggle methods invert
   * them to decide whether to add or remove.
   */
  private boolean historyShown = true;
  private boolean realTimeShown = true;
  
  /**
   * Constructor 
   * @param historyShown - boolean value used to determine whether or not to display the history graph
   * @param realTimeShown - boolean value used to determine whether or not to display the real time graph 
   */
  public MainPanel(boolean historyShown, boolean realTimeShown) {

    this.historyShown = historyShown;
    this.realTimeShown = realTimeShown;

    historyTabs = new ClosableTabbedPane();
    realTimeTabs = new ClosableTabbedPane();

    // make tabbed panes closable
    historyTabs.setTabEditingAllowed(true);
    historyTabs.setShowCloseButton(true);
    historyTabs.setShowCloseButtonOnTab(true);
    historyTabs.setBoldActiveTab(true);
    historyTabs.setRightClickSelect(true);
    
    // make tabbed panes closable
    realTimeTabs.setTabEditingAllowed(true);
    realTimeTabs.setShowCloseButton(true);
    realTimeTabs.setShowCloseButtonOnTab(true);
    realTimeTabs.setBoldActiveTab(true);
    realTimeTabs.setRightClickSelect(true);

    historyTabs.setShowCloseButtonOnSelectedTab(true);
    realTimeTabs.setShowCloseButtonOnSelectedTab(true);
    
    // create initial trend graph panels    
    historyPanel = new TrendPanel();
    realTimePanel = new TrendDevicesPanel();
    
    // The first tab of each pane holds its panel directly, while later tabs wrap theirs in a
    // JScrollPane, so any lookup must handle both shapes.
    historyTabs.addTab("History 1", historyPanel);
    realTimeTabs.addTab("Real Time 1", realTimePanel);

    // create split pane that will hold two panels that will display graphs: History and Real Time
    splitPane = new JideSplitPane();
    splitPane.setShowGripper(true);
    splitPane.setOneTouchExpandable(true);
    splitPane.setEnabled(true);
    splitPane.setProportionalLayout(true);
    // With both panes added in this order, history sits above real time.
    splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    splitPane.setOpaque(false);

    // create scroll panes that will hold the tabbed panes
    historyScrollPane = new JideScrollPane();
    realTimeScrollPane = new JideScrollPane();

    historyScrollPane.setViewportView(historyTabs);
    realTimeScrollPane.setViewportView(realTimeTabs);
    
    // add first scrolling panel
    if(this.historyShown) 
      splitPane.add(historyScrollPane, "flexible");

    // add second scrolling panel
    if(this.realTimeShown) 
      splitPane.add(realTimeScrollPane, "flexible");

    setLayout(new java.awt.BorderLayout());
    add(splitPane);
  }

  /**
   * Adds a new History graph to the list of histories that the user can navigate using the tabbed bar.
   */
  public void addHistoryTab(){
    // The title passed here is replaced in run() by the next free number. The tab is added later
    // on the event dispatch thread.
    SwingUtilities.invokeLater(new AddHistoryTask("History 2", new TrendPanel()));
  }

  /**
   *  Adds a new RealTime graph to the list of real times that the user can navigate using the tabbed bar.
   */
  public void addRealTimeTab(){
    SwingUtilities.invokeLater(new AddRealTimeTask("Real Time 2", new TrendDevicesPanel()));
  }


  /**
   * Returns whether or not the history panel is visible 
   * @return boolean true if the history panel is visible, otherwise false
   */
  protected boolean isHistoryShown(){
    return historyShown;    
  }

  /**
   * Returns whether or not the real time panel is visible 
   * @return boolean true if the real time panel is visible, otherwise false
   */
  protected boolean isRealTimeShown(){
    return realTimeShown;    
  }

  /**
   * Opens up a saved session by reading a trend configuration file
   * @param file the saved configuration file
   */
  protected void openFile(File file) {
    TrendPanel p = null;
    // Assumes a tab is selected. It is either the bare first TrendPanel or a JScrollPane added by
    // AddHistoryTask, whose viewport child is the panel.
    if(historyTabs.getSelectedComponent() instanceof TrendPanel){
      p = (TrendPanel)historyTabs.getSelectedComponent();
    }
    else {
      p = (TrendPanel) ((JViewport)((JScrollPane)historyTabs.getSelectedComponent()).getComponents()[0]).getComponent(0);
    }
    p.loadFile(file);
  }

  /**
   * Hides or shows the history panel depending on the value of the shown flag
   * @param shown if true shows the history panel otherwise it is hidden
   */
  protected void setHistoryShown(boolean shown){

    ((StatusGraphPanel) StatusGraphPanel.getInstance()).getSettings().setDataActionsEnabled(shown);
    // Showing wraps the same tab pane in a fresh scroll pane and appends it. A re-shown pane
    // therefore goes after whichever pane is already present.
    if (shown) {
      historyScrollPane = new JideScrollPane(historyTabs);
      splitPane.add(historyScrollPane, "flexible");
      historyShown = true;
    } else {
      // Only the scroll pane is removed; the tabs and their panels stay in historyTabs, so they
      // reappear when shown again.
      splitPane.removePane(this.historyScrollPane);
      historyShown = false;
    }
    // Re-lays out the split pane after the number of panes changed.
    splitPane.validate();
  }

  /**
   * Hides or shows the real time panel depending on the value of the shown flag
   * @param shown if true shows the real time panel otherwise it is hidden
   */
  protected void setRealTimeShown(boolean shown){

    ((StatusGraphPanel) StatusGraphPanel.getInstance()).getSettings().setRealTimeEnabled(shown);
    if (shown) {
      realTimeScrollPane = new JideScrollPane(realTimeTabs);
      splitPane.add(realTimeScrollPane, "flexible");
      realTimeShown = true;
    } else {
      splitPane.removePane(this.realTimeScrollPane);
      realTimeShown = false;
    }
    splitPane.validate();
  }

  /**
   * Hides or shows the history panel depending on the current value of the shown flag
   */
  protected void toggleHistory() {
    // Toggling relies on historyShown reflecting the real state.
    setHistoryShown(!historyShown);
  }

  /**
   * Hides or shows the real time panel depending on the current value of the shown flag
   */
  protected void toggleRealTime() {
    setRealTimeShown(!realTimeShown);
  }

  /**
   * NO-OP
   */
  public void reset() {

  }

  /**
   * Refreshes the devices shown in every real time tab.
   */
  public void refreshRealTime() {
    TrendDevicesPanel p = null;
    // Each tab is either the bare first panel or a scroll pane around one.
    for (int i = 0; i < realTimeTabs.getTabCount(); i++) {
      // a tab holds either the panel itself or a scroll pane wrapping it
      if(realTimeTabs.getComponentAt(i) instanceof TrendDevicesPanel)
        p = (TrendDevicesPanel)realTimeTabs.getComponentAt(i);
      else
        p = (TrendDevicesPanel) ((JScrollPane)realTimeTabs.getComponentAt(i)).getViewport().getComponent(0);
      p.refreshDevices();
    }
  }

  /**
   * Returns the instance of a JideSplitPane that was created 
   * @return the single JideSplitPane used to display two panes
   */
  protected JComponent getSplitPane() {
    return splitPane;
  }

  private class AddHistoryTask implements Runnable {

    private String tabTitle;
    private TrendPanel historyPanel;

    public AddHistoryTask(String title, TrendPanel panel) {
      this.tabTitle = title;
      this.historyPanel = panel;
    }

    @Override
    public void run() {
      try {
        // Adding stops once the tab count reaches 16, counting the first tab.
        if(historyTabs.getTabCount() != 16){
        
          String panelName = "History";
          // The new number is the highest trailing integer among titles containing "History", plus
          // one. For example, "History 1" and "History 3" give "History 4". With no numbered
          // titles the result is "History 1".
          int highestNumber = 0;
          for(int i = 0; i < historyTabs.getTabCount(); i++) {
            String s = historyTabs.getTitleAt(i);
            int index = s.indexOf(panelName);
            // A title equal to "History" has no suffix to parse. Renamed titles whose suffix is
            // not an integer are skipped by the catch below.
            if(index != -1 && s.length() > panelName.length()){
              String subStr = s.substring(index+panelName.length(), s.length());
              int num = -1;
              try {
                num = Integer.parseInt(subStr.trim());
                if(num > highestNumber)
                  highestNumber = num;
              } catch (NumberFormatException nfe) {}
            }
          }

          tabTitle = panelName + " " + (highestNumber+1);
          
          // Wrapped in a scroll pane; openFile unwraps it through the viewport.
          JScrollPane sp = new JScrollPane(historyPanel);

          historyTabs.addTab(tabTitle, sp);
        } else {
          DialogUtil.showError("Only 16 history tabs can be open at a time.");
        }
      } catch (Exception e) {
       // Errors are logged, not rethrown, since this runs on the event dispatch thread.
       AppLogger.logError(e); 
      }
    }
  }

  private class AddRealTimeTask implements Runnable {

    private String tabTitle;
    private TrendDevicesPanel realTimePanel;

    public AddRealTimeTask(String title, TrendDevicesPanel panel) {
      this.tabTitle = title;
      this.realTimePanel = panel;
    }

    @Override
    public void run() {
      try {
        // Same 16-tab limit as the history pane.
        if(realTimeTabs.getTabCount() != 16){
        
          String panelName = "Real Time";
          // Same numbering rule as history. For example, "Real Time 1" and "Real Time 2" give
          // "Real Time 3".
          int highestNumber = 0;
          for(int i = 0; i < realTimeTabs.getTabCount(); i++) {
            String s = realTimeTabs.getTitleAt(i);
            int index = s.indexOf(panelName);
            if(index != -1 && s.length() > panelName.length()){
              String subStr = s.substring(index+panelName.length(), s.length());
              int num = -1;
              try {
                num = Integer.parseInt(subStr.trim());
                if(num > highestNumber)
                  highestNumber = num;
              } catch (NumberFormatException nfe) {}
            }
          }

          tabTitle = panelName + " " + (highestNumber+1);
          
          // Wrapped in a scroll pane; refreshRealTime unwraps it through the viewport.
          JScrollPane sp = new JScrollPane(realTimePanel);

          realTimeTabs.addTab(tabTitle, sp);
        } else {
          DialogUtil.showError("Only 16 real time tabs can be open at a time.");
        }
      } catch (Exception e) {
       AppLogger.logError(e); 
      }
    }
  }
}
