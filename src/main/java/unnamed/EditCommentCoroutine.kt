/*
 * Edits a comment optimistically. The text is validated, the comment must exist locally and belong
 * to this device, and the local copy is rewritten before the server request. A failed status or a
 * thrown request writes the old text back. EditCommentCoroutine wraps the routine as a suspend
 * function of a CoroutineScope, so it can be handed to a coroutine builder.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.remote.EditarComentarioRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object CommentEditing {
    private const val TAG = "FeedRepository"

    suspend fun editarComentario(
        repository: FeedRepository,
        commentId: String,
        novoTexto: String
    ): Result<Unit> {
        val postDao = repository.postDao
        val prefs = repository.usuarioPrefs

        // The validator returns an ok flag and a message, and that message becomes the failure's
        // text, so a caller can show it as it is.
        val (textoOk, validationMessage) = ComentarioValidation.validarTexto(novoTexto)
        if (!textoOk) {
            return Result.failure(Exception(validationMessage))
        }

        val comentario = postDao.buscarComentarioPorId(commentId)
            ?: return Result.failure(Exception("Comentário não encontrado"))

        // Ownership is judged only by comparing the stored deviceId with this device's id from
        // prefs, and a comment from another device never reaches the server.
        if (comentario.deviceId != prefs.deviceId) {
            return Result.failure(Exception("Você só pode editar seus próprios comentários"))
        }

        // The old text is kept before the local write so that both failure paths below can restore
        // it.
        val textoAntigo = comentario.texto
        postDao.editarTextoComentario(commentId, novoTexto)

        try {
            val api = repository.createApiService()
            val response = api.editarComentario(
                commentId,
                EditarComentarioRequest(
                    prefs.deviceId,
                    novoTexto,
                    prefs.segredo
                )
            )

            // A non-success status also restores the old text, so the local copy does not keep an
            // edit the server refused.
            if (!response.isSuccessful) {
                postDao.editarTextoComentario(commentId, textoAntigo)
                return Result.failure(Exception("Não foi possível salvar a edição"))
            }
        } catch (e: Exception) {
            // A request that never reached the server restores the previous text as well
            Log.w(TAG, "Erro ao editar comentário: ${e.message}")
            postDao.editarTextoComentario(commentId, textoAntigo)
            return Result.failure(Exception("Não foi possível salvar a edição"))
        }
        return Result.success(Unit)
    }
}

/** [CommentEditing.editarComentario] as the block FeedRepository.editComment runs on IO. */
class EditCommentCoroutine(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val repository: FeedRepository,
    private val novoTexto: String,
    private val commentId: String
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope) =
        CommentEditing.editarComentario(repository, commentId, novoTexto)
}
