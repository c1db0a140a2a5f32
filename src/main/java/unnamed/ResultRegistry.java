package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * An activity's result registry in the shape its callers drive by hand: a request code per key,
 * the lifecycle holders of the registrations, the keys launched and not yet answered, and the
 * answers that arrived while no callback was started.
 */
public final class ResultRegistry {

    static final String STATE_KEY = "unnamed:activity-result";

    public final ComponentActivity activity;
    public final HashMap<String, Integer> keyToRequestCode = new HashMap<>();
    public final HashMap<Integer, String> requestCodeToKey = new HashMap<>();
    public final HashMap<String, ObserverHolder> lifecycleContainers = new HashMap<>();
    /** The registrations whose lifecycle is started, by key: these receive answers directly. */
    public final HashMap<String, ResultObserver> startedCallbacks = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Bundle pendingResults = new Bundle();
    private final Random random = new Random();

    public ResultRegistry(ComponentActivity activity) {
        this.activity = activity;
    }

    /** Gives the key a request code of its own (kept if it has one), in the lower 16 bits. */
    public void registerKey(String key) {
        if (keyToRequestCode.get(key) != null) {
            return;
        }
        int requestCode = 0x8000 + random.nextInt(0x8000);
        while (requestCodeToKey.containsKey(requestCode)) {
            requestCode = 0x8000 + random.nextInt(0x8000);
        }
        bind(requestCode, key);
    }

    private void bind(int requestCode, String key) {
        requestCodeToKey.put(requestCode, key);
        keyToRequestCode.put(key, requestCode);
    }

    public void dispatchLaunch(int requestCode, ResultContract contract, Object input) {
        contract.launch(activity, requestCode, input);
    }

    /** Returns false when the request code is not this registry's. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        launchedKeys.remove(key);
        ResultObserver observer = startedCallbacks.get(key);
        if (observer != null) {
            observer.deliver(resultCode, data);
        } else {
            pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    public void unregister(String key) {
        if (!launchedKeys.contains(key)) {
            Integer requestCode = keyToRequestCode.remove(key);
            if (requestCode != null) {
                requestCodeToKey.remove(requestCode);
            }
        }
        startedCallbacks.remove(key);
        pendingResults.remove(key);
        ObserverHolder holder = lifecycleContainers.remove(key);
        if (holder != null) {
            holder.clear();
        }
    }

    /** Takes back what ActivityResultStateSaver saved. */
    public void restoreState(Bundle state) {
        ArrayList<Integer> requestCodes = state.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
        ArrayList<String> keys = state.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
        if (requestCodes == null || keys == null) {
            return;
        }
        ArrayList<String> launched = state.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS");
        if (launched != null) {
            launchedKeys.addAll(launched);
        }
        Bundle pending = state.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT");
        if (pending != null) {
            pendingResults.putAll(pending);
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Integer freshCode = keyToRequestCode.remove(key);
            if (freshCode != null) {
                requestCodeToKey.remove(freshCode);
            }
            bind(requestCodes.get(i), key);
        }
    }
}
