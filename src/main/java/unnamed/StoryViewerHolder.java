package unnamed;

/** A story viewer row (StoryListAdapter type 1). */
public final class StoryViewerHolder extends kc1 {
    public final ViewerRowBinding binding;

    public StoryViewerHolder(ViewerRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
