package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view-binding lookup (androidx.viewbinding's ViewBindings.findChildViewById, which no registry
 * here serves): the view with this id among the root's children and their descendants, the root
 * itself left out.
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
