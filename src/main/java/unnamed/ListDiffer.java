/*
 * Wraps AsyncListDiffer so the current list can be read as a plain field. Each update event first
 * copies the differ's list into currentList and then passes the event on to the adapter, so
 * adapter code that runs during a notify already sees the new list. submitList also copies the
 * list when the commit finishes, then runs the caller's callback if there is one.
 */
package unnamed;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView's AsyncListDiffer with its current list as a field: the field takes the new list
 * before the adapter hears of any change.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListDiffer {
    // Starts as an empty immutable list; only latch reassigns it.
    public List currentList = Collections.emptyList();
    private final AsyncListDiffer differ;

    public ListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback diffCallback) {
        AdapterListUpdateCallback target = new AdapterListUpdateCallback(adapter);
        differ = new AsyncListDiffer(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // The list is latched before notifying because the adapter may read currentList
                // while it handles the insert.
                latch();
                target.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                latch();
                target.onRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                latch();
                target.onMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                latch();
                target.onChanged(position, count, payload);
            }
        }, new AsyncDifferConfig.Builder(diffCallback).build());
    }

    private void latch() {
        currentList = differ.getCurrentList();
    }

    public void submitList(List list, Runnable commitCallback) {
        // The commit callback runs after the differ has swapped in the new list, even when no
        // update events fire, so currentList is correct in every case.
        differ.submitList(list, () -> {
            latch();
            if (commitCallback != null) commitCallback.run();
        });
    }
}
