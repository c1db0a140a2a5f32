package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Merged static holder; here only kotlinx.coroutines' launch. */
public final class rg0 {
    private rg0() {
    }

    @SuppressWarnings("rawtypes")
    public static Job x(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, block, mask);
    }
}
