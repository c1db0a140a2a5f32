package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.Adapter under its short name: e = onCreateViewHolder, a = getItemCount, d = onBindViewHolder. */
public abstract class mb1 extends RecyclerView.Adapter<kc1> {

    public abstract kc1 e(ViewGroup parent);

    public abstract int a();

    public abstract void d(kc1 holder, int position);

    @Override
    public final kc1 onCreateViewHolder(ViewGroup parent, int viewType) {
        return e(parent);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(kc1 holder, int position) {
        d(holder, position);
    }
}
