/*
 * Runs one of several feed jobs chosen by caseIndex: periodic repository refreshes, retrying
 * loads, collecting upload progress, toast messages or repository stores into UI collectors, or a
 * one-off post sync. Each odd index from 1 to 7 runs the job of the even index below it inside
 * repeatOnLifecycle.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class FeedRefreshCoroutine(
    private val activity: FeedActivity,
    continuation: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Under repeatOnLifecycle the inner loop is cancelled when the activity drops below the
        // given state and restarted from scratch when it returns.
        return when (caseIndex) {
            0 -> refreshEvery30Seconds()
            1 -> activity.repeatOnLifecycle(Lifecycle.State.RESUMED) { refreshEvery30Seconds() }
            2 -> loadWithRetry()
            3 -> activity.repeatOnLifecycle(Lifecycle.State.RESUMED) { loadWithRetry() }
            4 -> UploadStatus.progresso.collectLatest(RefreshUiCollector(activity, 0))
            5 -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) { UploadStatus.progresso.collectLatest(RefreshUiCollector(activity, 0)) }
            6 -> collectToasts()
            7 -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) { collectToasts() }
            8 -> activity.repository.postsStore.collectLatest(RefreshUiCollector(activity, 1))
            9 -> activity.repository.uploadsStore.collectLatest(RefreshUiCollector(activity, 2))
            10 -> { activity.repository.syncPosts(); Unit }
            else -> {
                // Any index outside 0 to 10, negatives included, lands here; the swipe indicator
                // is cleared only after both syncs return.
                withContext(Dispatchers.IO, FeedPostSyncCoroutine(activity.repository))
                activity.repository.syncPosts()
                activity.binding.swipeRefresh.isRefreshing = false
                Unit
            }
        }
    }

    /**
     * Rechama o repositório a cada 30s.
     */
    private suspend fun refreshEvery30Seconds() {
        // The loop never exits on its own and ends only when the scope is cancelled, which
        // interrupts delay.
        while (true) {
            withContext(Dispatchers.IO, FeedRepositoryCoroutine(activity.repository, 3))
            delay(30_000)
        }
    }

    /**
     * Carrega os posts a cada 5s; um erro numa tentativa é ignorado
     * e a próxima segue normalmente.
     */
    private suspend fun loadWithRetry() {
        while (true) {
            attemptLoad()
            delay(5_000)
        }
    }

    /**
     * Any Exception becomes false, so one failed attempt does not stop the five-second loop.
     */
    private suspend fun attemptLoad(): Boolean = try {
        withContext(Dispatchers.IO, FeedRepositoryCoroutine(activity.repository, 5))
        activity.repository.syncPosts()
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Coleta as mensagens compartilhadas com [FeedToastCollector].
     */
    private suspend fun collectToasts() {
        // collect handles every message in full, while the collectLatest cases drop a value still
        // being handled when a newer one arrives.
        UploadStatus.mensagens.collect(FeedToastCollector(activity))
    }
}
