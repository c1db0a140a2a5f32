package unnamed;

import androidx.lifecycle.Lifecycle;

/** Lifecycle states under the name the code uses. */
public final class LifecycleState {

    public static final Lifecycle.State STARTED = Lifecycle.State.STARTED;

    private LifecycleState() {
    }
}
