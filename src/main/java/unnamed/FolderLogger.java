package unnamed;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * FolderLogger maintains multiple log files that assist in debugging the application.
 * <p/>
 *
 */
public class FolderLogger extends Logger {

    private FolderLogger() {
        super(null, null);
    }

    // Customize some of the standard log levels here

    /** -- identifies important error notifications */
    public static final Level severe  = Level.SEVERE;

    /** -- identifies warning notifications */
    public static final Level warning = Level.WARNING;

    /** -- identifies informational notifications */
    public static final Level info    = Level.INFO;

    /** -- identifies the most detailed notifications */
    public static final Level finest  = Level.FINEST;

    /** -- working directory of the application */
    private static final String userDir = System.getProperty("user.dir");

    /** -- path of the central log folder */
    private static String logFolderPath = null;

    /** -- keeps track of the initialized status. */
    private static boolean initialized;

    /** -- enables console logging. */
    public static boolean consoleEnabled;

    /** -- enables error log writing. */
    public static boolean errorLogEnabled;

    /** -- enables debug log writing. */
    public static boolean debugLogEnabled;

    /*
     * Static initialization.
     */
    static {

        try {

            // Create our primary log directory one time
            File logFolder = new File(FolderLogger.getLogSubfolder("log"));

            if (!logFolder.exists()) { logFolder.mkdir(); }

            FileHandler fHandler;
            Logger logger;

            // Create an error log for important error notifications
            fHandler = new FileHandler(new File(logFolder, "AdcErrorLog.txt").getPath(), 100000, 2, true);
            fHandler.setFormatter(new SimpleFormatter());
            // Logger.getLogger returns one shared logger per name. When AppLogger is also
            // initialized, both classes attach handlers to "error" and "debug", so each record is
            // written to both sets of files.
            logger = Logger.getLogger("error");
            logger.addHandler(fHandler);
            logger.setLevel(Level.ALL);

            // Create a general debug log
            fHandler = new FileHandler(new File(logFolder, "AdcDebugLog.txt").getPath(), 100000, 2, true);
            fHandler.setFormatter(new SimpleFormatter());
            logger = Logger.getLogger("debug");
            logger.addHandler(fHandler);
            logger.setLevel(Level.ALL);

        } catch (Exception e) {

            e.printStackTrace();
        }

        FolderLogger.initialized = false;
        consoleEnabled = false;
        errorLogEnabled = true;
        debugLogEnabled = true;
    }

    /**
     * Log messages about Exceptions to to an error log  with an emphasis on the exception stack trace and root cause
     *
     * @param throwable An object or class derived from Throwable
     */
    public static void logError(Throwable throwable) {

        Logger.getLogger("error").log(Level.SEVERE, throwable.getMessage(), throwable);
    }

    /**
     * Returns the subfolder 'name' contained in our central log folder.
     *
     * @param suffix Name of the subfolder to be returned
     * @return Path of the subfolder within the log folder
     */
    private static String getLogSubfolder(String suffix) {

        // Resolved once; the path is cached for later calls.
        if (logFolderPath == null) {
            resolveLogFolder();
        }

        // If resolveLogFolder left the path null, File uses the suffix alone and the folder is
        // created relative to the working directory.
        File subfolder = new File(logFolderPath, suffix);

        if (!subfolder.exists()) {
            subfolder.mkdirs();
        }

        return subfolder.getPath();
    }

    /**
     * Determines the location of the central log folder.
     */
    private static void resolveLogFolder() {
        // On Windows the folder follows ProgramData only when that variable is set and non-empty;
        // otherwise the path stays null.
        if (OsUtil.isWindows()) {
            String envVar = System.getenv("ProgramData");

            if (envVar != null && envVar.length() != 0) {
                File logFolder = new File(userDir);
                String logDir = logFolder.getName();
                String logParentDir = logFolder.getParentFile().getName();

                // The last two parts of user.dir are moved under ProgramData, so
                // C:\Apps\Vendor\Tool becomes C:\ProgramData\Vendor\Tool.
                logFolder = new File(envVar, logParentDir);
                logFolder = new File(logFolder, logDir);

                logFolderPath = logFolder.getPath();
                System.out.println("ADCLogFilePath: " + logFolderPath);
            }
        } else {
            // On other systems a fixed folder below user.home is used, independent of user.dir.
            File logFolder = new File(System.getProperty("user.home"), "/ExampleVendor/ProHMI/");
            logFolderPath = logFolder.getPath();
            System.out.println("ADCLogFilePath: " + logFolderPath);
        }

    }

}
