/*
 * Keeps the feed screen's views as final fields, assigned once in the constructor, so activity
 * code reaches each view without lookups.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The feed screen's views (layout activity_feed), as FeedActivity looks them up. */
public final class FeedBinding {
    public final CoordinatorLayout root;
    /**
     * Floating button for a new post.
     */
    public final FloatingActionButton fabNewPost;
    /**
     * Upload banner, shown with its progress bar and its text (uploadText).
     */
    public final LinearLayout uploadBanner;
    public final ProgressBar uploadProgress;
    /**
     * Two lists: the posts and the stories.
     */
    public final RecyclerView feedRecycler;
    public final RecyclerView storiesRecycler;
    /**
     * The pull-to-refresh container and the screen's toolbar.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView uploadText;
    /**
     * Text shown when there is nothing to list.
     */
    public final TextView emptyView;

    public FeedBinding(CoordinatorLayout root, FloatingActionButton fabNewPost, LinearLayout uploadBanner,
            ProgressBar uploadProgress, RecyclerView feedRecycler, RecyclerView storiesRecycler,
            SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView uploadText, TextView emptyView) {
        this.root = root;
        this.fabNewPost = fabNewPost;
        this.uploadBanner = uploadBanner;
        this.uploadProgress = uploadProgress;
        this.feedRecycler = feedRecycler;
        this.storiesRecycler = storiesRecycler;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.uploadText = uploadText;
        this.emptyView = emptyView;
    }
}
