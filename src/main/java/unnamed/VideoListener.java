package unnamed;

import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.example.guiasalvaterra.data.remote.AnuncioVideo;

/**
 * A video ad's player: when it is first ready the spinner goes and the ad counts one view; an
 * error only hides the spinner.
 */
public final class VideoListener implements Player.Listener {
    public final VideoItemBinding binding;
    public final AnuncioVideoAdapter adapter;
    public final AnuncioVideo video;
    private boolean counted;

    public VideoListener(VideoItemBinding binding, AnuncioVideoAdapter adapter, AnuncioVideo video) {
        this.binding = binding;
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState != Player.STATE_READY) return;
        binding.videoProgress.setVisibility(View.GONE);
        if (!counted) {
            counted = true;
            adapter.onItemPlay.invoke(video);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e("AnuncioVideoAdapter", "Erro no vídeo do anúncio " + video.getId() + ": " + error.getMessage());
        binding.videoProgress.setVisibility(View.GONE);
    }
}
