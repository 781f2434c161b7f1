package unnamed;

import java.io.File;
import java.security.AccessControlException;
import java.util.prefs.Preferences;

import javax.swing.filechooser.FileSystemView;

/**
 * Stores and restores the browse panel communication and logging preferences.
 * <p/>
 *
 */
public class BrowsePanelPrefs {

    /**
     * holds a reference to the singleton instance of class BrowsePanelPrefs.
     */
    private static BrowsePanelPrefs instance = null;

    /**
     * stores the default sample rate
     */
    private static int defaultSampleRate = 2000;

    /**
     * provides an identifier used for reading and writing browse panel setting information.
     */
    private String prefsClassName = "com.adc.common.util.AppPreferences";

    /**
     * Provides an identifier used for storing the current serial port selected settings.
     */
    private String portPrefKey = "browsepanel_port_pref";

    /**
     * Provides an identifier used for storing the current baud rate selected settings.
     */
    private String baudPrefKey = "browsepanel_baud_pref";

    /**
     * Provides an identifier used for storing the current data bit selected settings.
     */
    private String dataBitsPrefKey = "browsepanel_data_bits_pref";

    /**
     * Provides an identifier used for storing the current parity selected settings.
     */
    private String parityPrefKey = "browsepanel_parity_pref";

    /**
     * Provides an identifier used for storing the current total of stop bit selected settings.
     */
    private String stopBitsPrefKey = "browsepanel_stop_bits_pref";

    /**
     * Provides an identifier used for storing the current file format selected settings.
     */
    private String formatPrefKey = "browsepanel_format_pref";

    /**
     * Provides an identifier used for storing the current default log file path selected settings.
     */
    private String logPathPrefKey = "browsepanel_logpath_pref";

    /**
     * Provides an identifier used for storing the current default configuration file path selected settings.
     */
    private String configPathPrefKey = "browsepanel_configpath_pref";

    /**
     * Provides an identifier used for storing the current default sample rate selected settings.
     */
    private String sampleRatePrefKey = "browsepanel_sample_rate_pref";

    /**
     * stores the user selected serial port name.
     */
    private String port = "";

    /**
     * stores the user selected serial baud rate value.
     */
    private String baudRate = "";

    /**
     * stores the user defined number of serial data bits.
     */
    private String dataBits = "";

    /**
     * stores the user defined serial parity type.
     */
    private String parity = "";

    /**
     * stores the user selected number of serial stop bits.
     */
    private String stopBits = "";

    /**
     * stores the user preferred log file format.
     */
    private String format = "";

    /**
     * stores the user selected absolute path of the default log file location.
     */
    private String logPath = "";

    /**
     * stores the user selected absolute path of the default configuration file location.
     */
    private String configPath = "";

    /**
     * stores the user selected serial port data logging sample rate.
     */
    private int sampleRate = defaultSampleRate;

    /**
     * singleton support function returns standard settings information BrowsePanelPrefs object.
     *
     * @return BrowsePanelPrefs
     */
    synchronized public static BrowsePanelPrefs getInstance() {

        // Synchronized so that concurrent first calls share one instance.
        if (instance == null) {

            instance = new BrowsePanelPrefs();
        }

        return instance;
    }

    /**
     * class Constructor provides default initialization of class BrowsePanelPrefs
     */
    private BrowsePanelPrefs() {

        try {

            // Each key below falls back to its default when absent from the node.
            Preferences prefs = PreferenceNodes.userNode(prefsClassName);

            port = prefs.get(portPrefKey, "");
            baudRate = prefs.get(baudPrefKey, "9600");
            dataBits = prefs.get(dataBitsPrefKey, "7 bits");
            parity = prefs.get(parityPrefKey, "Even");
            stopBits = prefs.get(stopBitsPrefKey, "1 bit");
            // Missing path keys fall back to the platform default directory. resetToHomeDefaults
            // uses the home directory instead.
            logPath = prefs.get(logPathPrefKey, FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath());
            configPath = prefs.get(configPathPrefKey, FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath());
            // The rate is held in milliseconds: the default 2000 means 2 seconds.
            sampleRate = prefs.getInt(sampleRatePrefKey, defaultSampleRate);
            format = prefs.get(formatPrefKey, "ASCII");

        } catch (AccessControlException e) {

            resetToHomeDefaults();
        }
    }

