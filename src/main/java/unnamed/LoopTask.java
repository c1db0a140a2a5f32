/*
 * Runs the home screen's two repeating loops on MainActivity's mainHandler. Each run advances an
 * index with wraparound, shows that item and posts itself again. Kind 0 cycles the background
 * bitmaps every slideDelayMs, and kind 1 cycles the announcements every five seconds.
 */
package unnamed;

import android.graphics.Bitmap;

import com.example.guiasalvaterra.MainActivity;

/**
 * Self-reposting home loops: kind 0 shows the next background photo every slideDelayMs, kind 1
 * shows the next announcement every AD_ROTATION_MS.
 */
public final class LoopTask implements Runnable {

    public static final long AD_ROTATION_MS = 5000L;

    public final MainActivity activity;
    public final int kind;

    public LoopTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        if (kind == 0) {
            int size = activity.backgroundImages.size();
            // With fewer than two images, the slideshow stops for good, because it returns without
            // posting itself again.
            if (size < 2) {
                return;
            }
            // For example, with 3 images and pageIndex 2, the next index is (2+1)%3 = 0.
            activity.pageIndex = (activity.pageIndex + 1) % size;
            new ActionRunnable(activity, 10, (Bitmap) activity.backgroundImages.get(activity.pageIndex)).run();
            activity.mainHandler.postDelayed(this, activity.slideDelayMs);
        } else {
            int size = activity.announcements.size();
            if (size > 1) {
                activity.currentAdIndex = (activity.currentAdIndex + 1) % size;
                activity.showCurrentAnnouncement();
            }
            // Unlike kind 0, this loop posts itself again even with one announcement or none, so
            // rotation starts once more announcements arrive.
            activity.mainHandler.postDelayed(this, AD_ROTATION_MS);
        }
    }
}
