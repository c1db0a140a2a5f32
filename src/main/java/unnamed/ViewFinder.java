package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

/** The ad list's and the new-post screen's names for {@link AppUtils}. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return AppUtils.findChildViewById(root, id);
    }

    public static Uri copyToInternalStorage(Context context, Uri uri, String prefix, String suffix) {
        return AppUtils.copyToCache(context, uri, prefix, suffix);
    }
}
