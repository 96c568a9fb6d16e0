package C.util;

/**
 * Helpers for double values.
 */
public final class DoubleUtil {
    private DoubleUtil() {
    }

    /**
     * Orders two doubles as Double.compare does: negative, zero or positive.
     */
    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }
}
