package unnamed;

import android.content.Intent;
import android.net.Uri;

/** The shared stream of an ACTION_SEND intent (the class-typed getter of API 33). */
public final class IntentHelper {

    private IntentHelper() {
    }

    public static Uri getStreamExtra(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }
}
