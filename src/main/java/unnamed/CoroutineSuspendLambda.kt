package unnamed

import android.util.Log
import android.view.View
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.ui.feed.FeedActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

/**
 * Runs one of six suspend bodies picked by kind. Each constructor fills the fields that the
 * matching branch of invoke casts back, so kind and constructor must agree.
 */
internal class CoroutineSuspendLambda : suspend (CoroutineScope) -> Any? {
    private val kind: Int
    private val receiver: Any?
    private val captured: Any?
    private val arg2: Any?
    private val arg3: Any?

    constructor(activity: FeedActivity, entity: PostEntity, adapter: CommentAdapter, binding: ActivityBinding) {
        kind = 0
        receiver = activity
        captured = entity
        arg2 = adapter
        arg3 = binding
    }

    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        receiver = null
        captured = null
        arg2 = first
        arg3 = second
    }

    constructor(first: Any?, second: Any?, block: suspend CoroutineScope.() -> Any?, kind: Int) {
        this.kind = kind
        receiver = null
        captured = first
        arg2 = second
        arg3 = block
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Kind 0 loads comments, 1 searches a hashtag, 2 deletes a post, 3 runs under a mutex, 4
        // runs on the main thread, and any other value runs in a transaction.
        return when (kind) {
            0 -> loadComments(
                receiver as FeedActivity,
                captured as PostEntity,
                arg2 as CommentAdapter,
                arg3 as ActivityBinding
            )
            1 -> searchHashtag(arg3 as FeedRepository, arg2 as String)
            2 -> (arg2 as FeedRepository).deletePost(arg3 as String)
            3 -> runLocked(arg2 as Mutex, arg3 as suspend CoroutineScope.() -> Any?)
            4 -> runOnMain(scope, captured as op0, arg2 as dp0, arg3 as suspend CoroutineScope.() -> Any?)
            else -> runInTransaction(
                scope,
                captured as vf1,
                arg2 as Continuation<Any?>,
                arg3 as suspend CoroutineScope.() -> Any?
            )
        }
    }

    private suspend fun loadComments(
        activity: FeedActivity,
        entity: PostEntity,
        adapter: CommentAdapter,
        binding: ActivityBinding
    ) {
        val repository = activity.repository
        val id = entity.id
        val comentarios = withContext(Dispatchers.IO) { repository.loadPostComments(id) }
        adapter.submitList(comentarios)
        binding.emptyView.visibility = if (comentarios.isEmpty()) View.VISIBLE else View.GONE
    }

    private suspend fun searchHashtag(repository: FeedRepository, query: String): List<PostEntity> {
        // For example, "  #Praia " becomes "Praia". A blank query returns early and never reaches
        // the server.
        val tag = query.trim().removePrefix("#")
        if (tag.isEmpty()) return emptyList()

        val quoted = Pattern.quote(tag)
        // Case-insensitive, and the lookahead stops a partial tag from matching. "#praia" matches
        // "#Praia!" but not "#praias" or "#praia_sol".
        val regex = Regex("(?i)#$quoted(?![\\p{L}0-9_])")

        val server: List<PostEntity>? = try {
            val resposta = repository.api().buscarPostsPorHashtag(tag, repository.prefs.deviceId)
            if (resposta.isSuccessful) resposta.body() else null
        } catch (e: Exception) {
            Log.d("FeedRepository", "Busca de #$tag no servidor falhou (provavelmente offline): ${e.message}")
            null
        }

        // A failed call, an error response or a null body falls back to the approximate local
        // query. The regex filter below then makes both sources exact.
        val locais = server ?: repository.postDao.buscarPostsComHashtagAproximada(tag)

        return locais.filter { regex.containsMatchIn(it.texto) }
    }

    private suspend fun runLocked(mutex: Mutex, block: suspend CoroutineScope.() -> Any?) {
        mutex.withLock {
            // coroutineScope waits for the block's child coroutines before the lock is released.
            coroutineScope { block() }
        }
    }

    private suspend fun runOnMain(
        scope: CoroutineScope,
        lifecycle: op0,
        state: dp0,
        block: suspend CoroutineScope.() -> Any?
    ) {
        // Main.immediate skips a redispatch when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate, hd1(lifecycle, state, scope, block, null))
    }

    // Runs the block on the current dispatcher with the transaction elements added,
    // then resumes the waiting continuation with its result.
    private suspend fun runInTransaction(
        scope: CoroutineScope,
        database: vf1,
        continuation: Continuation<Any?>,
        block: suspend CoroutineScope.() -> Any?
    ) {
        // This assumes the scope's interceptor is a CoroutineDispatcher; otherwise the cast
        // throws.
        val dispatcher = scope.coroutineContext[ContinuationInterceptor] as CoroutineDispatcher
        val transactionContext = dispatcher + ou1(dispatcher)
        val context = transactionContext + js1(transactionContext, database.suspendingTransactionContext)
        // If the block throws, the exception propagates from here and the continuation is not
        // resumed.
        continuation.resume(withContext(context, block))
    }
}
