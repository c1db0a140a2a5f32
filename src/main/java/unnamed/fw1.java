package unnamed;

import androidx.room.util.DBUtil;

/** Merged static holder; here only Room's DBUtil.dropFtsSyncTriggers(connection). */
public final class fw1 {
    private fw1() {
    }

    public static void i(lg1 connection) {
        DBUtil.dropFtsSyncTriggers(connection.a);
    }
}
