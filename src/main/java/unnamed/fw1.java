package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.room.util.DBUtil;

/** Merged static holder: Room's DBUtil.dropFtsSyncTriggers(connection) and view binding's
 * findChildViewById (the first view with the id below one of the root's children). */
public final class fw1 {
    private fw1() {
    }

    public static void i(lg1 connection) {
        DBUtil.dropFtsSyncTriggers(connection.a);
    }

    public static View k(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
