package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View binding's child lookup (ViewBindings.findChildViewById) under the name the screens call it
 * by: the view with the id among the root's descendants, the root itself excluded.
 */
public final class AppUtils {
    private AppUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return (T) found;
        }
        return null;
    }
}
