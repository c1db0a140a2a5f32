package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.BloqueioRequest
import com.example.guiasalvaterra.data.remote.VisualizarStoryRequest
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import unnamed.RequestBody.Companion.asRequestBody

@Singleton
class FeedRepository @Inject constructor(
    private val usuarioPrefs: UsuarioPrefs
) {
    private val TAG = "FeedRepository"

    /**
     * False covers both a non-2xx reply and a thrown exception.
     */
    suspend fun deleteStory(id: String): Boolean {
        return try {
            val response = createApiService().deletarStoryRemoto(id, usuarioPrefs.deviceId, usuarioPrefs.segredo)
            response.isSuccessful
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao deletar story: ${e.message}")
            false
        }
    }

    suspend fun blockUser(targetDeviceId: String): Result<Unit> {
        return try {
            val response = createApiService().bloquearUsuario(
                BloqueioRequest(deviceId = usuarioPrefs.deviceId, blockedDeviceId = targetDeviceId)
            )
            // A non-2xx reply becomes a failure carrying only the status, for example "HTTP 403".
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception("HTTP ${response.code()}"))
        } catch (e: Exception) {
            Log.w(TAG, "Falha ao bloquear $targetDeviceId: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun unblockUser(targetDeviceId: String): Result<Unit> {
        return try {
            val response = createApiService().desbloquearUsuario(targetDeviceId, usuarioPrefs.deviceId)
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception("HTTP ${response.code()}"))
        } catch (e: Exception) {
            Log.w(TAG, "Falha ao desbloquear $targetDeviceId: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun loadProfilePage(targetDeviceId: String): Result<PerfilPublicoResponse> {
        return try {
            val response = createApiService().buscarPerfil(targetDeviceId)
            val body = response.body()
            // A 2xx reply with no body also counts as a failure.
            if (response.isSuccessful && body != null) {
                Result.success(body)
            } else {
                // A non-blank error body is appended to the reason, for example "HTTP 404: not
                // found".
                val errorBody = response.errorBody()?.string()
                val reason = "HTTP ${response.code()}" +
                    if (!errorBody.isNullOrBlank()) ": $errorBody" else ""
                Log.w(TAG, "Perfil público de $targetDeviceId não carregou — $reason")
                Result.failure(Exception(reason))
            }
        } catch (e: Exception) {
            Log.w(TAG, "Falha ao buscar perfil público de $targetDeviceId: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Any failure, whether a non-2xx reply or a thrown exception, gives an empty list, the same
     * result as a story with no viewers.
     */
    suspend fun loadStoryViewers(storyId: String): List<ViewerDto> {
        return try {
            val response = createApiService().buscarVisualizacoesStory(storyId, usuarioPrefs.deviceId)
            if (response.isSuccessful) (response.body() ?: emptyList()) else emptyList()
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao buscar visualizações do story: ${e.message}")
            emptyList()
        }
    }

    /**
     * The response status is not checked. Only a thrown exception is logged.
     */
    suspend fun markStoryViewed(storyId: String) {
        try {
            createApiService().visualizarStory(storyId, VisualizarStoryRequest(usuarioPrefs.deviceId))
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao marcar story visualizado: ${e.message}")
        }
    }

    /**
     * Ad counters are best effort: failures are logged at debug level and never reach the caller.
     */
    suspend fun registerAdView(featuredServiceId: String) {
        try {
            createApiService().registrarVisualizacaoAnuncio(featuredServiceId)
        } catch (e: Exception) {
            Log.d(TAG, "Falha ao registrar visualização do anúncio: " + e.message)
        }
    }

    suspend fun registerAdClick(featuredServiceId: String) {
        try {
            createApiService().registrarCliqueAnuncio(featuredServiceId)
        } catch (e: Exception) {
            Log.d(TAG, "Falha ao registrar clique do anúncio: " + e.message)
        }
    }

    /**
     * Makes at most two attempts. A non-successful reply goes straight to the next attempt. The
     * file is deleted only after a successful upload. Null is returned when both attempts fail or
     * the body has no url.
     */
    private suspend fun uploadImage(isGif: Boolean, sourceFile: File, onProgress: (Int) -> Unit): String? {
        val maxRetries = 2
        repeat(maxRetries) { attempt ->
            try {
                val mime = if (isGif) "image/gif" else "image/jpeg"
                    val mediaType = mime.toMediaTypeOrNull()
                    val fileRequestBody = sourceFile.asRequestBody(mediaType)
                    val progressBody = progressRequestBody(fileRequestBody, onProgress)
                    val part = MultipartBody.Part.createFormData("imagem", sourceFile.name, progressBody)
                    val reqBody = createApiService().uploadImagem(part)

                    if (reqBody.isSuccessful) {
                        sourceFile.delete()
                        return reqBody.body()?.url
                    }
            } catch (e: Exception) {
                Log.w(TAG, "Upload imagem tentativa ${attempt + 1} falhou: ${e.message}")
                // Only a failed attempt that threw waits before the next try
                if (attempt < maxRetries - 1) delay(1_000L)
            }
        }
        return null
    }
}
