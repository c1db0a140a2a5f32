/*
 * Snapshots an activity's result registry into a Bundle when saved state is requested: registered
 * keys with their request codes, launched keys and pending results.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityResultStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final BaseActivity activity;

    public ActivityResultStateSaver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        final Bundle savedState = new Bundle();
        ResultRegistry activityResultRegistry = activity.activityResultRegistry;
        HashMap<String, Integer> map = activityResultRegistry.keyToRequestCode;
        // Request codes and keys come from values() and keySet() of one unchanged HashMap, which
        // iterate in the same order, so the two lists pair up by index.
        savedState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                new ArrayList<>(map.values()));

        savedState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                new ArrayList<>(map.keySet()));

        savedState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                new ArrayList<String>(activityResultRegistry.launchedKeys));

        // The pending results are cloned, so later changes to the registry's Bundle do not alter
        // the saved copy.
        savedState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                (Bundle) activityResultRegistry.pendingResults.clone());

        return savedState;
    }
}
