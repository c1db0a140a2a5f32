/*
 * Holds a story viewer row's binding; its root becomes the holder's itemView, so recycling reuses
 * the whole binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A story viewer row (StoryListAdapter type 1). */
public final class StoryViewerHolder extends RecyclerView.ViewHolder {
    public final ViewerRowBinding binding;

    public StoryViewerHolder(ViewerRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
