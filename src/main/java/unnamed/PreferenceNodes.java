package unnamed;

import java.util.prefs.Preferences;

/**
 * Helper for obtaining user preference nodes.
 */
public abstract class PreferenceNodes extends Preferences {

    /**
     * This method creates a preferences node directly under the Preferences.userRoot(). It provides the means to keep
     * track of preferences without having to create a fixed preference structure that is not necessarily needed in
     * this app.
     *
     * @param prefName The string on which the preferences node is created and stored under the root.
     * @return The created Node object from the input String.
     */
    public static Preferences userNode(String prefName) {
        return Preferences.userRoot().node(toNodePath(prefName));
    }

    /**
     * This converts the input string into a standardised location to store the node.
     *
     * @param prefName The preference name to be converted.
     * @return The final string for the preferences root.
     */
    private static String toNodePath(final String prefName) {
        // A null or empty name maps to "/<unnamed>".
        String prefs = "/<unnamed>";

        if (prefName != null && prefName.length() > 0) {
            // Dots become path separators, for example "app.view.layout" becomes
            // "/app/view/layout". The leading slash makes the path absolute, so it sits under the
            // user root.
            prefs =  '/' + prefName.replace('.', '/');
        }

        return prefs;
    }
}
