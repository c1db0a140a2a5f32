/*
 * Records the observers added to one Lifecycle so they can all be removed from it together.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;

/** A registration's lifecycle and the observers it added there. */
public final class ObserverHolder {

    public final Lifecycle lifecycle;
    /**
     * Callers add entries to this list themselves. An observer added to the lifecycle but not
     * recorded here is not removed by clear.
     */
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    public ObserverHolder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Removes each recorded observer and empties the list. A second call finds the list empty and
     * does nothing.
     */
    public void clear() {
        for (LifecycleObserver observer : observers) {
            lifecycle.removeObserver(observer);
        }
        observers.clear();
    }
}
