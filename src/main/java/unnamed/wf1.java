package unnamed;

import androidx.room.util.SQLiteStatementUtil;

/** Merged static holder; here only Room's SQLiteStatementUtil.getColumnIndexOrThrow(statement, name). */
public final class wf1 {
    private wf1() {
    }

    public static int m(ng1 statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement.s, name);
    }
}
