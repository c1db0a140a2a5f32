/*
 * Holds the hashtag screen's views in final fields that are set once by the constructor. The
 * CoordinatorLayout root contains a pull-to-refresh list, a progress bar, a toolbar and a TextView
 * for the empty state.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The hashtag screen's views (layout 2131558434, activity_hashtag); the last TextView is the empty text. */
public final class HashtagBinding {
    public final CoordinatorLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView emptyView;

    /**
     * Each argument is stored exactly as passed, and none is checked for null, so the caller has
     * to pass the views in this order.
     */
    public HashtagBinding(CoordinatorLayout root, ProgressBar progressBar, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView emptyView) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
    }
}
