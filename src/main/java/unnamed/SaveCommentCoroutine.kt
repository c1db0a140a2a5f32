package unnamed

import com.example.guiasalvaterra.data.local.ComentarioEntity
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
    val res = ComentarioValidation.validarTexto(text)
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
        sincronizado = false,
        deviceId = prefs.getDeviceId(),
        respostaParaId = parentId,
        respostaParaAutor = parentAuthorName,
        autorFoto = prefs.fotoPerfilUrl
    )

    // Salva localmente primeiro (offline-first)
    dao.salvarComentario(comment)

    // Atualiza contador local
    dao.buscarPorId(postId)?.let {
        // The counter goes up once locally even if the upload below fails.
        dao.salvarPost(it.copy(comentarios = it.comentarios + 1))
        postsFlow.value = dao.listarPosts()
    }

    // 2. Envia para a nuvem
    return try {
        val api = createApiService()
        val response = api.criarComentario(postId, comment)
        // Sent: no longer pending; otherwise the pending queue sends it later, once.
        if (response.isSuccessful) Result.success("Enviado!").also { dao.marcarComentarioSincronizado(comment.id) }
        else Result.success("Salvo offline.")
    } catch (_: Exception) {
        // Both a non-success response and a thrown exception give "Salvo offline.", so the comment
        // stays local.
        Result.success("Salvo offline.")
    }
}

/** [saveCommentCoroutine] as the block FeedRepository.saveComment runs on IO. */
class SaveCommentCoroutine(
    private val text: String,
    private val postId: String,
    private val repository: FeedRepository,
    private val parentId: String?,
    private val parentAuthorName: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Result<String> {
    override suspend fun invoke(scope: CoroutineScope) =
        repository.saveCommentCoroutine(text, postId, parentId, parentAuthorName)
}
