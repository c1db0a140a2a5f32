package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's ViewHolder under the name the feed adapter uses. */
public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    protected RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
