package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.FotoPerfilPendenteEntity
import com.example.guiasalvaterra.data.remote.HeartbeatRequest
import com.example.guiasalvaterra.data.remote.UsuarioBloqueado
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An HTTP error, an exception and an empty body all give an empty list, so callers cannot tell
 * them apart.
 */
internal suspend fun FeedRepository.fetchVideoAds() = try {
    val response = createApiService().buscarAnuncios()
    if (response.isSuccessful) response.body().orEmpty() else emptyList()
} catch (e: Exception) {
    // Falha não é propagada: devolve lista vazia.
    Log.d("FeedRepository", "Falha ao buscar anúncios em vídeo: ${e.message}")
    emptyList()
}


/**
 * An exception returns null, the same as having no pending photo.
 */
internal suspend fun FeedRepository.fetchProfilePhotoPending(): FotoPerfilPendenteEntity? {
    return try {
         postDao.buscarFotoPerfilPendente(usuarioPrefs.getDeviceId())
    } catch (e: Exception) {
        null
    }
}

// ════════════════════════════════════════════════════════════════════
// STORIES
// ════════════════════════════════════════════════════════════════════
//
// Preenche a flow 'uploads' com a lista do servidor.

internal suspend fun FeedRepository.fetchStories() {
    try {
        val response = createApiService().buscarStories(usuarioPrefs.getDeviceId())
        if (response.isSuccessful) {
            uploadsFlow.value = response.body().orEmpty()
        }
    } catch (e: Exception) {
        // Falha só é registrada no log.
        Log.w("FeedRepository", "Erro ao carregar stories: ${e.message}")
    }
}


// ═══════════════════════════════════════════════════════════════════
// FUNCIONALIDADES SOCIAIS
// ═══════════════════════════════════════════════════════════════════

/**
 * Envia o heartbeat do usuário local ao backend.
 */
internal suspend fun FeedRepository.sendHeartbeat() {
    try {
        // The response status is not checked; only thrown exceptions reach the log.
        createApiService().heartbeat(
            HeartbeatRequest(
                deviceId = usuarioPrefs.getDeviceId()
            )
        )
    } catch (e: Exception) {
        // Offline ou backend fora — não trava o app por isso.
        Log.d("FeedRepository", "Heartbeat falhou (provavelmente offline): ${e.message}")
    }
}

internal suspend fun FeedRepository.fetchBlockedUsers(): Result<List<UsuarioBloqueado>> = try {
    val response = createApiService().listarBloqueados(usuarioPrefs.getDeviceId())
    // A successful response with no body counts as no blocked users.
    if (response.isSuccessful) Result.success(response.body() ?: emptyList())
    else Result.failure(Exception("HTTP ${response.code()}"))
} catch (e: Exception) {
    // Falha ao listar bloqueados — o erro volta dentro do Result.
    Log.w("FeedRepository", "Falha ao listar bloqueados: ${e.message}")
    Result.failure(e)
}

/**
 * Roda as duas etapas de sincronização em sequência, cada uma no Dispatchers.IO.
 */
internal suspend fun FeedRepository.runFullSync() {
    // The post sync starts only after the first step returns; an exception from the first step
    // skips the second.
    withContext(Dispatchers.IO) {
       feedSyncCoroutine()
    }

    withContext(Dispatchers.IO) {
        syncFeedPosts()
    }
}

/**
 * The repository's background jobs as one block for withContext, chosen by [kind]: 2 the pending
 * queue, 3 the heartbeat and the stories, 5 the feed download.
 */
class FeedRepositoryCoroutine(
    private val repository: FeedRepository,
    private val captured: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    constructor(repository: FeedRepository, kind: Int) : this(repository, null, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        2 -> repository.feedSyncCoroutine()
        3 -> {
            repository.sendHeartbeat()
            repository.fetchStories()
        }
        5 -> repository.syncFeedPosts()
        else -> throw IllegalArgumentException("FeedRepositoryCoroutine kind $kind")
    }
}
