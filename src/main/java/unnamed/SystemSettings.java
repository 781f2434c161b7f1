package unnamed;

import java.io.File;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.filechooser.FileSystemView;

/**
 * SystemSettings encapsulates all system configuration values such as file paths (User macro folder, project list folder
 * etc).  Most values are obtained from resource properties but some can be overridden by java properties or system
 * environment variables.
 * <p/>
 *
 */
public class SystemSettings implements Serializable {

    /**
     * Provides the name of the executing Java Virtual Machine
     */
    public static final String jvmName = ManagementFactory.getRuntimeMXBean().getName();

    /**
     * Singleton instance
     */
    private static SystemSettings instance = null;

    /**
     * Edition (Product or Build) - Currently valid options are "ADC" and "KOYO"
     */
    private String edition = "ADC";

    /**
     * Declares the absolute path of the directory where the software provides to end user read and write access.
     * Can be redefined through the BORG_HOME setting.
     */
    private String appHomeFolder = "./";

    /**
     * Declares the absolute path of the directory where user projects are saved.
     */
    private String projectFolder = "projects";

    /**
     * Declares the path of a directory used for import and export files.
     */
    private String impExpFolder = "projects";

    /**
     * Declares the path of the directory where system macros are installed.
     */
    private String systemMacroFolder = "data/macro/system";

    /**
     * Folder used for device scans
     */
    private String scanFolder = "data/scan";

    /**
     * The location of the help files
     */
    private String helpFolder = "data/help";

    /**
     * Declares the absolute path of the folder where program data resides
     */
    private String programDataFolder;

    /**
     * Declares the absolute path of the directory where user macros are saved.
     */
    private String userMacroFolder;

    /**
     * Declares the absolute path of the directory where log files are saved.
     */
    private String logFolder;

    /**
     * Declares the absolute path of the directory where database files are stored
     */
    private String dbFolder;

    private int bufferSize = 4096;

    private int messageSize = 128;

    private int pageSize = 256;

    private int rowSize = 256;

    private int headerSize = 128;

    private int maxSize = 512;

    private int retryCount = 8;

    private int threadCount = 1;

    private int pollInterval = 16;

    private int maxColumns = 21 ;

    /**
     * Declares the path of the directory containing system config files
     */
    private String systemTagFolder = "common/conf/";

    private int channelCount = 32;

    private int slotCount = 16;

    private int retryLimit = 5;

    /**
     * Xml map folder
     */
    private String xmlFolder = "core/xml/";

    /**
     * XML map file that represents project info
     */
    private String projectInfoMapFile = "AdcProjectInfoMap.xml";

    /**
     * XML map file that represents projects
     */
    private String projectMapFile = "AdcProjectMap.xml";

    /**
     * XML map file that represents programs
     */
    private String programMapFile = "AdcProgramMap.xml";

    /**
     * XML map file that represents program info
     */
    private String programInfoMapFile = "AdcProgramMap.xml";

    /**
     * XML map file that represents a program list
     */
    private String programListMapFile = "AdcProgramMap.xml";

    /**
     * XML map file that represents tags
     */
    private String tagMapFile = "AdcTagMap.xml";

    /**
     * XML map file that represents an account list
     */
    private String accountMapFile = "AdcAccountMap.xml";

    /**
     * XML map file that represents plc types
     */
    private String plcMapFile = "AdcPlcMap.xml";

    /**
     * XML map file that represents a link type
     */
    private String linkMapFile = "AdcLinkMap.xml";

    private String defaultPlcHost = "192.168.1.100";

    private String plcType = "plc";

    private String ftpUser = "admin";

    /**
     * Default ftp home directory
     */
    private String ftpRoot = "/ftproot/";

    private int maxFtpConnections = 64;

    private boolean inDev = false;

    private boolean inTest = false;

    private boolean enableExtras = false;

    private boolean developerUser = false;

    private int pendingCount = 0;

    private int errorCount = 0;

    private boolean autoSave = false;

    private int attemptCount = 0;

    private int pollCount = 0;

    private boolean enabled = true;

    /**
     * Retrieves or creates the singleton instance.
     *
     * @return <code>SystemSettings</code>
     */
    public static SystemSettings getInstance() {

        // Created lazily on the first call. Construction reads configuration and creates folders
        // on disk.
        if (instance == null) {
            instance = new SystemSettings();
        }

        return instance;
    }

