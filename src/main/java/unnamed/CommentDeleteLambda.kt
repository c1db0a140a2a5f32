/*
 * Runs one of two comment actions from the feed's comment sheet, chosen by kind: 0 likes the
 * comment and any other value deletes it. Both paths read the ids on the calling context, run the
 * repository call on Dispatchers.IO, and then call loadComments on the activity so the sheet shows
 * the change.
 */
package unnamed

import android.widget.Toast
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

internal class CommentDeleteLambda(
    private val activity: FeedActivity,
    private val comentario: ComentarioEntity,
    private val post: PostEntity,
    private val binding: SheetComentariosBinding,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    // Java callers build it with the continuation slot of the merged lambda class (always null).
    constructor(
        activity: FeedActivity,
        comentario: ComentarioEntity,
        post: PostEntity,
        binding: SheetComentariosBinding,
        continuation: Continuation<*>?,
        kind: Int,
    ) : this(activity, comentario, post, binding, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val repository = activity.repository
                val comentarioId = comentario.id
                val postId = post.id
                // The ids are copied out before switching to IO. loadComments runs only after
                // withContext returns, so it is back on the caller's context.
                withContext(Dispatchers.IO) { repository.likeComment(comentarioId, postId) }
                activity.loadComments(post, binding)
            }
            else -> deleteComment()
        }
    }

    private suspend fun deleteComment() {
        val repository = activity.repository
        val comentarioId = comentario.id
        val postId = post.id
        // Each of the three DeleteResponse values gets its own toast. PENDENTE_OFFLINE still
        // reports the comment as deleted and tells the user it will be confirmed once the
        // connection returns.
        val result = withContext(Dispatchers.IO) { repository.deleteComment(comentarioId, postId) }
        when (result) {
            DeleteResponse.SUCESSO ->
                Toast.makeText(activity, "Coment\u00e1rio exclu\u00eddo", Toast.LENGTH_SHORT).show()
            DeleteResponse.PENDENTE_OFFLINE ->
                Toast.makeText(
                    activity,
                    "Coment\u00e1rio exclu\u00eddo. Ser\u00e1 confirmado quando a conex\u00e3o voltar",
                    Toast.LENGTH_SHORT
                ).show()
            DeleteResponse.ERRO ->
                Toast.makeText(activity, "N\u00e3o foi poss\u00edvel excluir", Toast.LENGTH_SHORT).show()
        }
        // The list is reloaded after every outcome, including ERRO.
        activity.loadComments(post, binding)
    }
}
