package unnamed;

import android.view.View;

/** Merged static holder; here only view binding's child lookup. */
public final class fw1 {
    private fw1() {
    }

    public static <T extends View> T k(View root, int id) {
        return AppUtils.findChildViewById(root, id);
    }
}
