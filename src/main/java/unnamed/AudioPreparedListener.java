package unnamed;

import android.media.MediaPlayer;

import com.example.guiasalvaterra.data.local.PostEntity;

/** The feed's audio is ready: it starts if its post is still the current one. */
public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final FeedAdapter adapter;
    public final PostEntity post;

    public AudioPreparedListener(FeedAdapter adapter, PostEntity post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        adapter.audioPreparing = false;
        if (post.getId().equals(adapter.currentPostId)) {
            mediaPlayer.start();
        }
        adapter.refreshPostAudio(post.getId());
    }
}
