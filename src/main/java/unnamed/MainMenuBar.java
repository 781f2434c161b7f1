/*
 * Builds the application's menu bar with File, Tools and Help menus. The File and Tools menus get
 * their items from inner customizer classes. Each customizer fills its menu once when it is
 * created, and again whenever customize runs. The Help menu is filled once.
 */
package unnamed;

import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;

import javax.swing.JPopupMenu;

public class MainMenuBar extends CommandMenuBar {

  {
    // The instance initializer runs right after super("Menu Bar"), so the bar is configured and
    // populated before the constructor body.
    setPaintBackground(false);
    setStretch(true);
    setRearrangable(false);
    setHidable(false);

    getContext().setInitMode(2);
    getContext().setInitSide(1);
    getContext().setInitIndex(0);

    add(new FileMenu());
    add(new ToolsMenu());
    add(new HelpMenu());
  }

  public MainMenuBar() {
    super("Menu Bar");
  }

// -------------------------------------------------------------------------

  public class FileMenu extends JideMenu {
    {
      // The char 'F' widens to 70, which equals KeyEvent.VK_F; 'T' and 'H' below work the same
      // way.
      setMnemonic(new Integer('F'));
      setPopupMenuCustomizer(new FileMenuCustomizer());
    }

    public FileMenu() {
      super(UiText.getText("apps/uilabels/MenuBar", "FILE_MENU"));
    }

    public class FileMenuCustomizer implements PopupMenuCustomizer {

      {
        // Populates the menu once at creation, so it has items before customize is first called by
        // the menu.
        customize(new JPopupMenu());
      }

      /**
       * The popup argument is ignored, and removeAll and add act on the enclosing menu, because
       * this inner class defines neither method.
       */
      public void customize(JPopupMenu popupMenu) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        removeAll();
        add(SaveAction.getInstance());
        add(PrintAction.create());
        addSeparator();
        add(ExitAction.getInstance());
      }
    }
  }

  public class ToolsMenu extends JideMenu {
    {
      setMnemonic(new Integer('T'));
      setPopupMenuCustomizer(new ToolsMenuCustomizer());
    }

    public ToolsMenu() {
      super("Tools");
    }

    public class ToolsMenuCustomizer implements PopupMenuCustomizer {

      {
        customize(new JPopupMenu());
      }

      public void customize(JPopupMenu popupMenu) {
        removeAll();
        add(CommunicationAction.getInstance());
        add(NetworkScanAction.getInstance());
        add(WriteCommSettingsAction.getInstance());
        add(RunCommandAction.getInstance());
        addSeparator();
        add(GlobalGraphAction.getInstance());
        // Built from whichever device is selected when customize runs, so each rebuild picks up
        // the current selection.
        add(new GraphOptionsAction(DevicesPanel.getInstance().getSelectedDevice()));
        add(FacePlateViewAction.getInstance());
        addSeparator();
        add(new ActionCheckBoxMenuItem(LockLayoutAction.getInstance()));
      }
    }
  }

  public class HelpMenu extends JideMenu {
    {
      setMnemonic(new Integer('H'));
      add(HelpAction.getInstance());
    }

    public HelpMenu() {
      super("Help");
    }
  }
}
