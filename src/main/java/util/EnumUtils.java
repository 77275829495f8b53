package util;

/**
 * For enum values kept as ints that count from 1 (LiveFragment's focus mode 1 to 3): ordinal
 * gives the zero-based position, value - 1.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
