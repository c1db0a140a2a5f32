package unnamed

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.WorkSpec

import com.example.guiasalvaterra.data.local.ConteudoDao
import com.example.guiasalvaterra.data.local.ConteudoEntity
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.remote.DenunciaResponse
import com.example.guiasalvaterra.data.remote.DenunciaUsuarioResponse
import com.example.guiasalvaterra.data.remote.GuiaApiService
import com.example.guiasalvaterra.data.remote.Story
import com.example.guiasalvaterra.ui.feed.ComentariosActivity
import com.example.guiasalvaterra.ui.feed.FeedActivity
import com.example.guiasalvaterra.ui.feed.HashtagActivity
import com.example.guiasalvaterra.ui.feed.NovoPostActivity
import com.example.guiasalvaterra.ui.feed.PerfilPublicoActivity
import com.example.guiasalvaterra.ui.feed.StoryViewerActivity

import kotlin.concurrent.withLock
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend blocks used by several screens and components; [kind] selects the block that runs.
 */
class WelcomeCoroutine(
    private val owner: Any?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) {

    /**
     * Both secondary constructors leave owner null, so kinds that cast owner must use the primary
     * constructor or the cast throws.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(null, first, second, kind)

    constructor(second: Any?, kind: Int) : this(null, null, second, kind)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> collectFromProducer(receiver as CoroutineScope, first as dc0, second as pj)
        1 -> registrar((owner as ComentariosActivity).repository, first as String, second as String)
        2 -> (second as ConteudoRepository).let { sincronizarHistoria(it.dao, it.api) }
        3 -> completeForegroundInfo(first as wn0)
        4 -> runInContext(owner as CoroutineContext, first as vf1, second as i)
        5 -> recarregarPosts(owner as FeedActivity, first as PostEntity, second as FeedBinding)
        6 -> denunciarPostNoFeed(owner as FeedActivity, first as PostEntity, second as String)
        7 -> registrar((owner as FeedActivity).repository, first as String, second as String)
        8 -> enviarImagem(owner as FeedRepository, first as Uri, second as bf0)
        9 -> denunciarPostNaHashtag(owner as HashtagActivity, first as PostEntity, second as String)
        10 -> notifyTables(first as Array<String>, second as i01)
        11 -> registrar((owner as NovoPostActivity).repository, first as String, second as String)
        12 -> denunciarUsuario(owner as PerfilPublicoActivity, first as String, second as String)
        13 -> loadInto(first as qc1, second as k71)
        14 -> completeWithResult(
            receiver as CoroutineScope,
            first as pn,
            second as suspend (CoroutineScope) -> Any?
        )
        15 -> mostrarListaDoStory(owner as StoryViewerActivity, first as Story, second as StoryListBinding)
        16 -> denunciarStory(owner as StoryViewerActivity, first as String, second as String)
        17 -> syncTriggers(receiver as qu1, second as ov1)
        else -> trackConstraints(owner as zi, first as WorkSpec, second as o31)
    }

    // Starts a producer for the flow and emits everything it sends into the collector.
    private suspend fun collectFromProducer(scope: CoroutineScope, collector: dc0, flow: pj) {
        val capacity = if (flow.b != -3) flow.b else -2
        val channel = sg0.a(capacity, flow.c, 4)
        val context = ym0.w(scope.coroutineContext, flow.a, true)
        val producerContext =
            if (context !== Dispatchers.Default && context[ContinuationInterceptor] == null) {
                context + Dispatchers.Default
            } else {
                context
            }
        val producer = x81(producerContext, channel)
        // ATOMIC start means the producer cannot be cancelled before it begins running.
        producer.W(CoroutineStart.ATOMIC, producer, oj(flow, null, 0))
        wf1.k(collector, producer, true)
    }

    private suspend fun registrar(repository: FeedRepository, first: String, second: String) {
        FeedRepository.registrarAcao(repository, first, second)
    }

    private suspend fun sincronizarHistoria(dao: ConteudoDao, api: GuiaApiService): ConteudoEntity? {
        // Tenta ler o cache por enquanto
        val storyLocal = try {
            dao.buscarHistoria()
        } catch (e: Exception) {
            Log.e("ConteudoRepository", "Erro ao ler história do cache: ${e.message}")
            null
        }

        // Set only when the call succeeded, the body was non-null and the save did not throw.
        var usouRemoto = false

        // Any exception from the request or the save, not only a network failure, is logged with
        // the cache message and the cached story stands.
        try {
            val response = api.buscarHistoria()
            if (response.isSuccessful) {
                val historiaRemota = response.body()
                if (historiaRemota != null) {
                    dao.salvarTodos(listOf(
                        ConteudoEntity(
                            id = historiaRemota.id,
                            tipo = "historia",
                            titulo = historiaRemota.titulo,
                            corpoHtml = historiaRemota.html,
                            null,
                            null,
                            0
                        )
                    ))
                    usouRemoto = true
                    Log.d("ConteudoRepository", "História sincronizada")
                }
            }
        } catch (e: Exception) {
            Log.w("ConteudoRepository", "Sem internet. Usando cache de história")
        }

        // After a remote save the cache is read again so the caller gets the stored row. Otherwise
        // the earlier read is reused and only retried when it gave null. If this read throws, the
        // result is storyLocal, which may itself be null.
        val storyFinal = try {
            if (usouRemoto) {
                dao.buscarHistoria()
            } else {
                storyLocal ?: dao.buscarHistoria()
            }
        } catch (e: Exception) {
            storyLocal
        }
        return storyFinal
    }

    // The foreground info has no implementation, so the helper throws before the result is set.
    private fun completeForegroundInfo(target: wn0) {
        target.a.i(l20.o("Not implemented"))
    }

    private suspend fun runInContext(context: CoroutineContext, source: vf1, target: i): Any? =
        withContext(context, oj(source, target, null, 5))

    private suspend fun recarregarPosts(activity: FeedActivity, post: PostEntity, binding: FeedBinding) {
        val repository = activity.repository
        val posts = withContext(Dispatchers.IO) { repository.carregarPosts(post.id) }
        // If the adapter is not a PostAdapter the loaded posts are not shown.
        val adapter = (binding.recyclerPosts as RecyclerView).adapter as? PostAdapter
        adapter?.submitList(posts)
    }

    private suspend fun denunciarPostNoFeed(activity: FeedActivity, post: PostEntity, motivo: String) {
        val repository = activity.repository
        val response: DenunciaResponse? = withContext(Dispatchers.IO) {
            repository.denunciarPost(post.id, motivo)
        }
        // Null is checked first and jaDenunciado before removido, so a repeated report shows that
        // message whatever removido holds.
        val mensagem = when {
            response == null -> "Não foi possível enviar a denúncia. Tente novamente."
            response.jaDenunciado -> "Você já denunciou este post."
            !response.removido -> "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
            else -> "Denúncia enviada. Este post foi removido do ar e será revisado pela administração."
        }
        Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show()
    }

    private suspend fun enviarImagem(repository: FeedRepository, uri: Uri, callback: bf0): String? {
        // Returns null without uploading when the Uri yields no file.
        val file = repository.arquivoDeUri(uri) ?: return null
        return withContext(Dispatchers.IO) { repository.enviarArquivo(file, callback) }
    }

    private suspend fun denunciarPostNaHashtag(activity: HashtagActivity, post: PostEntity, motivo: String) {
        val repository = activity.repository
        val response: DenunciaResponse? = withContext(Dispatchers.IO) {
            repository.denunciarPost(post.id, motivo)
        }
        val mensagem = when {
            response == null -> "Não foi possível enviar a denúncia. Tente novamente."
            response.jaDenunciado -> "Você já denunciou este post."
            !response.removido -> "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
            else -> "Denúncia enviada. Este post foi removido do ar e será revisado pela administração."
        }
        Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show()
        // Reloads after every outcome, including a failed request.
        activity.recarregar()
    }

    private suspend fun notifyTables(names: Array<String>, tracker: i01) {
        // Duplicate table names collapse into one entry.
        val tables = setOf(*names)
        tracker.h.b(tables)
        val registry = tracker.b
        // Observers are copied under the lock so the loop runs without holding registry.e.
        val observers = registry.e.withLock { registry.d.values.toList() }
        for (observer in observers) {
            observer.a!!
        }
    }

    private suspend fun denunciarUsuario(activity: PerfilPublicoActivity, usuarioId: String, motivo: String) {
        val repository = activity.repository
        val response: DenunciaUsuarioResponse? = withContext(Dispatchers.IO) {
            repository.denunciarUsuario(usuarioId, motivo)
        }
        val mensagem = when {
            response == null -> "Não foi possível enviar a denúncia. Tente novamente."
            response.jaDenunciado -> "Você já denunciou este usuário."
            else -> "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
        }
        Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show()
    }

    private suspend fun loadInto(holder: qc1, loader: k71) {
        holder.a = loader.a()
    }

    // Runs the block and hands its value or failure to the coroutine until the state update is accepted.
    private suspend fun completeWithResult(
        scope: CoroutineScope,
        coroutine: pn,
        block: suspend (CoroutineScope) -> Any?
    ) {
        val outcome = runCatching { block(scope) }
        val failure = outcome.exceptionOrNull()
        // A successful value is handed over as is, while a thrown exception is wrapped in sn with
        // false, so a failed block still completes the coroutine.
        val state: Any? = if (failure == null) outcome.getOrNull() else sn(failure, false)
        var result: Any?
        do {
            result = coroutine.T(coroutine.B(), state)
        } while (result !== hx1.f && result !== hx1.g && result === hx1.h)
    }

    private suspend fun mostrarListaDoStory(activity: StoryViewerActivity, story: Story, binding: StoryListBinding) {
        val repository = activity.repository
        val itens = withContext(Dispatchers.IO) { repository.listarDoStory(story.id) }
        binding.loading.visibility = View.GONE
        // The loading view is hidden whether or not items came back. The empty text shows only for
        // an empty list.
        binding.emptyText.visibility = if (itens.isEmpty()) View.VISIBLE else View.GONE
        binding.list.adapter = StoryEntryAdapter(itens)
    }

    private suspend fun denunciarStory(activity: StoryViewerActivity, storyId: String, motivo: String) {
        val repository = activity.repository
        val response: DenunciaResponse? = withContext(Dispatchers.IO) {
            repository.denunciarStory(storyId, motivo)
        }
        val mensagem = when {
            response == null -> "Não foi possível enviar a denúncia. Tente novamente."
            response.jaDenunciado -> "Você já denunciou este story."
            response.removido -> "Denúncia enviada. Este story foi removido e será revisado pela administração."
            else -> "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
        }
        Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show()
        // The story is removed only on a confirmed removal. A null response or a kept story
        // resumes playback.
        if (response != null && response.removido) {
            activity.removerStory(storyId)
        } else {
            activity.retomar()
        }
    }

    // Works out which tables changed their observed state and applies the matching actions.
    private suspend fun syncTriggers(connection: qu1, tracker: ov1) {
        if (connection.d()) return
        val states = tracker.h
        states.e.withLock {
            states.f = true
            val actions = states.a.withLock {
                // Clearing states.d means a later pass does nothing until it is set again. Actions
                // are returned only when at least one table flipped, for example b = [0, 3] with c
                // = [false, false] gives [NO_OP, ADD] and c becomes [false, true].
                if (states.d) {
                    states.d = false
                    var changed = false
                    val result = Array(states.b.size) { index ->
                        val observed = states.b[index] > 0L
                        if (observed != states.c[index]) {
                            states.c[index] = observed
                            changed = true
                            if (observed) s21.ADD else s21.REMOVE
                        } else {
                            s21.NO_OP
                        }
                    }
                    if (changed) result else null
                } else {
                    null
                }
            }
            try {
                if (actions != null && actions.isNotEmpty()) {
                    connection.a(pu1.IMMEDIATE, nv1(actions, tracker, connection, null))
                }
            } finally {
                // Reset in finally so states.f is false again even when connection.a throws.
                states.f = false
            }
        }
    }

    // Combines the controllers that apply to the work spec and reports their state to the listener.
    private suspend fun trackConstraints(tracker: zi, spec: WorkSpec, listener: o31) {
        // Only controllers whose b accepts this spec take part, so with none the combined flow has
        // no sources.
        val controllers = (tracker.a as Iterable<*>).filter { (it as dq).b(spec) }
        val flows: List<bc0> = controllers.map { controller ->
            oh(oj(controller as dq, null, 4), p40.a, -2, tf.SUSPEND)
        }
        val combined = sa1(1, flows.toList().toTypedArray())
        val source: bc0 = combined
        val distinct = if (source !is tm1) r10(combined) else source
        distinct.a(q10(listener, spec))
    }
}
