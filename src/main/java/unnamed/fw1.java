package unnamed;

import android.view.View;

import androidx.room.util.DBUtil;

/** Merged static holder: Room's DBUtil.dropFtsSyncTriggers(connection); view binding's child lookup. */
public final class fw1 {
    private fw1() {
    }

    public static void i(lg1 connection) {
        DBUtil.dropFtsSyncTriggers(connection.a);
    }

    public static <T extends View> T k(View root, int id) {
        return AppUtils.findChildViewById(root, id);
    }
}
