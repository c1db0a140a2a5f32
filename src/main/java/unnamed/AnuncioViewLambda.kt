/*
 * Records ad views and clicks for the feed screen. Each suspend function takes the activity's
 * repository and the ad's id, then runs the repository call on Dispatchers.IO so the work leaves
 * the caller's thread. AnuncioCounter wraps the choice between them so a coroutine launch can run
 * it.
 */
package unnamed

import com.example.guiasalvaterra.data.remote.AnuncioVideo
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun anuncioViewLambda(activity: FeedActivity, video: AnuncioVideo) {
    val repository = activity.repository
    val id = video.id
    withContext(Dispatchers.IO) {
        repository.registerAdView(id)
    }
}

suspend fun anuncioViewLambdaAlt(activity: FeedActivity, video: AnuncioVideo) {
    val repository = activity.repository
    val id = video.id
    withContext(Dispatchers.IO) {
        repository.registerAdClick(id)
    }
}

/** The ad list's counters as a block for launch: a click when [click], else a view. */
class AnuncioCounter(
    private val activity: FeedActivity,
    private val video: AnuncioVideo,
    private val click: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * A true click flag routes to registerAdClick and false routes to registerAdView.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        if (click) anuncioViewLambdaAlt(activity, video) else anuncioViewLambda(activity, video)
}
