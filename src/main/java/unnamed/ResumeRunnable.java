package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.ui.feed.FeedActivity;

/**
 * Work posted when a screen comes back by kind: 0 the feed plays its on-screen videos again
 * (muted, as onPause left them) and picks the audio to play.
 */
public final class ResumeRunnable implements Runnable {
    public final FeedActivity activity;
    public final int kind;

    public ResumeRunnable(FeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView feedRecycler = activity.binding.feedRecycler;
        for (ExoPlayer player : activity.adapter.activePlayers) {
            player.setPlayWhenReady(true);
        }
        activity.adapter.autoPlayMostVisible(feedRecycler);
    }
}
