/*
 * Runs feed actions started from screens: editing and reporting a comment from the comments sheet,
 * and publishing a post in the background. Both sheet actions show a long toast and may reload the
 * sheet. Publishing reports progress through UploadStatus's progress value, sets it to null when
 * done, and then emits one result message. FeedActionCoroutine forwards its constructor values to
 * publicarPost.
 */
package unnamed

import android.net.Uri
import android.widget.Toast
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.remote.DenunciaResponse
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The new-post job started by NovoPostActivity: [FeedActions.publicarPost] in the app-wide scope. */
class FeedActionCoroutine(
    private val repository: FeedRepository,
    private val texto: String,
    private val imagemUri: Uri?,
    private val audioUri: Uri?,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FeedActions.publicarPost(repository, texto, imagemUri, audioUri)
}

object FeedActions {
    // The feed comments sheet's edit and report.
    suspend fun editarComentario(
        activity: FeedActivity,
        comentario: ComentarioEntity,
        novoTexto: String,
        post: PostEntity,
        actionBinding: SheetComentariosBinding
    ) {
        // On success the sheet is reloaded. On failure the exception's message, such as a
        // validation or ownership text, is shown as a toast.
        val result = activity.repository.editComment(comentario.id, novoTexto)
        if (result.isSuccess) {
            activity.atualizarComentarios(post, actionBinding)
        }
        result.exceptionOrNull()?.let { error ->
            Toast.makeText(
                activity,
                error.message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    suspend fun denunciarComentario(
        activity: FeedActivity,
        comentario: ComentarioEntity,
        motivo: String,
        post: PostEntity,
        actionBinding: SheetComentariosBinding
    ) {
        // The report call runs on the IO dispatcher, and a null answer is treated as a failed
        // send.
        val resposta: DenunciaResponse? = withContext(Dispatchers.IO) {
            activity.repository.reportComment(
                comentario.id,
                motivo
            )
        }

        // Branch order matters: jaDenunciado is checked before removido, so a repeated report
        // never shows the removal text.
        val mensagem = when {
            resposta == null ->
                "Não foi possível enviar a denúncia. Tente novamente."
            resposta.jaDenunciado ->
                "Você já denunciou este comentário."
            resposta.removido ->
                "Denúncia enviada. Este comentário foi removido e será revisado pela administração."
            else ->
                "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
        }

        Toast.makeText(
            activity,
            mensagem,
            Toast.LENGTH_LONG
        ).show()

        // Only a removal changes the list, so the sheet is reloaded only in that case, after the
        // toast.
        if (resposta?.removido == true) {
            activity.atualizarComentarios(post, actionBinding)
        }
    }


    suspend fun publicarPost(
        repository: FeedRepository,
        texto: String,
        imagemUri: Uri?,
        audioUri: Uri?
    ) {
        // Progress starts at 0 with a fixed label, and each callback from uploadPost replaces it
        // with the upload's own message and number.
        UploadStatus._progresso.value = ProgressoUpload("Publicando post…", 0)

        val result = repository.uploadPost(texto, imagemUri, audioUri) { progresso, mensagem ->
            UploadStatus._progresso.value = ProgressoUpload(mensagem, progresso)
        }

        UploadStatus._progresso.value = null
        // Success emits the upload's result string, and a failure without a message falls back to
        // a fixed text.
        result.fold(
            onSuccess = { UploadStatus._mensagens.emit(it) },
            onFailure = { UploadStatus._mensagens.emit(it.message ?: "Erro ao publicar post") }
        )
    }
}
