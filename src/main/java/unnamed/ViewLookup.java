package unnamed;

import android.view.View;

/** View binding's child lookup under the name the profile screens call it by (see AppUtils). */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return AppUtils.findChildViewById(root, id);
    }
}
