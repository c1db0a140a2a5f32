/*
 * Loads screen content off the main thread and pushes it into views: the comment list, the posts
 * for a hashtag, and the História HTML page. ContentLoadingLambda is the block handed to a
 * coroutine launch. Its kind picks the loader, and the owner is cast to the matching activity, so
 * pairing a kind with another screen's owner throws ClassCastException. Each loader fetches on
 * Dispatchers.IO and then resumes on the caller's dispatcher to touch views, so it has to be
 * launched from a main-thread scope.
 */
package unnamed

import android.util.Log
import android.view.View
import com.example.guiasalvaterra.HistoriaActivity
import com.example.guiasalvaterra.data.local.ConteudoEntity
import com.example.guiasalvaterra.ui.feed.ComentariosActivity
import com.example.guiasalvaterra.ui.feed.HashtagActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The screens' loading blocks for lifecycleScope.launch, by kind: 0 comments, 2 hashtag posts,
 * 3 the História page.
 */
class ContentLoadingLambda(
    private val owner: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any kind other than 0, 2 or 3 throws instead of loading anything.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> loadCommentsInto(owner as ComentariosActivity)
        2 -> loadPostsInto(owner as HashtagActivity)
        3 -> loadStoryInto(owner as HistoriaActivity)
        else -> throw IllegalArgumentException("ContentLoadingLambda kind $kind")
    }
}

suspend fun loadCommentsInto(activity: ComentariosActivity) {
    val repository = activity.repository
    val postId = activity.postId
    val list = withContext(Dispatchers.IO) {
        repository.listarComentarios(postId)
    }
    activity.adapter.submitList(list)
    // The empty-state text is shown only when there are no comments
    activity.binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
}

suspend fun loadPostsInto(activity: HashtagActivity) {
    val repository = activity.repository
    val hashtag = activity.hashtag
    val list = withContext(Dispatchers.IO) {
        repository.buscarPorHashtag(hashtag)
    }
    activity.adapter.submitList(list)
    // Hides both the progress bar and the swipe-refresh indicator, so neither stays visible after
    // the results arrive.
    activity.binding.progressBar.visibility = View.GONE
    activity.binding.swipeRefresh.isRefreshing = false
    // Example: an empty hashtag result shows the empty view over an empty list, and one or more
    // posts hide it.
    activity.binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
}

suspend fun loadStoryInto(activity: HistoriaActivity) {
    // Fallback page shown when the story has not been downloaded yet
    var html = "<html><body style=\"text-align:center;padding:40px;\">\n            <h3>Conte\u00fado n\u00e3o dispon\u00edvel offline</h3>\n            <p>Conecte-se \u00e0 internet uma vez para baixar o conte\u00fado da hist\u00f3ria.</p>\n        </body></html>"
    try {
        val repository = activity.helper
        val entity: ConteudoEntity? = withContext(Dispatchers.IO) {
            repository.buscarHistoria()
        }
        // Either a missing row or a null descricao keeps the fallback page.
        val descricao = entity?.descricao
        if (descricao != null) {
            html = descricao
        }
    } catch (e: Exception) {
        // A failed lookup is only logged, and the fallback page is still rendered below.
        Log.e("HistoriaActivity", "Erro ao carregar hist\u00f3ria: " + e.message, e)
    }
    // Renders whichever HTML remains, the stored description or the fallback, as UTF-8 text with
    // no base URL.
    activity.binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}
