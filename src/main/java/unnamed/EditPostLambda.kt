/*
 * Edits one of this device's own posts. It validates the title, uploads any replacement image or
 * audio, writes the edited row through the DAO, republishes the post list and then sends the edit
 * to the server. If the server call fails or is rejected, the previous row is restored. Every
 * outcome comes back as a Result with a user-facing message instead of a thrown exception.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.remote.EditarPostRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditPostLambda(private val titulo: String,
                     private val repository: FeedRepository,
                     private val postId: String,
                     private val imageUri: Uri?,
                     private val audioUri: Uri?,
                     private val removeImage: Boolean,
                     private val removeAudio: Boolean) {
    suspend operator fun invoke(): Result<Unit> {
        // The second argument is true when a new image was picked or the current one is kept; for
        // example, no new image with removeImage true passes false.
        val (valido, msg) = PostValidator.validate(titulo, imageUri != null || !removeImage)
        if (!valido) return Result.failure(Exception(msg))

        var salvo: PostEntity? = null
        return try {
            val dao = repository.postDao
            val prefs = repository.usuarioPrefs
            val postAtual = dao.buscarPorId(postId)
                ?: return Result.failure(Exception("Post não encontrado"))

            // A post may be edited only when its stored deviceId matches the one in the user
            // preferences.
            if (postAtual.deviceId != prefs.deviceId) {
                return Result.failure(Exception("Você só pode editar seus próprios posts"))
            }

            // Faz upload da nova imagem/GIF se o usuário escolheu uma
            var novaImagemUrl: String? = null
            if (imageUri != null) {
                // An image with MIME type image/gif is copied to the cache unchanged, and any
                // other image is compressed to a file first.
                val isGif = repository.appContext.contentResolver.getType(imageUri) == "image/gif"
                val imageFile = if (isGif) repository.copyGifToCache(imageUri)
                                else repository.compressImageToFile(imageUri)
                if (imageFile == null) return Result.failure(Exception("Não foi possível processar a imagem"))
                // All uploads finish before the local write, so a failed upload returns early and
                // leaves the database untouched.
                val enviada = withContext(Dispatchers.IO) { repository.uploadImage(isGif, imageFile) }
                    ?: return Result.failure(Exception("Falha ao enviar a nova foto/GIF — tente novamente"))
                novaImagemUrl = enviada
            }

            // Faz upload da nova música se o usuário escolheu uma
            var novoAudioUrl: String? = null
            if (audioUri != null) {
                val enviado = withContext(Dispatchers.IO) { repository.copyAudioToCache(audioUri)?.let { repository.enviarArquivo(it, null) } }
                    ?: return Result.failure(Exception("Falha ao enviar a nova música — tente novamente"))
                novoAudioUrl = enviado
            }

            // Atualização otimista do banco local
            val postEditado = postAtual.copy(
                texto = titulo,
                imagemUrl = novaImagemUrl ?: if (removeImage) null else postAtual.imagemUrl,
                audioUrl  = novoAudioUrl  ?: if (removeAudio) null else postAtual.audioUrl
            )
            // The local row changes before the server call so the list shows the edit at once; a
            // non-successful response or a failed call restores it below.
            dao.salvarPost(postEditado)
            // This is set only after the local save, so the catch block rolls back only once the
            // optimistic write has happened; an exception during lookup or upload skips the
            // rollback.
            salvo = postAtual
            repository.postsFlow.value = dao.listarPosts()

            // Envia a edição ao servidor
            val api = repository.createApiService()
            val resp = api.editarPost(postId, EditarPostRequest(
                deviceId    = prefs.deviceId,
                texto       = titulo,
                imagemUrl   = novaImagemUrl,
                audioUrl    = novoAudioUrl,
                removerImagem = removeImage,
                removerAudio  = removeAudio,
                segredo     = prefs.segredo
            ))
            if (resp.isSuccessful) {
                Result.success(Unit)
            } else {
                dao.salvarPost(postAtual)
                repository.postsFlow.value = dao.listarPosts()
                Result.failure(Exception("Não foi possível salvar a edição"))
            }
        } catch (e: Exception) {
            Log.e("FeedRepository", "Erro ao editar post: ${e.message}")
            // The optimistic save is rolled back here too.
            salvo?.let { repository.postDao.salvarPost(it); repository.postsFlow.value = repository.postDao.listarPosts() }
            Result.failure(Exception("Sem conexão — tente novamente"))
        }
    }

}
