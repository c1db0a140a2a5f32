/*
 * Runs one of several suspend jobs for the feed, story, profile, hashtag and content screens,
 * picked by the integer kind given at construction. Each instance holds up to three untyped
 * values, and invoke casts them to whatever the chosen job needs, so the kind and the values
 * passed must agree. Several jobs run their repository call inside withContext(Dispatchers.IO),
 * then update views or show a toast once back in the caller's context. The report jobs turn a
 * nullable response into a message, and the history job merges a cached record with a remote copy.
 */
package unnamed

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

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


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.Continuation

/**
 * Suspend blocks used by several screens and components; [kind] selects the block that runs.
 */
open class WelcomeCoroutine(
    private val owner: Any?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Leaves owner null. Kind 2 is the only listed kind that never reads owner, so every other
     * kind fails its cast when built this way.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(null, first, second, kind)

    /**
     * Leaves owner and first null, which fits kind 2 because it reads only second.
     */
    constructor(second: Any?, kind: Int) : this(null, null, second, kind)

    // Java callers build it with the continuation slot of the merged lambda class (always null).
    constructor(owner: Any?, first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
        this(owner, first, second, kind)

    /**
     * Each branch casts owner, first and second to the types its job expects. A wrong type throws
     * ClassCastException, a null fails the cast, and an unlisted kind throws
     * IllegalArgumentException. Kinds 1, 7 and 11 run the same registrar job and differ only in
     * which screen supplies the repository.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(receiver: CoroutineScope): Any? = when (kind) {
        // The entity returned here, possibly null, becomes the result of invoke.
        2 -> (second as ContentRepository).let { sincronizarHistoria(it.conteudoDao, it.api) }
        6 -> denunciarPostNoFeed(owner as FeedActivity, first as PostEntity, second as String)
        7 -> registrar((owner as FeedActivity).repository, first as String, second as String)
        // Kind 8 yields the String? from the upload, or null when nothing was uploaded.
        8 -> enviarImagem(owner as FeedRepository, first as Uri, second as (Int) -> Unit)
        11 -> registrar((owner as NovoPostActivity).repository, first as String, second as String)
        12 -> denunciarUsuario(owner as PerfilPublicoActivity, first as String, second as String)
        1 -> registrar((owner as ComentariosActivity).repository, first as String, second as String)
        5 -> recarregarComentarios(owner as FeedActivity, first as PostEntity, second as SheetComentariosBinding)
        9 -> denunciarPostNaHashtag(owner as HashtagActivity, first as PostEntity, second as String)
        15 -> mostrarListaDoStory(owner as StoryViewerActivity, first as Story, second as ViewersSheetBinding)
        16 -> denunciarStory(owner as StoryViewerActivity, first as String, second as String)
        else -> throw IllegalArgumentException("WelcomeCoroutine kind $kind")
    }

    /**
     * Calls registrarAcao through the type name and passes the repository as its first argument.
     * These kinds therefore yield Unit from invoke.
     */
    private suspend fun registrar(repository: FeedRepository, first: String, second: String) {
        FeedRepository.registrarAcao(repository, first, second)
    }

    private suspend fun denunciarPostNoFeed(activity: FeedActivity, post: PostEntity, motivo: String) {
        val repository = activity.repository
        val response: DenunciaResponse? = withContext(Dispatchers.IO) {
            repository.denunciarPost(post.id, motivo)
        }
        // jaDenunciado is checked before removido. A repeat report therefore shows the
        // already-reported message even when removido is true.
        val mensagem = when {
            response == null -> "Não foi possível enviar a denúncia. Tente novamente."
            response.jaDenunciado -> "Você já denunciou este post."
            !response.removido -> "Denúncia enviada. Obrigado por ajudar a manter a comunidade segura."
            else -> "Denúncia enviada. Este post foi removido do ar e será revisado pela administração."
        }
        Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show()
    }

    /**
     * Returns the stored history entity. It prefers a row refreshed from the API and falls back to
     * the cache, so a failure at any single step still yields whatever the cache held.
     */
    private suspend fun sincronizarHistoria(dao: ConteudoDao, api: GuiaApiService): ConteudoEntity? {
        // Tenta ler o cache por enquanto
        val storyLocal = try {
            dao.buscarHistoria()
        } catch (e: Exception) {
            Log.e("ConteudoRepository", "Erro ao ler história do cache: ${e.message}")
            null
        }

        var usouRemoto = false

        // Any exception from the API call or the save lands in the catch below and is logged as
        // being offline. A non-successful response or a null body just leaves usouRemoto false.
        try {
            val response = api.buscarHistoria()
            if (response.isSuccessful) {
                val historiaRemota = response.body()
                if (historiaRemota != null) {
                    // The remote record is stored under category "historia", with its html as
                    // descricao and the remaining three fields set to null, null and 0.
                    dao.salvarTodos(listOf(
                        ConteudoEntity(
                            id = historiaRemota.id,
                            categoria = "historia",
                            titulo = historiaRemota.titulo,
                            descricao = historiaRemota.html,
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

        // After a remote save the row is read again, so the caller gets what was just written.
        // Otherwise the first read is reused, or retried if it gave null. For example, if the
        // first read threw and the API failed, storyLocal is null and the DAO is queried once
        // more; if that query also throws, null is returned.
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

    private suspend fun enviarImagem(repository: FeedRepository, uri: Uri, callback: (Int) -> Unit): String? {
        // When copyAudioToCache gives null, the upload is skipped and null is returned.
        val file = repository.copyAudioToCache(uri) ?: return null
        // The callback is handed to enviarArquivo unchanged.
        return withContext(Dispatchers.IO) { repository.enviarArquivo(file, callback) }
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

    private suspend fun mostrarListaDoStory(activity: StoryViewerActivity, story: Story, binding: ViewersSheetBinding) {
        val repository = activity.repository
        val itens = withContext(Dispatchers.IO) { repository.loadStoryViewers(story.id) }
        // Once loading finishes, the spinner is hidden, the empty text shows only for zero
        // viewers, and a new adapter replaces the old one on each call.
        binding.loading.visibility = View.GONE
        binding.emptyText.visibility = if (itens.isEmpty()) View.VISIBLE else View.GONE
        binding.list.adapter = StoryListAdapter(itens)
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
        // Only a non-null response with removido set removes the story from the viewer. A failed
        // request or a kept story resumes playback through retomar.
        if (response != null && response.removido) {
            activity.removerStory(storyId)
        } else {
            activity.retomar()
        }
    }

    private suspend fun recarregarComentarios(activity: FeedActivity, post: PostEntity, binding: SheetComentariosBinding) {
        val repository = activity.repository
        val comentarios = withContext(Dispatchers.IO) { repository.listarComentarios(post.id) }
        // If the adapter is not a ComentarioAdapter the loaded comments are not shown.
        val adapter = (binding.recyclerView as RecyclerView).adapter as? ComentarioAdapter
        adapter?.submitList(comentarios)
        // The empty view follows the loaded list size even when no ComentarioAdapter is attached.
        binding.emptyView.visibility = if (comentarios.isEmpty()) View.VISIBLE else View.GONE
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
        // The hashtag screen reloads after every outcome, including a null response.
        activity.recarregar()
    }
}
