package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.room.util.DBUtil;

/**
 * Merged static holder: Room's DBUtil.dropFtsSyncTriggers(connection), and view binding's
 * ViewBindings.findChildViewById (no registry serves that library here).
 */
public final class fw1 {
    private fw1() {
    }

    public static void i(lg1 connection) {
        DBUtil.dropFtsSyncTriggers(connection.a);
    }

    /** Looks for the id among the root's descendants, not the root itself. */
    public static View k(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
