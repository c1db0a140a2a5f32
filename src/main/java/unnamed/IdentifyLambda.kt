/*
 * Sends this device's profile to the identify endpoint: name, place, optional contacts and bio,
 * together with the stored device id and secret. The invoke that takes a scope hands off to the
 * no-argument invoke, and exceptions are logged as a warning instead of propagating.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.remote.IdentificarRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class IdentifyLambda(private val repository: FeedRepository,
                     private val nome: String,
                     private val local: String,
                     private val telefone: String?,
                     private val whatsapp: String?,
                     private val instagram: String?,
                     private val bio: String?,
                     // The continuation slot of the merged lambda class; callers pass null.
                     continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = invoke()

    suspend operator fun invoke(): Any? {
        return try {
            // The device id and secret are read from the user preferences on every call, so each
            // invocation uses the current values.
            val deviceId = repository.usuarioPrefs.deviceId
            val segredo = repository.usuarioPrefs.segredo
            val resp = repository.createApiService().identificar(
                IdentificarRequest(deviceId, nome, local, telefone, whatsapp, instagram, bio, segredo)
            )
            resp
        } catch (e: Exception) {
            Log.w("FeedRepository", "Falha ao identificar no servidor (provavelmente offline): ${e.message}")
        }
    }
}
