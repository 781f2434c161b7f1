/*
 * A command bar whose button text visibility is stored as a per-bar user preference. Every add
 * overload passes components through applyButtonStyle, so buttons pick up the current
 * hideActionText. init creates the PrefsBinding first, which loads the saved value, and then the
 * IconDescriptionAction, which reads that value. updateHideText restyles the existing buttons and
 * saves the choice. The overflow menu added by addFiller holds the toggle.
 */
package unnamed;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideMenu;

import java.awt.Component;
import java.security.AccessControlException;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class PersistentCommandBar extends CommandBar {

  /**
   * The PrefsBinding constructor overwrites this value, unless reading preferences throws, in
   * which case the value stays true.
   */
  private boolean hideActionText = true;

  /**
   * This is used when no value is saved; the no-argument constructor leaves it false.
   */
  private boolean hideTextDefault = false;

  private IconDescriptionAction iconToggle;

  private PrefsBinding prefs;
  private String savedPrefValue;

  public PersistentCommandBar() {
    super();
    init();
  }

  public PersistentCommandBar(String name, boolean hideActionText) {
    super(name);
    // This must come before init, because PrefsBinding reads it while init runs.
    hideTextDefault = hideActionText;
    init();
  }

  private void init() {
    // The preference node is named after the runtime class, so a subclass such as StyledCommandBar
    // stores its value apart from this class.
    prefs = new PrefsBinding(getClass().getSimpleName(), getKey());
    // The toggle must be created after prefs, so its selected state reflects the loaded value.
    iconToggle = new IconDescriptionAction(this);
    loadPrefs();
    setFloatable(false);
  }

  public void addFiller() {
    add(Box.createGlue());
    add(new OverflowMenu());
  }

  public boolean isHideActionText() {
    return hideActionText;
  }

  public void updateHideText(boolean hideActionText) {
    this.hideActionText = hideActionText;
    // Only buttons already on the bar are restyled; components added later are styled by the add
    // overloads.
    for (Component each : getComponents()) {
      if (each instanceof AbstractButton) {
        applyButtonStyle(each);
      }
    }
    prefs.save();
    // The bar must already be inside a container, since getParent() is used to relayout.
    getParent().invalidate();
    getParent().validate();
    this.revalidate();
  }

  public void setHideActionText(boolean hideActionText) {
    // This only sets the field: unlike updateHideText, it does not restyle buttons or save.
    this.hideActionText = hideActionText;
  }

  /**
   * Components that are not buttons are returned unchanged, so every add overload can call this
   * without a type check.
   */
  private Component applyButtonStyle(Component comp) {
    if (comp instanceof AbstractButton) {
      ((AbstractButton) comp).setHideActionText(hideActionText);
      ((AbstractButton) comp).setHorizontalTextPosition(SwingConstants.RIGHT);
    }
    return comp;
  }

  private boolean hideTextEnabled() {
    return hideActionText;
  }

// -------------------------------------------------------------------------

  @Override
  public Component add(Component comp, int index) {
    return super.add(applyButtonStyle(comp), index);
  }

  @Override
  public void add(Component comp, Object constraints, int index) {
    super.add(applyButtonStyle(comp), constraints, index);
  }

  @Override
  public void add(Component comp, Object constraints) {
    super.add(applyButtonStyle(comp), constraints);
  }

  @Override
  public Component add(Component comp) {
    return super.add(applyButtonStyle(comp));
  }

  @Override
  public JMenu add(JMenu menu) {
    // The styled menu is added, and the same menu object is returned as the JMenu overload
    // requires.
    super.add(applyButtonStyle(menu));
    return menu;
  }

  @Override
  public Component add(String name, Component component) {
    return super.add(name, applyButtonStyle(component));
  }

// -------------------------------------------------------------------------

  ////////////
  // PREFS  //
  ////////////

  private String toPrefString() {
    // Produces "true" or "false", the form that the Boolean parsing in PrefsBinding and loadPrefs
    // reads back.
    return "" + hideTextEnabled();
  }

  public void loadPrefs() {
    // A null or "0" value leaves the field unchanged; otherwise only "true", in any case, gives
    // true, and any other text gives false.
    if (savedPrefValue != null && !"0".equals(savedPrefValue)) {
      setHideActionText(new Boolean(savedPrefValue).booleanValue());
    }
  }
  ///////////////////
  // CUSTOMIZATION //
  ///////////////////

  public class OverflowMenu extends JideMenu {
    public OverflowMenu() {
      super();
      setPopupMenuCustomizer(new OverflowMenuCustomizer());
    }

    public class OverflowMenuCustomizer implements PopupMenuCustomizer {
      public void customize(JPopupMenu popupMenu) {
        removeAll();
        // The overflow menu is rebuilt with a single check box bound to the text toggle.
        add(new ActionCheckBoxMenuItem(iconToggle));
      }
    }
  }

  /**
   * Helper class for persistence
   */
  private class PrefsBinding extends ObservableModel {
    private String componentName, prefsKey;

    public PrefsBinding(String componentName, String modelName) {
      assert componentName != null;
      this.componentName = componentName;
      assert modelName != null;
      // Spaces are replaced, so for example a bar keyed "Main Toolbar" stores its value under
      // "Main_Toolbar_prefs".
      prefsKey = modelName.replaceAll(" ", "_") + "_prefs";
      try {
        // get returns null when nothing has been saved, which leads to the default branch.
        savedPrefValue = PreferenceNodes.userNode(componentName).get(prefsKey, null);
        if (savedPrefValue != null) {
          hideActionText = new Boolean(savedPrefValue);
        } else {
          hideActionText = hideTextDefault;
        }
      } catch (AccessControlException ace) {
        // The exception is thrown before savedPrefValue is set, so loadPrefs finds null and
        // hideActionText keeps its initial true.
        loadPrefs();
      }
    }

    public void save() {
      // The cached value is updated before writing, so loadPrefs later sees the same value that
      // was stored.
      savedPrefValue = toPrefString();
      PreferenceNodes.userNode(componentName).put(prefsKey, savedPrefValue);
    }
  }

}
