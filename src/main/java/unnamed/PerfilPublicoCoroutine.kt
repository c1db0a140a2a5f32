package unnamed

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.guiasalvaterra.ui.feed.ChatActivity
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity
import kotlinx.coroutines.launch
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.net.Uri
import com.example.guiasalvaterra.data.remote.PerfilUsuarioResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Coroutines da tela de perfil público (PerfilPublicoActivity).

internal fun PerfilPublicoActivity.loadProfile(targetDeviceId: String) {
    lifecycleScope.launch {
        // load dados
        val result = repository.loadProfilePage(targetDeviceId)
        // Content becomes visible only on success; on failure this block leaves the progress bar
        // alone and hands over to showLoadError.
        result.getOrNull()?.also { perfil ->
            binding.progressBar.visibility = View.GONE
            binding.content.visibility = View.VISIBLE

            supportActionBar?.title = perfil.nome
            binding.nome.text = perfil.nome
            binding.local.text = "📍 ${perfil.local}"
            binding.totalPosts.text = perfil.totalPosts.toString()
            binding.totalComentarios.text = perfil.totalComentarios.toString()
            binding.totalCurtidas.text = perfil.totalCurtidasDadas.toString()

            // Optional views are only ever switched to VISIBLE here; a null or empty value leaves
            // them as the layout set them.
            perfil.bio?.takeIf { it.isNotEmpty() }?.let {
                binding.bio.text = it
                binding.bio.visibility = View.VISIBLE
            }

            // Foto de perfil — Glide carrega a URL e mostra em círculo
            perfil.fotoPerfilUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                Glide.with(this@loadProfile)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop()
                    .into(binding.foto)
            }

            // Botão WhatsApp — só aparece se a pessoa cadastrou o número
            perfil.whatsapp?.takeIf { it.isNotEmpty() }?.let {
                binding.whatsapp.visibility = View.VISIBLE
                binding.whatsapp.setOnClickListener { openWhatsapp(perfil) }
            }

            // Botão Telefone — só aparece se a pessoa cadastrou o número
            perfil.telefone?.takeIf { it.isNotEmpty() }?.let {
                binding.telefone.visibility = View.VISIBLE
                binding.telefone.setOnClickListener { openTelefone(perfil) }
            }

            // Botão Instagram — só aparece se a pessoa cadastrou o perfil
            perfil.instagram?.takeIf { it.isNotEmpty() }?.let {
                binding.instagram.visibility = View.VISIBLE
                binding.instagram.setOnClickListener { openInstagram(perfil) }
            }

            // load blocks
            val nomeUsuario = perfil.nome

            // The button shows at once, before the block list arrives; until fetchBlockedUsers
            // sets isBlocked, a click acts on its prior value.
            binding.btnBloquear.visibility = View.VISIBLE
            lifecycleScope.launch { fetchBlockedUsers(repository, targetDeviceId) }

            // Clique pergunta confirmação antes de bloquear ou desbloquear
            binding.btnBloquear.setOnClickListener(ClickHandler(this@loadProfile, targetDeviceId, nomeUsuario, 5))
            binding.btnDenunciar.setOnClickListener(ActionClickListener(this@loadProfile, 3, targetDeviceId))

            binding.botaoMensagem.setOnClickListener {
                // Abre o chat privado com esse usuário
                val intent = Intent(this@loadProfile, ChatActivity::class.java).apply {
                    // The key "recipientId" must match the one ChatActivity reads.
                    putExtra("recipientId", targetDeviceId)
                }
                startActivity(intent)
            }
        } ?: run {
            // The message is null when the exception carries none.
            val msg = result.exceptionOrNull()?.message
            showLoadError(msg)
        }
    }
}

/** Consulta a lista de bloqueios do usuário local e atualiza o estado do botão. */
internal suspend fun PerfilPublicoActivity.fetchBlockedUsers(repo: FeedRepository, targetDeviceId: String) {
    // A failed lookup counts as an empty list, so the target shows as not blocked instead of an
    // error.
    repo.fetchBlockedUsers().also { result ->
        val isBlocked = (result.getOrNull() ?: emptyList())
            .any { it.deviceId == targetDeviceId }
        this.isBlocked = isBlocked
        this.updateBlockButton()
    }
}

internal suspend fun PerfilPublicoActivity.blockUser(repo: FeedRepository, targetDeviceId: String) {
    // isBlocked and the button change only when the call succeeds; on failure the state stays as
    // it was and only a toast appears.
    val success = repo.blockUser(targetDeviceId).isSuccess
    if (success) {
        isBlocked = true
        updateBlockButton()
        Toast.makeText(this, "Usuário bloqueado", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(this, "Não foi possível bloquear agora. Tente de novo.", Toast.LENGTH_SHORT).show()
    }
}

internal suspend fun PerfilPublicoActivity.unblockUser(repo: FeedRepository, targetDeviceId: String) {
    val success = repo.unblockUser(targetDeviceId).isSuccess
    if (success) {
        isBlocked = false
        updateBlockButton()
        Toast.makeText(this, "Usuário desbloqueado", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(this, "Não foi possível desbloquear agora. Tente de novo.", Toast.LENGTH_SHORT).show()
    }
}

/** The public profile's load as Java launches it (kind 0). */
class PerfilPublicoCoroutine(
    private val activity: PerfilPublicoActivity,
    private val deviceId: String,
    // The continuation slot of the merged lambda class; callers pass null.
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> activity.loadProfile(deviceId)
        else -> throw IllegalArgumentException("PerfilPublicoCoroutine kind $kind")
    }
}

/** The answer of the block confirmation (ClickHandler's dialog): 0 blocks, 1 unblocks the user. */
class BlockConfirmListener(
    private val activity: PerfilPublicoActivity,
    private val targetDeviceId: String,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.lifecycleScope.launch {
            if (kind == 0) activity.blockUser(activity.repository, targetDeviceId)
            else activity.unblockUser(activity.repository, targetDeviceId)
        }
    }
}

// The contact buttons: each opens its app, or says so when no app can open the link.
private fun PerfilPublicoActivity.abrir(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "Não foi possível abrir o link.", Toast.LENGTH_SHORT).show()
    }
}

// Digits only; a number without its country code is taken as Brazilian (55).
private fun PerfilPublicoActivity.openWhatsapp(perfil: PerfilUsuarioResponse) {
    val digitos = perfil.whatsapp.orEmpty().filter { it.isDigit() }
    val numero = if (digitos.length <= 11) "55$digitos" else digitos
    abrir(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$numero")))
}

private fun PerfilPublicoActivity.openTelefone(perfil: PerfilUsuarioResponse) {
    abrir(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${perfil.telefone}")))
}

// A handle, with or without @, or a link kept as it is.
private fun PerfilPublicoActivity.openInstagram(perfil: PerfilUsuarioResponse) {
    val valor = perfil.instagram.orEmpty().trim()
    val url = if (valor.startsWith("http")) valor else "https://instagram.com/${valor.removePrefix("@")}"
    abrir(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
