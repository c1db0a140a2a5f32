package unnamed

import android.net.Uri

object StoryPublishing {
    suspend fun publicarStory(
        repository: FeedRepository,
        videoUri: Uri,
        fotoUri: Uri,
        audioUri: Uri,
        tipoMidia: Int,
        inicioAudioMs: Long,
        fimAudioMs: Long
    ) {
        // Progress starts at 0 and is set to null before the result message is emitted.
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

        UploadStatus._progresso.value = null
        // A failure without a message falls back to the fixed text.
        result.fold(
            onSuccess = { UploadStatus._mensagens.emit(it) },
            onFailure = { UploadStatus._mensagens.emit(it.message ?: "Erro ao publicar story") }
        )
    }
}
