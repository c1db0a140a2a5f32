/*
 * Binds a guide list row to RecyclerView's holder, with the card root as itemView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A guide list row (StoryListAdapter type 0). */
public final class ListaItemHolder extends RecyclerView.ViewHolder {
    public final ListaItemBinding binding;

    public ListaItemHolder(ListaItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
