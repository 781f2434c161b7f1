package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * HelpBrowser represents a help browser manager.
 * <p/>
 *
 */
public class HelpBrowser   {

    /**
     * Provides the file folder that points to the current html help files.
     */
    private static File helpFile = null;

    /**
     * Holds a reference to the singleton instance of HelpBrowser.
     */
    private static HelpBrowser instance = null;

    /**
     * Static initialization.
     */
    static {

        // html.help.file must be set. A null child makes the File constructor throw, and class
        // initialization fails.
        helpFile = new File(System.getProperty("user.dir"),
                System.getProperty("html.help.file"));
    }

    /**
     * Returns a reference to the singleton instance of HelpBrowser.
     *
     * @return HelpBrowser
     */
    public static HelpBrowser getInstance() {

        if (instance == null) {

            instance = new HelpBrowser();
        }

        return instance;
    }

    /**
     * Attempts to launch a browser and show the main help page or a
     * numbered help page.
     *
     * @param target Number of the intended help page, or null for the main page
     */
    private void openHelpPage(Integer target) {

        // Does nothing when browsing is unsupported.
        if (Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {

            try {

                // A null target opens the main page; otherwise the page is the number plus
                // ".html".
                String page = (target == null) ? "SL-SOFT.htm" : target + ".html";
                String url = "file:///" + helpFile.getAbsolutePath().replace("\\","/") + "/" + page;
                url = url.replace(" ", "%20");

                final URI uri = new URI(url);
                Desktop.getDesktop().browse(uri);

            } catch (IOException e) {

                FolderLogger.logError(e);

            } catch (URISyntaxException e) {

                FolderLogger.logError(e);
            }
        }
    }

    /**
     * Attempt to open the main help page.
     */
    public void openMainHelp() {

        openHelpPage(null);
    }

    /**
     * Shows the help page.
     *
     * @param target Number of the intended help page
     */
    public void showHelpPage(Integer target) {

        openHelpPage(target);
    }
}
