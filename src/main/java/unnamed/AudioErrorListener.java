package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.example.guiasalvaterra.data.local.PostEntity;

/** The feed's audio failed: logged, the player is let go and the row shows it stopped. */
public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final FeedAdapter adapter;
    public final PostEntity post;

    public AudioErrorListener(FeedAdapter adapter, PostEntity post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("FeedAdapter", "Erro no áudio do post " + post.getId() + ": " + what + "/" + extra);
        adapter.stopAudio();
        adapter.currentPostId = null;
        adapter.refreshPostAudio(post.getId());
        return true;
    }
}
