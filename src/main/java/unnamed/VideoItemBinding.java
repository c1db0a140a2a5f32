/*
 * Holds the six views of one video ad item, so the adapter and VideoListener can use them without
 * looking views up again. Every field is final and set once by the constructor.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** A video ad's views (layout item_anuncio_video). */
public final class VideoItemBinding {
    public final MaterialCardView root;
    public final MaterialButton videoActionButton;
    /**
     * VideoListener hides this spinner when the player first becomes ready, or when playback
     * fails.
     */
    public final ProgressBar videoProgress;
    public final TextView soundHint;
    public final TextView itemTitle;
    public final PlayerView playerView;

    public VideoItemBinding(MaterialCardView root, MaterialButton videoActionButton, ProgressBar videoProgress,
            TextView soundHint, TextView itemTitle, PlayerView playerView) {
        this.root = root;
        this.videoActionButton = videoActionButton;
        this.videoProgress = videoProgress;
        this.soundHint = soundHint;
        this.itemTitle = itemTitle;
        this.playerView = playerView;
    }
}
