package app.util;

/**
 * Checks on strings.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * True when text is not null and holds at least one character that is not whitespace.
     */
    public static boolean hasText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
