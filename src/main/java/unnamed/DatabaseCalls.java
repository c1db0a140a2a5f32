/*
 * A stateless static pass-through; the Object return follows Kotlin's suspend convention, carrying
 * either the block's result or the suspension marker.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Room's DBUtil.performSuspending(db, readOnly, inTransaction, block, continuation), in the code's argument order. */
public final class DatabaseCalls {
    /**
     * No instances.
     */
    private DatabaseCalls() {
    }

    public static <R> Object runSuspending(Continuation<? super R> continuation, Function1<? super SQLiteConnection, ? extends R> block, RoomDatabase db, boolean isReadOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, isReadOnly, inTransaction, block, continuation);
    }
}