    /**
     * Private constructor to promote singleton pattern.
     */
    private SystemSettings() {

        // Order matters: initHomeFolder sets appHomeFolder, which initProgramDataFolder,
        // initDbFolder and initHelpFolder all resolve against, so it must stay ahead of them.
        loadEdition();
        initHomeFolder();
        initProjectFolder();
        initProgramDataFolder();
        initDbFolder();
        initHelpFolder();
        initInDevFlag();
        initIntestFlag();
        checkDeveloperUser();
    }

    /**
     * Returns the log folder after initializing on first call.
     *
     * @return Absolute path to log folder
     */
    public static String getLogFolder() {

        String logFolder;
        SystemSettings appSettings = SystemSettings.getInstance();

        if (appSettings.logFolder != null) {

            logFolder = appSettings.logFolder;

        } else {

            // Resolved only on the first call and cached in logFolder. A later change to
            // LOG_FILE_FOLDER has no effect within the same run.
            logFolder = appSettings.getFolder("LOG_FILE_FOLDER", "log");
            appSettings.logFolder = logFolder;
        }

        return logFolder;
    }

    /**
     * Returns whether a developer user is logged in and in-development items are enabled.
     *
     * @return <code>boolean</code>
     */
    public static boolean isDeveloperMode() {

        // Both flags are required: a developer account alone does not enable developer mode unless
        // inDev is also set.
        return getInstance().developerUser && getInstance().inDev;
    }

    /**
     * If the log in user is one of the developers then show extra debug menus.
     */
    private void checkDeveloperUser() {

        String userStr = System.getProperty("user.name");

        String devArrStr [] = {"jsmith",
                               "mjones",
                               "kbrown",
                               "pdavis",
                               "rwilson"};

        // binary search requires a sorted list
        Collections.sort(Arrays.asList(devArrStr));

        // convert from array to arraylist to make sort/search easier
        ArrayList<String> devList = new ArrayList<String>(Arrays.asList(devArrStr));
        
        // Arrays.asList is backed by devArrStr, so the sort above reordered the array itself
        // before it was copied. binarySearch then needs an exact, case-sensitive match of
        // user.name.
        if( Collections.binarySearch(devList, userStr) >= 0) {

            developerUser = true;
        }
    }

    /**
     * Override to simplify string representation.
     *
     * @return String
     */
    public String toString() {

        final StringBuffer text = new StringBuffer();

        text.append("\nAdcSystem::");
        text.append("systemMacroFolder=");
        text.append(systemMacroFolder);

        text.append("userMacroFolder=");
        text.append(userMacroFolder);

        text.append(",projectFolder=");
        text.append(projectFolder);

        text.append(",impExpFolder=");
        text.append(impExpFolder);

        text.append(",systemTagFolder=");
        text.append(systemTagFolder);

        return text.toString();
    }

    /**
     * Assigns the product name or will assume we are the default product builder
     */
    private void loadEdition() {

        // Only an exact, case-sensitive "KOYO" is kept. A missing key or any other value becomes
        // "ADC".
        String text = UiText.getTextOrNull("common/conf/AdcSystem", "BORG_EDITION");

        if (text == null) {

            text = new String("ADC");

        } else if (text.compareTo("KOYO") != 0) {

            text = new String("ADC");
        }

        edition = text;
    }

    /**
     * Determine the folder that contains data for program use.
     */
    private void initProgramDataFolder() {
        programDataFolder = null;
        String envVar = System.getenv("ProgramData");

        // When ProgramData is set and non-empty, the last two parts of appHomeFolder are moved
        // under it. For example, a home of C:\Apps\Vendor\Tool with ProgramData C:\ProgramData
        // gives C:\ProgramData\Vendor\Tool; a home at a root (no parent) gives C:\ProgramData.
        // Otherwise programDataFolder stays null.
        if (envVar != null && envVar.length() != 0) {
            File aFolder = new File(appHomeFolder);
            String aName = aFolder.getName();
            String vName = aFolder.getParentFile() == null ? "" : aFolder.getParentFile().getName();
            aFolder = new File(new File(envVar, vName), aName);
            programDataFolder = aFolder.getPath();
        }
    }

    /**
     * Find the absolute path where the application can read and write non-volatile data
     */
    private void initHomeFolder() {

        File aFolder;
        String text = UiText.getTextOrNull("common/conf/AdcSystem", "BORG_HOME");

        // BORG_HOME is used only when that path already exists. A missing key or a missing path
        // both fall back to user.dir.
        if (text != null) {

            aFolder = new File(text);

            if (!aFolder.exists()) {

                text = System.getProperty("user.dir");
            }

        } else {

            text = System.getProperty("user.dir");
        }

        if (text != null) {

            // Stored as an absolute path so that initProgramDataFolder can read its name and its
            // parent's name.
            appHomeFolder = new File(text).getAbsolutePath();
        }
    }

