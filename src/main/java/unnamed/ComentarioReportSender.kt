/*
 * Runs one of three comment actions for the comments screen as a suspend block: posting a comment
 * or reply, reporting a comment, or editing one, chosen by kind. Each action calls the activity's
 * repository, then shows a Toast or adjusts the activity's views, and reloads the list through
 * loadComments when the change succeeded. Report and edit force entity with !!, so they require a
 * non-null entity; send uses it only as the reply parent.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.remote.DenunciaResponse
import com.example.guiasalvaterra.ui.feed.ComentariosActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Wraps send, report and edit actions for one comment. entity is null when posting a top-level
 * comment. As a launched block, kind picks the action: 0 send, 1 report, 2 edit.
 */
class ComentarioReportSender(
    private val activity: ComentariosActivity,
    private val entity: ComentarioEntity?,
    private val comment: String,
    private val kind: Int = 0,
) : suspend (CoroutineScope) -> Unit {
    // Java callers build it with the continuation slot of the merged lambda class (always null).
    constructor(activity: ComentariosActivity, entity: ComentarioEntity?, comment: String, continuation: Continuation<*>?, kind: Int) :
        this(activity, entity, comment, kind)

    /**
     * Only 0 and 1 are matched explicitly, so any other kind value, not just 2, runs the edit.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> sendComment()
        1 -> reportComment()
        else -> updateComment()
    }

    // Enviar comentario
    suspend fun sendComment() {
        // With a null entity both parent fields are null, which saves a top-level comment;
        // otherwise it is saved as a reply to entity.
        val result = activity.repository.saveComment(
            postId = activity.postId,
            content = comment,
            parentId = entity?.let { it.id },
            parentNumberAuthor = entity?.let { it.autor },
        )

        (activity.binding.sendButton as ImageButton).isEnabled = true

        if (result.isSuccess) {
            val message = result.getOrNull()

            (activity.binding.inputEditText as TextInputEditText).text?.clear()
            // Clearing parentComment and hiding replyLayout ends reply mode, so the next send is
            // top-level again.
            activity.parentComment = null
            (activity.binding.replyLayout as LinearLayout).visibility = View.GONE

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            activity.loadComments()
        }

        // A Result is either success or failure, so this Toast never appears together with the
        // success Toast above.
        result.exceptionOrNull()?.let { exception ->
            Toast.makeText(activity, exception.message, Toast.LENGTH_LONG).show()
        }
    }

    // Denunciar comentario
    suspend fun reportComment() {
        // Throws NullPointerException when built without an entity.
        val entity = entity!!
        // Passing 0 picks the comment endpoint in DenunciaSender, which returns null on HTTP
        // failure or any exception.
        val response = activity.repository.DenunciaSender(entity.id, comment, 0) as DenunciaResponse?
        val message = when {
            response == null -> "Não foi possível enviar a denúncia. Tente novamente."
            // Checked before removido, so an already-reported response shows this message even if
            // removido is also true.
            response.jaDenunciado == true -> "Você já denunciou este comentário."
            response.removido == true -> "Denúncia enviada. Este comentário foi removido e será revisado pela administração."
            else -> "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
        }

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

        // The list is refreshed only when the server removed the comment.
        if (response?.removido == true) {
            activity.loadComments()
        }
    }

    // Editar comentario
    suspend fun updateComment() {
        val entity = entity!!
        val result = activity.repository.editComment(
            entity.id,
            comment,
        )
        // A successful edit reloads the list without any Toast.
        if (result.isSuccess) {
            activity.loadComments()
        }

        result.exceptionOrNull()?.let { exception ->
            Toast.makeText(activity, exception.message, Toast.LENGTH_LONG).show()
        }
    }
}
