package unnamed;

import androidx.sqlite.SQLiteConnection;

/** androidx.sqlite.SQLiteConnection as the code calls it: c0 = prepare. */
public final class lg1 {
    public final SQLiteConnection a;

    public lg1(SQLiteConnection connection) {
        this.a = connection;
    }

    public ng1 c0(String sql) {
        return new ng1(this.a.prepare(sql));
    }
}
