package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A guide list row (StoryListAdapter type 0). */
public final class StoryItemHolder extends RecyclerView.ViewHolder {
    public final StoryItemBinding binding;

    public StoryItemHolder(StoryItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
