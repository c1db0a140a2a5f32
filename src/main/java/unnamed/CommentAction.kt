/*
 * Turns the comments screen's taps and dialogs into coroutines on the activity's lifecycleScope,
 * so each job is cancelled with the activity. LoadCommentsTask and SendCommentTask are suspend
 * function objects that ComentariosActivity launches. CommentAction is one class serving six row
 * callbacks, told apart by a fixed kind. Delete, edit and report first open an AlertDialog and
 * launch work only from its confirming button. The reply target is kept in activity.parentComment,
 * and showIdentificationDialog writes the name, place and acceptance time to userPrefs before it
 * starts the server job.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.ui.feed.ComentariosActivity
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** The comments screen's list load, launched by [ComentariosActivity.loadComments]. */
class LoadCommentsTask(
    private val activity: ComentariosActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation and kind arguments are not stored; invoke ignores the scope it is given and
     * loads into the held activity.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadCommentsInto(activity)
}

/** The comments screen's send (a comment, or a reply to [replyTo]), launched by [ComentariosActivity.sendComment]. */
class SendCommentTask(
    private val activity: ComentariosActivity,
    private val text: String,
    private val replyTo: ComentarioEntity?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * A fresh ComentarioReportSender per run carries replyTo, so a reply (non-null) and a
     * top-level comment (null) share one send path.
     */
    override suspend fun invoke(scope: CoroutineScope) = ComentarioReportSender(activity, replyTo, text).sendComment()
}

/** The "Outro motivo" report's Enviar: reports the comment with the typed reason. */
class CommentReportListener(
    private val activity: ComentariosActivity,
    private val comentario: ComentarioEntity,
    private val input: EditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The typed reason is read when Enviar is pressed, so the text at that moment is reported;
        // an empty field goes out as an empty string.
        activity.lifecycleScope.launch(block = ComentarioReportSender(activity, comentario, input.text.toString(), null, 1))
    }
}

/**
 * The comment row's callbacks on the comments screen, in the adapter's order: 0 reply, 1 like,
 * 2 delete (after a confirmation), 3 edit, 4 report, 5 the author's public profile.
 */
class CommentAction(private val activity: ComentariosActivity, private val kind: Int) : (ComentarioEntity) -> Unit {
    override fun invoke(comentario: ComentarioEntity) {
        val binding = activity.binding
        // Kinds 0 to 4 have their own branches; 5, and any other value, falls to else and opens
        // the author's profile.
        when (kind) {
            0 -> {
                // The target is stored on the activity rather than in this action, so it outlives
                // the callback; the label names the author and focus moves to the input.
                activity.parentComment = comentario
                binding.replyLabel.text = "Respondendo a ${comentario.autor}"
                binding.replyLayout.visibility = View.VISIBLE
                binding.inputText.requestFocus()
            }
            1 -> activity.lifecycleScope.launch { commentLikeUiLambda(activity, comentario) }
            // Only the Excluir button launches the delete; Cancelar has a null listener and just
            // closes the dialog.
            2 -> confirmCommentDelete(activity) { _, _ ->
                activity.lifecycleScope.launch { deleteCommentUiLambda(activity, comentario) }
            }
            // The edit dialog hands over trimmed text, which goes to ComentarioReportSender with
            // kind 2.
            3 -> editCommentText(activity, comentario) { texto ->
                activity.lifecycleScope.launch(block = ComentarioReportSender(activity, comentario, texto, null, 2))
            }
            // DialogClickListener is given the same reason array, so the tapped index maps back to
            // its text.
            4 -> AlertDialog.Builder(activity).setTitle("Denunciar comentário")
                .setItems(COMMENT_REPORT_REASONS, DialogClickListener(COMMENT_REPORT_REASONS, activity, comentario, 0))
                .setNegativeButton("Cancelar", null).show()
            else -> openCommentAuthor(activity, comentario)
        }
    }
}

