/*
 * Backs three feed coroutines: filling the comment adapter from the repository, searching posts by
 * hashtag, and deleting a post through FeedRepository. Hashtag search tries the server first and
 * falls back to the local DAO when that yields nothing. It then filters either list with the same
 * regex, so both sources return only exact tag matches.
 */
package unnamed

import android.util.Log
import android.view.View
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

/**
 * Runs one of three suspend bodies picked by kind. Each constructor fills the fields that the
 * matching branch of invoke casts back, so kind and constructor must agree.
 */
internal class CoroutineSuspendLambda : suspend (CoroutineScope) -> Any? {
    private val kind: Int
    private val receiver: Any?
    private val captured: Any?
    private val arg2: Any?
    private val arg3: Any?

    constructor(activity: FeedActivity, entity: PostEntity, adapter: ComentarioAdapter, binding: SheetComentariosBinding) {
        kind = 0
        receiver = activity
        captured = entity
        arg2 = adapter
        arg3 = binding
    }

    /**
     * This constructor leaves receiver and captured null, so it only suits kinds other than 0.
     * Kind 1 expects the query first and the repository second. Other kinds expect the repository
     * first and the post id second.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        receiver = null
        captured = null
        arg2 = first
        arg3 = second
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Kind 0 loads comments, 1 searches a hashtag, and any other value deletes a post.
        return when (kind) {
            0 -> loadComments(
                receiver as FeedActivity,
                captured as PostEntity,
                arg2 as ComentarioAdapter,
                arg3 as SheetComentariosBinding
            )
            1 -> searchHashtag(arg3 as FeedRepository, arg2 as String)
            else -> (arg2 as FeedRepository).deletePost(arg3 as String)
        }
    }

    private suspend fun loadComments(
        activity: FeedActivity,
        entity: PostEntity,
        adapter: ComentarioAdapter,
        binding: SheetComentariosBinding
    ) {
        val repository = activity.repository
        val id = entity.id
        val comentarios = withContext(Dispatchers.IO) { repository.listarComentarios(id) }
        adapter.submitList(comentarios)
        // The empty view shows only when the loaded list has no comments.
        binding.emptyView.visibility = if (comentarios.isEmpty()) View.VISIBLE else View.GONE
    }

    private suspend fun searchHashtag(repository: FeedRepository, query: String): List<PostEntity> {
        // For example "  #Praia " becomes "Praia". A blank query or a lone "#" returns an empty
        // list before any network call.
        val tag = query.trim().removePrefix("#")
        if (tag.isEmpty()) return emptyList()

        val quoted = Pattern.quote(tag)
        // Quoting keeps regex characters in the tag literal, and the lookahead rejects a longer
        // tag, so #praia matches "#Praia!" but not "#praias".
        val regex = Regex("(?i)#$quoted(?![\\p{L}0-9_])")

        val server: List<PostEntity>? = try {
            val resposta = repository.createApiService().buscarPostsPorHashtag(tag, repository.usuarioPrefs.deviceId)
            // A failed response, a null body or any exception all leave server null.
            if (resposta.isSuccessful) resposta.body() else null
        } catch (e: Exception) {
            Log.d("FeedRepository", "Busca de #$tag no servidor falhou (provavelmente offline): ${e.message}")
            null
        }

        val locais = server ?: repository.postDao.buscarPostsComHashtagAproximada(tag)

        return locais.filter { regex.containsMatchIn(it.texto) }
    }
}
