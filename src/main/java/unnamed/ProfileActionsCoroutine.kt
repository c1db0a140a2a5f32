/*
 * Runs two profile-screen jobs as suspending functions, and a small class picks which one through
 * its integer kind. One job previews a photo that is still waiting to be uploaded. The other
 * deletes the account and reacts to each possible outcome. Both jobs make their repository call on
 * the IO dispatcher through withContext. They then touch views, toasts and navigation back on the
 * caller's context.
 */
package unnamed

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.guiasalvaterra.MainActivity
import com.example.guiasalvaterra.ui.feed.PerfilActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

/** The profile screen's jobs as Java launches them: 0 shows a pending photo, 1 deletes the account. */
class ProfileActionsCoroutine(
    private val activity: PerfilActivity,
    // The continuation slot of the merged lambda class; callers pass null.
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any kind other than 0 or 1 throws IllegalArgumentException instead of silently doing
     * nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> activity.showPendingProfilePhoto()
        1 -> activity.deleteAccount()
        else -> throw IllegalArgumentException("ProfileActionsCoroutine kind $kind")
    }
}

private suspend fun PerfilActivity.showPendingProfilePhoto() {
        val pending = withContext(Dispatchers.IO) { repository.fetchProfilePhotoPending() }
        // A null result means no photo is pending, and a missing file leaves nothing local to
        // show, so both cases leave the screen as it is.
        if (pending == null) return
        val file = File(pending.caminhoArquivo)
        if (!file.exists()) return

        // Glide.with(this) ties the request to the activity's lifecycle, and circleCrop rounds the
        // preview before it goes into the avatar view.
        Glide.with(this)
            .load(file)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .circleCrop()
            .into(binding.imgFoto)

        Toast.makeText(
            this,
            "Você tem uma foto de perfil pendente de envio — vamos tentar de novo em segundo plano.",
            Toast.LENGTH_LONG
        ).show()
    }

    private suspend fun PerfilActivity.deleteAccount() {
        val outcome = withContext(Dispatchers.IO) { repository.deleteAccount() }
        when (outcome) {
            ExcluirContaResult.SUCESSO -> {
                Toast.makeText(this, "Sua conta e seus dados foram excluídos.", Toast.LENGTH_LONG).show()
                // Starts a fresh task so the user cannot navigate back into the deleted profile.
                val intent = Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
                finish()
            }

            ExcluirContaResult.SEM_CONEXAO -> {
                // Each failure branch re-enables both buttons and restores the delete label so the
                // user can try again; only the message differs.
                binding.btnExcluirConta.isEnabled = true
                binding.btnSalvar.isEnabled = true
                binding.btnExcluirConta.text = "Excluir minha conta"
                Toast.makeText(
                    this,
                    "Sem conexão com o servidor. Nada foi apagado — tente de novo quando a internet voltar.",
                    Toast.LENGTH_LONG
                ).show()
            }

            ExcluirContaResult.SEM_PERMISSAO -> {
                binding.btnExcluirConta.isEnabled = true
                binding.btnSalvar.isEnabled = true
                binding.btnExcluirConta.text = "Excluir minha conta"
                // A permission failure gets a dialog instead of a toast because it offers a next
                // step. The positive button opens the deletion-request page, and the null negative
                // listener just closes the dialog.
                AlertDialog.Builder(this)
                    .setTitle("Não foi possível excluir por aqui")
                    .setMessage(
                        "O servidor não reconheceu este aparelho como dono da conta. " +
                            "Isso pode acontecer depois de reinstalar o app ou limpar os dados dele.\n\n" +
                            "Você pode pedir a exclusão pelo nosso contato — a página abaixo explica como."
                    )
                    .setPositiveButton("Ver como pedir") { _, _ ->
                        openDeleteAccountPage()
                    }
                    .setNegativeButton("Fechar", null)
                    .show()
            }

            else -> {
                // Any other ExcluirContaResult value lands here with a generic retry message.
                binding.btnExcluirConta.isEnabled = true
                binding.btnSalvar.isEnabled = true
                binding.btnExcluirConta.text = "Excluir minha conta"
                Toast.makeText(
                    this,
                    "Não foi possível excluir a conta agora. Tente de novo em instantes.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
