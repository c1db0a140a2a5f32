/*
 * Reconciles the local post table with the server's post list and republishes it through
 * postsFlow. The local list is emitted first, so the UI has data even if the request fails. Then
 * the code deletes synced local posts the server no longer returns, upserts every server post and
 * emits again. Last, it moves the stored newest-seen timestamp forward.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.SyncPrefs
import kotlinx.coroutines.CoroutineScope

suspend fun FeedRepository.syncFeedPosts() {
    postsFlow.value = postDao.listarPosts()

    try {
        val response = createApiService().buscarPosts(usuarioPrefs.getDeviceId())

        // An unsuccessful response returns here, leaving the first emission in place.
        if (!response.isSuccessful) return

        val postsServidor = response.body() ?: emptyList()
        val idsServidor = postsServidor.map { it.id }.toSet()

        val postsLocais = postDao.listarPosts()

        // Remove local posts that were already synced but no longer exist on the server
        postsLocais.forEach { local ->
            if (!idsServidor.contains(local.id) && local.sincronizado && !local.pendenteExclusao) {
                postDao.deletarPost(local.id)
            }
        }

        // An existing row keeps its local usuarioCurtiu and pendenteExclusao values over the
        // server's.
        postsServidor.forEach { serverPost ->
            val existente = postDao.buscarPorId(serverPost.id)
            val postParaSalvar = if (existente != null) {
                serverPost.copy(
                    usuarioCurtiu = existente.usuarioCurtiu,
                    sincronizado = true,
                    pendenteExclusao = existente.pendenteExclusao
                )
            } else {
                serverPost.copy(sincronizado = true)
            }
            postDao.salvarPost(postParaSalvar)
        }

        postsFlow.value = postDao.listarPosts()

        val ultimo = postsServidor.maxOfOrNull { it.timestamp }
        if (ultimo != null) {
            val syncPrefs = SyncPrefs(appContext!!)
            // This only moves forward: with 500 stored and 450 newest, 500 stays.
            if (ultimo > syncPrefs.ultimoTimestampVisto) {
                syncPrefs.ultimoTimestampVisto = ultimo
            }
        }

    } catch (e: Exception) {
        // Deletes and saves made before an exception are not undone.
        Log.w("FeedRepository", "Servidor offline: ${e.message}")
    }
}

// The feed download as a block for withContext.
class FeedPostSyncCoroutine(private val repository: FeedRepository) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.syncFeedPosts()
}
