/*
 * One listener class serves several screens: the constructor stores a kind and an owner, and each
 * callback switches on kind and casts owner to that kind's screen, so a mismatched pairing fails
 * with a ClassCastException. Pull-to-refresh either launches a FeedRefreshCoroutine on the feed's
 * lifecycle scope or calls the hashtag screen's recarregar; inset handling pads the home content.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.guiasalvaterra.ui.feed.FeedActivity;
import com.example.guiasalvaterra.ui.feed.HashtagActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Listeners chosen by kind: 15 refreshes the feed when it is pulled down, 17 the hashtag screen's
 * posts; 19 pads the home content below and above the system bars.
 */
public final class ActionListener implements OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * A kind that a callback does not handle makes that callback do nothing or pass the insets
     * through.
     */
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
                // Runs on the activity's lifecycle scope, so the refresh is cancelled if the feed
                // is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCoroutine(activity, null, 11));
                break;
            case 17:
                ((HashtagActivity) owner).recarregar();
                break;
            default:
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 19:
                com.example.guiasalvaterra.MainActivity activity = (com.example.guiasalvaterra.MainActivity) owner;
                MainBinding binding = activity.binding;
                if (binding == null) {
                    // Behaves like reading an unset lateinit binding: the call throws, so the
                    // throw after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The background stays full-bleed; only the content moves clear of the bars.
                androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                binding.contentLayout.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // Returned unconsumed, so child views still receive the same insets.
                return insets;
            default:
                return insets;
        }
    }
}
