package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's ViewHolder under the name the ad list uses. */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder {
    protected RecyclerHolder(View itemView) {
        super(itemView);
    }
}
