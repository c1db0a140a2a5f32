package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.remote.IdentificarRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class IdentifyLambda(private val repository: FeedRepository,
                     private val nome: String,
                     private val email: String,
                     private val telefone: String?,
                     private val endereco: String?,
                     private val extra1: String?,
                     private val extra2: String?,
                     // The continuation slot of the merged lambda class; callers pass null.
                     continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = invoke()

    /**
     * On any exception the result is the Int returned by Log.w, not a response, so callers must
     * check the type of what comes back.
     */
    suspend operator fun invoke(): Any? {
        return try {
            val deviceId = repository.usuarioPrefs.deviceId
            val segredo = repository.usuarioPrefs.segredo
            val resp = repository.createApiService().identificar(
                IdentificarRequest(deviceId, nome, email, telefone, endereco, extra1, extra2, segredo)
            )
            resp
        } catch (e: Exception) {
            Log.w("FeedRepository", "Falha ao identificar no servidor (provavelmente offline): ${e.message}")
        }
    }
}