    /**
     * Creates the directory where user projects are stored.
     */
    private void initProjectFolder() {

        File aFolder;
        String text = UiText.getTextOrNull("common/conf/AdcSystem", "BORG_PROJECT_ROOT_FOLDER");

        // An empty or missing BORG_PROJECT_ROOT_FOLDER falls back to the platform's default user
        // directory from FileSystemView.
        if (text != null && text.length() != 0) {

            aFolder = new File(text);

        } else {

            aFolder = FileSystemView.getFileSystemView().getDefaultDirectory();
        }

        text = UiText.getTextOrNull("common/conf/AdcSystem", "BORG_PROJECT_FOLDER");
        // A missing BORG_PROJECT_FOLDER gives an empty child, so the project folder is then the
        // root folder itself.
        if (text == null) text = "";

        aFolder = new File(aFolder, text);

        // The results of mkdirs and setWritable are not checked, and projectFolder is assigned
        // whatever the outcome.
        if (!aFolder.exists()) {

            aFolder.mkdirs();
        }

        if (!aFolder.canWrite()) {

            aFolder.setWritable(true);
        }

        projectFolder = aFolder.getPath();
        }

    private void initHelpFolder() {
        File aFolder;

        String text = UiText.getText("common/conf/AdcSystem", "HELP_FILE_FOLDER");

        if (text != null) {
            // Resolved below appHomeFolder, so initHomeFolder must already have run.
            aFolder = new File(appHomeFolder, text);

            if (!aFolder.exists()) {
                aFolder.mkdirs();
            }

            helpFolder = aFolder.getPath();
         }
    }

    private void initDbFolder() {
        File aFolder;

        String text = UiText.getText("common/conf/AdcSystem", "DB_FILE_FOLDER");

        if (text != null) {
            // Resolved below appHomeFolder, so initHomeFolder must already have run.
            aFolder = new File(appHomeFolder, text);

            if (!aFolder.exists()) {
                aFolder.mkdirs();
            }

            dbFolder = aFolder.getPath();
         }
    }

    /**
     * Resolves a configured folder below the program data folder and creates it if needed.
     */
    private String getFolder(String id, String defaultValue) {

        String path = UiText.getText("common/conf/AdcSystem", id);

        if (path == null || path.length() == 0) {

            path = defaultValue;
        }

        // When programDataFolder is null, File uses the child path alone, so the folder is created
        // relative to the working directory.
        File aFolder = new File(programDataFolder, path);

        if (!aFolder.exists()) {

            aFolder.mkdirs();
        }

        return aFolder.getPath();
    }

    /**
     * Determines whether or not an item should be shown or hidden
     * from the product.  This is used for items that might not be complete enough
     * to share; however, this field can be set to true to allow the item
     * to be seen.
     */
    private void initInDevFlag() {

        boolean result = false;

        // Precedence is the SHOW_INDEV_ITEMS environment variable, then the IN_DEV system
        // property, then the IN_DEV config entry, which defaults to false. The environment value
        // turns the flag on only for "TRUE" in any case. The config entry is on for anything but
        // off, false or no.
        String text = System.getenv("SHOW_INDEV_ITEMS");

        if (text != null) {

            result = text.equalsIgnoreCase("TRUE");

        } else if (System.getProperties().containsKey("IN_DEV")) {

            result = Boolean.parseBoolean(System.getProperty("IN_DEV"));

        } else {

            result = UiText.getBooleanText("common/conf/AdcSystem", "IN_DEV", false);
        }

        inDev = result;
    }

    /**
     * Determines whether or not an item should be shown or hidden for test
     * from the product.  This is used for items that might not be complete enough
     * to share; however, this field can be set to true to allow the item
     * to be seen.
     */
    private void initIntestFlag() {

        // Uses the same precedence but has no config fallback. If neither the variable nor the
        // property is present, inTest keeps its field default of false.
        String text = System.getenv("SHOW_INTEST_ITEMS");

        if (text != null) {

            inTest = "TRUE".equalsIgnoreCase(text);

        } else if (System.getProperties().containsKey("SHOW_INTEST_ITEMS")) {

            inTest = Boolean.parseBoolean(System.getProperty("SHOW_INTEST_ITEMS"));
        }
    }
}
