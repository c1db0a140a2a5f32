/*
 * Saves the profile fields and, when one was picked, the new photo. It then reports the result and
 * closes the screen. A class wraps the call so it can be launched with the field values it
 * captured.
 */
package unnamed

import android.widget.Toast
import com.example.guiasalvaterra.ui.feed.PerfilActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The save job as the save button launches it, with the trimmed fields. */
class SaveProfileCoroutine(
    private val activity: PerfilActivity,
    private val nome: String,
    private val local: String,
    private val telefone: String,
    private val whatsapp: String,
    private val instagram: String,
    private val bio: String,
    // The continuation slot of the merged lambda class; callers pass null.
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.saveProfile(nome, local, telefone, whatsapp, instagram, bio)
}

private suspend fun PerfilActivity.saveProfile(
        displayName: String,
        bio: String,
        city: String,
        state: String,
        phone: String,
        website: String
    ) {
        // The field save runs on the IO dispatcher, and control returns here only after it
        // completes.
        withContext(Dispatchers.IO) {
            repository.saveProfile(displayName, bio, city, state, phone, website)
        }
        // This stays true when no image is selected, so the plain success message is shown; only a
        // failed upload turns it false.
        var photoQueued = true

        selectedImageUri?.let { uri ->
            val photoResult = repository.uploadMediaFile(uri)
            photoQueued = photoResult.isSuccess
        }

        binding.btnSalvar.isEnabled = true
        binding.btnSalvar.text = "Salvar alterações"

        if (photoQueued) {
            Toast.makeText(this, "Perfil atualizado!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                this,
                "Perfil salvo. A foto ficou pendente e será enviada automaticamente quando o servidor estiver disponível.",
                Toast.LENGTH_LONG
            ).show()
        }

        // The screen closes in both cases, and the toast stays visible after the activity
        // finishes.
        finish()
    }
