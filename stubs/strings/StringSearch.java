package strings;

/**
 * Stand-in for kotlin.text's indexOfAny(CharSequence, CharArray, Int, Boolean), for the
 * delimiter lambda in the app's SwitchFunction (kind 11).
 * Kotlin's standard library is not on the class path. Not reached by any job.
 */
public final class StringSearch {
    private StringSearch() {
    }

    /** Index of the first of chars at or after startIndex, -1 when none. */
    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char wanted : chars) {
                if (c == wanted || (ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(wanted))) {
                    return i;
                }
            }
        }
        return -1;
    }
}
