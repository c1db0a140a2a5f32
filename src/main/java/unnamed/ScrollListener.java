package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.ui.feed.FeedActivity;

/** Scroll listeners by kind: 1 lets the feed pick the audio to play when the list comes to rest. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public ScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (kind == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            ((FeedActivity) owner).adapter.autoPlayMostVisible(recyclerView);
        }
    }
}
