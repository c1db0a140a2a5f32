/*
 * For each emitted message, shows a short toast on the feed activity, refreshes the local posts on
 * the IO dispatcher and then syncs posts in the caller's context.
 */
package unnamed

import android.widget.Toast
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FeedToastCollector(
    private val activity: FeedActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
        withContext(Dispatchers.IO) { activity.repository.refreshLocalPosts() }
        activity.repository.syncPosts()
    }
}
