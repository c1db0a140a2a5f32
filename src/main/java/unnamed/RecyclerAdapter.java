package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's Adapter in the shape the ad list uses: rows are created without a view type. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
    public abstract RecyclerHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }
}
