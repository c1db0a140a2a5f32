package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.guiasalvaterra.ui.feed.FeedActivity;

/** Listeners chosen by kind: 15 refreshes the feed when it is pulled down. */
public final class ActionListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final Object owner;

    public ActionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 15:
                FeedActivity activity = (FeedActivity) owner;
                CoroutineLauncher.launch(LifecycleOwnerHelper.lifecycleScope(activity), null, new FeedRefreshCoroutine(activity, null, 11), 3);
                break;
            default:
                break;
        }
    }
}
