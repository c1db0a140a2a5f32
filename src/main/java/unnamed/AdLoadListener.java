/*
 * Reacts to the detail screen's rewarded ad load: success sets the activity's flag, and failure
 * clears it and schedules one delayed task on the root view.
 */
package unnamed;

import com.example.guiasalvaterra.DetalheActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** The detail screen's rewarded ad: ready once received; a failed load is tried again later. */
public final class AdLoadListener implements AdEventListener {
    public static final long RETRY_DELAY_MS = 30000L;

    public final DetalheActivity activity;

    public AdLoadListener(DetalheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        activity.adShown = true;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        activity.adShown = false;
        // No task is posted for an activity that is closing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Any earlier task is removed first, so repeated failures leave one task queued, not
        // several.
        if (activity.pendingRunnable != null) {
            activity.binding.root.removeCallbacks(activity.pendingRunnable);
        }
        activity.pendingRunnable = new RunnableTask(0, activity);
        activity.binding.root.postDelayed(activity.pendingRunnable, RETRY_DELAY_MS);
    }
}
