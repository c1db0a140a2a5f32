/*
 * Watches one post's video player. On a playback error it logs the post's id and the error
 * message, then hides that row's video container.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.example.guiasalvaterra.data.local.PostEntity;

/** A post's video failed to play: its video area is hidden. */
public final class PlayerStateListener implements Player.Listener {
    public final PostEntity post;
    public final FeedItemBinding binding;

    public PlayerStateListener(PostEntity post, FeedItemBinding binding) {
        this.post = post;
        this.binding = binding;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e("FeedAdapter", "Erro no vídeo do post " + post.getId() + ": " + error.getMessage());
        // GONE removes the container from the layout, so the row gives up the video area's space
        // instead of leaving it blank.
        binding.videoContainer.setVisibility(View.GONE);
    }
}
