/*
 * Publishes a story in the background the same way posts are published. PublishStoryCoroutine
 * passes its constructor values in order to publicarStory. That function sets an initial progress,
 * feeds uploadStory's callbacks into UploadStatus, sets progress to null when the upload ends, and
 * then emits one result message.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * The new-story job started by NovoStoryActivity: image or video, music, the story's lifetime in
 * minutes, the image's display time and the music's start, in [StoryPublishing.publicarStory].
 */
class PublishStoryCoroutine(
    private val repository: FeedRepository,
    private val imagemUri: Uri?,
    private val videoUri: Uri?,
    private val audioUri: Uri?,
    private val duracaoMinutos: Int,
    private val duracaoImagemMs: Long,
    private val audioInicioMs: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = StoryPublishing.publicarStory(
        repository, imagemUri, videoUri, audioUri, duracaoMinutos, duracaoImagemMs, audioInicioMs
    )
}

object StoryPublishing {
    /**
     * The arguments go to uploadStory by position, in the order received, with no checks here.
     */
    suspend fun publicarStory(
        repository: FeedRepository,
        videoUri: Uri?,
        fotoUri: Uri?,
        audioUri: Uri?,
        tipoMidia: Int,
        inicioAudioMs: Long,
        fimAudioMs: Long
    ) {
        UploadStatus._progresso.value = ProgressoUpload("Publicando story…", 0)

        val result = repository.uploadStory(
            videoUri,
            fotoUri,
            audioUri,
            tipoMidia,
            inicioAudioMs,
            fimAudioMs
        ) { progresso, mensagem ->
            UploadStatus._progresso.value = ProgressoUpload(mensagem, progresso)
        }

        // Progress is set to null before the message is emitted, for success and failure alike.
        UploadStatus._progresso.value = null
        // A failure without a message falls back to a fixed story text.
        result.fold(
            onSuccess = { UploadStatus._mensagens.emit(it) },
            onFailure = { UploadStatus._mensagens.emit(it.message ?: "Erro ao publicar story") }
        )
    }
}
