package unnamed;

import androidx.room.util.TableInfo;

/** Merged static holder; here only Room's TableInfo.read(connection, table). */
public final class rg0 {
    private rg0() {
    }

    public static br1 B(String tableName, lg1 connection) {
        return new br1(TableInfo.read(connection.a, tableName));
    }
}
