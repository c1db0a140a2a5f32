package unnamed;

import androidx.sqlite.SQLite;

/** Merged static holder; here only androidx.sqlite.SQLite.execSQL(connection, sql). */
public final class w31 {
    private w31() {
    }

    public static void o(String sql, lg1 connection) {
        SQLite.execSQL(connection.a, sql);
    }
}
