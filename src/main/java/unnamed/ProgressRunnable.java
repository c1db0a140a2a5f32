package unnamed;

import android.media.MediaPlayer;

/** Repeating UI tasks by kind: 9 shows the feed's audio position about twice a second. */
public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ProgressRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        FeedAdapter adapter = (FeedAdapter) owner;
        MediaPlayer player = adapter.player;
        String postId = adapter.currentPostId;
        try {
            if (player != null && postId != null && player.isPlaying()) {
                adapter.updateDurationText(player.getCurrentPosition(), player.getDuration(), postId);
            }
        } catch (Exception e) {
            // A player being released answers with an IllegalStateException; the next turn retries.
        }
        // Runs while the adapter is attached; onDetachedFromRecyclerView removes it.
        adapter.mainHandler.postDelayed(this, 500);
    }
}
