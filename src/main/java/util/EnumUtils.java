package util;

/**
 * R8's helper for an enum it turned into ints: the values count from 1 (LiveFragment's focus mode
 * 1 to 3), and ordinal gives the enum's position, value - 1.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
