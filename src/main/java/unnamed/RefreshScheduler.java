/*
 * Holds timer state around a Handler and offers one shared DEFAULT instance. getCallbacks exposes
 * the callback list, which is bound to this scheduler when it is constructed.
 */
package unnamed;

import android.os.Handler;

public final class RefreshScheduler implements TimerHost {
    public static final RefreshScheduler DEFAULT = new RefreshScheduler();
    public final HandlerCallbacks callbackList;

    public final RunnableTask tickTask;

    public int interval;

    public Handler handler;

    public int tickCount;

    public boolean active;

    public boolean repeating;

    /**
     * Starts active and repeating; interval, tickCount and handler stay at 0 or null until
     * something sets them.
     */
    public RefreshScheduler() {
        this.active = true;
        this.repeating = true;
        this.callbackList = new HandlerCallbacks(this);
        this.tickTask = new RunnableTask(22, this);
    }

    @Override
    public final HandlerCallbacks getCallbacks() {
        return this.callbackList;
    }
}
