package unnamed;

/** {@link LogUtil}'s warning log under the names the comment jobs use. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logError(String prefix, String message, String tag) {
        LogUtil.logError(prefix, message, tag);
    }

    public static void logPrefixed(String prefix, String message, String tag) {
        LogUtil.log(prefix, message, tag);
    }
}
