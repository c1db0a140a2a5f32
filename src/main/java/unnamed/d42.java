package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Merged static holder: Room's DBUtil.performSuspending (its block given the lg1 wrapper) and lifecycleScope. */
public final class d42 {
    private d42() {
    }

    public static <R> Object L(Continuation<? super R> continuation, Function1<? super lg1, ? extends R> block, RoomDatabase db, boolean isReadOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, isReadOnly, inTransaction, connection -> block.invoke(new lg1(connection)), continuation);
    }

    public static LifecycleCoroutineScope u(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
