/*
 * UI handlers for the comments screen. Each runs its repository work on Dispatchers.IO and then,
 * back on the caller's dispatcher, reloads the list with loadComments so the screen reflects the
 * local database.
 */
package unnamed

import android.widget.Toast
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.ui.feed.ComentariosActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteCommentUiLambda(activity: ComentariosActivity, entity: ComentarioEntity) {
    val repository = activity.repository
    val id = entity.id
    val postId = activity.postId
    val result = withContext(Dispatchers.IO) {
        deleteCommentLambda(repository, id, postId)
    }
    // PENDENTE_OFFLINE means the comment is gone locally but the server did not confirm the
    // deletion.
    when (result) {
        DeleteResponse.SUCESSO ->
            Toast.makeText(activity, "Coment\u00e1rio exclu\u00eddo", Toast.LENGTH_SHORT).show()
        DeleteResponse.PENDENTE_OFFLINE ->
            Toast.makeText(activity,
                "Coment\u00e1rio exclu\u00eddo. Ser\u00e1 confirmado quando a conex\u00e3o voltar",
                Toast.LENGTH_SHORT).show()
        DeleteResponse.ERRO ->
            Toast.makeText(activity, "N\u00e3o foi poss\u00edvel excluir", Toast.LENGTH_SHORT).show()
    }
    // Reloads after every outcome, ERRO included, so the list matches whatever the database now
    // holds.
    activity.loadComments()
}

suspend fun commentLikeUiLambda(activity: ComentariosActivity, entity: ComentarioEntity) {
    val repository = activity.repository
    val id = entity.id
    val postId = activity.postId
    withContext(Dispatchers.IO) {
        repository.likeComment(id, postId)
    }
    activity.loadComments()
}
