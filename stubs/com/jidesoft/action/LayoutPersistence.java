// Stand-in for the commercial action framework's layout persistence (not served by any registry):
// saves and restores a DefaultDockableBarDockableHolder's layout by name.
package com.jidesoft.action;

import com.jidesoft.docking.DockingManager;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The layout is kept as properties text: for each frame whether it is shown
 * ({@code frame.KEY.shown}), the active frame ({@code frame.active}), for each bar whether it is
 * visible ({@code bar.KEY.visible}), and the window's bounds and state. Named layouts are stored in
 * the user preferences (node of this package, child "layouts"), one value per name; a file in the
 * same format can be loaded too. Frames or bars the data does not mention keep their current
 * state.
 */
public class LayoutPersistence {

    private final DefaultDockableBarDockableHolder holder;

    LayoutPersistence(DefaultDockableBarDockableHolder holder) {
        this.holder = holder;
    }

    private static Preferences layouts() {
        return Preferences.userNodeForPackage(LayoutPersistence.class).node("layouts");
    }

    /**
     * @return true when a layout was saved under the name
     */
    public boolean isLayoutAvailable(String name) {
        return layouts().get(name, null) != null;
    }

    /**
     * Applies the layout saved under the name; without one, the default layout (both managers reset).
     */
    public void loadLayoutDataFrom(String name) {
        String data = layouts().get(name, null);
        if (data == null) {
            resetToDefault();
            return;
        }
        load(new StringReader(data), name);
    }

    /**
     * Applies the layout in the file; if it cannot be read, the default layout.
     */
    public void loadLayoutDataFromFile(String fileName) {
        try (Reader reader = new FileReader(fileName)) {
            load(reader, fileName);
        } catch (IOException e) {
            System.err.println("Cannot read layout " + fileName + ": " + e);
            resetToDefault();
        }
    }

    /**
     * Saves the current layout under the name.
     */
    public void saveLayoutDataAs(String name) {
        DockingManager manager = holder.getDockingManager();
        Properties p = new Properties();
        for (String key : manager.getAllFrameNames()) {
            p.setProperty("frame." + key + ".shown", String.valueOf(manager.isFrameShown(key)));
        }
        if (manager.getActiveFrame() != null) {
            p.setProperty("frame.active", manager.getActiveFrame().getKey());
        }
        for (DockableBar bar : holder.getDockableBarManager().getDockableBars()) {
            p.setProperty("bar." + bar.getKey() + ".visible", String.valueOf(bar.isVisible()));
        }
        int state = holder.getExtendedState() & ~Frame.ICONIFIED;
        p.setProperty("window.state", String.valueOf(state));
        if (state == Frame.NORMAL) {
            Rectangle b = holder.getBounds();
            p.setProperty("window.bounds", b.x + "," + b.y + "," + b.width + "," + b.height);
        }
        StringWriter text = new StringWriter();
        try {
            p.store(text, null);
            Preferences node = layouts();
            node.put(name, text.toString());
            node.flush();
        } catch (IOException | BackingStoreException e) {
            System.err.println("Cannot save layout " + name + ": " + e);
        }
    }

    private void load(Reader reader, String source) {
        Properties p = new Properties();
        try {
            p.load(reader);
        } catch (IOException e) {
            System.err.println("Cannot read layout " + source + ": " + e);
            resetToDefault();
            return;
        }
        DockingManager manager = holder.getDockingManager();
        for (String key : manager.getAllFrameNames()) {
            String shown = p.getProperty("frame." + key + ".shown");
            if ("true".equals(shown)) {
                manager.showFrame(key);
            } else if ("false".equals(shown)) {
                manager.hideFrame(key);
            }
        }
        String active = p.getProperty("frame.active");
        if (active != null && manager.isFrameShown(active)) {
            manager.activateFrame(active);
        }
        for (DockableBar bar : holder.getDockableBarManager().getDockableBars()) {
            String visible = p.getProperty("bar." + bar.getKey() + ".visible");
            if (visible != null) {
                bar.setVisible(Boolean.parseBoolean(visible));
            }
        }
        String bounds = p.getProperty("window.bounds");
        if (bounds != null) {
            String[] v = bounds.split(",");
            holder.setBounds(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
        }
        String state = p.getProperty("window.state");
        if (state != null) {
            holder.setExtendedState(Integer.parseInt(state));
        }
    }

    private void resetToDefault() {
        holder.getDockingManager().resetToDefault();
        holder.getDockableBarManager().resetToDefault();
    }
}
