package unnamed

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.guiasalvaterra.ui.feed.ChatActivity
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity
import kotlinx.coroutines.launch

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
                    .diskCacheStrategy(s00.b)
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
            binding.botaoBloquear.visibility = View.VISIBLE
            lifecycleScope.launch { fetchBlockedUsers(repository, targetDeviceId) }

            // Clique pergunta confirmação antes de bloquear — ação destrutiva
            binding.botaoBloquear.setOnClickListener {
                // Only blocking asks for confirmation; unblocking runs on the first click.
                if (isBlocked) {
                    // Já está bloqueado: clique desbloqueia direto, sem confirmação
                    lifecycleScope.launch { unblockUser(repository, targetDeviceId) }
                } else {
                    com.google.android.material.dialog.MaterialAlertDialogBuilder(this@loadProfile)
                        .setTitle("Bloquear usuário?")
                        .setMessage("$nomeUsuario não verá mais seus posts e você não verá mais os dele. Você pode desbloquear depois.")
                        .setNegativeButton("Cancelar", null)
                        .setPositiveButton("Bloquear") { _, _ ->
                            lifecycleScope.launch { blockUser(repository, targetDeviceId) }
                        }
                        .show()
                }
            }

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
