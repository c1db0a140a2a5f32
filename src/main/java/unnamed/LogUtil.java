package unnamed;

import android.util.Log;

/** Small string and log helpers the code calls. */
public final class LogUtil {

    private LogUtil() {
    }

    public static String append(String text, long value) {
        return text + value;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void log(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}