    /**
     * Saves the users default communication and logging settings.
     */
    public void save() {

        // Every field is written on each save, and each setter calls save, so a single change
        // rewrites all keys. Preferences.put rejects null values, so a null field makes save throw
        // after the setter has already assigned it.
        Preferences prefs = PreferenceNodes.userNode(prefsClassName);

        prefs.put(portPrefKey, port);
        prefs.put(baudPrefKey, baudRate);
        prefs.put(dataBitsPrefKey, dataBits);
        prefs.put(parityPrefKey, parity);
        prefs.put(stopBitsPrefKey, stopBits);
        prefs.put(logPathPrefKey, logPath);
        prefs.put(configPathPrefKey, configPath);
        prefs.putInt(sampleRatePrefKey, sampleRate);
        prefs.put(formatPrefKey, format);
    }

    /**
     * Resets all the users settings to generic default values.
     */
    public void resetToHomeDefaults() {

        // Changes are kept in memory only; nothing is stored until a setter or save runs.
        port = "";
        baudRate = "9600";
        dataBits = "7 bits";
        parity = "Even";
        stopBits = "1 bit";
        logPath = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
        configPath = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
        sampleRate = defaultSampleRate;
        format = "ASCII";
    }

    /**
     * Resets the users serial settings and format to generic default values.
     */
    public void resetSerialDefaults() {

        // Leaves the paths and the sample rate untouched, and does not save.
        port = "";
        baudRate = "9600";
        dataBits = "7 bits";
        parity = "Even";
        stopBits = "1 bit";
        format = "ASCII";
    }

    /**
     * Returns the preferred sample rate value.
     *
     * @return int
     */
    public int getSampleRate() {

        return sampleRate;
    }

    /**
     * Returns the preferred port value.
     *
     * @return String
     */
    public String getPort() {

        return port;
    }

    /**
     * Returns the preferred baud rate value.
     *
     * @return String
     */
    public String getBaudRate() {

        return baudRate;
    }

    /**
     * Returns the preferred data bits value.
     *
     * @return String
     */
    public String getDataBits() {

        return dataBits;
    }

    /**
     * Returns the preferred stop bits value.
     *
     * @return String
     */
    public String getStopBits() {

        return stopBits;
    }

    /**
     * Returns the preferred parity value.
     *
     * @return String
     */
    public String getParity() {

        return parity;
    }

    /**
     * Returns the preferred log path value.
     *
     * @return String
     */
    public String getLogPath() {

        return logPath;
    }

    /**
     * Returns the preferred config path value.
     *
     * @return String
     */
    public String getConfigPath() {

        return configPath;
    }

    /**
     * Returns the preferred log file format value.
     *
     * @return String
     */
    public String getFormat() {

        return format;
    }

    /**
     * Assigns the users preferred sample rate.
     *
     * @param newSampleRate New sample rate in seconds
     */
    public void setSampleRate(int newSampleRate) {

        // Converts seconds to milliseconds, so 5 becomes 5000. Inputs above 2147483 overflow int.
        sampleRate = newSampleRate * 1000;
        save();
    }

    /**
     * Assigns the users preferred port.
     *
     * @param newPort New port users preferred value
     */
    public void setPort(String newPort) {

        port = newPort;
        save();
    }

    /**
     * Assigns the users preferred baud rate.
     *
     * @param newBaudRate New baud rate users preferred value
     */
    public void setBaudRate(String newBaudRate) {

        baudRate = newBaudRate;
        save();
    }

    /**
     * Assigns the users preferred data bits.
     *
     * @param newDataBits New data bits users preferred value
     */
    public void setDataBits(String newDataBits) {

        dataBits = newDataBits;
        save();
    }

    /**
     * Assigns the users preferred stop bits.
     *
     * @param newStopBits New stop bits users preferred value
     */
    public void setStopBits(String newStopBits) {

        stopBits = newStopBits;
        save();
    }

    /**
     * Assigns the users preferred parity value.
     *
     * @param newParity New parity users preferred value
     */
    public void setParity(String newParity) {

        parity = newParity;
        save();
    }

    /**
     * Assigns the users preferred file format.
     *
     * @param newFormat New file format users preferred value
     */
    public void setFormat(String newFormat) {

        format = newFormat;
        save();
    }

    /**
     * Assigns the users preferred configuration file path.
     *
     * @param file New configuration file path users preferred value
     */
    public void setConfigPath(File file) {

        // The File argument must not be null; its absolute path is stored.
        configPath = file.getAbsolutePath();
        save();
    }

    /**
     * Assigns the users preferred log file path.
     *
     * @param file New log file path users preferred value
     */
    public void setLogPath(File file) {

        // The File argument must not be null; its absolute path is stored.
        logPath = file.getAbsolutePath();
        save();
    }
}
