package unnamed;

import android.media.MediaPlayer;

import com.example.guiasalvaterra.data.local.PostEntity;

/** The feed's audio reached its end: the player is let go and the row shows it stopped. */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FeedAdapter adapter;
    public final PostEntity post;

    public AudioCompletionListener(FeedAdapter adapter, PostEntity post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        adapter.stopAudio();
        adapter.currentPostId = null;
        adapter.refreshPostAudio(post.getId());
    }
}
