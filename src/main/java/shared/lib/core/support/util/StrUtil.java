package shared.lib.core.support.util;

/**
 * String helpers.
 */
public final class StrUtil {

    private StrUtil() {
    }

    /**
     * True when text is neither null nor empty.
     */
    public static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
