package unnamed;

import java.io.InputStream;
import java.util.PropertyResourceBundle;

/**
 * Loads the assigned product version information found in the version.txt file.
 * <p/>
 *
 */
public class VersionInfo {

    /** -- stores the application version information. */
	static String appVersion = null;

    /** -- stores the build date. */
    static String buildDate = null;

    /** -- stores the build time. */
    static String buildTime = null;

    /** -- stores the java tool version information. */
    static String javaToolVersion = null;

    /** -- stores the major value of release tag number. */
    static int releaseMajor = 0;

    /** -- stores the minor value of release tag number. */
    static int releaseMinor = 0;

    /** -- stores the subminor value of release tag number. */
    static int releaseSubminor = 0;

    /** -- stores the build value of release tag number. */
    static int releaseBuild = 0;

    /** -- descriptive name of the release version. */
    static String releaseVersion = null;

    /**
     * Loads the version information when the class is initialized.
     */
    static {

        // Runs once when the class is initialized.
        loadVersion();
    }

    /**
     * Stores the current application version information.
     *
     * @param newAppVersion System application version information.
     */
    static public void setAppVersion(String newAppVersion) {

        // Only the first non-null value is kept; later calls leave it unchanged.
        if (appVersion == null) appVersion = newAppVersion;
    }

    /**
     * Returns the assigned product version information.
     *
     * @return String
     */
    static public String getAppVersion() {

        if (appVersion == null) loadVersion();

        return appVersion;
    }

    /**
     * Returns the assigned release version information.
     *
     * @return String
     */
    static public String getReleaseVersion() {

        if (releaseVersion == null) loadVersion();

        return releaseVersion;
    }

    /**
     * Loads the assigned product version information found in the version.txt file.
     */
    private static void loadVersion() {

        try {

            final String path = "common/data/version.txt";
            final InputStream inStream = ResourceLoader.openResource(path);
            final PropertyResourceBundle bundle;

            // A missing version.txt yields a null stream, which the bundle constructor rejects
            // with an exception that is caught below.
            bundle = new PropertyResourceBundle(inStream);

            inStream.close();

            String newValue;
            newValue = bundle.getString("BUILD_DATE");
            // Drops the first and last character, which strips surrounding quotes: a quoted "ab"
            // becomes ab. A value shorter than two characters throws and stops the rest of the
            // load.
            buildDate = newValue.substring(1, newValue.length() - 1);

            newValue = bundle.getString("BUILD_TIME");
            buildTime = newValue.substring(1, newValue.length() - 1);

            newValue = bundle.getString("RELEASE_VERSION");

            // A '$' in RELEASE_VERSION causes the version to be built from the four numeric parts
            // instead; for example 2, 1, 0 and 57 give "2.1.0 (57)". A missing or non-numeric part
            // throws and leaves releaseVersion null.
            if (newValue == null || newValue.contains("$")) {

                VersionInfo.releaseMajor = Integer.parseInt(bundle.getString("RELEASE_MAJOR"));
                releaseMinor = Integer.parseInt(bundle.getString("RELEASE_MINOR"));
                releaseSubminor = Integer.parseInt(bundle.getString("RELEASE_SUBMINOR"));
                releaseBuild = Integer.parseInt(bundle.getString("RELEASE_BUILD"));

                releaseVersion = VersionInfo.releaseMajor +
                        "." +
                        releaseMinor +
                        "." +
                        releaseSubminor +
                        " (" +
                        releaseBuild +
                        ")";

            } else {

                releaseVersion = newValue;
            }

            newValue = bundle.getString("TOOL_VERSION_JAVA");
            javaToolVersion = newValue.substring(1, newValue.length() - 1);

        } catch (Exception e) {

            // Fields assigned before the failure keep their values; later ones stay at null or 0.
            AppLogger.logError(e);
        }
    }

}
