package unnamed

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
            val node = usuarioPrefs.getDeviceId()
            // Blank or whitespace-only content is sent as a null motivo.
            val trim = content?.trim()?.takeIf { it.isNotEmpty() }
            val interval = DenunciaRequest(deviceId = node, motivo = trim)
            // 0 reports a comment, 1 a post, 2 a story, and any other value a user. The log label
            // below uses the same mapping.
            when (value) {
                0 -> {
                    val temp = service.denunciarComentario(id, interval)
                    // A failed HTTP response returns null, just like a thrown exception, so
                    // callers cannot tell the two apart.
                    if (temp.isSuccessful) temp.body() else null
                }
                1 -> {
                    val temp = service.denunciarPost(id, interval)
                    if (temp.isSuccessful) temp.body() else null
                }
                2 -> {
                    val temp = service.denunciarStory(id, interval)
                    if (temp.isSuccessful) temp.body() else null
                }
                else -> {
                    val temp = service.denunciarUsuario(id, interval)
                    if (temp.isSuccessful) temp.body() else null
                }
            }
        }
        // Handle Exceptions
        catch (e: Exception) {
            LogUtil.logError("Erro ao denunciar ${when (value) { 0 -> "comentário"; 1 -> "post"; 2 -> "story"; else -> "usuário" }}: ", e.message, "FeedRepository")
            null
        }
    }
