/*
 * RecyclerView adapter that shows a list of AnuncioVideo items. Each item is a card with a title,
 * an optional action button and a muted, looping ExoPlayer. Each holder owns at most one player.
 * Binding releases the holder's previous player before building a new one, and recycling releases
 * it. activePlayers holds every player created in binding and not yet released by rebinding or
 * recycling. currentHolder is cleared whenever its holder is rebound or recycled. recyclerView is
 * set only while the adapter is attached.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.data.remote.AnuncioVideo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class AnuncioVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cleared in both onBindViewHolder and onViewRecycled, because the holder's player is released
     * at those points.
     */
    public AnuncioViewHolder currentHolder;
    public final VideoCallback onItemAction;
    public final VideoCallback onItemPlay;
    /**
     * Null before onAttachedToRecyclerView and again after onDetachedFromRecyclerView.
     */
    public RecyclerView recyclerView;
    /**
     * Keeps insertion order. A player is removed from the set before it is released, so the set
     * only holds live players.
     */
    public final LinkedHashSet<ExoPlayer> activePlayers = new LinkedHashSet<>();
    public final List<AnuncioVideo> videos;

    public AnuncioVideoAdapter(List<AnuncioVideo> videos, VideoCallback onItemPlay, VideoCallback onItemAction) {
        this.videos = videos;
        this.onItemPlay = onItemPlay;
        this.onItemAction = onItemAction;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558479, viewGroup, false);
        // Looks up each required child view; i holds the id of the one being checked.
        int i = 2131361898;
        MaterialButton button = (MaterialButton) AppUtils.findChildViewById(view, 2131361898);
        if (button != null) {
            i = 2131362359;
            ProgressBar progress = (ProgressBar) AppUtils.findChildViewById(view, 2131362359);
            if (progress != null) {
                i = 2131362516;
                // This view only has to exist; it is not passed into the binding.
                if ((TextView) AppUtils.findChildViewById(view, 2131362516) != null) {
                    i = 2131362562;
                    TextView soundHint = (TextView) AppUtils.findChildViewById(view, 2131362562);
                    if (soundHint != null) {
                        i = 2131362574;
                        TextView itemTitle = (TextView) AppUtils.findChildViewById(view, 2131362574);
                        if (itemTitle != null) {
                            i = 2131362583;
                            PlayerView playerView = (PlayerView) AppUtils.findChildViewById(view, 2131362583);
                            if (playerView != null) {
                                VideoItemBinding binding = new VideoItemBinding((MaterialCardView) view, button, progress, soundHint, itemTitle, playerView);
                                return new AnuncioViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the first lookup that returned null. For example, if only the player
        // view is absent, i was last set to its id, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        AnuncioViewHolder holder = (AnuncioViewHolder) recyclerHolder;
        AnuncioVideo video = this.videos.get(i);
        VideoItemBinding binding = holder.binding;
        TextView titleText = (TextView) binding.itemTitle;
        PlayerView playerView = (PlayerView) binding.playerView;
        ProgressBar progressBar = (ProgressBar) binding.videoProgress;
        MaterialButton actionButton = (MaterialButton) binding.videoActionButton;
        titleText.setText(video.getTitulo());
        // A null or empty link hides the button with GONE (8), so it takes no space. Otherwise the
        // button is made visible and given a click handler for this video.
        if (video.getLink() == null || video.getLink().length() == 0) {
            actionButton.setVisibility(8);
        } else {
            actionButton.setVisibility(0);
            actionButton.setOnClickListener(new ClickHandler(this, video, holder, 0));
        }
        // A reused holder still carries the player of the item it showed before. That player is
        // untracked and released here; otherwise each rebind would leave a live player behind.
        this.activePlayers.remove(holder.player);
        ExoPlayer previousPlayer = holder.player;
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        holder.player = null;
        holder.playing = false;
        if (Objects.equals(this.currentHolder, holder)) {
            this.currentHolder = null;
        }
        try {
            // The progress bar is shown while the player is set up, and hidden again in the catch
            // block if setup fails.
            progressBar.setVisibility(0);
            ExoPlayer player = new ExoPlayer.Builder(((MaterialCardView) binding.root).getContext()).build();
            holder.player = player;
            // The player is stored and tracked before the calls that can fail. For example, if
            // parsing the URL throws, holder.player is still set, so onViewRecycled releases it.
            this.activePlayers.add(player);
            playerView.setPlayer(player);
            player.addListener(new VideoListener(binding, this, video));
            Uri link = Uri.parse(video.getVideoUrl());
            player.setMediaItem(MediaItem.fromUri(link));
            // Repeat mode 1 loops the single item. Volume 0 starts it muted. playWhenReady with
            // prepare makes playback start on its own once it is ready.
            player.setRepeatMode(1);
            player.setVolume(0.0f);
            player.setPlayWhenReady(true);
            player.prepare();
            playerView.setOnClickListener(new ClickHandler(holder, this, binding));
        } catch (Exception e) {
            Log.e("AnuncioVideoAdapter", "Falha ao preparar vídeo do anúncio " + video.getId() + ": " + e.getMessage());
            progressBar.setVisibility(8);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerHolder) {
        AnuncioViewHolder holder = (AnuncioViewHolder) recyclerHolder;
        if (Objects.equals(this.currentHolder, holder)) {
            this.currentHolder = null;
        }
        ((PlayerView) holder.binding.playerView).setPlayer(null);
        ExoPlayer player = holder.player;
        if (player != null) {
            this.activePlayers.remove(player);
        }
        ExoPlayer previousPlayer = holder.player;
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        holder.player = null;
    }
}
