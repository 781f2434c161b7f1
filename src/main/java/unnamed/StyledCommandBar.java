/*
 * Makes a persistent command bar opaque with a fixed light grey (235, 235, 235) background, turns
 * off background painting and does not force the chevron visible.
 */
package unnamed;

import java.awt.Color;

/**
 * Extension of PersistentCommandBar that provides some aesthetics.
 */
public class StyledCommandBar extends PersistentCommandBar {

  public StyledCommandBar(String name, boolean hideActionText) {
    super(name, hideActionText);
    // This calls this class's own private init, which is separate from the superclass's private
    // init and runs after it.
    init();
  }

  private void init() {
    setOpaque(true);
    setPaintBackground(false);
    setBackground(new Color(235, 235, 235));
    setChevronAlwaysVisible(false);
  }

}
