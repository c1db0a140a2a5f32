package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView's ListAdapter in the shape the feed adapter uses: the list lives in differ, and
 * rows are created without a view type.
 */
public abstract class AdapterHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ListDiffer differ;

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected AdapterHolder(DiffUtil.ItemCallback diffCallback) {
        differ = new ListDiffer(this, diffCallback);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }

    @SuppressWarnings("rawtypes")
    public void submitList(List list) {
        differ.submitList(list, null);
    }
}
