package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * The bindings' "Missing required view" failures, the registry's launch failure, and (as an
 * instance, by kind) small result callbacks: kind 8 receives the notification-permission answer.
 */
public final class ErrorReporter implements ActivityResultCallback<Object> {

    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 8:
                Log.d("MainActivity", "Permissão de notificação concedida: " + result);
                break;
            default:
                break;
        }
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void failWithDetail(String prefix, Object detail, String suffix) {
        throw new IllegalStateException(prefix + detail + suffix);
    }
}
