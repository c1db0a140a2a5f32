package unnamed

import android.widget.Toast
import com.example.guiasalvaterra.ui.feed.PerfilActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PerfilActivity.saveProfile(
        displayName: String,
        bio: String,
        city: String,
        state: String,
        phone: String,
        website: String
    ) {
        withContext(Dispatchers.IO) {
            repository.saveProfile(displayName, bio, city, state, phone, website)
        }
        // This stays true when no image was chosen, so only a failed photo upload changes the
        // message.
        var photoQueued = true

        selectedImageUri?.let { uri ->
            val photoResult = repository.enviarFotoPerfil(uri)
            photoQueued = photoResult.isSuccess
        }

        binding.saveButton.isEnabled = true
        binding.saveButton.text = "Salvar alterações"

        if (photoQueued) {
            Toast.makeText(this, "Perfil atualizado!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                this,
                "Perfil salvo. A foto ficou pendente e será enviada automaticamente quando o servidor estiver disponível.",
                Toast.LENGTH_LONG
            ).show()
        }

        // The screen closes in both cases, because the text fields were saved either way.
        finish()
    }
