package unnamed;

import android.view.View;

/** A guide list row's taps: 0 the card, 1 its details button; both hand the item to the list's callback. */
public final class StoryItemClickListener implements View.OnClickListener {
    public final StoryListAdapter adapter;
    public final StoryListItem item;
    public final int kind;

    public StoryItemClickListener(StoryListAdapter adapter, StoryListItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((StoryItemCallback) adapter.dateFormat).invoke(item);
    }
}
