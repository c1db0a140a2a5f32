package unnamed;

/** A guide list row (StoryListAdapter type 0). */
public final class StoryItemHolder extends kc1 {
    public final StoryItemBinding binding;

    public StoryItemHolder(StoryItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
