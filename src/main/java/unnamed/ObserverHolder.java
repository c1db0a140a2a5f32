package unnamed;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;

/** A registration's lifecycle and the observers it added there. */
public final class ObserverHolder {

    public final LifecycleTracker lifecycle;
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    public ObserverHolder(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void clear() {
        for (LifecycleObserver observer : observers) {
            lifecycle.removeObserver(observer);
        }
        observers.clear();
    }
}
