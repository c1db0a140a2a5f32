package unnamed

import android.net.Uri
import android.util.Log
import com.example.guiasalvaterra.data.remote.CriarStoryRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine que publica uma story com foto e/ou vídeo.
 *
 * Fluxo:
 * 1. Valida que pelo menos uma foto ou um vídeo foi escolhido.
 * 2. Envia as mídias escolhidas, acompanhando o progresso em [onProgress].
 * 3. Monta o [CriarStoryRequest] com as URLs resultantes.
 * 4. Chama `criarStoryRemoto` e recarrega a lista de stories.
 *
 * Ao final, o progresso é sempre levado a 100 via [onProgress].
 *
 * @property image       Imagem da story (nullable).
 * @property media       Vídeo da story (nullable).
 * @property clip        Mídia extra, enviada só quando não há vídeo (nullable).
 * @property repository  Repositório com a camada de rede.
 * @property onProgress  Callback de progresso (0..100); aceita null.
 * @property style       Valor repassado ao [CriarStoryRequest].
 * @property duration    Duração da story; usa 15000 quando não for positiva.
 * @property offset      Valor repassado ao [CriarStoryRequest].
 */
internal class StoryPublishCoroutine(
    private val image: Uri?,
    private val media: Uri?,
    private val clip: Uri?,
    private val repository: FeedRepository,
    private val onProgress: ((Int) -> Unit)?,
    private val style: Int,
    private val duration: Long,
    private val offset: Long,
) {
    /**
     * Publica a story.
     *
     * @return Sucesso com mensagem de confirmação ou falha com a exceção correspondente.
     */
    suspend fun publish(): Result<String> {
        // A clip on its own is rejected, because a photo or a video is required.
        if (image == null && media == null) {
            return Result.failure(Exception("Escolha uma foto ou um vídeo"))
        }

        // Sem vídeo e com mídia extra, a imagem vai até 45% e a mídia extra até 90%;
        // nos outros casos os uploads vão até 90%.
        // Os 10% restantes ficam para a etapa de publicação do story na API.
        val imageEnd: Int = if (clip != null && media == null) 45 else 90
        // With a photo and a clip but no video, the photo moves progress from 0 to 45 and the clip
        // from 45 to 90. Otherwise clipEnd equals imageEnd, which is 90.
        val clipEnd: Int = if (clip != null && media == null) 90 else imageEnd

        // Upload da imagem (opcional)
        val imageUrl: String? = if (image != null) {
            // A null copy ends the publish before this upload starts.
            val file = repository.copyStoryMediaToCache(image, "jpg")
                ?: return Result.failure(Exception("Não foi possível ler a imagem escolhida"))
            withContext(Dispatchers.IO, MediaUploadCoroutine(file, repository, SuspendBlockImpl(imageEnd, onProgress, 1), 0))
                ?: return Result.failure(Exception("Falha ao enviar a imagem. Tente novamente."))
        } else {
            null
        }

        // Upload do vídeo (opcional)
        val mediaUrl: String? = if (media != null) {
            val file = repository.copyStoryMediaToCache(media, "mp4")
                ?: return Result.failure(Exception("Não foi possível ler o vídeo escolhido"))
            // The video also ends at imageEnd, which is always 90 when a video is present.
            withContext(Dispatchers.IO, MediaUploadCoroutine(file, repository, SuspendBlockImpl(imageEnd, onProgress, 2), 1))
                ?: return Result.failure(Exception("Falha ao enviar o vídeo. Tente novamente."))
        } else {
            null
        }

        // Upload da mídia extra (só quando não há vídeo)
        val backupUrl: String? = if (clip != null && media == null) {
            // A null clip upload result does not fail the publish; backupUrl just stays null.
            withContext(Dispatchers.IO, WelcomeCoroutine(repository, clip, AutoUriResource2(imageEnd, clipEnd, 1, onProgress), 8)) as String?
        } else {
            null
        }

        // Marca o fim da etapa de uploads
        onProgress?.invoke(maxOf(imageEnd, clipEnd))

        val deviceId = repository.usuarioPrefs.deviceId
        val autor = repository.usuarioPrefs.nome ?: "Anônimo"
        // Zero or a negative duration becomes 15000.
        val duracao = if (duration <= 0L) 15_000L else duration
        val payload = CriarStoryRequest(
            deviceId,
            autor,
            imageUrl,
            mediaUrl,
            backupUrl,
            style,
            duracao,
            offset,
        )

        // Envia o story para a API
        val resultado: Result<String> = try {
            // The stories row is read again once the story is on the server.
            val resposta = repository.createApiService().criarStoryRemoto(payload)
            if (resposta.isSuccessful) {
                repository.fetchStories()
                Result.success("Story publicado! ✅")
            } else {
                Result.failure(Exception("Não foi possível publicar o story. Tente novamente."))
            }
        } catch (e: Exception) {
            Log.e("FeedRepository", "Erro ao criar story: ${e.message}")
            Result.failure(Exception("Sem conexão com o servidor. Tente novamente."))
        }

        // Sinaliza progresso completo (concluído)
        onProgress?.invoke(100)

        return resultado
    }

    companion object {
        /**
         * Repassa ao callback o progresso entre [inicio] e [fim], conforme a
         * [porcentagem] concluída da etapa, limitado a 100.
         *
         * @param inicio       Progresso no começo da etapa.
         * @param fim          Progresso no fim da etapa.
         * @param porcentagem  Percentual dentro da etapa atual (0..100).
         * @param callback     Callback de progresso; pode ser null.
         */
        fun reportProgress(inicio: Int, fim: Int, porcentagem: Int, callback: ((Int) -> Unit)?) {
            // With a null callback nothing is computed.
            callback ?: return
            // Example with inicio 45, fim 90 and porcentagem 50: 45 * 50 / 100 = 22 in integer
            // division, and 22 + 45 = 67.
            callback(((fim - inicio) * porcentagem / 100 + inicio).coerceAtMost(100))
        }
    }
}
