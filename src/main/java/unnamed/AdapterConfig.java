/*
 * Tells DiffUtil how to match feed posts: rows pair up by post id, and a paired row is rebound
 * only when the posts are not equal.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.example.guiasalvaterra.data.local.PostEntity;

/** Diff callbacks by kind: 1 compares posts (same id; same contents when equal). */
public final class AdapterConfig extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public AdapterConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both items must be PostEntity with a non-null id.
        return ((PostEntity) oldItem).getId().equals(((PostEntity) newItem).getId());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
