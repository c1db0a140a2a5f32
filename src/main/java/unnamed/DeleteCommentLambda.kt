/*
 * Deletes a comment locally first, then asks the server to do the same, and reports how far it
 * got. The stored comment's deviceId is checked against this device's id before anything changes.
 * The row is then removed, the parent post's counter is lowered, and the posts flow is reloaded
 * from the DAO so observers see the change at once. Only after that is the server called. A
 * non-success response or an exception gives PENDENTE_OFFLINE, and the local deletion stays in
 * place.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.ComentarioEntity
import com.example.guiasalvaterra.data.local.PostDao
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.SocialApiService

suspend fun deleteCommentLambda(
    repository: FeedRepository,
    commentId: String,
    postId: String
) : DeleteResponse {
    val usuarioPrefs: UsuarioPrefs = repository.usuarioPrefs
    val postDao: PostDao = repository.postDao
    val pendente = DeleteResponse.PENDENTE_OFFLINE
    val entity: ComentarioEntity? = postDao.buscarComentarioPorId(commentId)
    // Only the device that wrote the comment may delete it
    if (entity?.deviceId != usuarioPrefs.deviceId) {
        return DeleteResponse.ERRO
    }
    postDao.deletarComentario(commentId)
    val postEntity: PostEntity? = postDao.buscarPorId(postId)
    if (postEntity != null) {
        val newCount = postEntity.comentarios - 1
        // Clamps at zero, so a post stored with 0 comments stays at 0 instead of dropping to -1.
        val updated = postEntity.copy(comentarios = if (newCount < 0) 0 else newCount)
        postDao.salvarPost(updated)
        val postsFlow = repository.postsFlow
        val listed = postDao.listarPosts()
        postsFlow.value = listed
    }
    try {
        val service: SocialApiService = repository.createApiService()
        val deviceId = usuarioPrefs.deviceId
        val segredo = usuarioPrefs.segredo
        val response = service.deletarComentario(commentId, deviceId, segredo)
        return if (response.isSuccessful) DeleteResponse.SUCESSO else pendente
    } catch (e: Exception) {
        Log.e("FeedRepository", "Erro ao deletar coment\u00e1rio: ${e.message}")
        return pendente
    }
}
