package unnamed;

import androidx.room.util.TableInfo;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Merged static holder: Room's TableInfo.read(connection, table) and kotlinx's launch with its defaults. */
public final class rg0 {
    private rg0() {
    }

    public static br1 B(String tableName, lg1 connection) {
        return new br1(TableInfo.read(connection.a, tableName));
    }

    /** scope.launch(context, block); a null context is the default (EmptyCoroutineContext), start is DEFAULT. */
    @SuppressWarnings("unchecked")
    public static Job x(CoroutineScope scope, CoroutineContext context, Function2 block, int defaultsMask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }
}
