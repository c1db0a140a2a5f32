package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

/** A post row: its views, its video player (if any) and whether that video has sound on. */
public final class FeedViewHolder extends RecyclerView.ViewHolder {
    public final FeedItemBinding binding;
    public ExoPlayer player;
    public boolean soundOn;

    public FeedViewHolder(FeedItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
