// Stand-in for the commercial action framework's CommandMenuBar (not served by any registry): the
// command bar that holds a window's main menus.
package com.jidesoft.action;

/**
 * A command bar meant for JMenus (added with the JMenuBar's add(JMenu)).
 */
public class CommandMenuBar extends CommandBar {

    public CommandMenuBar(String name) {
        super(name);
    }
}
