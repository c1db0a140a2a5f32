package unnamed;

import androidx.room.util.TableInfo;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Merged static holder: Room's TableInfo.read(connection, table); kotlinx.coroutines' launch. */
public final class rg0 {
    private rg0() {
    }

    public static br1 B(String tableName, lg1 connection) {
        return new br1(TableInfo.read(connection.a, tableName));
    }

    @SuppressWarnings("rawtypes")
    public static Job x(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, block, mask);
    }
}
