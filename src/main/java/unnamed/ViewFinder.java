package unnamed;

import android.view.View;

/** The same child lookup under the name the ad list calls it by. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return AppUtils.findChildViewById(root, id);
    }
}