/** The comment report's reasons, as for posts; the last one asks for a typed reason. */
val COMMENT_REPORT_REASONS = arrayOf(
    "Conteúdo impróprio ou ofensivo", "Nudez ou conteúdo sexual", "Discurso de ódio ou preconceito",
    "Violência", "Spam ou golpe", "Outro motivo"
)

fun confirmCommentDelete(context: Context, onConfirm: DialogInterface.OnClickListener) {
    AlertDialog.Builder(context).setTitle("Excluir comentário").setMessage("Deseja excluir este comentário?")
        .setPositiveButton("Excluir", onConfirm).setNegativeButton("Cancelar", null).show()
}

/** The edit dialog: the comment's text in an EditText; Salvar hands on the new text. */
fun editCommentText(context: Context, comentario: ComentarioEntity, onSave: (String) -> Unit) {
    // The field starts with the current text; Salvar trims it, so "  oi " is handed on as "oi" and
    // an all-space entry as an empty string.
    val input = EditText(context)
    input.setText(comentario.texto)
    AlertDialog.Builder(context).setTitle("Editar comentário").setView(input)
        .setPositiveButton("Salvar") { _, _ -> onSave(input.text.toString().trim()) }
        .setNegativeButton("Cancelar", null).show()
}

fun openCommentAuthor(context: Context, comentario: ComentarioEntity) {
    val deviceId = comentario.deviceId
    // A null or empty deviceId leaves no profile to open, so only a short toast shows and no
    // activity starts.
    if (deviceId.isNullOrEmpty()) {
        Toast.makeText(context, "Perfil indisponível", Toast.LENGTH_SHORT).show()
        return
    }
    context.startActivity(Intent(context, PerfilPublicoActivity::class.java)
        .putExtra("deviceId", deviceId).putExtra("nomeFallback", comentario.autor))
}

/**
 * The comments screen's identification (name, place, terms), asked before a first comment:
 * saved in the preferences, then sent to the server in the background (WelcomeCoroutine kind 1).
 */
fun ComentariosActivity.showIdentificationDialog() {
    // The dialog has no built-in buttons: the form's own confirm button decides when it closes, so
    // a failed check keeps it open.
    val form = IdentificacaoBinding.inflate(layoutInflater)
    val dialog: Dialog = AlertDialog.Builder(this).setView(form.root).create()
    // Saved values prefill the form; a null preference becomes an empty field.
    form.etNome.setText(userPrefs.nome ?: "")
    form.etLocal.setText(userPrefs.local ?: "")
    form.btnConfirm.isEnabled = false
    form.checkBox.setOnCheckedChangeListener(CheckedChangeListener(1, form))
    form.btnConfirm.setOnClickListener {
        val nome = form.etNome.text.toString().trim()
        val local = form.etLocal.text.toString().trim()
        // Checks run in order: with name "Ana" and a blank place, the fill-in toast shows even if
        // the terms box is ticked.
        when {
            nome.isEmpty() || local.isEmpty() -> Toast.makeText(this, "Preencha nome e local", Toast.LENGTH_SHORT).show()
            !form.checkBox.isChecked -> Toast.makeText(this, "É preciso aceitar os Termos de Responsabilidade e a Política de Privacidade", Toast.LENGTH_SHORT).show()
            else -> {
                userPrefs.nome = nome
                userPrefs.local = local
                // The acceptance time is stored as epoch milliseconds.
                userPrefs.termosAceitosEm = System.currentTimeMillis()
                dialog.dismiss()
                Toast.makeText(this, "Bem-vindo, $nome!", Toast.LENGTH_SHORT).show()
                // The server job starts only after the preferences are written and the dialog is
                // dismissed.
                lifecycleScope.launch { WelcomeCoroutine(this@showIdentificationDialog, nome, local, null, 1).invoke(this) }
            }
        }
    }
    dialog.show()
}
