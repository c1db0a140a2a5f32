/*
 * Builds one post's comment bottom sheet for the feed. The adapter and its callbacks exist from
 * construction, but the list, the buttons and the first load are wired only by show(). The
 * replyTarget holder is the shared state: reply() fills it, and the send and cancel-reply
 * listeners are given the same holder. Report reasons come from COMMENT_REPORT_REASONS, the array
 * the comments screen also uses.
 */
package unnamed

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.FeedActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

/**
 * The feed's comments sheet for one post: the list (CoroutineSuspendLambda kind 0, reloaded by
 * FeedActivity.loadComments), the reply bar held in a [ValueHolder], send through
 * [CommentSubmitListener], and the row actions of [ComentarioAdapter].
 */
class CommentSheet(private val activity: FeedActivity, private val post: PostEntity) {
    val binding: SheetComentariosBinding = SheetComentariosBinding.inflate(activity.layoutInflater)
    val dialog = BottomSheetDialog(activity)
    private val replyTarget = ValueHolder()

    /**
     * Arguments follow the adapter's order: the device id, then reply, like, delete after
     * confirmation, edit, report and author profile.
     */
    val adapter = ComentarioAdapter(
        activity.repository.usuarioPrefs.deviceId,
        ::reply,
        { comentario -> activity.lifecycleScope.launch(block = CommentDeleteLambda(activity, comentario, post, binding, 0)) },
        { comentario -> confirmCommentDelete(activity, CommentDeleteListener(activity, comentario, post, binding)) },
        { comentario ->
            editCommentText(activity, comentario) { texto ->
                activity.lifecycleScope.launch { FeedActions.editarComentario(activity, comentario, texto, post, binding) }
            }
        },
        ::report,
        { comentario -> openCommentAuthor(activity, comentario) },
    )

    /**
     * The layout manager is set before the adapter; the load is launched after dialog.show(), so
     * the sheet opens before its comments arrive.
     */
    fun show() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        binding.sendButton.setOnClickListener(CommentSubmitListener(activity, binding, replyTarget, post, adapter))
        binding.cancelReplyView.setOnClickListener(ActionClickListener(replyTarget, 2, binding))
        dialog.setContentView(binding.root)
        dialog.show()
        activity.lifecycleScope.launch { CoroutineSuspendLambda(activity, post, adapter, binding).invoke(this) }
    }

    /**
     * Fills the shared holder, then shows the reply bar naming the author and focuses the input.
     */
    private fun reply(comentario: ComentarioEntity) {
        replyTarget.value = comentario
        binding.replyLabel.text = "Respondendo a ${comentario.autor}"
        binding.replyLayout.visibility = View.VISIBLE
        binding.commentInput.requestFocus()
    }

    private fun report(comentario: ComentarioEntity) {
        val send = { motivo: String ->
            activity.lifecycleScope.launch { FeedActions.denunciarComentario(activity, comentario, motivo, post, binding) }
        }
        AlertDialog.Builder(activity).setTitle("Denunciar comentário")
            .setItems(COMMENT_REPORT_REASONS) { _, which ->
                if (which == COMMENT_REPORT_REASONS.size - 1) {
                    val input = EditText(activity)
                    // The hint marks the reason optional; an empty field is sent as an empty
                    // string.
                    input.hint = "Descreva o motivo (opcional)"
                    AlertDialog.Builder(activity).setTitle("Descreva o motivo").setView(input)
                        .setPositiveButton("Enviar") { _, _ -> send(input.text.toString()) }
                        .setNegativeButton("Cancelar", null).show()
                } else {
                    send(COMMENT_REPORT_REASONS[which])
                }
            }
            .setNegativeButton("Cancelar", null).show()
    }
}
