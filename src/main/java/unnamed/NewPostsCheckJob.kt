/*
 * Fetches posts newer than the last seen timestamp, stores them marked as synced, and advances
 * that timestamp. It returns only posts from other devices, and any failure except cancellation
 * yields an empty list.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.SyncPrefs
import kotlinx.coroutines.CancellationException

internal class NewPostsCheckJob(
    private val repository: FeedRepository
) {
    suspend fun check(): List<PostEntity> {
        val usuarioPrefs = repository.usuarioPrefs
        val syncPrefs = SyncPrefs(repository.appContext)
        val timestampAnterior = syncPrefs.getUltimoTimestampVisto()
        return try {
            val resposta = repository.createApiService().buscarPostsNovos(timestampAnterior, usuarioPrefs.getDeviceId())
            if (!resposta.isSuccessful) return emptyList()

            val novosPosts = resposta.body() ?: return emptyList()
            if (novosPosts.isEmpty()) return emptyList()

            repository.postDao.salvarPosts(
                novosPosts.map { it.copy(sincronizado = true) }
            )

            val maxTimestamp = novosPosts.maxOf { it.timestamp }
            // The guard keeps the timestamp from moving backwards, e.g. a stored 500 and a batch
            // maximum of 450 leave 500.
            if (maxTimestamp > timestampAnterior) {
                syncPrefs.setUltimoTimestampVisto(maxTimestamp)
            }

            // This device's own posts are saved but left out of the returned list.
            novosPosts.filter { it.deviceId != usuarioPrefs.getDeviceId() }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation is not turned into an empty
            // result.
            if (e is CancellationException) throw e
            Log.w("FeedRepository", "Verificação de novos posts em segundo plano falhou: ${e.message}")
            emptyList()
        }
    }
}
