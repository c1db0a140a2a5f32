/*
 * Refreshes a post's comments from the server into the local DAO and returns what the DAO holds
 * afterwards. It falls back to the local list on an HTTP failure or any exception.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.CurtidaComentarioEntity

/**
 * Busca os comentários no servidor, preserva curtidas locais ainda não sincronizadas
 * e devolve a lista salva localmente. Sem conexão, devolve os comentários locais.
 */
suspend fun loadComments(repository: FeedRepository, postId: String): List<ComentarioEntity> {
    val postDao = repository.postDao
    // This is read before the network call so that both failure paths can return it unchanged.
    val local = postDao.listarComentarios(postId)
    return try {
        val response = repository.createApiService()
            .buscarComentarios(postId, repository.usuarioPrefs.deviceId)
        if (!response.isSuccessful) {
            return local
        }
        val remote = response.body() ?: emptyList()
        // A like that the device set locally but has not yet synced overrides the server's
        // usuarioCurtiu, so a pending tap is not undone by the refresh.
        val merged = remote.map { comentario ->
            val curtida: CurtidaComentarioEntity? = repository.postDao
                .buscarCurtidaComentario(comentario.id, repository.usuarioPrefs.deviceId)
            if (curtida != null && !curtida.sincronizado) {
                comentario.copy(usuarioCurtiu = curtida.curtido)
            } else {
                comentario
            }
        }
        postDao.salvarComentarios(merged)
        postDao.listarComentarios(postId)
    } catch (e: Exception) {
        Log.w("FeedRepository", "Offline")
        local
    }
}
