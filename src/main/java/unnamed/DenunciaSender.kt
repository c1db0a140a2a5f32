/*
 * Sends a report about a comment, post, story or user to the backend on the IO dispatcher, with
 * value picking the endpoint. The request carries the stored device id and an optional reason. The
 * response body comes back only for a successful HTTP status; a failed status or any thrown
 * Exception gives null, and an exception is also logged.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.remote.DenunciaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Envia denúncia para backend no servidor.
 */
suspend fun FeedRepository.DenunciaSender(
    id: String,
    content: String?,
    value: Int
): Any? =
    withContext(Dispatchers.IO) {
        try {
            val service = createApiService()
            val deviceId = usuarioPrefs.getDeviceId()
            // A blank reason becomes null: "  " gives null, while " spam " gives "spam".
            val trim = content?.trim()?.takeIf { it.isNotEmpty() }
            val request = DenunciaRequest(deviceId = deviceId, motivo = trim)
            // Only 0 to 2 are matched explicitly, so any other value reports a user.
            when (value) {
                0 -> {
                    val response = service.denunciarComentario(id, request)
                    if (response.isSuccessful) response.body() else null
                }
                1 -> {
                    val response = service.denunciarPost(id, request)
                    if (response.isSuccessful) response.body() else null
                }
                2 -> {
                    val response = service.denunciarStory(id, request)
                    if (response.isSuccessful) response.body() else null
                }
                else -> {
                    val response = service.denunciarUsuario(id, request)
                    if (response.isSuccessful) response.body() else null
                }
            }
        }
        // Handle Exceptions
        catch (e: Exception) {
            // The label uses the same value mapping as the endpoint choice above.
            Log.e("FeedRepository", "Erro ao denunciar ${when (value) { 0 -> "comentário"; 1 -> "post"; 2 -> "story"; else -> "usuário" }}: ${e.message}")
            null
        }
    }
