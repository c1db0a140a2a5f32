/*
 * Moves one registration between the registry's maps as its lifecycle changes. When started, it
 * sits in startedCallbacks and first takes any answer stored in pendingResults. When stopped, it
 * leaves that map, so dispatchResult stores answers instead. When destroyed, it unregisters the
 * key.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * One registration's lifecycle observer: while started it receives answers (and any that waited),
 * stopped it lets them wait, destroyed it unregisters.
 */
public final class ResultObserver implements LifecycleEventObserver {

    public final ResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ResultContract contract;

    public ResultObserver(ResultRegistry registry, String key, ActivityResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            registry.startedCallbacks.put(key, this);
            ActivityResult pending = registry.pendingResults.getParcelable(key);
            if (pending != null) {
                // Removed before delivery so the same answer cannot be handed over again on a
                // later start.
                registry.pendingResults.remove(key);
                deliver(pending.getResultCode(), pending.getData());
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.startedCallbacks.remove(key);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // unregister keeps the request code while the key is still in launchedKeys, so an
            // answer to a request in flight can still be matched.
            registry.unregister(key);
        }
    }

    @SuppressWarnings("unchecked")
    void deliver(int resultCode, Intent data) {
        // The contract turns the raw result code and Intent into the callback's value, here a
        // Boolean permission answer.
        callback.onActivityResult(contract.parseResult(resultCode, data));
    }
}
