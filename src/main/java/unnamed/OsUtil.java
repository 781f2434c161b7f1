package unnamed;

/**
 * OsUtil provides information about the host operating system.
 * <p/>
 *
 */
public final class OsUtil {

    /** -- name of the host operating system */
    private static String osName = null;

    /**
     * Returns the name of the host operating system.
     *
     * @return String
     */
    public static String getOsName() {

        if (osName == null) {

            // Read once and cached.
            osName = System.getProperty("os.name");
        }

        return osName;
    }

    /**
     * Returns whether the host operating system is Windows.
     *
     * @return boolean
     */
    public static boolean isWindows() {

        // This is a case-sensitive prefix test: any name beginning with "Windows" counts.
        return getOsName().startsWith("Windows");
    }
}
