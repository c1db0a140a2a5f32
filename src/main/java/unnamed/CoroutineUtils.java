package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' launch under the name the report dialogs use. */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ?, ?> block, int defaults) {
        return CoroutineLauncher.launch(scope, context, block, defaults);
    }
}
