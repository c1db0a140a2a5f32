package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/** Small helpers the home screen calls: Kotlin's readText and ContextCompat's permission check. */
public final class ConcurrentConstants {

    private ConcurrentConstants() {
    }

    public static String readAll(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
