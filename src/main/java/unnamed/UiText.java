/*
 * Looks up strings through ResourceLoader.getFormattedText and turns its "UI Text Not Found"
 * fallback into null or a caller default.
 */
package unnamed;

/**
 * Looks up label captions and settings for user interface forms.
 * <p/>
 *
 */
public class UiText {

    /**
     * Returns the lookup result unchanged, so a missing key gives the "UI Text Not Found" text
     * itself.
     */
    public static String getText(String UIFormID, String controlID) {

        return ResourceLoader.getFormattedText(UIFormID, controlID);
    }

    public static String getTextOrNull(String UIFormID, String controlID) {

        String result = ResourceLoader.getFormattedText(UIFormID, controlID);

        if (result != null && result.compareTo("UI Text Not Found") != 0) {

            return result;
        }

        return null;
    }

    public static boolean getBooleanText(String UIFormID, String controlID, boolean def) {

        boolean result = false;

        String text = ResourceLoader.getFormattedText(UIFormID, controlID);

        if (text != null && text.compareTo("UI Text Not Found") != 0) {

            // Any found text except off, false or no (any case) counts as true; for example,
            // "yes", "1" and "maybe" all give true.
            result = !(text.equalsIgnoreCase("off")
                    || text.equalsIgnoreCase("false") || text.equalsIgnoreCase("no"));

        } else {

            result = def;
        }

        return result;
    }

}
