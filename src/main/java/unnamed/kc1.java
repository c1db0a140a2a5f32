package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ViewHolder under its short name: a = itemView. */
public class kc1 extends RecyclerView.ViewHolder {
    public final View a;

    public kc1(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
