package unnamed

import com.example.guiasalvaterra.data.remote.AnuncioVideo
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun anuncioViewLambda(activity: FeedActivity, video: AnuncioVideo) {
    val repository = activity.repository
    val id = video.id
    // Only the ad id is sent. The caller suspends until the view is recorded off the main thread.
    withContext(Dispatchers.IO) {
        repository.registrarVisualizacaoAnuncio(id)
    }
}

suspend fun anuncioViewLambdaAlt(activity: FeedActivity, video: AnuncioVideo) {
    val repository = activity.repository
    val id = video.id
    // This follows the same pattern but records a click.
    withContext(Dispatchers.IO) {
        repository.registrarCliqueAnuncio(id)
    }
}
