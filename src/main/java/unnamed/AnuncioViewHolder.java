package unnamed;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

/** A video ad row: its views, its player, whether it has been counted as seen and whether its sound is on. */
public final class AnuncioViewHolder extends RecyclerView.ViewHolder {
    public final VideoItemBinding binding;
    public final View view;
    public ExoPlayer player;
    public boolean playing;
    public boolean soundOn;

    public AnuncioViewHolder(VideoItemBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.view = binding.root;
    }
}
