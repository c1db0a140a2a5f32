/*
 * Calls onIdle once when a RecyclerView comes back to rest after real movement. onScrolled with a
 * non-zero delta sets scrolled, and the next idle state, value 0, reports and clears it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends ScrollListener {
    public final IdleCallback listener;
    public boolean scrolled;

    public ScrollIdleListener(IdleCallback callback) {
        this.listener = callback;
        this.scrolled = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 0 && this.scrolled) {
            this.scrolled = false;
            this.listener.onIdle();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        if (i == 0 && i2 == 0) {
            return;
        }
        this.scrolled = true;
    }
}
