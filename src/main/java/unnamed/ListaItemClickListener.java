package unnamed;

import android.view.View;

/** A guide list row's taps: 0 the card, 1 its details button; both hand the item to the list's callback. */
public final class ListaItemClickListener implements View.OnClickListener {
    public final StoryListAdapter adapter;
    public final ListaItem item;
    public final int kind;

    public ListaItemClickListener(StoryListAdapter adapter, ListaItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((ListaItemCallback) adapter.callbackOrDateFormat).invoke(item);
    }
}
