package unnamed;

import java.io.Closeable;

import androidx.sqlite.SQLite;

import kotlin.io.CloseableKt;

/** Static helpers under a short name, each handing on to the library function it stands for. */
public final class w31 {

    private w31() {
    }

    /** Kotlin's closeFinally: closes, adding a close failure to the original error as suppressed. */
    public static void h(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** androidx.sqlite.SQLite.execSQL(connection, sql). */
    public static void o(String sql, lg1 connection) {
        SQLite.execSQL(connection.a, sql);
    }
}
