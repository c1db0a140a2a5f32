package unnamed

import com.example.guiasalvaterra.data.local.ComentarioEntity
import java.util.UUID

/**
 * Valida o texto, salva o comentário localmente, atualiza o contador do post
 * e tenta enviá-lo para a API.
 */
internal suspend fun FeedRepository.saveCommentCoroutine(
    text: String,
    postId: String,
    parentId: String?,
    parentAuthorName: String?
): Result<String> {
    // Only a failed validation returns failure. Every path after the local save returns success,
    // so callers cannot tell an upload error apart.
    val dao = postDao
    val prefs = usuarioPrefs
    // Validação do texto
    val res = SecurityUtils.validarComentario(text)
    // res.second carries the validation message, and nothing is stored when validation fails.
    if (!res.first) return Result.failure(Exception(res.second))

    // 1. Cria o comentário local
    val comment = ComentarioEntity(
        id = UUID.randomUUID().toString(),
        postId = postId,
        autor = prefs.nome ?: "Anônimo",
        local = prefs.local ?: "Desconhecido",
        texto = text,
        timestamp = System.currentTimeMillis(),
        pendente = false,
        deviceId = prefs.getDeviceId(),
        parentId = parentId,
        parentAuthorName = parentAuthorName,
        avatarUrl = prefs.fotoPerfilUrl
    )

    // Salva localmente primeiro (offline-first)
    dao.salvarComentario(comment)

    // Atualiza contador local
    dao.buscarPorId(postId)?.let {
        // The counter goes up once locally even if the upload below fails.
        dao.salvarPost(it.copy(comentarios = it.comentarios + 1))
        _postsFlow.value = dao.listarPosts()
    }

    // 2. Envia para a nuvem
    return try {
        val api = createApiService()
        val response = api.criarComentario(postId, comment)
        if (response.isSuccessful) Result.success("Enviado!")
        else Result.success("Salvo offline.")
    } catch (_: Exception) {
        // Both a non-success response and a thrown exception give "Salvo offline.", so the comment
        // stays local.
        Result.success("Salvo offline.")
    }
}
