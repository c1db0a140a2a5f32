/*
 * Pushes work queued while offline to the server in a fixed order: post deletions, then new posts
 * (local image and audio are uploaded before the post is created), then comments, post likes and
 * comment likes, and finally the profile photo. Each item gets one attempt per call. An exception
 * or an unsuccessful response leaves the item pending for a later call without stopping the
 * remaining items. A DAO query that throws is treated as an empty queue. postsFlow is reloaded
 * from the DAO at the end when any of the four later queues had entries.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.remote.CurtidaRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sincronização do que ficou pendente.

suspend fun FeedRepository.feedSyncCoroutine() {
    // 1) Exclusões pendentes: confirma a remoção no servidor ou remove localmente.
    //    Post que nunca foi publicado (sincronizado = false) simplesmente some do
    //    aparelho — não existe nada no servidor para remover.
    val exclusoes = try { postDao.exclusoesPendentes() } catch (e: Exception) { emptyList() }
    for (post in exclusoes) {
        if (!post.sincronizado) {
            postDao.deletarPost(post.id)
            Log.d("FeedRepository", "Post ${post.id} nunca chegou a publicar — removido só localmente")
            continue
        }
        try {
            val response = createApiService().deletarPost(
                post.id,
                usuarioPrefs.deviceId,
                usuarioPrefs.segredo
            )
            // A 404 is treated like success, so the row is deleted locally. Any other unsuccessful
            // code leaves the row queued and logs nothing.
            if (response.isSuccessful || response.code() == 404) {
                postDao.deletarPost(post.id)
                Log.d("FeedRepository", "Exclusão pendente confirmada: ${post.id}")
            }
        } catch (e: Exception) {
            Log.d("FeedRepository", "Exclusão do post ${post.id} continua pendente: ${e.message}")
        }
    }

    // 2) Posts pendentes: primeiro sobe a imagem/música pendentes, depois cria o
    //    post com a URL final.
    val pendentes = try { postDao.postsPendentes() } catch (e: Exception) { emptyList() }
    for (postOriginal in pendentes) {
        // post is a working copy that collects uploaded URLs and cleared paths. Because copy keeps
        // the id, postOriginal.id and post.id are the same value.
        var post = postOriginal

        val caminhoImagem = post.imagemLocalPendente
        if (!caminhoImagem.isNullOrEmpty()) {
            val arquivo = File(caminhoImagem)
            if (!arquivo.exists()) {
                // Arquivo desapareceu; não trava o post para sempre por causa disso.
                Log.w("FeedRepository", "Imagem pendente do post ${post.id} sumiu do disco — publicando sem foto")
                // The cleared path lives only in this copy. It reaches the DAO only if a later
                // salvarPost in this pass saves the copy.
                post = post.copy(imagemLocalPendente = null)
            } else {
                // Only the extension picks the name and content type. For example, "foto.GIF" is
                // sent as .gif with image/gif, while a .png is sent as .jpg with image/jpeg.
                val isGif = arquivo.extension.equals("gif", ignoreCase = true)
                // readBytes loads the whole file into memory, on the IO dispatcher.
                val urlEnviada = withContext(Dispatchers.IO) {
                    uploadImagemComRetry(
                        bytes = arquivo.readBytes(),
                        getNomeArquivo = { _ ->
                            "pending_${System.currentTimeMillis()}${if (isGif) ".gif" else ".jpg"}"
                        },
                        getContentType = { _ -> if (isGif) "image/gif" else "image/jpeg" }
                    )
                }
                // Sem URL: tenta de novo no próximo ciclo.
                if (urlEnviada == null) {
                    Log.d("FeedRepository", "Imagem do post ${post.id} continua sem subir — tenta de novo no próximo ciclo")
                    // Skips the audio upload and criarPost for this post, so the whole post waits
                    // for a later call.
                    continue
                }
                post = post.copy(imagemUrl = urlEnviada, imagemLocalPendente = null)
                // Já deixa a URL salva localmente, mesmo que o passo a seguir ainda falhe.
                postDao.salvarPost(post)
            }
        }

        val caminhoAudio = post.audioLocalPendente
        if (!caminhoAudio.isNullOrEmpty()) {
            val arquivo = File(caminhoAudio)
            if (!arquivo.exists()) {
                Log.w("FeedRepository", "Música pendente do post ${post.id} sumiu do disco — publicando sem áudio")
                post = post.copy(audioLocalPendente = null)
            } else {
                val urlRecebida = withContext(Dispatchers.IO) {
                    // Passes the repository itself and null; a null result means no URL yet.
                    uploadAudioWithRetry(arquivo, this@feedSyncCoroutine, null)
                }
                // Mesmo raciocínio da imagem: sem URL ainda, fica pendente para a próxima.
                if (urlRecebida == null) {
                    Log.d("FeedRepository", "Música do post ${post.id} continua sem subir — tenta de novo no próximo ciclo")
                    continue
                }
                post = post.copy(audioUrl = urlRecebida, audioLocalPendente = null)
                // Same reasoning as the image: the audio URL is stored before creation is
                // attempted.
                postDao.salvarPost(post)
            }
        }

        try {
            // Sends the updated copy, so the server gets the final URLs rather than local paths.
            val response = createApiService().criarPost(post)
            if (response.isSuccessful) {
                // Só marca como sincronizado depois de o servidor confirmar.
                postDao.marcarSincronizado(postOriginal.id)
                Log.d("FeedRepository", "Post pendente sincronizado: ${postOriginal.id}")
            }
        } catch (e: Exception) {
            Log.d("FeedRepository", "Post ${postOriginal.id} continua offline: ${e.message}")
        }
    }

    // 3) Comentários pendentes: publica cada um no servidor.
    val comentariosPendentes = try { postDao.comentariosPendentes() } catch (e: Exception) { emptyList() }
    for (imagemComentario in comentariosPendentes) {
        try {
            val response = createApiService().criarComentario(imagemComentario.postId, imagemComentario)
            if (response.isSuccessful) {
                // Comments are marked by their own id; a failure leaves the comment pending
                // without affecting posts.
                postDao.marcarComentarioSincronizado(imagemComentario.id)
                Log.d("FeedRepository", "Comentário pendente sincronizado: ${imagemComentario.id}")
            }
        } catch (e: Exception) {
            Log.d("FeedRepository", "Comentário ${imagemComentario.id} continua offline: ${e.message}")
        }
    }

    // 4) Curtidas pendentes: tenta publicar cada uma.
    val curtidasPendentes = try { postDao.curtidasPendentes() } catch (e: Exception) { emptyList() }
    for (imagemCurtida in curtidasPendentes) {
        try {
            val response = createApiService().toggleCurtida(imagemCurtida.postId, CurtidaRequest(imagemCurtida.deviceId))
            if (response.isSuccessful) {
                // The like row is identified by postId plus deviceId, so the same pair is what
                // gets marked synced.
                postDao.marcarCurtidaSincronizada(imagemCurtida.postId, imagemCurtida.deviceId)
                Log.d("FeedRepository", "Curtida pendente sincronizada: ${imagemCurtida.postId}")
            }
        } catch (e: Exception) {
            Log.d("FeedRepository", "Curtida ${imagemCurtida.postId} continua offline: ${e.message}")
        }
    }

    // 5) Curtidas de comentário pendentes: aplica no servidor e traz a contagem real.
    val curtidasComentarioPendentes = try {
        postDao.curtidasComentarioPendentes()
    } catch (e: Exception) { emptyList() }
    for (curtidaComentario in curtidasComentarioPendentes) {
        try {
            val response = createApiService().toggleCurtidaComentario(
                curtidaComentario.comentarioId,
                CurtidaRequest(curtidaComentario.deviceId)
            )
            if (response.isSuccessful) {
                postDao.marcarCurtidaComentarioSincronizada(
                    curtidaComentario.comentarioId,
                    curtidaComentario.deviceId
                )
                // The like is already marked synced at this point. A null body only skips the
                // count update. When a body is present, its curtidas value becomes the stored
                // count, paired with the local curtido flag.
                val resposta = response.body()
                if (resposta != null) {
                    postDao.atualizarCurtidasComentario(
                        curtidaComentario.comentarioId,
                        resposta.curtidas,
                        curtidaComentario.curtido
                    )
                }
                Log.d("FeedRepository", "Curtida de comentário pendente sincronizada: ${curtidaComentario.comentarioId}")
            }
        } catch (e: Exception) {
            Log.d("FeedRepository", "Curtida de comentário ${curtidaComentario.comentarioId} continua offline: ${e.message}")
        }
    }

    // Runs after the queues on every call, whether or not anything above succeeded.
    syncPendingProfilePhoto()

    // The test is whether a queue was non-empty, not whether an item succeeded. For example, one
    // pending like whose request throws still triggers the reload. The deletion queue is not part
    // of this test.
    if (
        pendentes.isNotEmpty() ||
        comentariosPendentes.isNotEmpty() ||
        curtidasPendentes.isNotEmpty() ||
        curtidasComentarioPendentes.isNotEmpty()
    ) {
        postsFlow.value = postDao.listarPosts()
    }
}
